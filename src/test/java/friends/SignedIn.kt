package friends

import android.os.Looper
import app.api.ApiCalls
import app.api.ApiProvider
import app.api.ResponseCallback
import app.bundles.BundleSync
import app.bundles.StorePackageRepository
import app.state.AppSettings
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * The state a finished start leaves behind a job's screen: the stand-in backend on this machine
 * (the whatsup.backend setting), the subscriber's token, and the store the splash synced.
 */
object SignedIn {
    fun start(): BackendServer {
        // Android creates the manifest's providers (Picasso's) at process start; Robolectric only when asked.
        org.robolectric.RuntimeEnvironment.getApplication().contentResolver
            .acquireContentProviderClient("gr.dorvovik.whatsup.com.squareup.picasso")?.close()
        val backend = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty(ApiProvider.BACKEND_PROPERTY, backend.url())
        ApiProvider.reset()
        gr.dorvovik.whatsup.KmmBootstrap().init(org.robolectric.RuntimeEnvironment.getApplication())
        AppSettings.getInstance().token = backend.state().issueToken()
        ApiProvider.getConfigurationService().storePackagesEn.execute().body()?.let { StorePackageRepository.syncMainStore(it) }
        return backend
    }

    /** Lets the main looper run until [done] holds, giving the backend's answers real time to come. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The error texts, loaded and stored as the splash loads them. */
    fun loadErrors() = loadAsTheSplash(ApiCalls::getErrors, BundleSync::updateErrors)

    /** The configuration, loaded and applied as the splash loads it. */
    fun loadConfiguration() = loadAsTheSplash(ApiCalls::getConfiguration, AppSettings::applyConfiguration)

    /** The bundle kinds home shows in circles, loaded and stored as the splash loads them. */
    fun loadBundles() = loadAsTheSplash(ApiCalls::getBundleGroups, BundleSync::updateBundles)

    /** Makes the splash's [call] and hands its answer to [store], once the backend has answered. */
    private fun <T> loadAsTheSplash(call: (ResponseCallback<T>) -> Unit, store: (T?) -> Unit) {
        var loaded = false
        call(object : ResponseCallback<T>() {
            override fun onSuccess(response: T?) {
                store(response)
                loaded = true
            }
        })
        idleUntil { loaded }
    }
}
