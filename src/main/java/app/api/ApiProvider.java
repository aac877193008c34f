package app.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import gr.dorvovik.whatsup.services.deserializers.StudentFormBaseResponseDeserializer;
import gr.dorvovik.whatsup.services.domainmodels.StudentFormBaseResponse;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the two Retrofit services once: the TSO proxy (ApiService) and the configuration files
 * (ConfigurationService). Answers are delivered on the main thread.
 */
public class ApiProvider {

    public static final String AUTH_URL = "https://proxy.example/MobileAppSecurityProxy/authenticate/";
    public static final String CONF_URL = "https://proxy.example/MobileAppSecurityProxyConf/app/v10/";

    /**
     * The one setting that points the backend at another host (the stand-in on this machine),
     * for example -Dwhatsup.backend=http://127.0.0.1:8089. Unset, the code's URLs are used.
     */
    public static final String BACKEND_PROPERTY = "whatsup.backend";

    private static ApiService apiService;
    private static ConfigurationService configurationService;

    /**
     * The given code URL, or the same path on the host named by the whatsup.backend setting.
     */
    public static String backendUrl(String codeUrl) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty()) {
            return codeUrl;
        }
        int hostEnd = codeUrl.indexOf('/', codeUrl.indexOf("://") + 3);
        return backend.replaceAll("/+$", "") + codeUrl.substring(hostEnd);
    }

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = build(AUTH_URL).create(ApiService.class);
        }
        return apiService;
    }

    public static synchronized ConfigurationService getConfigurationService() {
        if (configurationService == null) {
            configurationService = build(CONF_URL).create(ConfigurationService.class);
        }
        return configurationService;
    }

    /**
     * Drops the built services, so the next call reads the backend setting again.
     */
    public static synchronized void reset() {
        apiService = null;
        configurationService = null;
    }

    private static Retrofit build(String codeUrl) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(StudentFormBaseResponse.class, new StudentFormBaseResponseDeserializer())
                .create();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(backendUrl(codeUrl))
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
