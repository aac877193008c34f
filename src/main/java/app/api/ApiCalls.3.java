package app.api;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.EventsUnlimitedDataModel;
import gr.dorvovik.whatsup.models.ExperiencesModel;
import gr.dorvovik.whatsup.models.GeolocationActionModel;
import gr.dorvovik.whatsup.models.GeolocationCampaignModel;
import gr.dorvovik.whatsup.models.GeolocationsActivateServiceModel;
import gr.dorvovik.whatsup.models.GeolocationsOpenPackageModel;
import gr.dorvovik.whatsup.models.GeotificationModel;
import gr.dorvovik.whatsup.models.ThirdPartyCouponModel;
import gr.dorvovik.whatsup.models.UniversityUnlimitedDataModel;
import gr.dorvovik.whatsup.models.WonExperiencesModel;
import gr.dorvovik.whatsup.models.configurationmodels.EventsGeolocationInformation;
import gr.dorvovik.whatsup.models.configurationmodels.GeolocationsModel;
import gr.dorvovik.whatsup.models.faqmodels.FaqsGenericModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiMultipleDorvovikOneAttributeResponse;
import gr.dorvovik.whatsup.services.domainmodels.ExperienceWinningsResponse;
import gr.dorvovik.whatsup.services.domainmodels.GeolocationUnlimitedDataResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetContextualGetInterestResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetMerchantRefResponse;
import gr.dorvovik.whatsup.services.domainmodels.UpdateCustomerGdprResponse;
import gr.dorvovik.whatsup.services.domainmodels.UpdateRecurringTopUpResponse;
import gr.dorvovik.whatsup.services.request.ContextualGetInterestRequest;
import gr.dorvovik.whatsup.services.request.ExperiencesWinningSDPRequest;
import gr.dorvovik.whatsup.services.request.GeolocationUnlimitedDataRequest;
import gr.dorvovik.whatsup.services.request.GetMerchantRefRequest;
import gr.dorvovik.whatsup.services.request.RecurringUpdateRequest;
import gr.dorvovik.whatsup.services.request.UpdateCustomerGdprRequest;
import gr.dorvovik.whatsup.services.request.UpdateRegister11ConsentRequest;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

import io.realm.Realm;
import io.realm.RealmResults;
import java.util.ArrayList;

import app.util3.ExperienceWinUtils;
import app.util3.EventTracker;
import app.util3.PrefsHelper;
import app.util3.ExperienceUtils;
import app.util3.StringUtils;
import app.util3.LocaleHelper;
import app.util3.KoinUtils;
import app.util3.CollectionUtils;
import app.util3.ErrorMapper;
import app.mapper.MerchantRefMapper;
import app.mapper.UpdateCustomerGdprMapper;
import app.mapper.RecurringTopUpMapper;
import app.mapper.ExperienceWinningsMapper;
import app.mapper.GeolocationUnlimitedMapper;
import app.mapper.ContextualGetInterestMapper;
import app.executor.ExecutorProvider;
import app.state.AppSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.geolocation.GeoDataController;

import app.bundles.RealmHelper;

/**
 * Static entry points for the service and configuration calls. Each method enqueues one Retrofit
 * call and answers through the listener: onSuccess for a 2xx response, and an error callback for
 * any other status or for a network failure. Tracking is logged after the listener has been
 * called.
 */
public class ApiCalls {

    public static void updateCustomerGdpr(String customerSourceApp, String customerUAI, String header, String gdprOptIn, final ResponseCallback<UpdateCustomerGdprResponse> listener) {
        final UpdateCustomerGdprRequest baseRequest = new UpdateCustomerGdprRequest(customerSourceApp, customerUAI, header, gdprOptIn);

        ApiProvider.getServicesApi().updateCustomerGdpr(baseRequest.getProcess(), baseRequest).enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
                    UpdateCustomerGdprResponse updateCustomerGdprResponse = UpdateCustomerGdprMapper.mapUpdateCustomerGdpr(response.body());
                    listener.onSuccess(updateCustomerGdprResponse);
                    EventTracker.logWebServiceSuccess("updateCustomerGdpr", updateCustomerGdprResponse);
                } else {
                    // The code and description come from the parsed error body. The code selects
                    // the message shown to the user, and both are sent to tracking.
                    ApiError apiError = ErrorMapper.parseErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel genericErrorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    listener.onError(genericErrorMessageAndTitle);
                    // The uuid from the request header ties this tracking event to the request.
                    // The request is final so the callback can read it.
                    ExperienceUtils.logAndTrackEvent("updateCustomerGdpr", errorCode, errorDescription, baseRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
                }
            }

            @Override
            public void onFailure(Call<ApiEmptyAttributeResponse> call, Throwable t) {

                // A failure with no HTTP response is turned into a user message, plus an error
                // text and code for tracking.
                String netstatusMessage = getFailureMessage(t);
                String tag = toErrorText(t);
                String netErrorCode = getFailureCode(t);
                ErrorMessageAndTitleModel networkErrorMessage = ErrorMapper.getNetworkErrorMessage(netstatusMessage);

                listener.onError(networkErrorMessage);
                ExperienceUtils.logAndTrackEvent("updateCustomerGdpr", netErrorCode, tag, baseRequest.getRequestBody().getHeader().getUuid().toString(), netErrorCode, tag);
            }
        });
    }

    /**
     * This call reuses the GDPR request flow and the GDPR response mapper.
     */
    public static void updateRegister11Consent(String uuid, final ResponseCallback<UpdateCustomerGdprResponse> listener) {
        final UpdateRegister11ConsentRequest baseRequest = new UpdateRegister11ConsentRequest(uuid);

        ApiProvider.getServicesApi().updateRegister11Consent(baseRequest.getProcess(), baseRequest).enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
                    // The same mapper as updateCustomerGdpr turns the empty attribute response
                    // into the result.
                    UpdateCustomerGdprResponse updateRegister11Consent = UpdateCustomerGdprMapper.mapUpdateCustomerGdpr(response.body());
                    listener.onSuccess(updateRegister11Consent);
                    EventTracker.logWebServiceSuccess("updateRegister11Consent", updateRegister11Consent);
                } else {
                    ApiError apiError = ErrorMapper.parseErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel genericErrorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    listener.onError(genericErrorMessageAndTitle);
                    ExperienceUtils.logAndTrackEvent("updateRegister11Consent", errorCode, errorDescription, baseRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
                }
            }

            @Override
            public void onFailure(Call<ApiEmptyAttributeResponse> call, Throwable t) {

                String netstatusMessage = getFailureMessage(t);
                String tag = toErrorText(t);
                String netErrorCode = getFailureCode(t);
                ErrorMessageAndTitleModel networkErrorMessage = ErrorMapper.getNetworkErrorMessage(netstatusMessage);

                listener.onError(networkErrorMessage);
                ExperienceUtils.logAndTrackEvent("updateRegister11Consent", netErrorCode, tag, baseRequest.getRequestBody().getHeader().getUuid().toString(), netErrorCode, tag);
            }
        });
    }

    /**
     * Loads the FAQ configuration in the selected language. Errors are reported as crashes and as
     * configuration errors, not as service errors.
     */
    public static void getFaqs(final ResponseCallback<FaqsGenericModel> listener) {
        Call<FaqsGenericModel> faqsAsyncEn = ApiProvider.getConfigurationApi().getFaqsInfoEn();

        // Both calls are built, but a Retrofit call makes no request until it is enqueued. Only
        // the call chosen here for the selected locale reaches the network.
        Call<FaqsGenericModel> call = LocaleHelper.INSTANCE.isGreekSelected() ? ApiProvider.getConfigurationApi().getFaqsInfo() : faqsAsyncEn;

        call.enqueue(new Callback<FaqsGenericModel>() {
            @Override
            public void onResponse(Call<FaqsGenericModel> call, Response<FaqsGenericModel> response) {
                if (response.isSuccessful()) {
                    FaqsGenericModel faqsGenericModel = response.body();
                    listener.onSuccess(faqsGenericModel);
                    EventTracker.logConfigurationSuccess("GetFAQs");
                } else {
                    // For a non-2xx configuration response, the error body is not parsed. The user
                    // sees the network message with an empty text, and the crash report has no
                    // tag.
                    ErrorMessageAndTitleModel networkErrorMessage = ErrorMapper.getNetworkErrorMessage("");
                    listener.onError(networkErrorMessage);
                    EventTracker.logConfigurationError("GetFAQs",null);
                    DSQApplication.reportCrash("FAQsError",null,"GetFAQs", null);
                }
            }

            @Override
            public void onFailure(Call<FaqsGenericModel> call, Throwable t) {
                // The failure code is not used for configuration calls. Only the message and text
                // are reported.
                String netstatusMessage = getFailureMessage(t);
                String tag = toErrorText(t);
                getFailureCode(t);
                ErrorMessageAndTitleModel networkErrorMessage = ErrorMapper.getNetworkErrorMessage(netstatusMessage);

                listener.onError(networkErrorMessage);
                EventTracker.logConfigurationError("GetFAQs",tag);
                DSQApplication.reportCrash("Configuration Error",tag,"GetFAQs", null);

            }
        });
    }

    /**
     * Fetches winnings, stores them locally, updates participation counts, then reports to the
     * listener.
     */
    public static void getExperienceWinnings(final ExperiencesWinningSDPRequest baseRequest, final ResponseCallback<ExperienceWinningsResponse> listener) {
        // When the plan check fails, the method returns without making the call, and the listener
        // is never called.
        if(!ExperienceUtils.isWhatsUpPlan()) {
            return;
        }

        Call<ApiMultipleDorvovikOneAttributeResponse> call = ApiProvider.getServicesApi().getExperienceWinningsRequest(baseRequest.getProcess(), baseRequest);
        // The Realm instance is obtained on the calling thread before enqueueing and is captured
        // by the callback.
        final Realm realm = RealmHelper.getRealm(DSQApplication.getAppContext());
        call.enqueue(new Callback<ApiMultipleDorvovikOneAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleDorvovikOneAttributeResponse> call, Response<ApiMultipleDorvovikOneAttributeResponse> response) {
                if (response.isSuccessful()) {
                    final ExperienceWinningsResponse experienceWinningsResponse = ExperienceWinningsMapper.map(response.body());
                    // The block runs when any of the three lists is non-null, including an empty
                    // one. It is skipped only when all three are null.
                    if (experienceWinningsResponse.getWinnings() != null || CollectionUtils.isNotEmpty(experienceWinningsResponse.getWinnings())
                            || experienceWinningsResponse.getEvdaRenWinnings() != null || CollectionUtils.isNotEmpty(experienceWinningsResponse.getEvdaRenWinnings())
                            || experienceWinningsResponse.getThirdPartyCoupons() != null || CollectionUtils.isNotEmpty(experienceWinningsResponse.getThirdPartyCoupons())) {
                        // The v1 and e2 steps run inside a single Realm transaction, so they are
                        // applied together or not at all.
                        realm.x1(new Realm.Transaction(){
                            @Override
                            public void execute(Realm realm) {

                                ArrayList<WonExperiencesModel> winnings = experienceWinningsResponse.getWinnings();
                                ArrayList<WonExperiencesModel> evdaRenWinnings = experienceWinningsResponse.getEvdaRenWinnings();
                                ArrayList<ThirdPartyCouponModel> thirdPartyCoupons = experienceWinningsResponse.getThirdPartyCoupons();

                                realm.v1(WonExperiencesModel.class);
                                realm.v1(ThirdPartyCouponModel.class);
                                realm.e2(winnings);
                                realm.e2(evdaRenWinnings);
                                realm.e2(thirdPartyCoupons);
                            }
                        });
                    }

                    // An empty but non-null list is still stored. Only a null list leaves the
                    // setting untouched.
                    if (experienceWinningsResponse.getActiveCampaigns() != null || CollectionUtils.isNotEmpty(experienceWinningsResponse.getActiveCampaigns())) {

                        AppSettings.getInstance().setFavouriteMsisdns(experienceWinningsResponse.getActiveCampaigns());
                    }

                    if (experienceWinningsResponse.getParticipations() != null || CollectionUtils.isNotEmpty(experienceWinningsResponse.getParticipations())) {
                        ExperiencesModel currentModel = null;
                        // Each item's name is a contest id and its value is a participation count.
                        // Only contests known locally with an upcoming draw are updated.
                        for (ApiAttributeModel item : experienceWinningsResponse.getParticipations()) {
                            currentModel = ExperiencesModel.getModelByContestId(item.getName());
                            if (currentModel != null && ExperienceWinUtils.isDrawUpcoming(currentModel)) {
                                try {
                                    // A non-numeric value throws here. The catch skips only this
                                    // contest, and neither store receives a count for it.
                                    int count = Integer.parseInt(item.getValue());
                                    // Both stores get the same count. If the first save throws,
                                    // the second one is not attempted.
                                    ExperiencesModel.saveNewEventParticipations(currentModel.getContestId(), count);
                                    KoinUtils.saveContestParticipation(currentModel.getContestId(), count, ExecutorProvider.getExecutor());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // onSuccess runs after the local storage steps above have been started.
                    listener.onSuccess(experienceWinningsResponse);
                    EventTracker.logWebServiceSuccess("GetExperiencesWinningsRequest", experienceWinningsResponse);

                } else {
                    ApiError apiError = ErrorMapper.parseErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);
                    ErrorMessageAndTitleModel genericErrorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    listener.onError(genericErrorMessageAndTitle);
                    // No request id is available for this call, so empty strings go in those
                    // positions.
                    ExperienceUtils.logAndTrackEvent("GetExperiencesWinningsRequest", errorCode, errorDescription, "", errorCode, "");
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleDorvovikOneAttributeResponse> call, Throwable t) {
                String netstatusMessage = getFailureMessage(t);
                String tag = toErrorText(t);
                String netErrorCode = getFailureCode(t);
                ErrorMessageAndTitleModel networkErrorMessage = ErrorMapper.getNetworkErrorMessage(netstatusMessage);

                listener.onError(networkErrorMessage);
                // Here the last tracking argument is the failure message, where the calls that log
                // a uuid pass the error text.
                ExperienceUtils.logAndTrackEvent("GetExperiencesWinningsRequest", netErrorCode, tag, "", netErrorCode, netstatusMessage);
            }
        });
    }

    /**
     * Fetches geolocation configuration and, when it has changed, refreshes the stored campaigns
     * and related data while keeping local per-campaign and per-region values.
     */
    public static void getGeolocations(final ResponseCallback<GeolocationsModel> listener) {
        final Realm realm = RealmHelper.getRealm(DSQApplication.getAppContext());
        Call<GeolocationsModel> callEn = ApiProvider.getConfigurationApi().getGeolocationsEn();

        // Locale selection works the same as in getFaqs: only the enqueued call makes a request.
        Call<GeolocationsModel> geolocationsCall = LocaleHelper.INSTANCE.isGreekSelected() ? ApiProvider.getConfigurationApi().getGeolocations() : callEn;

        geolocationsCall.enqueue(new Callback<GeolocationsModel>() {
            @Override
            public void onResponse(Call<GeolocationsModel> call, Response<GeolocationsModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body() != null) {
                        // Both defaults are 0. On a first run, or when these prefs are missing,
                        // the version check and the timestamp check both force a refresh.
                        int savedValue = PrefsHelper.getInt("appVersionCode", "appVersionCode", 0);
                        long timestamp = PrefsHelper.getLong("lastGeolocationsUpdate", "lastGeolocationsUpdate", 0L);
                        final GeolocationsModel model = response.body();
                        // 2504105 is the installed app version code
                        if (PrefsHelper.getBoolean("mustUpdateConfigForLanguage", "mustUpdateConfigForLanguage", false) || 2504105 > savedValue || model.getLastUpdate() > timestamp) {

                            // This must run before the transaction body, because that body reads
                            // the model back through AppSettings rather than from the model
                            // variable.
                            AppSettings.getInstance().setGeolocations(model);

                            realm.z1(new Realm.Transaction(){
                                @Override
                                public void execute(Realm realm) {
                                    // Old rows are read first, before any of the v1 calls below,
                                    // so the carried-over values come from the rows as they stood
                                    // before this refresh.
                                    RealmResults<GeolocationCampaignModel> oldCampaigns = realm.k2(GeolocationCampaignModel.class).n();
                                    RealmResults<GeotificationModel> oldGeotifications = realm.k2(GeotificationModel.class).n();

                                    // keep local display dates and visit counts across the refresh
                                    if (AppSettings.getInstance().getGeolocations().getGeolocationCampaigns() !=null && CollectionUtils.isNotEmpty(AppSettings.getInstance().getGeolocations().getGeolocationCampaigns())) {
                                        // Local state survives the refresh only when the server
                                        // sends at least one campaign.
                                        for (GeolocationCampaignModel newCampaigns : AppSettings.getInstance().getGeolocations().getGeolocationCampaigns()) {
                                            // The first stored campaign with an equal id wins. The
                                            // cost grows with new campaigns times stored
                                            // campaigns.
                                            for (GeolocationCampaignModel oldCamp : oldCampaigns) {
                                                if (StringUtils.equalsSafe(oldCamp.getCampaignId(), newCampaigns.getCampaignId())) {
                                                    newCampaigns.setLastDisplayDate(oldCamp.getLastDisplayDate());
                                                    break;
                                                }
                                            }
                                            // Region ids are matched against every stored
                                            // geotification, not only those of the same campaign.
                                            // The first match wins.
                                            for (GeotificationModel newGeotifications : newCampaigns.getRegions()) {
                                                for (GeotificationModel oldRegions : oldGeotifications) {
                                                    if (StringUtils.equalsSafe(newGeotifications.getRegionId(), oldRegions.getRegionId())) {
                                                        newGeotifications.setVisits(oldRegions.getVisits());
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    realm.v1(GeolocationCampaignModel.class);
                                    realm.v1(GeolocationActionModel.class);

                                    realm.v1(GeolocationsOpenPackageModel.class);
                                    realm.v1(GeolocationsActivateServiceModel.class);
                                    realm.v1(UniversityUnlimitedDataModel.class);
                                    realm.v1(EventsUnlimitedDataModel.class);
                                    realm.v1(GeotificationModel.class);
                                    realm.v1(EventsGeolocationInformation.class);

                                    // Campaigns are passed to g2 only inside this branch. Moving
                                    // that call changes when campaigns are written for responses
                                    // without university data.
                                    if (AppSettings.getInstance().getGeolocations().getUniversityUnlimitedData() != null) {
                                        // The server object is wrapped in a new model and put back
                                        // into AppSettings, so the f2 call below receives the
                                        // wrapped instance.
                                        UniversityUnlimitedDataModel universityUnlimitedDataModel = new UniversityUnlimitedDataModel(AppSettings.getInstance().getGeolocations().getUniversityUnlimitedData());
                                        AppSettings.getInstance().getGeolocations().setUniversityUnlimitedData(universityUnlimitedDataModel);
                                        realm.g2(AppSettings.getInstance().getGeolocations().getGeolocationCampaigns());
                                        realm.f2(AppSettings.getInstance().getGeolocations().getUniversityUnlimitedData());
                                    }
                                    // The list is built every time but is assigned and written
                                    // only when the server sent events. A null events list leaves
                                    // the AppSettings value as it was.
                                    ArrayList<EventsUnlimitedDataModel> eventsUnlimitedDataModels = new ArrayList<>();

                                    // A copy of each server event model is collected before being
                                    // put back into AppSettings.
                                    if (AppSettings.getInstance().getGeolocations().getEventsUnlimitedDataModel() != null) {
                                        for (EventsUnlimitedDataModel item : AppSettings.getInstance().getGeolocations().getEventsUnlimitedDataModel()) {
                                            EventsUnlimitedDataModel eventsUnlimitedDataModel = new EventsUnlimitedDataModel(item);
                                            eventsUnlimitedDataModels.add(eventsUnlimitedDataModel);
                                        }
                                        AppSettings.getInstance().getGeolocations().setEventsUnlimitedDataModel(eventsUnlimitedDataModels);
                                        realm.g2(AppSettings.getInstance().getGeolocations().getEventsUnlimitedDataModel());
                                    }
                                    // This object is always created and passed to f2. When the
                                    // server sends neither a list nor a title, an object with
                                    // neither field set is written.
                                    EventsGeolocationInformation eventsGeolocationInformation = new EventsGeolocationInformation();
                                    if (AppSettings.getInstance().getGeolocations() != null && AppSettings.getInstance().getGeolocations().getEventsInformationList() != null) {
                                        eventsGeolocationInformation.setInformationList(AppSettings.getInstance().getGeolocations().getEventsInformationList());
                                    }
                                    if (AppSettings.getInstance().getGeolocations() != null && AppSettings.getInstance().getGeolocations().getEventsInformationTitle() != null) {
                                        eventsGeolocationInformation.setInformationListTitle(AppSettings.getInstance().getGeolocations().getEventsInformationTitle());
                                    }
                                    AppSettings.getInstance().getGeolocations().setEventsGeolocationInformation(eventsGeolocationInformation);
                                    realm.f2(AppSettings.getInstance().getGeolocations().getEventsGeolocationInformation());

                                    // The timestamp is saved as the last step of the transaction
                                    // body. If an earlier step throws, the stored timestamp stays
                                    // old and the next response with the same lastUpdate refreshes
                                    // again.
                                    PrefsHelper.putLong(model.getLastUpdate(), "lastGeolocationsUpdate", "lastGeolocationsUpdate");
                                }
                            });
                        }
                    }
                    // The listener gets the body whether or not the stored data was refreshed.
                    listener.onSuccess(response.body());
                    EventTracker.logConfigurationSuccess("GetGeolocationsError");
                } else {
                    ErrorMessageAndTitleModel networkErrorMessage = ErrorMapper.getNetworkErrorMessage("");
                    listener.onError(networkErrorMessage);
                    EventTracker.logConfigurationError("GetGeolocations",null);
                    DSQApplication.reportCrash("GetGeolocationsError",null,"GetGeolocations", null);
                }
            }

            // Network failures show the network message and are reported as configuration errors,
            // the same way as getFaqs.
            @Override
            public void onFailure(Call<GeolocationsModel> call, Throwable t) {
                String netstatusMessage = getFailureMessage(t);
                String tag = toErrorText(t);
                getFailureCode(t);
                ErrorMessageAndTitleModel networkErrorMessage = ErrorMapper.getNetworkErrorMessage(netstatusMessage);

                listener.onError(networkErrorMessage);
                EventTracker.logConfigurationError("GetGeolocations",tag);
                DSQApplication.reportCrash("Configuration Error",tag,"GetGeolocationsError", null);
            }
        });

    }

    /**
     * Updates the recurring top-up. One server code is passed to the caller unchanged instead of
     * being mapped.
     */
    public static void updateRecurringTopUp(final RecurringUpdateRequest baseRequest, final ResponseCallback<UpdateRecurringTopUpResponse> listener) {
        ApiProvider.getServicesApi().updateRecurringTopUpRequest(baseRequest.getProcess(), baseRequest).enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
                    UpdateRecurringTopUpResponse updateRecurringTopUpResponse = RecurringTopUpMapper.map(response.body());
                    listener.onSuccess(updateRecurringTopUpResponse);
                    EventTracker.logWebServiceSuccess("UpdateRecurringTopUp", updateRecurringTopUpResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    // This code goes to onServiceError with the server's own message. Every other
                    // code is mapped to the generic service message.
                    if (StringUtils.equalsSafe(errorCode, "CIDERR05")) {
                        listener.onServiceError(errorCode, errorMessage);
                    } else {
                        ErrorMessageAndTitleModel genericErrorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                        listener.onError(genericErrorMessageAndTitle);
                    }
                    // The event is tracked for both error routes, including the one that goes to
                    // onServiceError.
                    ExperienceUtils.logAndTrackEvent("UpdateRecurringTopUp", errorCode, errorDescription, baseRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
                }
            }

            @Override
            public void onFailure(Call<ApiEmptyAttributeResponse> call, Throwable t) {
                String netstatusMessage = getFailureMessage(t);
                String tag = toErrorText(t);
                String netErrorCode = getFailureCode(t);
                ErrorMessageAndTitleModel networkErrorMessage = ErrorMapper.getNetworkErrorMessage(netstatusMessage);

                listener.onError(networkErrorMessage);
                ExperienceUtils.logAndTrackEvent("UpdateRecurringTopUp", netErrorCode, tag, baseRequest.getRequestBody().getHeader().getUuid().toString(), netErrorCode, tag);
            }
        });
    }

    /**
     * Requests unlimited-data eligibility for a geolocation. The error path also passes the code
     * through to GeoDataController.
     */
    public static void getGeolocationUnlimitedData(GeolocationUnlimitedDataRequest request, final ResponseCallback<GeolocationUnlimitedDataResponse> listener) {
        // Unlike the other service calls, no process value is passed alongside this request.
        ApiProvider.getServicesApi().getGeolocationsRequest(request).enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GeolocationUnlimitedDataResponse geolocationUnlimitedDataResponse = GeolocationUnlimitedMapper.map(response.body());
                    listener.onSuccess(geolocationUnlimitedDataResponse);
                    EventTracker.logWebServiceSuccess("GetGeolocationsService", geolocationUnlimitedDataResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);
                    // The error code is handled here before the listener is called. The listener
                    // also receives the raw code so the caller can branch on it.
                    GeoDataController.handleErrorCode(errorCode);

                    ErrorMessageAndTitleModel genericErrorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    listener.onErrorWithCode(genericErrorMessageAndTitle, errorCode);
                    ExperienceUtils.logAndTrackEvent("GetGeolocationsService", errorCode, errorDescription, "", errorCode, "");
                }
            }

            @Override
            public void onFailure(Call<ApiEmptyAttributeResponse> call, Throwable t) {
                String netstatusMessage = getFailureMessage(t);
                String tag = toErrorText(t);
                String netErrorCode = getFailureCode(t);
                ErrorMessageAndTitleModel networkErrorMessage = ErrorMapper.getNetworkErrorMessage(netstatusMessage);

                listener.onError(networkErrorMessage);
                ExperienceUtils.logAndTrackEvent("GetGeolocationsService", netErrorCode, tag, "", netErrorCode, netstatusMessage);
            }
        });
    }

    /**
     * Sends the contextual interest request. The uuid from the request header is used for
     * tracking.
     */
    public static void getContextualInterest(final ContextualGetInterestRequest baseRequest, final ResponseCallback<GetContextualGetInterestResponse> listener) {
        ApiProvider.getServicesApi().getContextualInterest(baseRequest.getProcess(), baseRequest).enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetContextualGetInterestResponse contextualInterestResponse = ContextualGetInterestMapper.map(response.body());
                    listener.onSuccess(contextualInterestResponse);
                    EventTracker.logWebServiceSuccess("GetContextualInterest", contextualInterestResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel genericErrorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    listener.onError(genericErrorMessageAndTitle);
                    ExperienceUtils.logAndTrackEvent("GetContextualInterest", errorCode, errorDescription, baseRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
                }
            }

            @Override
            public void onFailure(Call<ApiEmptyAttributeResponse> call, Throwable t) {
                String netstatusMessage = getFailureMessage(t);
                String tag = toErrorText(t);
                String netErrorCode = getFailureCode(t);
                ErrorMessageAndTitleModel networkErrorMessage = ErrorMapper.getNetworkErrorMessage(netstatusMessage);

                listener.onError(networkErrorMessage);
                ExperienceUtils.logAndTrackEvent("GetContextualInterest", netErrorCode, tag, baseRequest.getRequestBody().getHeader().getUuid().toString(), netErrorCode, tag);
            }
        });
    }

    /**
     * Requests a merchant reference. No request id is logged for this call.
     */
    public static void getMerchantRef(GetMerchantRefRequest request, final ResponseCallback<GetMerchantRefResponse> listener) {
        ApiProvider.getServicesApi().getMerchantRef(request).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetMerchantRefResponse merchantRefResponse = MerchantRefMapper.map(response.body());
                    listener.onSuccess(merchantRefResponse);
                    EventTracker.logWebServiceSuccess("GetMerchantRef", merchantRefResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel genericErrorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    listener.onError(genericErrorMessageAndTitle);
                    ExperienceUtils.logAndTrackEvent("GetMerchantRef", errorCode, errorDescription, "", errorCode, "");
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String netstatusMessage = getFailureMessage(t);
                String tag = toErrorText(t);
                String netErrorCode = getFailureCode(t);
                ErrorMessageAndTitleModel networkErrorMessage = ErrorMapper.getNetworkErrorMessage(netstatusMessage);

                listener.onError(networkErrorMessage);
                ExperienceUtils.logAndTrackEvent("GetMerchantRef", netErrorCode, tag, "", netErrorCode, netstatusMessage);
            }
        });
    }
}
