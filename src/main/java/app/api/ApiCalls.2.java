package app.api;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.ExperienceGiftModel;
import gr.dorvovik.whatsup.models.ExperiencesGroupsModel;
import gr.dorvovik.whatsup.models.ExperiencesModel;
import gr.dorvovik.whatsup.models.StoreLocationsModel;
import gr.dorvovik.whatsup.models.configurationmodels.ConfigurationGenericModel;
import gr.dorvovik.whatsup.models.configurationmodels.GenericErrorModel;
import gr.dorvovik.whatsup.models.configurationmodels.GenericExperiencesModel;
import gr.dorvovik.whatsup.models.enums.ExperienceTypeEnum;
import gr.dorvovik.whatsup.services.domainmodels.GetCheckDataAllowanceResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetSubscribeUserToPrepaidServiceResponse;
import gr.dorvovik.whatsup.services.domainmodels.StudentFormBaseResponse;
import gr.dorvovik.whatsup.services.domainmodels.TopUpEligibilityCheckResponse;
import gr.dorvovik.whatsup.services.domainmodels.TopUpValidateResponse;
import gr.dorvovik.whatsup.services.request.DataAllowanceRequest;
import gr.dorvovik.whatsup.services.request.SubscribeUserToPrepaidServiceRequest;
import gr.dorvovik.whatsup.services.request.TopUpEligibilityCheckRequest;
import gr.dorvovik.whatsup.services.request.TopUpValidateRequest;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;
import gr.dorvovik.whatsup.services.response.ApiSingleAttributeResponse;

import app.bundles.RealmHelper;
import app.mapper.DataAllowanceMapper;
import app.mapper.PrepaidServiceMapper;
import app.mapper.StudentFormBaseCopier;
import app.mapper.TopUpEligibilityMapper;
import app.mapper.TopUpValidateMapper;
import app.state.AppSettings;
import app.util3.CollectionUtils;
import app.util3.ErrorMapper;
import app.util3.EventTracker;
import app.util3.ExperienceUtils;
import app.util3.LocaleHelper;
import app.util3.PrefsHelper;
import app.util3.ResponseErrorExtractor;
import app.util3.StringUtils;

import zalletor.ZalleTorMapper;
import zalletor.ZalleTorRequest;
import zalletor.ZalleTorResponse;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static entry points for the remote services. Each call is enqueued asynchronously, and its
 * result is delivered only through the given callback. Every error path also logs and tracks an
 * event under a fixed service name.
 */
public class ApiCalls {

    /**
     * Uploads one student form file. A successful HTTP response can still carry an error, which
     * arrives as a plain string through onError. A non-2xx response arrives as the parsed ApiError
     * through onApiError.
     */
    public static void uploadStudentFormFiles(int formId, final String fileName, final String fileExtension, final String fileBase64, final StudentFormCallback<StudentFormBaseResponse> callBack) {
        // A new UUID is generated on every call, so each upload, including a repeat of the same
        // file, sends a distinct identifier.
        ApiProvider.getApiService().studentFormFilesFull(formId, fileName, UUID.randomUUID().toString(), fileExtension, fileBase64).enqueue(new Callback<StudentFormBaseResponse>() {


            @Override
            public void onResponse(Call<StudentFormBaseResponse> call, Response<StudentFormBaseResponse> response) {
                if (response.isSuccessful()) {
                    // The body is copied before it is checked, and the error check and the success
                    // callback both use the copy.
                    StudentFormBaseResponse responseObj = StudentFormBaseCopier.copyStudentFormBase(response.body());
                    String errorMessage = ResponseErrorExtractor.extractError(responseObj);
                    if (errorMessage == null) {
                        callBack.onSuccess(responseObj);
                    } else {
                        callBack.onError(errorMessage);
                    }
                } else {
                    ApiError errorResponse = ErrorMapper.parseErrorResponse(response);
                    // Restrictions are applied only when the parsed error has a non-empty code.
                    // onApiError still receives the error, even when it is null or has no code.
                    if (errorResponse != null && StringUtils.isNotEmpty(errorResponse.getCode())) {
                        ErrorMapper.applyRestrictionFromError(errorResponse);
                    }

                    String errorDescription = getResponseDescription(errorResponse);
                    String localizedMessage = getErrorMessage(errorResponse);
                    String errorCode = getResponseErrorCode(errorResponse);
                    callBack.onApiError(errorResponse);
                    ExperienceUtils.logAndTrackEvent("StudentFormFiles", errorCode, errorDescription, "", errorCode, localizedMessage);
                }
            }

            @Override
            public void onFailure(Call<StudentFormBaseResponse> call, Throwable t) {
                String errorMessage = getFailureMessage(t);
                String errorDescription = toErrorText(t);
                String errorCode = getFailureCode(t);
                callBack.onError(errorMessage);
                ExperienceUtils.logAndTrackEvent("StudentFormFiles", errorCode, errorDescription, "", errorCode, errorMessage);
            }


        });
    }

    /**
     * Checks the data allowance with a freshly built request. The request's header UUID is logged
     * on both error paths so failures can be matched to the request.
     */
    public static void getCheckDataAllowance(final ResponseCallback<GetCheckDataAllowanceResponse> responseCallback) {
        DataAllowanceRequest request = new DataAllowanceRequest();
        final DataAllowanceRequest dataAllowanceRequest = request;
        // The process value is sent twice, once as-is and once through defaultProcessId.
        ApiProvider.getApiService().dataAllowanceService(defaultProcessId(dataAllowanceRequest.getProcess()), dataAllowanceRequest.getProcess(), dataAllowanceRequest).enqueue(new Callback<ApiSingleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiSingleAttributeResponse> call, Response<ApiSingleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetCheckDataAllowanceResponse checkDataAllowanceResponse = DataAllowanceMapper.map(response.body());
                    responseCallback.onSuccess(checkDataAllowanceResponse);
                    EventTracker.logWebServiceSuccess("CheckDataAllowance", checkDataAllowanceResponse);
                    return;
                }
                ApiError error = ErrorMapper.parseTsoErrorResponse(response);
                String errorDescription = getResponseDescription(error);
                getErrorMessage(error);
                String errorCode = getResponseErrorCode(error);
                // The user-facing message is chosen by error code alone. The server description
                // only goes to the log.
                ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getServiceErrorMessage(errorCode);
                responseCallback.onError(errorMessageModel);
                ExperienceUtils.logAndTrackEvent("CheckDataAllowance", errorCode, errorDescription, dataAllowanceRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            @Override
            public void onFailure(Call<ApiSingleAttributeResponse> call, Throwable t) {
                String errorMessage = getFailureMessage(t);
                String errorDescription = toErrorText(t);
                String errorCode = getFailureCode(t);
                ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getNetworkErrorMessage(errorMessage);
                responseCallback.onError(errorMessageModel);
                ExperienceUtils.logAndTrackEvent("CheckDataAllowance", errorCode, errorDescription, dataAllowanceRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        });
    }

    /**
     * Subscribes the number to a prepaid service. The error code decides which message the user
     * sees.
     */
    public static void subscribeToPrepaidService2(final String subscriptionType, final String msisdn, final String serviceId, final ResponseCallback<GetSubscribeUserToPrepaidServiceResponse> responseCallback) {
        SubscribeUserToPrepaidServiceRequest request = new SubscribeUserToPrepaidServiceRequest(subscriptionType, msisdn, serviceId);
        final SubscribeUserToPrepaidServiceRequest subscribeUserToPrepaidServiceRequest = request;
        ApiProvider.getApiService().subscribeToPrepaidService(defaultProcessId(subscribeUserToPrepaidServiceRequest.getProcess()), subscribeUserToPrepaidServiceRequest.getProcess(), subscribeUserToPrepaidServiceRequest).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetSubscribeUserToPrepaidServiceResponse serviceResponse = PrepaidServiceMapper.map(response.body());
                    responseCallback.onSuccess(serviceResponse);
                    EventTracker.logWebServiceSuccess("SubscribeUserToPrepaidService", serviceResponse);
                    return;
                }
                ApiError error = ErrorMapper.parseTsoErrorResponse(response);
                String errorDescription = getResponseDescription(error);
                String errorCode = getResponseErrorCode(error);
                // The empty-code check comes first, so the code comparison only runs on a
                // non-empty code.
                if (StringUtils.isEmpty(errorCode)) {
                    ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getServiceErrorMessage(errorCode);
                    responseCallback.onError(errorMessageModel);
                } else if (errorCode.equals("SUPSERR10")) {
                    ErrorMessageAndTitleModel errorMessageModel2 = ErrorMapper.getServiceReasonErrorMessage(msisdn, error.getDescription());
                    responseCallback.onError(errorMessageModel2);
                } else {
                    ErrorMessageAndTitleModel errorMessageModel3 = ErrorMapper.getServiceErrorMessage(errorCode);
                    responseCallback.onError(errorMessageModel3);
                }
                ExperienceUtils.logAndTrackEvent("SubscribeUserToPrepaidService", errorCode, errorDescription, subscribeUserToPrepaidServiceRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String errorMessage = getFailureMessage(t);
                String errorDescription = toErrorText(t);
                String errorCode = getFailureCode(t);
                ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getNetworkErrorMessage(errorMessage);
                responseCallback.onError(errorMessageModel);
                ExperienceUtils.logAndTrackEvent("SubscribeUserToPrepaidService", errorCode, errorDescription, subscribeUserToPrepaidServiceRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        });
    }

    /**
     * Loads the downtime configuration in the selected language. A failure is logged and reported,
     * and the caller only gets a network-style message.
     */
    public static void getConfiguration(final ResponseCallback<ConfigurationGenericModel> responseCallback) {
        // The English call is built first and replaced when Greek is selected. A Retrofit Call
        // does nothing until it is enqueued, so only the chosen one runs.
        Call<ConfigurationGenericModel> callErrorEn = ApiProvider.getConfigApi().getDowntimeInfoEn();
        Call<ConfigurationGenericModel> call = callErrorEn;
        if (LocaleHelper.INSTANCE.isGreekSelected()) {
            call = ApiProvider.getConfigApi().getDowntimeInfo();
        }
        call.enqueue(new Callback<ConfigurationGenericModel>() {
            @Override
            public void onResponse(Call<ConfigurationGenericModel> call, Response<ConfigurationGenericModel> response) {
                if (!response.isSuccessful()) {
                    // A non-2xx response has no text to show, so an empty string is passed to
                    // build the message.
                    ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getNetworkErrorMessage("");
                    responseCallback.onError(errorMessageModel);
                    EventTracker.logConfigurationError("GetConfiguration", null);
                    DSQApplication.reportCrash("ConfigurationError", null, "GetConfiguration", null);
                    return;
                }
                responseCallback.onSuccess(response.body());
                EventTracker.logConfigurationSuccess("GetConfiguration");
            }

            @Override
            public void onFailure(Call<ConfigurationGenericModel> call, Throwable t) {
                String errorMessage = getFailureMessage(t);
                String errorDescription = toErrorText(t);
                getFailureCode(t);
                ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getNetworkErrorMessage(errorMessage);
                responseCallback.onError(errorMessageModel);
                EventTracker.logConfigurationError("GetConfiguration", errorDescription);
                DSQApplication.reportCrash("Configuration Error", errorDescription, "GetConfiguration", null);
            }
        });
    }

    /**
     * Loads the error texts in the selected language. Both failure paths import the generic errors
     * so that error texts are still available.
     */
    public static void getErrors2(final ResponseCallback<GenericErrorModel> responseCallback) {
        Call<GenericErrorModel> callErrorEn = ApiProvider.getConfigApi().getErrorsEn();
        Call<GenericErrorModel> call = callErrorEn;
        if (LocaleHelper.INSTANCE.isGreekSelected()) {
            call = ApiProvider.getConfigApi().getErrors();
        }
        call.enqueue(new Callback<GenericErrorModel>() {
            @Override
            public void onResponse(Call<GenericErrorModel> call, Response<GenericErrorModel> response) {
                if (!response.isSuccessful()) {
                    ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getNetworkErrorMessage("");
                    responseCallback.onError(errorMessageModel);
                    // The generic errors are imported before tracking and reporting, on both the
                    // response and failure paths.
                    ExperienceUtils.importGenericErrors();
                    EventTracker.logConfigurationError("GetErrors", null);
                    DSQApplication.reportCrash("GetErrorsError", null, "GetErrors", null);
                    return;
                }
                responseCallback.onSuccess(response.body());
                EventTracker.logConfigurationSuccess("GetErrors");
            }

            @Override
            public void onFailure(Call<GenericErrorModel> call, Throwable t) {
                String errorMessage = getFailureMessage(t);
                String errorDescription = toErrorText(t);
                getFailureCode(t);
                ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getNetworkErrorMessage(errorMessage);
                responseCallback.onError(errorMessageModel);
                ExperienceUtils.importGenericErrors();
                EventTracker.logConfigurationError("GetErrors", errorDescription);
                DSQApplication.reportCrash("Configuration Error", errorDescription, "GetErrors", null);
            }
        });
    }

    /**
     * Loads experiences and, when needed, rebuilds the stored copy while keeping local contest and
     * favorite state.
     */
    public static void getExperiences2(final ResponseCallback<GenericExperiencesModel> responseCallback) {
        // Realm instances are bound to the thread that opened them, and this one is used again in
        // the response callback. The method must be called on the thread that Retrofit delivers
        // callbacks to.
        final Realm realm = RealmHelper.getRealm(DSQApplication.getAppContext());
        // The count is taken once, before the request is sent, and both callbacks use this
        // snapshot. A zero count forces a rebuild on success and triggers the fallback import on
        // failure.
        final long countExperiences = realm.where(ExperiencesModel.class).count();
        Call<GenericExperiencesModel> callErrorEn = ApiProvider.getConfigApi().getExperiencesEn();
        Call<GenericExperiencesModel> call = callErrorEn;
        if (LocaleHelper.INSTANCE.isGreekSelected()) {
            call = ApiProvider.getConfigApi().getExperiences();
        }
        call.enqueue(new Callback<GenericExperiencesModel>() {
            @Override
            public void onResponse(Call<GenericExperiencesModel> call, Response<GenericExperiencesModel> response) {
                // A successful response with a null body takes the failure path, including the
                // fallback import when nothing is stored.
                if (response.isSuccessful() && response.body() != null) {
                    int savedVersionCode = PrefsHelper.getInt("appVersionCode", "appVersionCode", 0);
                    long savedLastUpdate = PrefsHelper.getLong("lastExperiencesUpdate", "lastExperiencesUpdate", 0L);
                    final GenericExperiencesModel responseModel = response.body();
                    // Stored experiences are rebuilt only if one of four conditions holds: nothing
                    // is stored yet, the "mustUpdateConfigForLanguage" flag is set, the saved
                    // "appVersionCode" is below 2504105, or the server's last update is newer than
                    // the saved one. For example, a saved last update of 100 and a response of 120
                    // triggers a rebuild, while 120 against 120 does not unless another condition
                    // holds. When nothing is rebuilt, the retry counts are still set and onSuccess
                    // still fires.
                    if (countExperiences == 0 || PrefsHelper.getBoolean("mustUpdateConfigForLanguage", "mustUpdateConfigForLanguage", false) || 2504105 > savedVersionCode || responseModel.getLastUpdate() > savedLastUpdate) {
                        AppSettings.getInstance().setGenericExperiences(responseModel);
                        // The loop bounds come from responseModel, but the writes go to the groups
                        // held by AppSettings. Both must hold the same groups and experiences at
                        // the same positions, or the indexed gets fail or update the wrong item.
                        for (int i = 0; i < responseModel.getExperienceGroups().size(); i++) {
                            RealmList<ExperiencesModel> realmExpList = ((ExperiencesGroupsModel) responseModel.getExperienceGroups().get(i)).getExperiences();
                            for (int j = 0; j < realmExpList.size(); j++) {
                                ArrayList<String> weekList = ((ExperiencesModel) realmExpList.get(j)).getDays();
                                ((ExperiencesModel) ((ExperiencesGroupsModel) AppSettings.getInstance().getGenericExperiences().getExperienceGroups().get(i)).getExperiences().get(j)).setDaysAvailable(StringUtils.toDayOfWeekFlags(weekList));
                                ((ExperiencesModel) ((ExperiencesGroupsModel) AppSettings.getInstance().getGenericExperiences().getExperienceGroups().get(i)).getExperiences().get(j)).initDatabaseArrays();
                                ((ExperiencesModel) ((ExperiencesGroupsModel) AppSettings.getInstance().getGenericExperiences().getExperienceGroups().get(i)).getExperiences().get(j)).initSearchTerm();
                                ((ExperiencesModel) ((ExperiencesGroupsModel) AppSettings.getInstance().getGenericExperiences().getExperienceGroups().get(i)).getExperiences().get(j)).setCategoryId(((ExperiencesGroupsModel) responseModel.getExperienceGroups().get(i)).getTitle());
                            }
                        }
                        realm.z1(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // The stored rows are read here, at the start of the
                                // Realm.Transaction. The carry-over below must stay ahead of the
                                // calls on the same model classes that follow it.
                                RealmResults<ExperiencesModel> experiencesModels = realm.where(ExperiencesModel.class).n();
                                // Carry the locally stored contest and favorite state over to the new experiences
                                Iterator it = AppSettings.getInstance().getGenericExperiences().getExperienceGroups().iterator();
                                while (it.hasNext()) {
                                    Iterator it2 = ((ExperiencesGroupsModel) it.next()).getExperiences().iterator();
                                    while (it2.hasNext()) {
                                        ExperiencesModel experiencesModel = (ExperiencesModel) it2.next();
                                        Iterator it3 = experiencesModels.iterator();
                                        // Every new experience is compared with every stored row,
                                        // so the cost grows with the product of the two counts.
                                        while (it3.hasNext()) {
                                            ExperiencesModel experiencesModelDb = (ExperiencesModel) it3.next();
                                            // Matching rule: the same contestId copies the banner
                                            // timestamp and all contest state, but not the
                                            // favorite flag. A different contestId copies only the
                                            // favorite flag, and only for EVENT-type experiences
                                            // whose partnerId matches. The first stored row that
                                            // matches wins because of the break, so later rows
                                            // with the same ids are ignored.
                                            if (experiencesModel.getContestId() != experiencesModelDb.getContestId()) {
                                                if (ExperienceTypeEnum.EVENT.Compare(experiencesModel.getType()) && experiencesModel.getPartnerId() == experiencesModelDb.getPartnerId()) {
                                                    experiencesModel.setFavorite(experiencesModelDb.isFavorite());
                                                    break;
                                                }
                                            } else {
                                                experiencesModel.setBannerLastDisplay(experiencesModelDb.getBannerLastDisplay());
                                                experiencesModel.setContestTermsAccepted(experiencesModelDb.isContestTermsAccepted());
                                                experiencesModel.setContestWon(experiencesModelDb.isContestWon());
                                                experiencesModel.setContestEntered(experiencesModelDb.isContestEntered());
                                                experiencesModel.setContestParticipations(experiencesModelDb.getContestParticipations());
                                                break;
                                            }
                                        }
                                    }
                                }
                                realm.v1(ExperiencesGroupsModel.class);
                                realm.v1(ExperiencesModel.class);
                                realm.v1(StoreLocationsModel.class);
                                realm.v1(ExperienceGiftModel.class);
                                // Only the groups held by AppSettings are passed here, so the
                                // carried-over contest and favorite values reach this call.
                                realm.g2(AppSettings.getInstance().getGenericExperiences().getExperienceGroups());
                                // Each extra list is tagged before it is passed on. Other
                                // experiences are marked inactive, and the others get a fixed type
                                // id. Empty lists are skipped.
                                if (CollectionUtils.isNotEmpty(responseModel.getOtherExperiences())) {
                                    for (ExperiencesModel experiencesModel2 : responseModel.getOtherExperiences()) {
                                        experiencesModel2.setActive(false);
                                        realm.f2(experiencesModel2);
                                    }
                                }
                                if (CollectionUtils.isNotEmpty(responseModel.getParentExperiences())) {
                                    for (ExperiencesModel parentModel : responseModel.getParentExperiences()) {
                                        parentModel.setType(ExperienceTypeEnum.EVENTGROUP.getId());
                                        realm.f2(parentModel);
                                    }
                                }
                                if (CollectionUtils.isNotEmpty(responseModel.getThirdPartyExperiences())) {
                                    for (ExperiencesModel parentModel2 : responseModel.getThirdPartyExperiences()) {
                                        parentModel2.setType(ExperienceTypeEnum.THIRDPARTYCOUPONS.getId());
                                        realm.f2(parentModel2);
                                    }
                                }
                                if (CollectionUtils.isNotEmpty(responseModel.getBoxExclusiveExperiences())) {
                                    for (ExperiencesModel parentModel3 : responseModel.getBoxExclusiveExperiences()) {
                                        parentModel3.setType(ExperienceTypeEnum.BOXEXCLUSIVE.getId());
                                        realm.f2(parentModel3);
                                    }
                                }
                                // Mini game and memory game experiences both get the GAMECONTEST
                                // type, so the two sources cannot be told apart by type
                                // afterwards.
                                if (CollectionUtils.isNotEmpty(responseModel.getMiniGameExperiences())) {
                                    for (ExperiencesModel parentModel4 : responseModel.getMiniGameExperiences()) {
                                        parentModel4.setType(ExperienceTypeEnum.GAMECONTEST.getId());
                                        realm.f2(parentModel4);
                                    }
                                }
                                if (CollectionUtils.isNotEmpty(responseModel.getMemoryGameExperiences())) {
                                    for (ExperiencesModel parentModel5 : responseModel.getMemoryGameExperiences()) {
                                        parentModel5.setType(ExperienceTypeEnum.GAMECONTEST.getId());
                                        realm.f2(parentModel5);
                                    }
                                }
                                // The saved last update changes only when a rebuild ran, so the
                                // next response is compared against it. This method reads
                                // "appVersionCode" and "mustUpdateConfigForLanguage" but never
                                // writes them.
                                PrefsHelper.putLong(responseModel.getLastUpdate(), "lastExperiencesUpdate", "lastExperiencesUpdate");
                            }
                        });
                    }
                    // Retry counts come from every successful response, whether or not the stored
                    // data was rebuilt.
                    AppSettings.getInstance().setRetryCounts(responseModel.getWeeklyBannerSchedule());
                    responseCallback.onSuccess(response.body());
                    EventTracker.logConfigurationSuccess("GetExperiences");
                    return;
                }
                // The fallback import runs only when no experiences are stored. It happens before
                // the error callback, so the caller sees the imported data when handling the
                // error.
                if (countExperiences == 0) {
                    ExperienceUtils.importExperiences();
                }
                ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getNetworkErrorMessage("");
                responseCallback.onError(errorMessageModel);
                EventTracker.logConfigurationError("GetExperiences", null);
                // This report uses a different label from the failure path below, so the two cases
                // show up separately.
                DSQApplication.reportCrash("ExperiencesError", null, "GetDealsForYou", null);
            }

            @Override
            public void onFailure(Call<GenericExperiencesModel> call, Throwable t) {
                if (countExperiences == 0) {
                    ExperienceUtils.importExperiences();
                }
                String errorMessage = getFailureMessage(t);
                String errorDescription = toErrorText(t);
                getFailureCode(t);
                ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getNetworkErrorMessage(errorMessage);
                responseCallback.onError(errorMessageModel);
                EventTracker.logConfigurationError("GetExperiences", errorDescription);
                DSQApplication.reportCrash("Configuration Error", errorDescription, "GetExperiences", null);
            }
        });
    }

    /**
     * Runs the top-up eligibility check. Unlike the other service calls, only the process value is
     * sent with the request.
     */
    public static void topUpEligibilityCheck(TopUpEligibilityCheckRequest request, final ResponseCallback<TopUpEligibilityCheckResponse> responseCallback) {
        ApiProvider.getApiService().topUpEligibilityCheckRequest(request.getProcess(), request).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    TopUpEligibilityCheckResponse topUpEligibilityCheckResponse = TopUpEligibilityMapper.mapTopUpEligibility(response.body());
                    responseCallback.onSuccess(topUpEligibilityCheckResponse);
                    EventTracker.logWebServiceSuccess("TopUpEligibilityCheck", topUpEligibilityCheckResponse);
                    return;
                }
                ApiError error = ErrorMapper.parseTsoErrorResponse(response);
                String errorDescription = getResponseDescription(error);
                getErrorMessage(error);
                String errorCode = getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getServiceErrorMessage(errorCode);
                responseCallback.onError(errorMessageModel);
                // No correlation id or user message is logged here, only the code and description.
                ExperienceUtils.logAndTrackEvent("TopUpEligibilityCheck", errorCode, errorDescription, "", errorCode, "");
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String errorMessage = getFailureMessage(t);
                String errorDescription = toErrorText(t);
                String errorCode = getFailureCode(t);
                ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getNetworkErrorMessage(errorMessage);
                responseCallback.onError(errorMessageModel);
                ExperienceUtils.logAndTrackEvent("TopUpEligibilityCheck", errorCode, errorDescription, "", errorCode, errorMessage);
            }
        });
    }

    /**
     * Validates a top-up. Error handling matches the eligibility check.
     */
    public static void topUpValidate(TopUpValidateRequest request, final ResponseCallback<TopUpValidateResponse> responseCallback) {
        ApiProvider.getApiService().topUpValidateRequest(request.getProcess(), request).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    TopUpValidateResponse topUpValidateResponse = TopUpValidateMapper.map(response.body());
                    responseCallback.onSuccess(topUpValidateResponse);
                    EventTracker.logWebServiceSuccess("TopUpValidateRequest", topUpValidateResponse);
                    return;
                }
                ApiError error = ErrorMapper.parseTsoErrorResponse(response);
                String errorDescription = getResponseDescription(error);
                getErrorMessage(error);
                String errorCode = getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getServiceErrorMessage(errorCode);
                responseCallback.onError(errorMessageModel);
                ExperienceUtils.logAndTrackEvent("TopUpValidateRequest", errorCode, errorDescription, "", errorCode, "");
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String errorMessage = getFailureMessage(t);
                String errorDescription = toErrorText(t);
                String errorCode = getFailureCode(t);
                ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getNetworkErrorMessage(errorMessage);
                responseCallback.onError(errorMessageModel);
                ExperienceUtils.logAndTrackEvent("TopUpValidateRequest", errorCode, errorDescription, "", errorCode, errorMessage);
            }
        });
    }

    /**
     * Sends the geo consent value. The consent type from the request selects the service path.
     */
    public static void updateConsentValue2(boolean value, final ResponseCallback<ZalleTorResponse> responseCallback) {
        ZalleTorRequest request = new ZalleTorRequest(value);
        final ZalleTorRequest zalleTorRequest = request;
        ApiProvider.getApiService().updateConsentValue(zalleTorRequest.getConsentType(), zalleTorRequest).enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                // Success needs both a 2xx status and a body. A 2xx response with no body goes
                // through the error parser and the service-error path.
                if (response.isSuccessful() && response.body() != null) {
                    ZalleTorResponse serviceResponse = ZalleTorMapper.INSTANCE.mapResponse(response.body());
                    responseCallback.onSuccess(serviceResponse);
                    EventTracker.logWebServiceSuccess("UpdateConsentValueResponse", serviceResponse);
                    return;
                }
                ApiError error = ErrorMapper.parseTsoErrorResponse(response);
                String errorDescription = getResponseDescription(error);
                getErrorMessage(error);
                String errorCode = getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getServiceErrorMessage(errorCode);
                responseCallback.onError(errorMessageModel);
                // The header UUID from the request data is logged so the error can be matched to
                // the request that was sent.
                ExperienceUtils.logAndTrackEvent("UpdateConsentValueResponse", errorCode, errorDescription, zalleTorRequest.getData().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            @Override
            public void onFailure(Call<ApiEmptyAttributeResponse> call, Throwable t) {
                String errorMessage = getFailureMessage(t);
                String errorDescription = toErrorText(t);
                String errorCode = getFailureCode(t);
                ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getNetworkErrorMessage(errorMessage);
                responseCallback.onError(errorMessageModel);
                ExperienceUtils.logAndTrackEvent("UpdateConsentValueResponse", errorCode, errorDescription, zalleTorRequest.getData().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        });
    }

}
