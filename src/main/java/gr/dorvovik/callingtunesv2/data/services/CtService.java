/*
 * Static methods, one per backend call, each take a request body and a DefaultCallback, create a
 * Call through api() and enqueue it. They return at once and the answer arrives later. api()
 * builds the Retrofit interface once, using baseUrl() at that moment, and keeps it in a static
 * field until reset() clears it. Both methods are synchronized on the class, so a reset never
 * interleaves with a build.
 */
package gr.dorvovik.callingtunesv2.data.services;

import android.os.Handler;
import android.os.Looper;

import gr.dorvovik.callingtunesv2.data.requests.*;
import gr.dorvovik.callingtunesv2.data.responses.*;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The calling-tunes backend: one call a path, a JSON request body in and a JSON answer out; the
 * callbacks run on the main thread.
 */
public final class CtService {

    /**
     * Default base, used when whatsup.backend is unset or empty. Retrofit rejects a base URL whose
     * path lacks a trailing slash, so the final slash must stay.
     */
    private static final String BASE_URL = "https://proxy.example/callingtunes/";

    /** The whatsup.backend setting, as ApiProvider reads it: the same path on that host. */
    private static String baseUrl() {
        String backend = System.getProperty("whatsup.backend");
        if (backend == null || backend.isEmpty()) {
            return BASE_URL;
        }
        // Trailing slashes are stripped first so the join has exactly one: both "X//" and "X"
        // become "X/callingtunes/", the same path the default uses.
        return backend.replaceAll("/+$", "") + "/callingtunes/";
    }

    interface Api {
        @GET("configuration") Call<CtConfigurationResponse> getCtConfiguration();
        @POST("categoryTree") Call<CtApiCategoryResponse> getCategoryTree(@Body CtCategoryTreeRequest request);
        @POST("trackList") Call<CtTrackListResponse> getTrackList(@Body CtTrackListRequest request);
        @POST("charts") Call<CtChartsResponse> getCharts(@Body CtChartsRequest request);
        @POST("quickSearch") Call<CtSearchQuickResponse> ctQuickSearch(@Body CtSearchRequest request);
        @POST("proposeTrack") Call<CtApiBaseDataResponse> proposeTrack(@Body CtProposeTrackRequest request);
        @POST("userInfo") Call<CtUserInfoResponse> getUserInfo(@Body CtUserInfoRequest request);
        @POST("library") Call<CtApiLibraryResponse> getLibrary(@Body CtLibraryGetRequest request);
        /**
         * librarySet answers with the same library shape as library, while the other write calls
         * answer with CtApiBaseDataResponse.
         */
        @POST("librarySet") Call<CtApiLibraryResponse> setLibrary(@Body CtLibrarySetRequest request);
        @POST("libraryRemove") Call<CtApiBaseDataResponse> removeFromLibrary(@Body CtRemoveFromLibraryRequest request);
        @POST("wishList") Call<CtWishListShowResponse> wishListShow(@Body CtWishListShowRequest request);
        @POST("wishListAdd") Call<CtApiBaseDataResponse> wishListAddTrack(@Body CtWishListAddTrackRequest request);
        @POST("wishListRemove") Call<CtApiBaseDataResponse> wishListRemoveTrack(@Body CtWishListRemoveTrackRequest request);
        @POST("addFreeTrack") Call<CtApiBaseDataResponse> addFreeTrack(@Body CtAddFreeTrackRequest request);
        /**
         * Takes the base request or its try-and-buy subclass. The subclass adds no fields, so the
         * JSON differs only in tryAndBuy being true.
         */
        @POST("changeBasicTrack") Call<CtApiBaseDataResponse> changeBasicTrack(@Body CtChangeBasicTrackRequest request);
        @POST("subscribe") Call<CtApiBaseDataResponse> ctSubscribe(@Body CtSubscribeRequest request);
        @POST("upgrade") Call<CtApiBaseDataResponse> ctUpgrade(@Body CtUpgradeRequest request);
        @POST("downgrade") Call<CtApiBaseDataResponse> ctDowngrade(@Body CtDowngradeRequest request);
        @POST("unsubscribe") Call<CtApiBaseDataResponse> ctUnsubscribe(@Body CtUnsubscribeRequest request);
        @POST("cancelUnsubscribe") Call<CtApiBaseDataResponse> cancelUnsubscribe(@Body CtCancelUnsubscribeRequest request);
        @POST("checkUser") Call<CtCheckUserResponse> checkUser(@Body CtCheckUserRequest request);
        @POST("sendGift") Call<CtApiBaseDataResponse> sendGift(@Body CtSendGiftRequest request);
        @POST("acceptGift") Call<CtApiBaseDataResponse> acceptGift(@Body CtAcceptGiftRequest request);
        @POST("enableShuffle") Call<CtApiBaseDataResponse> enableShuffle(@Body CtEnableShuffleRequest request);
        @POST("disableShuffle") Call<CtApiBaseDataResponse> disableShuffle(@Body CtDisableShuffleRequest request);
    }

    /**
     * Shared by every call once built; only api() and reset() touch it, and both hold the class
     * lock.
     */
    private static Api api;

    /** Built on first use, so the backend setting is read then. */
    static synchronized Api api() {
        // Because this runs under the lock, concurrent first calls create a single instance.
        if (api == null) {
            // Retrofit passes each callback to this executor; posting to a main-looper Handler
            // runs every DefaultCallback method on the main thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(Api.class);
        }
        return api;
    }

    /** Drops the built service, so the next call reads the backend setting again. */
    public static synchronized void reset() {
        // Calls created before the reset keep using the old instance; only later wrapper calls
        // rebuild with the current base URL.
        api = null;
    }

    /**
     * Each wrapper makes a fresh Call because a Retrofit Call can be enqueued only once. enqueue
     * returns at once, and the callback follows on the main thread.
     */
    public static void getCtConfiguration(DefaultCallback<CtConfigurationResponse> callback) {
        api().getCtConfiguration().enqueue(callback);
    }

    public static void getCategoryTree(CtCategoryTreeRequest request, DefaultCallback<CtApiCategoryResponse> callback) {
        api().getCategoryTree(request).enqueue(callback);
    }

    public static void getTrackList(CtTrackListRequest request, DefaultCallback<CtTrackListResponse> callback) {
        api().getTrackList(request).enqueue(callback);
    }

    public static void getCharts(CtChartsRequest request, DefaultCallback<CtChartsResponse> callback) {
        api().getCharts(request).enqueue(callback);
    }

    public static void ctQuickSearch(CtSearchRequest request, DefaultCallback<CtSearchQuickResponse> callback) {
        api().ctQuickSearch(request).enqueue(callback);
    }

    public static void proposeTrack(CtProposeTrackRequest request, DefaultCallback<CtApiBaseDataResponse> callback) {
        api().proposeTrack(request).enqueue(callback);
    }

    /**
     * Answers with the plan under data; its gift counts as empty when both its id and donor are
     * null.
     */
    public static void getUserInfo(CtUserInfoRequest request, DefaultCallback<CtUserInfoResponse> callback) {
        api().getUserInfo(request).enqueue(callback);
    }

    public static void getLibrary(CtLibraryGetRequest request, DefaultCallback<CtApiLibraryResponse> callback) {
        api().getLibrary(request).enqueue(callback);
    }

    public static void setLibrary(CtLibrarySetRequest request, DefaultCallback<CtApiLibraryResponse> callback) {
        api().setLibrary(request).enqueue(callback);
    }

    public static void removeFromLibrary(CtRemoveFromLibraryRequest request, DefaultCallback<CtApiBaseDataResponse> callback) {
        api().removeFromLibrary(request).enqueue(callback);
    }

    public static void wishListShow(CtWishListShowRequest request, DefaultCallback<CtWishListShowResponse> callback) {
        api().wishListShow(request).enqueue(callback);
    }

    public static void wishListAddTrack(CtWishListAddTrackRequest request, DefaultCallback<CtApiBaseDataResponse> callback) {
        api().wishListAddTrack(request).enqueue(callback);
    }

    public static void wishListRemoveTrack(CtWishListRemoveTrackRequest request, DefaultCallback<CtApiBaseDataResponse> callback) {
        api().wishListRemoveTrack(request).enqueue(callback);
    }

    public static void addFreeTrack(CtAddFreeTrackRequest request, DefaultCallback<CtApiBaseDataResponse> callback) {
        api().addFreeTrack(request).enqueue(callback);
    }

    public static void changeBasicTrack(CtChangeBasicTrackRequest request, DefaultCallback<CtApiBaseDataResponse> callback) {
        api().changeBasicTrack(request).enqueue(callback);
    }

    public static void ctSubscribe(CtSubscribeRequest request, DefaultCallback<CtApiBaseDataResponse> callback) {
        api().ctSubscribe(request).enqueue(callback);
    }

    public static void ctUpgrade(CtUpgradeRequest request, DefaultCallback<CtApiBaseDataResponse> callback) {
        api().ctUpgrade(request).enqueue(callback);
    }

    public static void ctDowngrade(CtDowngradeRequest request, DefaultCallback<CtApiBaseDataResponse> callback) {
        api().ctDowngrade(request).enqueue(callback);
    }

    /**
     * Like upgrade and cancelUnsubscribe, this sends a body that holds only the client token.
     */
    public static void ctUnsubscribe(CtUnsubscribeRequest request, DefaultCallback<CtApiBaseDataResponse> callback) {
        api().ctUnsubscribe(request).enqueue(callback);
    }

    public static void cancelUnsubscribe(CtCancelUnsubscribeRequest request, DefaultCallback<CtApiBaseDataResponse> callback) {
        api().cancelUnsubscribe(request).enqueue(callback);
    }

    /**
     * Looks up the number in msisdn and answers with its status in data.
     * CtSubscriptionStatus.ACTIVE is the only status value named in this code.
     */
    public static void checkUser(CtCheckUserRequest request, DefaultCallback<CtCheckUserResponse> callback) {
        api().checkUser(request).enqueue(callback);
    }

    public static void sendGift(CtSendGiftRequest request, DefaultCallback<CtApiBaseDataResponse> callback) {
        api().sendGift(request).enqueue(callback);
    }

    public static void acceptGift(CtAcceptGiftRequest request, DefaultCallback<CtApiBaseDataResponse> callback) {
        api().acceptGift(request).enqueue(callback);
    }

    /**
     * All six fields are non-null, so empty lists go out as [] rather than being omitted, since
     * Gson's default settings drop only null fields.
     */
    public static void enableShuffle(CtEnableShuffleRequest request, DefaultCallback<CtApiBaseDataResponse> callback) {
        api().enableShuffle(request).enqueue(callback);
    }

    /**
     * The token key here is clientToken, matching enableShuffle, rather than the token key the
     * other calls use.
     */
    public static void disableShuffle(CtDisableShuffleRequest request, DefaultCallback<CtApiBaseDataResponse> callback) {
        api().disableShuffle(request).enqueue(callback);
    }
}
