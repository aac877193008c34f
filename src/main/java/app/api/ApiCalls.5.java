package app.api;

import app.mapper.Authentication3GMapper;
import app.mapper.BigDataSentMapper;
import app.mapper.CompletePaypalLoginMapper;
import app.mapper.InitiatePaypalMapper;
import app.mapper.IntroduceIdMapper;
import app.mapper.PaymentNativeMapper;
import app.mapper.PaypalLoginMapper;
import app.mapper.TokenSummaryMapper;
import app.mapper.VoucherRechargeMapper;
import app.state.AppSettings;
import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.configurationmodels.TaxOfficeResponseModel;
import gr.dorvovik.whatsup.models.configurationmodels.TopUpGenericModel;
import gr.dorvovik.whatsup.services.domainmodels.BigDataSentResponse;
import gr.dorvovik.whatsup.services.domainmodels.CompletePaypalLoginResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetTokenSummaryResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetUserAuthenticationWith3GResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetVoucherRechargeResponse;
import gr.dorvovik.whatsup.services.domainmodels.InitiatePaymentNativeResponse;
import gr.dorvovik.whatsup.services.domainmodels.InitiatePaypalLoginResponse;
import gr.dorvovik.whatsup.services.domainmodels.InitiatePaypalResponse;
import gr.dorvovik.whatsup.services.domainmodels.IntroduceIdServiceResponse;
import gr.dorvovik.whatsup.services.request.BigDataSentRequest;
import gr.dorvovik.whatsup.services.request.CompletePaypalLoginRequest;
import gr.dorvovik.whatsup.services.request.DorvovikIdGetUserAddressesRequest;
import gr.dorvovik.whatsup.services.request.DorvovikIdUserCredentialsRequest;
import gr.dorvovik.whatsup.services.request.DorvovikIdYoloRequest;
import gr.dorvovik.whatsup.services.request.GetTokenSummaryRequest;
import gr.dorvovik.whatsup.services.request.InitiateNativePaymentRequest;
import gr.dorvovik.whatsup.services.request.InitiatePaypalLoginRequest;
import gr.dorvovik.whatsup.services.request.InitiatePaypalRequest;
import gr.dorvovik.whatsup.services.request.UserAuthenticationFrom3GRequest;
import gr.dorvovik.whatsup.services.request.VoucherRechargeRequest;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;
import gr.dorvovik.whatsup.services.response.ApiSingleAttributeResponse;
import app.util3.ErrorMapper;
import app.util3.EventTracker;
import app.util3.ExperienceUtils;
import app.util3.LocaleHelper;
import app.util3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static entry points for the app's remote calls. Each method enqueues one asynchronous request
 * and reports back through the given callback, with one outcome per request: onSuccess, onError,
 * onErrorWithCode or onKnownError.
 */
public class ApiCalls {

    public static void loadTaxOffices(final ResponseCallback<TaxOfficeResponseModel> callback) {

        Call<TaxOfficeResponseModel> englishService = ApiProvider
                .getConfigurationService()
                .getTaxOfficesEn();

        // Building the English call sends nothing. A Retrofit call only runs when it is enqueued,
        // and only the call picked for the current locale is enqueued.
        Call<TaxOfficeResponseModel> call = (LocaleHelper.instance.isGreekSelected()) ? ApiProvider.getConfigurationService().getTaxOffices() : englishService;

        call.enqueue(new Callback<TaxOfficeResponseModel>() {
            @Override
            public void onResponse(Call<TaxOfficeResponseModel> call, Response<TaxOfficeResponseModel> response) {
                // An HTTP response outside the 2xx range gets the network-style message with an
                // empty title, because there is no Throwable to describe it. The log and crash
                // report then carry a null reason.
                if (!response.isSuccessful()) {
                    /* Failure Response */
                    ErrorMessageAndTitleModel error = ErrorMapper.getNetworkErrorMessage("");
                    callback.onError(error);

                    EventTracker.logConfigurationError("getTaxOffices", null);
                    // The crash report uses the operation name as its title here. Transport
                    // failures below report under "Configuration Error" together with the
                    // exception text.
                    DSQApplication.reportCrash("getTaxOffices", null, "getTaxOffices", null);
                } else {
                    /* Success Response */
                    callback.onSuccess(response.body());
                    EventTracker.logConfigurationSuccess("getTaxOffices");
                }
            }

            @Override
            public void onFailure(Call<TaxOfficeResponseModel> call, Throwable t) {

                /* Failure Response */
                String errorTitle = getFailureMessage(t);

                String reason = toErrorText(t);
                getFailureCode(t);

                ErrorMessageAndTitleModel error = ErrorMapper.getNetworkErrorMessage(errorTitle);
                callback.onError(error);

                EventTracker.logConfigurationError("getTaxOffices", reason);
                // Transport failures, such as no connection or a timeout, are reported with the
                // exception text as the reason. The server-side failure above has none.
                DSQApplication.reportCrash("Configuration Error", reason, "getTaxOffices", null);
            }
        });
    }

    /**
     * Gives the exception's text for use as the log subtitle or reason. All transport failure
     * branches in this class go through it.
     */
    static String toErrorText(Throwable t) {
        return exceptionMessage(t);
    }

    /**
     * *************************************************************************************
     * Token Summary Invoker
     */
    public static void loadTokenSummary(final ResponseCallback<GetTokenSummaryResponse> callback) {

        // The request is created once and captured as final. Both callbacks can then log the same
        // header uuid that was sent with the call.
        final GetTokenSummaryRequest request = new GetTokenSummaryRequest();

        ApiProvider
                .getService()
                .activeTokenSummary(request.getProcess(), request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                        String errorTitle;
                        String errorSubtitle;

                        if(response.isSuccessful()) {
                            /* Success Response */
                            GetTokenSummaryResponse tokenSummaryResponse = new TokenSummaryMapper().mapTokenSummary(response.body());
                            // The callback runs before the success event is tracked. If the
                            // callback throws, the tracking call is skipped.
                            callback.onSuccess(tokenSummaryResponse);
                            EventTracker.logWebServiceSuccess("GetTokenSummary", tokenSummaryResponse);
                        } else {
                            /* Failure Response */
                            ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                            errorSubtitle = getResponseDescription(apiError);
                            errorTitle = getErrorMessage(apiError);
                            String errorCode = getResponseErrorCode(apiError);

                            ErrorMessageAndTitleModel error = ErrorMapper.getServiceErrorMessage(errorCode);
                            // The code is forwarded with the message, so the caller can react to
                            // specific service errors. Network failures below go through onError
                            // without a code.
                            callback.onErrorWithCode(error, errorCode);

                            // The request header uuid is logged with the error, so this event can
                            // be matched to the request that produced it.
                            ExperienceUtils.logAndTrackEvent("GetTokenSummary", errorCode, errorSubtitle, request.getRequestBody().getHeader().getUuid().toString(), errorCode, errorSubtitle);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                        /* Failure Response */
                        String errorSubtitle = toErrorText(t);
                        String errorTitle = getFailureMessage(t);
                        String errorCode = getFailureCode(t);

                        ErrorMessageAndTitleModel error = ErrorMapper.getNetworkErrorMessage(errorTitle);
                        callback.onError(error);

                        // The same uuid is logged whether the server answered with an error or the
                        // request never completed.
                        ExperienceUtils.logAndTrackEvent("GetTokenSummary", errorCode, errorSubtitle, request.getRequestBody().getHeader().getUuid().toString(), errorCode, errorSubtitle);
                    }
                });
    }

    // The given process id is ignored; an empty one is always sent.
    private static String defaultProcessId(String processId) {
        return "";
    }
    /**
     * *************************************************************************************
     * Top Up Invoker
     */
    public static void loadTopUp(final ResponseCallback<TopUpGenericModel> callback) {

        Call<TopUpGenericModel> englishService = ApiProvider
                .getConfigurationService()
                .getTopUpEn();

        // Only the locale-selected call is enqueued. The English call built above is never
        // executed when Greek is selected.
        Call<TopUpGenericModel> call = (LocaleHelper.instance.isGreekSelected()) ? ApiProvider.getConfigurationService().getTopUp() : englishService;

        call.enqueue(new Callback<TopUpGenericModel>() {
            @Override
            public void onResponse(Call<TopUpGenericModel> call, Response<TopUpGenericModel> response) {
                // Same handling as the tax office load: an HTTP error yields an empty title and a
                // null reason.
                if (!response.isSuccessful()) {
                    /* Failure Response */
                    ErrorMessageAndTitleModel error = ErrorMapper.getNetworkErrorMessage("");
                    callback.onError(error);

                    EventTracker.logConfigurationError("GetTopUp", null);
                    DSQApplication.reportCrash("GetTopUp", null, "GetTopUp", null);
                } else {
                    /* Success Response */
                    callback.onSuccess(response.body());
                    EventTracker.logConfigurationSuccess("GetTopUp");
                }
            }

            @Override
            public void onFailure(Call<TopUpGenericModel> call, Throwable t) {

                /* Failure Response */
                String errorTitle = getFailureMessage(t);

                String reason = toErrorText(t);
                getFailureCode(t);

                ErrorMessageAndTitleModel error = ErrorMapper.getNetworkErrorMessage(errorTitle);
                callback.onError(error);

                EventTracker.logConfigurationError("GetTopUp", reason);
                // Transport failures report under "Configuration Error", while the HTTP error
                // branch reports under the operation name.
                DSQApplication.reportCrash("Configuration Error", reason, "GetTopUp", null);
            }
        });
    }

    /**
     * ******************************************************************************************
     * User authentication over 3G Invoker
     */
    public static void authenticateWith3G(final ResponseCallback<GetUserAuthenticationWith3GResponse> callback) {

        // The request takes no arguments, so everything it sends comes from its own construction.
        final UserAuthenticationFrom3GRequest request = new UserAuthenticationFrom3GRequest();
        ApiProvider
                .getService()
                .authenticateUserService(request)
                .enqueue(new Callback<ApiSingleAttributeResponse>() {
                    @Override
                    public void onResponse(Call<ApiSingleAttributeResponse> call, Response<ApiSingleAttributeResponse> response) {
                        String errorTitle;
                        String errorSubtitle;

                        if(response.isSuccessful()) {
                            /* Success Response */
                            GetUserAuthenticationWith3GResponse tokenResponse = Authentication3GMapper.map(response.body());
                            callback.onSuccess(tokenResponse);
                            EventTracker.logWebServiceSuccess("GenerateTokenOrKeyWithMTSMS", tokenResponse);
                        } else {
                            /* Failure Response */
                            ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                            errorSubtitle = getResponseDescription(apiError);
                            errorTitle = getErrorMessage(apiError);
                            String errorCode = getResponseErrorCode(apiError);

                            ErrorMessageAndTitleModel error = ErrorMapper.getServiceErrorMessage(errorCode);
                            // As with token summary, service errors carry their code to the
                            // caller, and transport failures do not.
                            callback.onErrorWithCode(error, errorCode);

                            // The error is tracked under "GenerateTokenOrKeyWithMTSMS", not the
                            // method name. Log searches must use that label.
                            ExperienceUtils.logAndTrackEvent("GenerateTokenOrKeyWithMTSMS", errorCode, errorSubtitle, request.getRequestBody().getHeader().getUuid().toString(), errorCode, errorSubtitle);
                        }

                    }

                    @Override
                    public void onFailure(Call<ApiSingleAttributeResponse> call, Throwable t) {
                        /* Failure Response */
                        String errorTitle = getFailureMessage(t);
                        String errorSubtitle = toErrorText(t);
                        String errorCode = getFailureCode(t);

                        ErrorMessageAndTitleModel error = ErrorMapper.getNetworkErrorMessage(errorTitle);
                        callback.onError(error);

                        ExperienceUtils.logAndTrackEvent("GenerateTokenOrKeyWithMTSMS", errorCode, errorSubtitle, request.getRequestBody().getHeader().getUuid().toString(), errorCode, errorSubtitle);
                    }
                });
    }



    /**
     * ***********************************************************************************************
     * Introduce Id, Get User Addresses Invoker
     */
    public static void loadUserAddresses(final DorvovikIdGetUserAddressesRequest request, final ResponseCallback<IntroduceIdServiceResponse> callback) {

        ApiProvider
                .getService()
                .getUserAddresses(request.getProcess(), request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                        String errorTitle;
                        String errorSubtitle;

                        if(response.isSuccessful()) {
                            /* Success Response */
                            IntroduceIdServiceResponse serviceResponse = IntroduceIdMapper.map(response.body());
                            callback.onSuccess(serviceResponse);
                            EventTracker.logWebServiceSuccess("GetUserAddresses", serviceResponse);
                        } else {
                            /* Failure Response */
                            ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                            errorSubtitle = getResponseDescription(apiError);
                            errorTitle = getErrorMessage(apiError);
                            String errorCode = getResponseErrorCode(apiError);

                            // CIDERR05 skips the generic service message. The caller gets the raw
                            // code and the server's title through onKnownError. Every other code,
                            // including an unparsed one, falls through to getServiceErrorMessage
                            // and onError.
                            if (StringUtils.equalsSafe(errorCode, "CIDERR05")) {
                                callback.onKnownError(errorCode, errorTitle);
                            } else {
                                ErrorMessageAndTitleModel error = ErrorMapper.getServiceErrorMessage(errorCode);
                                callback.onError(error);
                            }
                            // Server errors here are logged with an empty correlation id and an
                            // empty last field, unlike the calls that log the request uuid.
                            ExperienceUtils.logAndTrackEvent("GetUserAddresses", errorCode, errorSubtitle, "", errorCode, "");
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                        /* Failure Response */
                        String errorTitle = getFailureMessage(t);
                        String errorSubtitle = toErrorText(t);
                        String errorCode = getFailureCode(t);

                        ErrorMessageAndTitleModel error = ErrorMapper.getNetworkErrorMessage(errorTitle);
                        callback.onError(error);

                        // For transport failures the last field carries the user-facing title,
                        // whereas the server error branch above leaves it empty.
                        ExperienceUtils.logAndTrackEvent("GetUserAddresses", errorCode, errorSubtitle, "", errorCode, errorTitle);

                    }
                });
    }

    /**
     * Big Data Sent
     * Big Data Invoker
     */
    public static void sendBigData(final BigDataSentRequest request, final ResponseCallback<BigDataSentResponse> callback) {

        ApiProvider
                .getService()
                .bigDataSent(request.getProcess(), request)
                .enqueue(new Callback<ApiEmptyAttributeResponse>() {
                    @Override
                    public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                        String errorTitle;
                        String errorSubtitle;

                        if(response.isSuccessful()) {
                            /* Success Response */
                            BigDataSentResponse serviceResponse = BigDataSentMapper.toBigDataSent(response.body());
                            callback.onSuccess(serviceResponse);
                            EventTracker.logWebServiceSuccess("BigDataSent", serviceResponse);
                        } else {
                            /* Failure Response */
                            ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                            errorSubtitle = getResponseDescription(apiError);
                            errorTitle = getErrorMessage(apiError);
                            String errorCode = getResponseErrorCode(apiError);

                            ErrorMessageAndTitleModel error = ErrorMapper.getServiceErrorMessage(errorCode);
                            // Every server error ends in onError here, so the caller never sees
                            // the error code.
                            callback.onError(error);
                            ExperienceUtils.logAndTrackEvent("BigDataSent", errorCode, errorSubtitle, request.getRequestBody().getHeader().getUuid().toString(), errorCode, errorSubtitle);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiEmptyAttributeResponse> call, Throwable t) {
                    /* Failure Response */
                        String errorTitle = getFailureMessage(t);
                        String errorSubtitle = toErrorText(t);
                        String errorCode = getFailureCode(t);

                        ErrorMessageAndTitleModel error = ErrorMapper.getNetworkErrorMessage(errorTitle);
                        callback.onError(error);

                        ExperienceUtils.logAndTrackEvent("BigDataSent", errorCode, errorSubtitle, request.getRequestBody().getHeader().getUuid().toString(), errorCode, errorSubtitle);
                    }
                });
    }

    /**
     * The phone number is placed in the request. It is not passed as a separate path or query
     * argument.
     */
    public static void redeemVoucher(String msisdn, final ResponseCallback<GetVoucherRechargeResponse> callback) {

        final VoucherRechargeRequest request = new VoucherRechargeRequest(msisdn);

        // The first argument is always the empty string from defaultProcessId, whatever the
        // request holds. The request's own process id goes only in the second argument.
        ApiProvider.getService().voucherRecharge(defaultProcessId(request.getProcess()), request.getProcess(), request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                        String errorTitle;
                        String errorSubtitle;

                        if(response.isSuccessful()) {
                             /* Success Response */
                            GetVoucherRechargeResponse serviceResponse = VoucherRechargeMapper.map(response.body());
                            callback.onSuccess(serviceResponse);
                            EventTracker.logWebServiceSuccess("VoucherRecharge", serviceResponse);
                        } else {

                            ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                            errorSubtitle = getResponseDescription(apiError);
                            errorTitle = getErrorMessage(apiError);
                            String errorCode = getResponseErrorCode(apiError);

                            ErrorMessageAndTitleModel error = ErrorMapper.getServiceErrorMessage(errorCode);
                            callback.onError(error);
                            // The voucher request's header uuid ties this error log to the sent
                            // request.
                            ExperienceUtils.logAndTrackEvent("VoucherRecharge", errorCode, errorSubtitle, request.getRequestBody().getHeader().getUuid().toString(), errorCode, errorSubtitle);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                    /* Failure Response */
                        String errorTitle = getFailureMessage(t);
                        String errorSubtitle = toErrorText(t);
                        String errorCode = getFailureCode(t);

                        ErrorMessageAndTitleModel error = ErrorMapper.getNetworkErrorMessage(errorTitle);
                        callback.onError(error);

                        ExperienceUtils.logAndTrackEvent("VoucherRecharge", errorCode, errorSubtitle, request.getRequestBody().getHeader().getUuid().toString(), errorCode, errorSubtitle);
                    }
                });
    }

    /** ***************************************************************************
     * Check if token is empty
     */
    private static boolean isTokenMissing() {
        // Treats a null token and an empty token the same way. A token made only of whitespace
        // counts as present.
        return AppSettings.getInstance().getToken2() == null || StringUtils.equalsSafe(AppSettings.getInstance().getToken2(), "");
    }
    /** *****************************************************************************
     * initiateNativePayment Invoker
     */
    public static void initiateNativePayment(final InitiateNativePaymentRequest request, final ResponseCallback<InitiatePaymentNativeResponse> callback) {

        ApiProvider
                .getService()
                .initiateNativePaymentRequest(request.getProcess(), request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                        String errorTitle;
                        String errorSubtitle;

                        if(response.isSuccessful()) {
                            /* Success Response */
                            InitiatePaymentNativeResponse serviceResponse = PaymentNativeMapper.map(response.body());
                            callback.onSuccess(serviceResponse);
                            EventTracker.logWebServiceSuccess("InitiateNativePayment", serviceResponse);
                        } else {
                            /* Failure Response */
                            ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                            errorSubtitle = getResponseDescription(apiError);
                            errorTitle = getErrorMessage(apiError);
                            String errorCode = getResponseErrorCode(apiError);

                            // PAYERR06 is the only code here that reaches onKnownError with the
                            // server's title. All other service errors get the generic message and
                            // lose their code.
                            if (StringUtils.equalsSafe("PAYERR06", errorCode)) {
                                callback.onKnownError(errorCode, errorTitle);
                            } else {
                                ErrorMessageAndTitleModel error = ErrorMapper.getServiceErrorMessage(errorCode);
                                callback.onError(error);
                            }
                            // Like the other caller-built requests, server errors are logged
                            // without a uuid and with an empty last field.
                            ExperienceUtils.logAndTrackEvent("InitiateNativePayment", errorCode, errorSubtitle, "", errorCode, "");
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                    /* Failure Response */
                        String errorTitle = getFailureMessage(t);
                        String errorSubtitle = toErrorText(t);
                        String errorCode = getFailureCode(t);

                        ErrorMessageAndTitleModel error = ErrorMapper.getNetworkErrorMessage(errorTitle);
                        callback.onError(error);

                        // Transport failures put the user-facing title in the last field, while
                        // server errors leave it empty.
                        ExperienceUtils.logAndTrackEvent("InitiateNativePayment", errorCode, errorSubtitle, "", errorCode, errorTitle);

                    }
                });
    }


    /** *****************************************************************************
     * CompletePaypalLogin Invoker
     */
    public static void completePaypalLogin(final CompletePaypalLoginRequest request, final ResponseCallback<CompletePaypalLoginResponse> callback) {

        ApiProvider
                .getService()
                .completePaypalLoginRequest(request.getProcess(), request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                        String errorTitle;
                        String errorSubtitle;

                        if(response.isSuccessful()) {
                            /* Success Response */
                            CompletePaypalLoginResponse serviceResponse = CompletePaypalLoginMapper.toCompletePaypalLogin(response.body());
                            callback.onSuccess(serviceResponse);
                            EventTracker.logWebServiceSuccess("CompletePaypalLogin", serviceResponse);
                        } else {
                            /* Failure Response */
                            ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                            errorSubtitle = getResponseDescription(apiError);
                            errorTitle = getErrorMessage(apiError);
                            String errorCode = getResponseErrorCode(apiError);

                            ErrorMessageAndTitleModel error = ErrorMapper.getServiceErrorMessage(errorCode);
                            callback.onError(error);
                            ExperienceUtils.logAndTrackEvent("CompletePaypalLogin", errorCode, errorSubtitle, "", errorCode, "");
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                    /* Failure Response */
                        String errorTitle = getFailureMessage(t);
                        String errorSubtitle = toErrorText(t);
                        String errorCode = getFailureCode(t);

                        ErrorMessageAndTitleModel error = ErrorMapper.getNetworkErrorMessage(errorTitle);
                        callback.onError(error);

                        ExperienceUtils.logAndTrackEvent("CompletePaypalLogin", errorCode, errorSubtitle, "", errorCode, errorTitle);

                    }
                });
    }

    /** *************************************************************************
     * InitiatePaypal Invoker
     */
    public static void initiatePaypal(final InitiatePaypalRequest request, final ResponseCallback<InitiatePaypalResponse> callback) {

        ApiProvider
                .getService()
                .initiatePaypalRequest(request.getProcess(), request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                        String errorTitle;
                        String errorSubtitle;

                        if(response.isSuccessful()) {
                            /* Success Response */
                            InitiatePaypalResponse serviceResponse = InitiatePaypalMapper.map(response.body());
                            callback.onSuccess(serviceResponse);
                            EventTracker.logWebServiceSuccess("InitiatePaypal", serviceResponse);
                        } else {
                            /* Failure Response */
                            ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                            errorSubtitle = getResponseDescription(apiError);
                            errorTitle = getErrorMessage(apiError);
                            String errorCode = getResponseErrorCode(apiError);

                            ErrorMessageAndTitleModel error = ErrorMapper.getServiceErrorMessage(errorCode);
                            callback.onError(error);
                            ExperienceUtils.logAndTrackEvent("InitiatePaypal", errorCode, errorSubtitle, "", errorCode, "");
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                    /* Failure Response */
                        String errorTitle = getFailureMessage(t);
                        String errorSubtitle = toErrorText(t);
                        String errorCode = getFailureCode(t);

                        ErrorMessageAndTitleModel error = ErrorMapper.getNetworkErrorMessage(errorTitle);
                        callback.onError(error);

                        ExperienceUtils.logAndTrackEvent("InitiatePaypal", errorCode, errorSubtitle, "", errorCode, errorTitle);

                    }
                });
    }

    /**
     * ***********************************************************************************************
     * Introduce Id, Dorvovik Id Credentials Invoker
     */
    public static void dorvovikIdCredentials(final DorvovikIdUserCredentialsRequest request, final ResponseCallback<IntroduceIdServiceResponse> callback) {

            ApiProvider
                    .getService()
                    .dorvovikIdCredentialsService(request.getProcess(), request)
                    .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                        @Override
                        public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                            String errorTitle;
                            String errorSubtitle;

                            if(response.isSuccessful()) {
                                /* Success Response */
                                IntroduceIdServiceResponse serviceResponse = IntroduceIdMapper.map(response.body());
                                callback.onSuccess(serviceResponse);
                                EventTracker.logWebServiceSuccess("DorvovikIdCredentialsService", serviceResponse);
                            } else {
                                /* Failure Response */
                                ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                                errorSubtitle = getResponseDescription(apiError);
                                errorTitle = getErrorMessage(apiError);
                                String errorCode = getResponseErrorCode(apiError);

                                ErrorMessageAndTitleModel error = ErrorMapper.getServiceErrorMessage(errorCode);
                                callback.onError(error);
                                ExperienceUtils.logAndTrackEvent("DorvovikIdCredentialsService", errorCode, errorSubtitle, "", errorCode, "");
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                        /* Failure Response */
                            String errorTitle = getFailureMessage(t);
                            String errorSubtitle = toErrorText(t);
                            String errorCode = getFailureCode(t);

                            ErrorMessageAndTitleModel error = ErrorMapper.getNetworkErrorMessage(errorTitle);
                            callback.onError(error);

                            ExperienceUtils.logAndTrackEvent("DorvovikIdCredentialsService", errorCode, errorSubtitle, "", errorCode, errorTitle);

                        }
                    });


    }

    /**
     * *****************************************************************************************
     * InitiatePaypalLogin Invoker
     */
    public static void initiatePaypalLogin(final InitiatePaypalLoginRequest request, final ResponseCallback<InitiatePaypalLoginResponse> callback) {

        ApiProvider
                .getService()
                .initiatePaypalLoginRequest(request.getProcess(), request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                        String errorTitle;
                        String errorSubtitle;

                        if(response.isSuccessful()) {
                            /* Success Response */
                            InitiatePaypalLoginResponse serviceResponse = PaypalLoginMapper.map(response.body());
                            callback.onSuccess(serviceResponse);
                            EventTracker.logWebServiceSuccess("InitiatePaypalLogin", serviceResponse);
                        } else {
                            /* Failure Response */
                            ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                            errorSubtitle = getResponseDescription(apiError);
                            errorTitle = getErrorMessage(apiError);
                            String errorCode = getResponseErrorCode(apiError);

                            ErrorMessageAndTitleModel error = ErrorMapper.getServiceErrorMessage(errorCode);
                            callback.onError(error);
                            ExperienceUtils.logAndTrackEvent("InitiatePaypalLogin", errorCode, errorSubtitle, "", errorCode, "");
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                    /* Failure Response */
                        String errorTitle = getFailureMessage(t);
                        String errorSubtitle = toErrorText(t);
                        String errorCode = getFailureCode(t);

                        ErrorMessageAndTitleModel error = ErrorMapper.getNetworkErrorMessage(errorTitle);
                        callback.onError(error);

                        ExperienceUtils.logAndTrackEvent("InitiatePaypalLogin", errorCode, errorSubtitle, "", errorCode, errorTitle);

                    }
                });
    }

    /**
     * ***********************************************************************************************
     * Introduce Id, Dorvovik Id Yolo Invoker
     */
    public static void dorvovikIdYolo(final DorvovikIdYoloRequest request, final ResponseCallback<IntroduceIdServiceResponse> callback) {

        // When this check fails, the method returns before any request is built and never calls
        // the callback. A caller that waits for a result must not depend on this call outside that
        // plan.
        if (!ExperienceUtils.isWhatsUpPlan()) {
            return;
        }

        ApiProvider
                .getService()
                .dorvovikIdYoloService(request.getProcess(), request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                        String errorTitle;
                        String errorSubtitle;

                        if(response.isSuccessful()) {
                            /* Success Response */
                            IntroduceIdServiceResponse serviceResponse = IntroduceIdMapper.map(response.body());
                            callback.onSuccess(serviceResponse);
                            EventTracker.logWebServiceSuccess("DorvovikIdYoloService", serviceResponse);
                        } else {
                            /* Failure Response */
                            ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                            errorSubtitle = getResponseDescription(apiError);
                            errorTitle = getErrorMessage(apiError);
                            String errorCode = getResponseErrorCode(apiError);

                            ErrorMessageAndTitleModel error = ErrorMapper.getServiceErrorMessage(errorCode);
                            callback.onError(error);
                            ExperienceUtils.logAndTrackEvent("DorvovikIdYoloService", errorCode, errorSubtitle, "", errorCode, "");
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                    /* Failure Response */
                        String errorTitle = getFailureMessage(t);
                        String errorSubtitle = toErrorText(t);
                        String errorCode = getFailureCode(t);

                        ErrorMessageAndTitleModel error = ErrorMapper.getNetworkErrorMessage(errorTitle);
                        callback.onError(error);

                        ExperienceUtils.logAndTrackEvent("DorvovikIdYoloService", errorCode, errorSubtitle, "", errorCode, errorTitle);

                    }
                });


    }

}
