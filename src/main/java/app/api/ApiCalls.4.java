package app.api;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.configurationmodels.GenericRewardConfigurationModel;
import gr.dorvovik.whatsup.models.enums.ErrorCodesEnum;
import gr.dorvovik.whatsup.models.realmmodels.store.MainStoreModel;
import gr.dorvovik.whatsup.services.apimodels.ApiMultipleDorvovikOneAttributeResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetContextualOffersResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetMspSubmitResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetMspValidateResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetPaymentInfoSecureResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetPromoDataResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetSaveCardResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetShortCodesResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetSubscriberAccountInfoResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetSuperShareBundleTransferResponse;
import gr.dorvovik.whatsup.services.domainmodels.RecurringPaymentInfoResponse;
import gr.dorvovik.whatsup.services.request.ContextualGetOffersRequest;
import gr.dorvovik.whatsup.services.request.GetPaymentInfoSecureRequest;
import gr.dorvovik.whatsup.services.request.GetSaveCardRequest;
import gr.dorvovik.whatsup.services.request.GetShortCodesRequest;
import gr.dorvovik.whatsup.services.request.MspSubmitRequest;
import gr.dorvovik.whatsup.services.request.MspValidateRequest;
import gr.dorvovik.whatsup.services.request.PromoDataRequest;
import gr.dorvovik.whatsup.services.request.RecurringPaymentInfoRequest;
import gr.dorvovik.whatsup.services.request.SubscriberAccountInfoRequest;
import gr.dorvovik.whatsup.services.request.SuperShareBundleTransferRequest;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

import app.util.AnalyticsLogger;
import app.util.ServiceErrorLogger;
import app.util.StringHelper;
import app.util.LanguageHelper;
import app.util.ErrorBodyParser;
import app.util.ErrorMessageHelper;

import app.mapper.RecurringPaymentInfoMapper;
import app.mapper.MspSubmitMapper;
import app.mapper.PaymentInfoSecureMapper;
import app.mapper.PromoDataMapper;
import app.mapper.ShortCodesMapper;
import app.mapper.SuperShareBundleTransferMapper;
import app.mapper.MspValidateMapper;
import app.mapper.AccountInfoMapper;
import app.mapper.ContextualOffersParser;
import app.mapper.SaveCardParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static entry points for each backend call. Each one builds its request, enqueues it
 * asynchronously and reports back through ResponseCallback once per response or failure: either
 * onSuccess with the mapped body, or an error callback with a message model from
 * ErrorMessageHelper. Service errors go to ServiceErrorLogger, keyed by service name and, where
 * available, the request header uuid. The two configuration calls report through AnalyticsLogger
 * and DSQApplication instead.
 */
public class ApiCalls
{
    public static void submitMsp(String msisdn, String email, String cardRef, final ResponseCallback<GetMspSubmitResponse> callback)
    {

        MspSubmitRequest req = new MspSubmitRequest(msisdn, email, cardRef);

        // The request's process value supplies both the process id, through defaultProcessId, and
        // the process argument. The request must be built before the call so both are available.
        Call<ApiMultipleAttributeResponse> call = ApiProvider.getApiService().submitMsp(defaultProcessId(req.getProcess()), req.getProcess(), req);
        Callback<ApiMultipleAttributeResponse> callback2 = new Callback<ApiMultipleAttributeResponse>()
        {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response)
            {
                if (response.isSuccessful())
                {
                    GetMspSubmitResponse result = app.mapper.MspSubmitMapper.toMspSubmit(response.body());
                    // The caller is notified before analytics, as in every call below. An
                    // exception thrown from onSuccess stops the success event from being logged.
                    callback.onSuccess(result);

                    // analytics
                    AnalyticsLogger.logServiceSuccess("MspSubmit", result);
                } else
                {
                    ApiError error;
                    ApiMultipleAttributeResponse body = ErrorBodyParser.parse(response);

                    // Mapped before the renew check so onRenewRequired can receive it. The mapper
                    // is given null when the error body could not be parsed.
                    GetMspSubmitResponse result = app.mapper.MspSubmitMapper.toMspSubmit(body);

                    // Each link is null-checked because an empty or unparseable error body yields
                    // null. In that case the renew path is skipped and the generic error path
                    // runs.
                    if (body != null && body.getData() != null && body.getData().getErrorModel() != null && ErrorCodesEnum.MSPVALIDATERENEW.Compare(body.getData().getErrorModel().getErrorCode()))
                    {
                        // A renew code is handed back as a mapped response rather than an error,
                        // so the caller gets whatever data the error body carried. On this path
                        // exactly one of onRenewRequired or onError fires.
                        callback.onRenewRequired(result);
                    }
                    else
                    {
                        // The user-facing message comes from ErrorMessageHelper's own parse of the
                        // response, not from the body parsed above.
                        error = ErrorMessageHelper.parseError(response);

                        String errorDescription = getResponseDescription(error);
                        String errorType = getErrorMessage(error);
                        String errorCode = getResponseErrorCode(error);

                        ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromErrorCode(errorCode);
                        callback.onError(errorModel);
                    }

                    // This runs after both the renew and the error path, so a renew is also logged
                    // as a service error. The code and description come from the error body. When
                    // the body has none, nulls are logged alongside the request uuid.
                    if (body != null && body.getData() != null && body.getData().getErrorModel() != null)
                    {
                        String bodyError = body.getData().getErrorModel().getErrorDescription();
                        String errorCode = body.getData().getErrorModel().getErrorCode();
                        // The request header uuid ties this log entry to the request that was
                        // sent. The same request object is captured by the callback for that
                        // reason.
                        ServiceErrorLogger.logServiceError("MspSubmit", errorCode, bodyError, req.getRequestBody().getHeader().getUuid().toString(), errorCode, bodyError);
                    } else
                    {
                        ServiceErrorLogger.logServiceError("MspSubmit", null, null, req.getRequestBody().getHeader().getUuid().toString(), null, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable)
            {
                // This path runs when no HTTP response arrived. The throwable's kind, text and
                // exception name stand in for the server's code, and the message comes from
                // fromFailure rather than fromErrorCode.
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromFailure(errorType);
                callback.onError(errorModel);

                ServiceErrorLogger.logServiceError("MspSubmit", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        };
        call.enqueue(callback2);
    }

    /**
     * Validates with a request built internally. Error outcomes reach the caller only through
     * onErrorWithCode or onError, never through onRenewRequired.
     */
    public static void validateMsp2(final ResponseCallback<GetMspValidateResponse> callback) {
        MspValidateRequest req = new MspValidateRequest();

        Call<ApiMultipleAttributeResponse> call = ApiProvider.getApiService().validateMsp(defaultProcessId(req.getProcess()), req.getProcess(), req);
        call.enqueue(new Callback<ApiMultipleAttributeResponse>() {
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                String errorType;
                if (response.isSuccessful()) {
                    GetMspValidateResponse result = MspValidateMapper.mapMspValidate(response.body());
                    callback.onSuccess(result);

                    // analytics
                    AnalyticsLogger.logServiceSuccess("MspValidate", result);
                    return;
                }

                ApiError error = ErrorMessageHelper.parseError(response);
                String errorDescription = ApiCalls.getResponseDescription(error);
                String errorType2 = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromErrorCode(errorCode);
                // Only when a parsed error with a code exists are the renew codes remapped. With
                // no error or no code, the second argument to onErrorWithCode stays whatever
                // getErrorMessage returned.
                if (!(error == null || error.getErrorCode() == null)) {
                    if (ErrorCodesEnum.MSPVALIDATERENEW.Compare(error.getErrorCode())) {
                        errorType = "PDOERR15";
                    } else {
                        errorType = errorType2;
                    }
                    // This check runs after the one above and overrides it. A MSPVALIDATERENEW
                    // code ends as "PDOERR15", a MSPVALIDATERENEW2 code as "PDOERR09", and
                    // anything else keeps getErrorMessage's value. A code matching both
                    // comparisons ends as "PDOERR09", so keep this order if the checks are moved.
                    if (ErrorCodesEnum.MSPVALIDATERENEW2.Compare(error.getErrorCode())) {
                        errorType2 = "PDOERR09";
                    } else {
                        errorType2 = errorType;
                    }
                }
                // A renew code is not a separate callback here, unlike in submitMsp, so the caller
                // must tell it apart by the second argument. errorModel is still built from the
                // raw server code, not the remapped value.
                callback.onErrorWithCode(errorModel, errorType2);

                ServiceErrorLogger.logServiceError("MspValidate", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromFailure(errorType);
                callback.onError(errorModel);

                ServiceErrorLogger.logServiceError("MspValidate", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        });
    }

    public static void getContextualOffers2(final ResponseCallback<GetContextualOffersResponse> callback) {
        ContextualGetOffersRequest req = new ContextualGetOffersRequest();

        // This endpoint takes only the process, without a process id.
        Call<ApiMultipleDorvovikOneAttributeResponse> call = ApiProvider.getApiService().getContextualOffers(req.getProcess(), req);
        call.enqueue(new Callback<ApiMultipleDorvovikOneAttributeResponse>() {
            public void onResponse(Call<ApiMultipleDorvovikOneAttributeResponse> call, Response<ApiMultipleDorvovikOneAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetContextualOffersResponse result = new ContextualOffersParser().parseContextualOffers(response.body());
                    callback.onSuccess(result);

                    // analytics
                    AnalyticsLogger.logServiceSuccess("GetOffer", result);
                    return;
                }

                ApiError error = ErrorMessageHelper.parseError(response);
                String errorDescription = ApiCalls.getResponseDescription(error);
                String errorType = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromErrorCode(errorCode);
                callback.onError(errorModel);

                ServiceErrorLogger.logServiceError("GetOffer", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            public void onFailure(Call<ApiMultipleDorvovikOneAttributeResponse> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromFailure(errorType);
                callback.onError(errorModel);

                ServiceErrorLogger.logServiceError("GetOffer", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        });
    }

    public static void getPaymentInfo2(RecurringPaymentInfoRequest request, final ResponseCallback<RecurringPaymentInfoResponse> callback) {
        // The request comes from the caller, and only its process is read here, with no process
        // id.
        Call<ApiMultipleAttributeResponse> call = ApiProvider.getApiService().getPaymentInfo(request.getProcess(), request);
        Callback<ApiMultipleAttributeResponse> callback2 = new Callback<ApiMultipleAttributeResponse>() {
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    RecurringPaymentInfoResponse result = RecurringPaymentInfoMapper.toRecurringPaymentInfo(response.body());
                    callback.onSuccess(result);

                    // analytics
                    AnalyticsLogger.logServiceSuccess("GetPaymentInfo", result);
                    return;
                }

                ApiError error = ErrorMessageHelper.parseError(response);

                String errorDescription = ApiCalls.getResponseDescription(error);
                String errorType = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);

                // CIDERR05 is the only code this call reports through onKnownError, with the raw
                // code and message, so the caller can handle it itself. Every other code goes
                // through the generic mapping by error code.
                if (StringHelper.areEqual(errorCode, "CIDERR05")) {
                    callback.onKnownError(errorCode, errorType);
                } else {
                    ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromErrorCode(errorCode);
                    callback.onError(errorModel);
                }

                // This call logs an empty string where the other service calls log the request
                // uuid, and again as the last field.
                ServiceErrorLogger.logServiceError("GetPaymentInfo", errorCode, errorDescription, "", errorCode, "");
            }

            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromFailure(errorType);
                callback.onError(errorModel);

                // On transport failure the last logged field is the failure kind. The
                // response-error path above logs an empty string there.
                ServiceErrorLogger.logServiceError("GetPaymentInfo", errorCode, errorDescription, "", errorCode, errorType);
            }
        };
        call.enqueue(callback2);
    }

    /**
     * This endpoint receives only the request, with no process or process id. Like
     * getPaymentInfo2, it logs empty strings instead of a request uuid.
     */
    public static void getPaymentInfoSecure(GetPaymentInfoSecureRequest request, final ResponseCallback<GetPaymentInfoSecureResponse> callback) {
        Call<ApiMultipleAttributeResponse> call = ApiProvider.getApiService().getPaymentInfoSecureRequest(request);
        Callback<ApiMultipleAttributeResponse> callback2 = new Callback<ApiMultipleAttributeResponse>() {
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetPaymentInfoSecureResponse result = PaymentInfoSecureMapper.mapPaymentInfoSecure(response.body());
                    callback.onSuccess(result);

                    // analytics
                    AnalyticsLogger.logServiceSuccess("GetPaymentInfoSecure", result);
                    return;
                }

                ApiError error = ErrorMessageHelper.parseError(response);
                String errorDescription = ApiCalls.getResponseDescription(error);
                String errorType = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromErrorCode(errorCode);
                callback.onError(errorModel);

                ServiceErrorLogger.logServiceError("GetPaymentInfoSecure", errorCode, errorDescription, "", errorCode, "");
            }

            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromFailure(errorType);
                callback.onError(errorModel);

                ServiceErrorLogger.logServiceError("GetPaymentInfoSecure", errorCode, errorDescription, "", errorCode, errorType);
            }
        };
        call.enqueue(callback2);
    }

    /**
     * Sends promo data for the given msisdn. Both error paths log the request header uuid so the
     * entry can be matched to the request.
     */
    public static void promoData(String msisdn, final ResponseCallback<GetPromoDataResponse> callback) {
        PromoDataRequest req = new PromoDataRequest(msisdn);

        Call<ApiMultipleAttributeResponse> call = ApiProvider.getApiService().promoData(defaultProcessId(req.getProcess()), req.getProcess(), req);
        call.enqueue(new Callback<ApiMultipleAttributeResponse>() {
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetPromoDataResponse result = PromoDataMapper.mapPromoData(response.body());
                    callback.onSuccess(result);

                    // analytics
                    AnalyticsLogger.logServiceSuccess("GetPromoData", result);
                    return;
                }

                ApiError error = ErrorMessageHelper.parseError(response);
                String errorDescription = ApiCalls.getResponseDescription(error);
                String errorType = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromErrorCode(errorCode);
                callback.onError(errorModel);

                ServiceErrorLogger.logServiceError("GetPromoData", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromFailure(errorType);
                callback.onError(errorModel);

                ServiceErrorLogger.logServiceError("GetPromoData", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        });
    }

    /**
     * Loads reward configuration in the current app language. Errors are reported as configuration
     * errors rather than service errors.
     */
    public static void getRewards2(final ResponseCallback<GenericRewardConfigurationModel> callback) {
        Call<GenericRewardConfigurationModel> call = ApiProvider.getConfigService().getRewardsEn();
        // The English call is built first and replaced when the language is Greek. A Retrofit Call
        // does no network work until it is enqueued, so the replaced one is never sent.
        if (LanguageHelper.INSTANCE.isGreek()) {
            call = ApiProvider.getConfigService().getRewards();
        }

        Callback<GenericRewardConfigurationModel> callback2 = new Callback<GenericRewardConfigurationModel>() {
            public void onResponse(Call<GenericRewardConfigurationModel> call, Response<GenericRewardConfigurationModel> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());

                    // analytics
                    AnalyticsLogger.logConfigurationSuccess("GetRewards");
                    return;
                }

                // No error body is parsed for configuration endpoints. Any non-2xx response shows
                // the fromFailure message for an empty kind and is reported with no description.
                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromFailure("");
                callback.onError(errorModel);

                AnalyticsLogger.logConfigurationError("GetRewards", null);
                DSQApplication.reportError("ConfigurationError", null, "GetRewards", null);
            }

            public void onFailure(Call<GenericRewardConfigurationModel> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromFailure(errorType);
                callback.onError(errorModel);

                AnalyticsLogger.logConfigurationError("GetRewards", errorDescription);
                DSQApplication.reportError("Configuration Error", errorDescription, "GetRewards", null);
            }
        };
        call.enqueue(callback2);
    }

    public static void getSaveCard2(final ResponseCallback<GetSaveCardResponse> callback) {
        GetSaveCardRequest req = new GetSaveCardRequest();

        // Only the process is passed for this endpoint, with no process id.
        Call<ApiMultipleAttributeResponse> call = ApiProvider.getApiService().getSaveCard(req.getProcess(), req);
        call.enqueue(new Callback<ApiMultipleAttributeResponse>() {
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetSaveCardResponse result = new SaveCardParser().parseSaveCard(response.body());
                    callback.onSuccess(result);

                    // analytics
                    AnalyticsLogger.logServiceSuccess("GetSaveCardResponse", result);
                    return;
                }

                ApiError error = ErrorMessageHelper.parseError(response);
                String errorDescription = ApiCalls.getResponseDescription(error);
                String errorType = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromErrorCode(errorCode);
                // This call hands the caller the server error code. getSubscriberAccountInfo hands
                // over the error message instead, so handlers of each must compare against the
                // matching kind of value.
                callback.onErrorWithCode(errorModel, errorCode);

                ServiceErrorLogger.logServiceError("GetSaveCardResponse", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
                String errorDescription = toErrorText(throwable);
                String errorType = getFailureMessage(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromFailure(errorType);
                callback.onError(errorModel);

                ServiceErrorLogger.logServiceError("GetSaveCardResponse", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        });
    }

    public static void getShortCodes(GetShortCodesRequest request, final ResponseCallback<GetShortCodesResponse> callback) {
        // Only the process is passed for this endpoint, with no process id.
        Call<ApiMultipleAttributeResponse> call = ApiProvider.getApiService().fiveDigitsGetShortCodesRequest(request.getProcess(), request);
        Callback<ApiMultipleAttributeResponse> callback2 = new Callback<ApiMultipleAttributeResponse>() {
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetShortCodesResponse result = ShortCodesMapper.map(response.body());
                    callback.onSuccess(result);

                    // analytics
                    AnalyticsLogger.logServiceSuccess("GetShortCodesRequest", result);
                    return;
                }

                ApiError error = ErrorMessageHelper.parseError(response);
                String errorDescription = ApiCalls.getResponseDescription(error);
                String errorType = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromErrorCode(errorCode);
                callback.onError(errorModel);

                ServiceErrorLogger.logServiceError("GetShortCodesRequest", errorCode, errorDescription, request.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromFailure(errorType);
                callback.onError(errorModel);

                ServiceErrorLogger.logServiceError("GetShortCodesRequest", errorCode, errorDescription, request.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        };
        call.enqueue(callback2);
    }

    /**
     * Every response-error path in this class takes its code through here. The code feeds both
     * fromErrorCode and the service-error log, so changing it changes the user message and the
     * logged code together.
     */
    static String getResponseErrorCode(ApiError apiError) {
        return getErrorCode2(apiError);
    }

    /**
     * Loads store packages in the current app language. Errors are reported as configuration
     * errors rather than service errors.
     */
    public static void getStorePackages2(final ResponseCallback<MainStoreModel> callback) {
        Call<MainStoreModel> call = ApiProvider.getConfigService().getStorePackagesEn();
        // Same language switch as getRewards2: the English call is the default, and the Greek one
        // replaces it before anything is enqueued.
        if (LanguageHelper.INSTANCE.isGreek()) {
            call = ApiProvider.getConfigService().getStorePackages();
        }

        Callback<MainStoreModel> callback2 = new Callback<MainStoreModel>() {
            public void onResponse(Call<MainStoreModel> call, Response<MainStoreModel> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());

                    // analytics
                    AnalyticsLogger.logConfigurationSuccess("GetStorePackages");
                    return;
                }

                // As with getRewards2, a non-2xx response carries no parsed error, only the
                // generic message and a null description.
                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromFailure("");
                callback.onError(errorModel);

                AnalyticsLogger.logConfigurationError("GetStorePackages", null);
                DSQApplication.reportError("StorePackagesError", null, "GetStorePackages", null);
            }

            public void onFailure(Call<MainStoreModel> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromFailure(errorType);
                callback.onError(errorModel);

                AnalyticsLogger.logConfigurationError("GetStorePackages", errorDescription);
                DSQApplication.reportError("Configuration Error", errorDescription, "GetStorePackages", null);
            }
        };
        call.enqueue(callback2);
    }

    /**
     * The failure kind is the key passed to ErrorMessageHelper.fromFailure for every transport
     * failure in this class. getSubscriberAccountInfo also passes it to the caller.
     */
    static String getFailureMessage(Throwable throwable) {
        return getErrorKind(throwable);
    }

    /**
     * Loads account info for the given msisdn. Every error, from a response or from transport,
     * reaches the caller through onErrorWithCode.
     */
    public static void getSubscriberAccountInfo(String msisdn, final ResponseCallback<GetSubscriberAccountInfoResponse> callback) {
        SubscriberAccountInfoRequest req = new SubscriberAccountInfoRequest(msisdn);

        retrofit2.Call<ApiMultipleAttributeResponse> call = ApiProvider.getApiService().accountInfoService(defaultProcessId(req.getProcess()), req.getProcess(), req);

        call.enqueue(new retrofit2.Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ApiMultipleAttributeResponse> call, retrofit2.Response<ApiMultipleAttributeResponse> response) {
                String errorType;

                if (response.isSuccessful()) {
                    GetSubscriberAccountInfoResponse result = AccountInfoMapper.map(response.body());
                    callback.onSuccess(result);

                    // analytics
                    AnalyticsLogger.logServiceSuccess("SubscriberAccountInfo", result);
                    return;
                }

                ApiError error = ErrorMessageHelper.parseError(response);
                String errorDescription = ApiCalls.getResponseDescription(error);
                errorType = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromErrorCode(errorCode);
                // The second argument is getErrorMessage's value, not the error code.
                callback.onErrorWithCode(errorModel, errorType);

                ServiceErrorLogger.logServiceError("SubscriberAccountInfo", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            @Override
            public void onFailure(retrofit2.Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String errorType = getFailureMessage(t);
                String errorDescription = toErrorText(t);
                String errorCode = getFailureCode(t);

                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromFailure(errorType);
                // Transport failures also go through onErrorWithCode here, with the failure kind
                // as the second argument. The caller's handler therefore receives either a
                // response error message or a failure kind in the same parameter.
                callback.onErrorWithCode(errorModel, errorType);

                ServiceErrorLogger.logServiceError("SubscriberAccountInfo", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        });

    }

    /**
     * Used as the error code in service-error logs for transport failures, in place of a server
     * error code.
     */
    static String getFailureCode(Throwable throwable) {
        return getExceptionName(throwable);
    }

    /**
     * This endpoint's response type carries no attributes, so the mapper receives that
     * empty-attribute body on success.
     */
    public static void superShareBundleTransfer(String addressee, String msisdn, String offerId, final ResponseCallback<GetSuperShareBundleTransferResponse> callback) {
        SuperShareBundleTransferRequest req = new SuperShareBundleTransferRequest(addressee, msisdn, offerId);

        Call<ApiEmptyAttributeResponse> call = ApiProvider.getApiService().superShareBandleService(defaultProcessId(req.getProcess()), req.getProcess(), req);
        call.enqueue(new Callback<ApiEmptyAttributeResponse>() {
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetSuperShareBundleTransferResponse result = SuperShareBundleTransferMapper.map(response.body());
                    callback.onSuccess(result);

                    // analytics
                    AnalyticsLogger.logServiceSuccess("SuperShareBundleTransfer", result);
                    return;
                }

                ApiError error = ErrorMessageHelper.parseError(response);
                String errorDescription = ApiCalls.getResponseDescription(error);
                String errorType = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromErrorCode(errorCode);
                callback.onError(errorModel);

                ServiceErrorLogger.logServiceError("SuperShareBundleTransfer", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            public void onFailure(Call<ApiEmptyAttributeResponse> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMessageHelper.fromFailure(errorType);
                callback.onError(errorModel);

                ServiceErrorLogger.logServiceError("SuperShareBundleTransfer", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        });
    }

    /**
     * Supplies the description logged next to the response error code in the service-error log.
     */
    static String getResponseDescription(ApiError apiError) {
        return getErrorType(apiError);
    }
}
