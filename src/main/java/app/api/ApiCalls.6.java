package app.api;

import androidx.annotation.NonNull;

import app.mapper.DateOfBirthParser;
import app.mapper.DeletePaymentInfoMapper;
import app.mapper.DeletePaypalVaultMapper;
import app.mapper.DeleteRecurringTopUpMapper;
import app.mapper.ExperienceParticipateMapper;
import app.mapper.InquireOnlineProductMapper;
import app.mapper.IntroduceIdMapper;
import app.mapper.MyInternetInquireMapper;
import app.mapper.OnlineProductMapper;
import app.mapper.PaypalPaymentMapper;
import app.mapper.PurchaseOnlineProductMapper;
import app.util3.ErrorMapper;
import app.util3.EventTracker;
import app.util3.ExperienceUtils;
import app.util3.StringUtils;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.services.domainmodels.DefineDateOfBirthResponse;
import gr.dorvovik.whatsup.services.domainmodels.DeletePaymentInfoResponse;
import gr.dorvovik.whatsup.services.domainmodels.DeleteRecurringTopUpResponse;
import gr.dorvovik.whatsup.services.domainmodels.ExperienceParticipateResponse;
import gr.dorvovik.whatsup.services.domainmodels.InquireOnlineProductServiceResponse;
import gr.dorvovik.whatsup.services.domainmodels.IntroduceIdServiceResponse;
import gr.dorvovik.whatsup.services.domainmodels.MyInternetInquireOnlineProductServiceResponse;
import gr.dorvovik.whatsup.services.domainmodels.OnlineProductServiceResponse;
import gr.dorvovik.whatsup.services.domainmodels.ProcessPaypalPaymentResponse;
import gr.dorvovik.whatsup.services.domainmodels.PurchaseOnlineProductServiceResponse;
import gr.dorvovik.whatsup.services.request.DorvovikIdCreateNewAddressRequest;
import gr.dorvovik.whatsup.services.request.DefineDateOfBirthRequest;
import gr.dorvovik.whatsup.services.request.DeletePaymentInfoRequest;
import gr.dorvovik.whatsup.services.request.DeletePaypalVaultRequest;
import gr.dorvovik.whatsup.services.request.DeleteRecurringRequest;
import gr.dorvovik.whatsup.services.request.ExperienceConfirmParticipationRequest;
import gr.dorvovik.whatsup.services.request.ExperienceParticipateRequest;
import gr.dorvovik.whatsup.services.request.InquireOnlineProductServiceRequest;
import gr.dorvovik.whatsup.services.request.IntroduceIdServiceRequest;
import gr.dorvovik.whatsup.services.request.MyInternetInquireOnlineProductServiceRequest;
import gr.dorvovik.whatsup.services.request.OnlineProductServiceRequest;
import gr.dorvovik.whatsup.services.request.ProcessPaypalPaymentRequest;
import gr.dorvovik.whatsup.services.request.PurchaseOnlineProductServiceRequest;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;
import gr.dorvovik.whatsup.services.response.DeletePaypalVaultResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static wrappers around the services from ApiProvider.getService(). Each method enqueues one
 * request and returns at once; the result arrives later in one of the two Retrofit callbacks.
 * Every completed call ends in exactly one ResponseCallback method. Handlers notify the caller
 * first and log second, so an exception thrown from the caller's callback skips the tracking call
 * for that request.
 */
public class ApiCalls {

    // <editor-fold desc="InquireOnlineProductService">
    public static void inquireOnlineProductService2(@NonNull InquireOnlineProductServiceRequest request,
                                                    @NonNull final ResponseCallback<InquireOnlineProductServiceResponse> responseCallback) {
        // The process value is read from the request and sent beside it. Enqueuing does not block,
        // so the caller must not expect a result when this method returns.
        ApiProvider.getService().inquireOnlineProductService(
                request.getProcess(),
                request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    // Retrofit calls this when no HTTP response was obtained, or when the request
                    // or response could not be built or converted. There is no server error body
                    // here, so the code comes from the Throwable.
                    @Override
                    public void onFailure(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Throwable t) {
                        // getFailureMessage(t) feeds the message shown to the user, while
                        // toErrorText(t) feeds the log. Keep the two apart when editing.
                        final String errorMessageFromOnFailureResponse = getFailureMessage(t);
                        final String failureMessage = toErrorText(t);
                        final String failureCode = getFailureCode(t);

                        final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getNetworkErrorMessage(errorMessageFromOnFailureResponse);

                        responseCallback.onError(errorMessageAndTitleModel);

                        // Arguments go in this order: service name, code, message, request UUID,
                        // then code and message again. The UUID is read from the same request
                        // object that was sent.
                        ExperienceUtils.logAndTrackEvent(
                                "InquireOnlineProductService",
                                failureCode,
                                failureMessage,
                                request.getRequestBody().getHeader().getUuid().toString(),
                                failureCode,
                                failureMessage);
                    }

                    @Override
                    public void onResponse(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Response<ApiMultipleAttributeResponse> response) {
                        // isSuccessful() is true only for HTTP 200–299. Any other status, 3xx
                        // included, takes the error branch below.
                        if (response.isSuccessful()) {
                            final InquireOnlineProductServiceResponse inquireOnlineProductServiceResponse = InquireOnlineProductMapper.map(response.body());

                            responseCallback.onSuccess(inquireOnlineProductServiceResponse);

                            EventTracker.logWebServiceSuccess("InquireOnlineProductService", inquireOnlineProductServiceResponse);
                        } else {
                            // The error body is parsed into ApiError. Only the code chooses what
                            // the user sees; the description goes to the log only.
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCodeResponse = getResponseErrorCode(apiError);

                            // The user-facing model depends only on the error code, not on the
                            // server's description or message.
                            final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getServiceErrorMessage(errorCodeResponse);
                            responseCallback.onError(errorMessageAndTitleModel);

                            ExperienceUtils.logAndTrackEvent(
                                    "InquireOnlineProductService",
                                    errorCodeResponse,
                                    apiDescription,
                                    request.getRequestBody().getHeader().getUuid().toString(),
                                    errorCodeResponse,
                                    apiDescription);
                        }
                    }
                });
    }
    // </editor-fold>

    // <editor-fold desc="CreateNewAddress">
    public static void createNewAddress2(@NonNull DorvovikIdCreateNewAddressRequest request,
                                         @NonNull final ResponseCallback<IntroduceIdServiceResponse> responseCallback) {
        // Same flow as the other wrappers, with two differences. Nothing from the request is
        // logged, and error code CIDERR05 is passed to the caller raw instead of as a mapped
        // model.
        ApiProvider.getService().createNewAddress(
                request.getProcess(),
                request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Throwable t) {
                        final String errorMessageFromOnFailureResponse = getFailureMessage(t);
                        final String failureMessage = toErrorText(t);
                        final String failureCode = getFailureCode(t);

                        final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getNetworkErrorMessage(errorMessageFromOnFailureResponse);

                        responseCallback.onError(errorMessageAndTitleModel);

                        // The UUID field is logged empty. The last field carries the user-facing
                        // failure text rather than the toErrorText output.
                        ExperienceUtils.logAndTrackEvent("CreateNewAddress", failureCode, failureMessage, "", failureCode, errorMessageFromOnFailureResponse);

                    }

                    @Override
                    public void onResponse(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Response<ApiMultipleAttributeResponse> response) {
                        if (response.isSuccessful()) {
                            final IntroduceIdServiceResponse introduceIdServiceResponse = IntroduceIdMapper.map(response.body());

                            responseCallback.onSuccess(introduceIdServiceResponse);

                            EventTracker.logWebServiceSuccess("CreateNewAddress", introduceIdServiceResponse);
                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCodeResponse = getResponseErrorCode(apiError);
                            // For CIDERR05 the caller gets the raw code and the server's own error
                            // message through onErrorWithDetails. It does not get a mapped model.
                            // Every other code goes through getServiceErrorMessage as usual.
                            if (StringUtils.equalsSafe(errorCodeResponse, "CIDERR05")) {
                                responseCallback.onErrorWithDetails(errorCodeResponse, apiErrorMessage);
                            } else {
                                final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getServiceErrorMessage(errorCodeResponse);
                                responseCallback.onError(errorMessageAndTitleModel);
                            }

                            // On service errors both the UUID field and the final message field
                            // are logged empty.
                            ExperienceUtils.logAndTrackEvent(
                                    "CreateNewAddress",
                                    errorCodeResponse,
                                    apiDescription,
                                    "",
                                    errorCodeResponse,
                                    "");

                        }
                    }
                });
    }
    // </editor-fold>

    // <editor-fold desc="IntroduceIdService">

    /**
     * Introduce ID
     */
    public static void introduceIdService2(@NonNull IntroduceIdServiceRequest request,
                                           @NonNull final ResponseCallback<IntroduceIdServiceResponse> responseCallback) {
        // When the plan check fails, no request is sent and no callback is ever invoked. A caller
        // that shows progress or waits for a result must handle this case itself.
        if (!ExperienceUtils.isWhatsUpPlan()) {
            return;
        }

        // Only reached on a WhatsUp plan; otherwise the same pattern as the other wrappers.
        ApiProvider.getService().introduceIdService(
                request.getProcess(),
                request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Throwable t) {
                        final String errorMessageFromOnFailureResponse = getFailureMessage(t);
                        final String failureMessage = toErrorText(t);
                        final String failureCode = getFailureCode(t);

                        final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getNetworkErrorMessage(errorMessageFromOnFailureResponse);

                        responseCallback.onError(errorMessageAndTitleModel);

                        ExperienceUtils.logAndTrackEvent("IntroduceIdService", failureCode, failureMessage, "", failureCode, errorMessageFromOnFailureResponse);

                    }

                    @Override
                    public void onResponse(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Response<ApiMultipleAttributeResponse> response) {
                        if (response.isSuccessful()) {
                            final IntroduceIdServiceResponse introduceIdServiceResponse = IntroduceIdMapper.map(response.body());

                            responseCallback.onSuccess(introduceIdServiceResponse);

                            EventTracker.logWebServiceSuccess("IntroduceIdService", introduceIdServiceResponse);
                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCodeResponse = getResponseErrorCode(apiError);

                            final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getServiceErrorMessage(errorCodeResponse);
                            responseCallback.onError(errorMessageAndTitleModel);

                            ExperienceUtils.logAndTrackEvent(
                                    "IntroduceIdService",
                                    errorCodeResponse,
                                    apiDescription,
                                    "",
                                    errorCodeResponse,
                                    "");
                        }
                    }
                });
    }

    // </editor-fold>

    // <editor-fold desc="DefineDateOfBirth">

    /**
     * Save the user Date of Birth
     */
    public static void defineDateOfBirth2(@NonNull DefineDateOfBirthRequest request,
                                          @NonNull final ResponseCallback<DefineDateOfBirthResponse> responseCallback) {
        // Besides the usual flow, this adds a special error path for SRLERR06, where the caller
        // also receives the code.
        ApiProvider.getService().defineDateOfBirth(
                request.getProcess(),
                request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Throwable t) {
                        // Here the local names are swapped relative to the other methods. The user
                        // message still comes from getFailureMessage and the logged text from
                        // toErrorText, so behaviour matches the rest.
                        final String errorMessageFromOnFailureResponse = toErrorText(t);
                        final String failureMessage = getFailureMessage(t);
                        final String failureCode = getFailureCode(t);

                        // This is the getFailureMessage text, the same source the other methods
                        // use for the user message.
                        final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getNetworkErrorMessage(failureMessage);

                        responseCallback.onError(errorMessageAndTitleModel);

                        ExperienceUtils.logAndTrackEvent(
                                "DefineDateOfBirth",
                                failureCode,
                                errorMessageFromOnFailureResponse,
                                request.getRequestBody().getHeader().getUuid().toString(),
                                failureCode,
                                errorMessageFromOnFailureResponse);
                    }

                    @Override
                    public void onResponse(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Response<ApiMultipleAttributeResponse> response) {
                        if (response.isSuccessful()) {
                            // Mapped by a new DateOfBirthParser instance rather than a static
                            // mapper method.
                            final DefineDateOfBirthResponse defineDateOfBirthResponse =
                                    new DateOfBirthParser().parseDateOfBirth(response.body());

                            responseCallback.onSuccess(defineDateOfBirthResponse);

                            EventTracker.logWebServiceSuccess("DefineDateOfBirth", defineDateOfBirthResponse);
                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCodeResponse = getResponseErrorCode(apiError);

                            // Built before the branch because both the SRLERR06 path and the
                            // default path hand this same model to the caller.
                            final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getServiceErrorMessage(errorCodeResponse);

                            // SRLERR06 still shows the mapped message, but onErrorWithCode also
                            // gives the caller the code so it can branch on it. All other codes
                            // get plain onError.
                            if (StringUtils.equalsSafe(errorCodeResponse, "SRLERR06")) {
                                responseCallback.onErrorWithCode(errorMessageAndTitleModel, errorCodeResponse);
                            } else {
                                responseCallback.onError(errorMessageAndTitleModel);
                            }

                            ExperienceUtils.logAndTrackEvent(
                                    "DefineDateOfBirth",
                                    errorCodeResponse,
                                    apiDescription,
                                    request.getRequestBody().getHeader().getUuid().toString(),
                                    errorCodeResponse,
                                    apiDescription);


                        }
                    }
                });
    }
    // </editor-fold>

    // <editor-fold desc="MyInternetInquireOnlineProductService">
    public static void myInternetInquireOnlineProductService2(@NonNull final ResponseCallback<MyInternetInquireOnlineProductServiceResponse> responseCallback) {
        // This method takes no input and builds its request itself. The same instance is kept so
        // the logged UUID comes from the request that was actually sent.
        final MyInternetInquireOnlineProductServiceRequest request = new MyInternetInquireOnlineProductServiceRequest();

        ApiProvider.getService().myInternetInquireOnlineProductService(
                request.getProcess(),
                request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Throwable t) {
                        final String errorMessageFromOnFailureResponse = getFailureMessage(t);
                        final String failureMessage = toErrorText(t);
                        final String failureCode = getFailureCode(t);

                        final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getNetworkErrorMessage(errorMessageFromOnFailureResponse);

                        responseCallback.onError(errorMessageAndTitleModel);

                        ExperienceUtils.logAndTrackEvent(
                                "MyInternetInquireOnlineProductService",
                                failureCode,
                                failureMessage,
                                request.getRequestBody().getHeader().getUuid().toString(),
                                failureCode,
                                failureMessage);
                    }

                    @Override
                    public void onResponse(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Response<ApiMultipleAttributeResponse> response) {
                        if (response.isSuccessful()) {
                            final MyInternetInquireOnlineProductServiceResponse myInternetInquireOnlineProductServiceResponse = MyInternetInquireMapper.map(response.body());

                            responseCallback.onSuccess(myInternetInquireOnlineProductServiceResponse);

                            EventTracker.logWebServiceSuccess("MyInternetInquireOnlineProductService", myInternetInquireOnlineProductServiceResponse);
                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCodeResponse = getResponseErrorCode(apiError);

                            final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getServiceErrorMessage(errorCodeResponse);

                            responseCallback.onError(errorMessageAndTitleModel);

                            ExperienceUtils.logAndTrackEvent(
                                    "MyInternetInquireOnlineProductService",
                                    errorCodeResponse,
                                    apiDescription,
                                    request.getRequestBody().getHeader().getUuid().toString(),
                                    errorCodeResponse,
                                    apiDescription);
                        }
                    }
                });
    }
    // </editor-fold>

    // <editor-fold desc="DeletePaymentInfo">
    public static void deletePaymentInfo(@NonNull DeletePaymentInfoRequest request,
                                         @NonNull final ResponseCallback<DeletePaymentInfoResponse> responseCallback) {
        // The response type is ApiEmptyAttributeResponse rather than the multiple-attribute
        // response used by most other calls.
        ApiProvider.getService().deletePaymentInfoRequest(
                request.getProcess(),
                request)
                .enqueue(new Callback<ApiEmptyAttributeResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ApiEmptyAttributeResponse> call, @NonNull Throwable t) {
                        final String errorMessageFromOnFailureResponse = getFailureMessage(t);
                        final String failureMessage = toErrorText(t);
                        final String failureCode = getFailureCode(t);

                        final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getNetworkErrorMessage(errorMessageFromOnFailureResponse);

                        responseCallback.onError(errorMessageAndTitleModel);

                        ExperienceUtils.logAndTrackEvent(
                                "DeletePaymentInfo",
                                failureCode,
                                failureMessage,
                                request.getRequestBody().getHeader().getUuid().toString(),
                                failureCode,
                                failureMessage);
                    }

                    @Override
                    public void onResponse(@NonNull Call<ApiEmptyAttributeResponse> call, @NonNull Response<ApiEmptyAttributeResponse> response) {
                        if (response.isSuccessful()) {
                            // The body is handed to the mapper unchecked. Retrofit returns a null
                            // body for a successful 204 or 205, so in that case the mapper
                            // receives null.
                            final DeletePaymentInfoResponse deletePaymentInfoResponse =
                                    DeletePaymentInfoMapper.mapDeletePaymentInfo(response.body());

                            responseCallback.onSuccess(deletePaymentInfoResponse);

                            EventTracker.logWebServiceSuccess("DeletePaymentInfo", deletePaymentInfoResponse);

                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCodeResponse = getResponseErrorCode(apiError);

                            // Same rule as in createNewAddress2: CIDERR05 goes to the caller raw
                            // with the server message, and all other codes are mapped.
                            if (StringUtils.equalsSafe(errorCodeResponse, "CIDERR05")) {
                                responseCallback.onErrorWithDetails(errorCodeResponse, apiErrorMessage);
                            } else {
                                final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getServiceErrorMessage(errorCodeResponse);
                                responseCallback.onError(errorMessageAndTitleModel);
                            }

                            ExperienceUtils.logAndTrackEvent(
                                    "DeletePaymentInfo",
                                    errorCodeResponse,
                                    apiDescription,
                                    request.getRequestBody().getHeader().getUuid().toString(),
                                    errorCodeResponse,
                                    apiDescription);
                        }
                    }
                });
    }
    // </editor-fold>

    // <editor-fold desc="OnlineProductService">
    public static void onlineProductService(@NonNull OnlineProductServiceRequest request,
                                            @NonNull final ResponseCallback<OnlineProductServiceResponse> responseCallback) {
        // Unlike the other wrappers, only the request is passed here; there is no separate process
        // argument.
        ApiProvider.getService().onlineProductServiceRequest(
                request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Throwable t) {
                        final String errorMessageFromOnFailureResponse = getFailureMessage(t);
                        final String failureMessage = toErrorText(t);
                        final String failureCode = getFailureCode(t);

                        final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getNetworkErrorMessage(errorMessageFromOnFailureResponse);

                        responseCallback.onError(errorMessageAndTitleModel);

                        // The first character of this name is written as a Unicode escape rather
                        // than the ASCII letter. All three uses in this method share the same
                        // literal, so the events group together. A plain-text search for the name
                        // will not find them, so keep the literals identical if you edit one.
                        ExperienceUtils.logAndTrackEvent(
                                "\u039fnlineProductService",
                                failureCode,
                                failureMessage,
                                request.getRequestBody().getHeader().getUuid().toString(),
                                failureCode,
                                failureMessage);
                    }

                    @Override
                    public void onResponse(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Response<ApiMultipleAttributeResponse> response) {
                        if (response.isSuccessful()) {
                            final OnlineProductServiceResponse onlineProductServiceResponse = OnlineProductMapper.map(response.body());

                            responseCallback.onSuccess(onlineProductServiceResponse);
                            // Must stay identical to the names logged on the failure and error
                            // paths of this method.
                            EventTracker.logWebServiceSuccess("\u039fnlineProductService", onlineProductServiceResponse);
                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(
                                    response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCodeResponse = getResponseErrorCode(apiError);

                            final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getServiceErrorMessage(errorCodeResponse);

                            responseCallback.onError(errorMessageAndTitleModel);

                            ExperienceUtils.logAndTrackEvent(
                                    "\u039fnlineProductService",
                                    errorCodeResponse,
                                    apiDescription,
                                    request.getRequestBody().getHeader().getUuid().toString(),
                                    errorCodeResponse,
                                    apiDescription);
                        }
                    }
                });
    }
    // </editor-fold>

    // <editor-fold desc="DeletePaypalVault">
    public static void deletePaypalVault(@NonNull DeletePaypalVaultRequest request,
                                         @NonNull final ResponseCallback<DeletePaypalVaultResponse> responseCallback) {
        // Nothing from the request is logged on either failure path; the UUID field is always
        // empty.
        ApiProvider.getService().deletePaypalVaultRequest(
                request.getProcess(),
                request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Throwable t) {
                        final String errorMessageFromOnFailureResponse = getFailureMessage(t);
                        final String failureMessage = toErrorText(t);
                        final String failureCode = getFailureCode(t);

                        final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getNetworkErrorMessage(errorMessageFromOnFailureResponse);

                        responseCallback.onError(errorMessageAndTitleModel);

                        // The last field is the user-facing failure text, not the toErrorText
                        // output logged in the third field.
                        ExperienceUtils.logAndTrackEvent(
                                "DeletePaypalVault",
                                failureCode,
                                failureMessage,
                                "",
                                failureCode,
                                errorMessageFromOnFailureResponse);
                    }

                    @Override
                    public void onResponse(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Response<ApiMultipleAttributeResponse> response) {
                        if (response.isSuccessful()) {
                            final DeletePaypalVaultResponse deletePaypalVaultResponse =
                                    DeletePaypalVaultMapper.mapDeletePaypalVault(response.body());

                            responseCallback.onSuccess(deletePaypalVaultResponse);

                            EventTracker.logWebServiceSuccess("DeletePaypalVault", deletePaypalVaultResponse);
                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCodeResponse = getResponseErrorCode(apiError);

                            final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getServiceErrorMessage(errorCodeResponse);
                            responseCallback.onError(errorMessageAndTitleModel);

                            ExperienceUtils.logAndTrackEvent(
                                    "DeletePaypalVault",
                                    errorCodeResponse,
                                    apiDescription,
                                    "",
                                    errorCodeResponse,
                                    "");
                        }
                    }
                });
    }
    // </editor-fold>

    public static void participateExperience(@NonNull ExperienceParticipateRequest request,
                                             @NonNull final ResponseCallback<ExperienceParticipateResponse> responseCallback) {
        // Every error here, including network failures, goes through onErrorWithCode. The caller
        // always receives a code alongside the model.
        ApiProvider.getService().participateExperienceRequest(
                request.getProcess(),
                request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Throwable t) {
                        final String errorMessageFromOnFailureResponse = getFailureMessage(t);
                        final String failureMessage = toErrorText(t);
                        final String failureCode = getFailureCode(t);

                        final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getNetworkErrorMessage(errorMessageFromOnFailureResponse);

                        // With no HTTP response, the code passed to the caller is the one derived
                        // from the Throwable, not a server code.
                        responseCallback.onErrorWithCode(errorMessageAndTitleModel, failureCode);

                        ExperienceUtils.logAndTrackEvent(
                                "ParticipateExperienceRequest",
                                failureCode,
                                failureMessage,
                                "",
                                failureCode,
                                errorMessageFromOnFailureResponse);
                    }

                    @Override
                    public void onResponse(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Response<ApiMultipleAttributeResponse> response) {
                        if (response.isSuccessful()) {
                            final ExperienceParticipateResponse experienceParticipateResponse = ExperienceParticipateMapper.map(response.body());

                            responseCallback.onSuccess(experienceParticipateResponse);

                            EventTracker.logWebServiceSuccess("ParticipateExperienceRequest", experienceParticipateResponse);
                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCodeResponse = getResponseErrorCode(apiError);

                            final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getServiceErrorMessage(errorCodeResponse);
                            // The server error code is passed on unchanged together with the
                            // mapped model.
                            responseCallback.onErrorWithCode(errorMessageAndTitleModel, errorCodeResponse);

                            ExperienceUtils.logAndTrackEvent(
                                    "ParticipateExperienceRequest",
                                    errorCodeResponse,
                                    apiDescription,
                                    "",
                                    errorCodeResponse,
                                    "");
                        }
                    }
                });

    }

    // <editor-fold desc="DeleteRecurringTopUp">
    public static void deleteRecurringTopUp(@NonNull DeleteRecurringRequest request,
                                            @NonNull final ResponseCallback<DeleteRecurringTopUpResponse> responseCallback) {
        // The response type is ApiEmptyAttributeResponse. The error branch treats CIDERR05
        // specially, as deletePaymentInfo does.
        ApiProvider.getService().deleteRecurringTopUpRequest(
                request.getProcess(),
                request)
                .enqueue(new Callback<ApiEmptyAttributeResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ApiEmptyAttributeResponse> call, @NonNull Throwable t) {
                        final String errorMessageFromOnFailureResponse = getFailureMessage(t);
                        final String failureMessage = toErrorText(t);
                        final String failureCode = getFailureCode(t);

                        final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getNetworkErrorMessage(errorMessageFromOnFailureResponse);

                        responseCallback.onError(errorMessageAndTitleModel);

                        ExperienceUtils.logAndTrackEvent(
                                "DeleteRecurringTopUp",
                                failureCode,
                                failureMessage,
                                request.getRequestBody().getHeader().getUuid().toString(),
                                failureCode,
                                failureMessage);
                    }

                    @Override
                    public void onResponse(@NonNull Call<ApiEmptyAttributeResponse> call, @NonNull Response<ApiEmptyAttributeResponse> response) {
                        if (response.isSuccessful()) {
                            // The body is passed to the mapper unchecked and is null for a
                            // successful 204 or 205.
                            final DeleteRecurringTopUpResponse deleteRecurringTopUpResponse =
                                    DeleteRecurringTopUpMapper.mapDeleteRecurringTopUp(response.body());

                            responseCallback.onSuccess(deleteRecurringTopUpResponse);

                            EventTracker.logWebServiceSuccess("DeleteRecurringTopUp", deleteRecurringTopUpResponse);
                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCodeResponse = getResponseErrorCode(apiError);

                            // CIDERR05 skips mapping: the caller receives the code and the
                            // server's message. Other codes are mapped to a model.
                            if (StringUtils.equalsSafe(errorCodeResponse, "CIDERR05")) {
                                responseCallback.onErrorWithDetails(errorCodeResponse, apiErrorMessage);
                            } else {
                                final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getServiceErrorMessage(errorCodeResponse);
                                responseCallback.onError(errorMessageAndTitleModel);
                            }

                            ExperienceUtils.logAndTrackEvent(
                                    "DeleteRecurringTopUp",
                                    errorCodeResponse,
                                    apiDescription,
                                    request.getRequestBody().getHeader().getUuid().toString(),
                                    errorCodeResponse,
                                    apiDescription);
                        }
                    }
                });
    }
    // </editor-fold>

    // <editor-fold desc="ProcessPaypalPayment">
    public static void processPaypalPayment(@NonNull ProcessPaypalPaymentRequest request,
                                            @NonNull final ResponseCallback<ProcessPaypalPaymentResponse> responseCallback) {
        // Nothing from the request is logged. Error code PAYERR06 is handed to the caller raw.
        ApiProvider.getService().processPaypalPaymentRequest(
                request.getProcess(),
                request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Throwable t) {
                        final String errorMessageFromOnFailureResponse = getFailureMessage(t);
                        final String failureMessage = toErrorText(t);
                        final String failureCode = getFailureCode(t);

                        final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getNetworkErrorMessage(errorMessageFromOnFailureResponse);

                        responseCallback.onError(errorMessageAndTitleModel);

                        ExperienceUtils.logAndTrackEvent(
                                "ProcessPaypalPayment",
                                failureCode,
                                failureMessage,
                                "",
                                failureCode,
                                errorMessageFromOnFailureResponse);
                    }

                    @Override
                    public void onResponse(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Response<ApiMultipleAttributeResponse> response) {
                        if (response.isSuccessful()) {
                            final ProcessPaypalPaymentResponse processPaypalPaymentResponse =
                                    PaypalPaymentMapper.map(response.body());

                            responseCallback.onSuccess(processPaypalPaymentResponse);

                            EventTracker.logWebServiceSuccess("ProcessPaypalPayment", processPaypalPaymentResponse);
                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCode = getResponseErrorCode(apiError);

                            // For PAYERR06 the caller gets the code and the server's message
                            // through onErrorWithDetails instead of a mapped model.
                            if (StringUtils.equalsSafe("PAYERR06", errorCode)) {
                                responseCallback.onErrorWithDetails(errorCode, apiErrorMessage);
                            } else {
                                final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getServiceErrorMessage(errorCode);
                                responseCallback.onError(errorMessageAndTitleModel);
                            }

                            // Both the UUID field and the final message field are logged empty.
                            ExperienceUtils.logAndTrackEvent(
                                    "ProcessPaypalPayment",
                                    errorCode,
                                    apiDescription,
                                    "",
                                    errorCode,
                                    "");
                        }
                    }
                });
    }
    // </editor-fold>

    public static void confirmExperienceParticipation(@NonNull ExperienceConfirmParticipationRequest request,
                                                      @NonNull final ResponseCallback<ExperienceParticipateResponse> responseCallback) {
        // This uses the same mapper and response type as participateExperience. Unlike it, errors
        // are reported through plain onError, so the caller never receives a code here.
        ApiProvider.getService().experienceConfirmParticipationRequest(
                request.getProcess(),
                request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Throwable t) {
                        final String errorMessageFromOnFailureResponse = getFailureMessage(t);
                        final String failureMessage = toErrorText(t);
                        final String failureCode = getFailureCode(t);

                        final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getNetworkErrorMessage(errorMessageFromOnFailureResponse);

                        responseCallback.onError(errorMessageAndTitleModel);

                        ExperienceUtils.logAndTrackEvent(
                                "ExperienceConfirmParticipationRequest",
                                failureCode,
                                failureMessage,
                                "",
                                failureCode,
                                errorMessageFromOnFailureResponse);
                    }

                    @Override
                    public void onResponse(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Response<ApiMultipleAttributeResponse> response) {
                        if (response.isSuccessful()) {
                            final ExperienceParticipateResponse experienceParticipateResponse = ExperienceParticipateMapper.map(response.body());

                            responseCallback.onSuccess(experienceParticipateResponse);

                            EventTracker.logWebServiceSuccess("ExperienceConfirmParticipationRequest", experienceParticipateResponse);
                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCodeResponse = getResponseErrorCode(apiError);

                            final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getServiceErrorMessage(errorCodeResponse);
                            // No error code reaches the caller. Only the model mapped from it
                            // does.
                            responseCallback.onError(errorMessageAndTitleModel);

                            ExperienceUtils.logAndTrackEvent(
                                    "ExperienceConfirmParticipationRequest",
                                    errorCodeResponse,
                                    apiDescription,
                                    "",
                                    errorCodeResponse,
                                    "");
                        }
                    }
                });

    }

    // <editor-fold desc="PurchaseOnlineProductService">

    /**
     * Purchase online product
     */
    public static void purchaseOnlineProductService2(String productId,
                                                     String kifeService,
                                                     @NonNull final ResponseCallback<PurchaseOnlineProductServiceResponse> responseCallback) {
        // productId and kifeService are not marked @NonNull and are passed to the request
        // constructor as given. The request is built here and kept so that the logs carry its
        // UUID.
        final PurchaseOnlineProductServiceRequest request =
                new PurchaseOnlineProductServiceRequest(productId, kifeService);

        ApiProvider.getService().purchaseOnlineProductService(
                request.getProcess(),
                request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Throwable t) {
                        final String errorMessageFromOnFailureResponse = getFailureMessage(t);
                        final String failureMessage = toErrorText(t);
                        final String failureCode = getFailureCode(t);

                        final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getNetworkErrorMessage(errorMessageFromOnFailureResponse);

                        responseCallback.onError(errorMessageAndTitleModel);

                        ExperienceUtils.logAndTrackEvent(
                                "PurchaseOnlineProductService",
                                failureCode,
                                failureMessage,
                                request.getRequestBody().getHeader().getUuid().toString(),
                                failureCode,
                                failureMessage);
                    }

                    @Override
                    public void onResponse(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Response<ApiMultipleAttributeResponse> response) {
                        if (response.isSuccessful()) {
                            final PurchaseOnlineProductServiceResponse purchaseOnlineProductServiceResponse = PurchaseOnlineProductMapper.map(response.body());

                            responseCallback.onSuccess(purchaseOnlineProductServiceResponse);

                            EventTracker.logWebServiceSuccess("PurchaseOnlineProductService", purchaseOnlineProductServiceResponse);

                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCodeResponse = getResponseErrorCode(apiError);

                            final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getServiceErrorMessage(errorCodeResponse);
                            responseCallback.onError(errorMessageAndTitleModel);

                            ExperienceUtils.logAndTrackEvent(
                                    "PurchaseOnlineProductService",
                                    errorCodeResponse,
                                    apiDescription,
                                    request.getRequestBody().getHeader().getUuid().toString(),
                                    errorCodeResponse,
                                    apiDescription);
                        }
                    }
                });
    }
    // </editor-fold>

}
