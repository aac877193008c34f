package app.api;

import app.mapper.BarStatusMapper;
import app.mapper.BringAFriendProvisioningMapper;
import app.mapper.BringAFriendStatusMapper;
import app.mapper.CloudSecurityStatusMapper;
import app.mapper.GetContactsMapper;
import app.mapper.NativeTopUpEmailMapper;
import app.mapper.SendContactsMapper;
import app.mapper.StudentFormBaseCopier;
import app.mapper.UserInfoMapper;
import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.models.EmailReceiptDataModel;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.MainBundlesModel;
import gr.dorvovik.whatsup.services.domainmodels.GetBarStatusResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetBringAFriendProvisioningResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetBringAFriendStatusResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetContactsResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetSendContactsResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetSubscriberAccountInfoInXmlResponse;
import gr.dorvovik.whatsup.services.domainmodels.NativeTopUpSendEmailResponse;
import gr.dorvovik.whatsup.services.domainmodels.StudentFormBaseResponse;
import gr.dorvovik.whatsup.services.request.AccountInfoInXmlRequest;
import gr.dorvovik.whatsup.services.request.BringAFriendProvisioningRequest;
import gr.dorvovik.whatsup.services.request.BringAFriendStatusRequest;
import gr.dorvovik.whatsup.services.request.GetBarStatusRequest;
import gr.dorvovik.whatsup.services.request.GetCloudSecurityStatusRequest;
import gr.dorvovik.whatsup.services.request.GetContactRequest;
import gr.dorvovik.whatsup.services.request.NativeTopUpSendEmailRequest;
import gr.dorvovik.whatsup.services.request.SendContactsRequest;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;
import gr.dorvovik.whatsup.services.response.ApiSendContactsResponse;
import gr.dorvovik.whatsup.services.response.ApiSingleAttributeResponse;
import gr.dorvovik.whatsup.services.response.GetCloudSecurityStatusResponse;
import app.util3.AppUtils;
import app.util3.DateUtils;
import app.util3.ErrorMapper;
import app.util3.EventTracker;
import app.util3.ExperienceUtils;
import app.util3.LocaleHelper;
import app.util3.PrefsHelper;
import app.util3.ResponseErrorExtractor;
import app.util3.StringUtils;
import java.util.ArrayList;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each method enqueues one Retrofit call and returns at once. The result arrives later through the
 * callback. A 2xx response is mapped and passed to onSuccess before the success event is logged.
 * Any other HTTP status is parsed as an ApiError. Transport failures come in as a Throwable
 * instead. On every path the callback runs before tracking, so an exception thrown by a callback
 * skips that log entry.
 */
public class ApiCalls {



    /**
     * Builds a request with default values and enqueues it. The caller supplies no input, only the
     * callback.
     */
    public static void getSubscriberAccountInfo(final ResponseCallback<GetSubscriberAccountInfoInXmlResponse> callback) {
        final AccountInfoInXmlRequest request = new AccountInfoInXmlRequest();

        ApiService service = ApiProvider.getService();
        // The process value is passed twice, once through defaultProcessId and once as is, because
        // the service method takes them as separate arguments.
        Call<ApiMultipleAttributeResponse> call = service.accountInfoInXmlService(defaultProcessId(request.getProcess()), request.getProcess(), request);
        
        call.enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {


                    // These values come from response headers, not the body. OkHttp returns null
                    // for a header that is absent, and UserInfoMapper.map receives that null.
                    String subInList = response.headers().get("SUBINLIST");
                    String gdprId = response.headers().get("GDPR_ID");
                    String gdprNewId = response.headers().get("GDPR_NEWID");
                    String cmsDate = response.headers().get("CMSDATE");

                    GetSubscriberAccountInfoInXmlResponse subscriberAccountInfoDomainModel = UserInfoMapper.map(response.body(), subInList, gdprId, gdprNewId, cmsDate);
                    // Zone info is applied before onSuccess, so the callback receives a model that
                    // already has it set.
                    AppUtils.applyAccountZoneInfo(subscriberAccountInfoDomainModel);

                    callback.onSuccess(subscriberAccountInfoDomainModel);
                    EventTracker.logWebServiceSuccess("SubscriberAccountInfoInXml", subscriberAccountInfoDomainModel);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String description = getResponseDescription(apiError);
                    getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    // Here the second argument to onErrorWithMessage is the error code.
                    // SendContacts and GetContacts pass the server error message in that position
                    // instead.
                    callback.onErrorWithMessage(messageAndTitle, errorCode);

                    // The UUID is read from the request that was sent, not from the response. That
                    // makes it available on both error paths and lets the event be matched to that
                    // request.
                    ExperienceUtils.logAndTrackEvent("SubscriberAccountInfoInXml", errorCode, description, request.getRequestBody().getHeader().getUuid().toString(), errorCode, description);
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
                // The same throwable yields three values: getFailureMessage for the user-facing
                // text, toErrorText for the tracked text and getFailureCode for the code.
                String errorMessage = getFailureMessage(throwable);
                String exceptionMessage = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getNetworkErrorMessage(errorMessage);
                callback.onErrorWithMessage(messageAndTitle, errorCode);

                ExperienceUtils.logAndTrackEvent("SubscriberAccountInfoInXml", errorCode, exceptionMessage, request.getRequestBody().getHeader().getUuid().toString(), errorCode, exceptionMessage);
            }
        });
    }

    private static String exceptionMessage(Throwable throwable) {
        if(throwable == null || throwable.getMessage() == null) {
            return "UnknownError";
        }
        else {
            if (throwable.getClass().getSimpleName().equals("SSLException")) {
                return  "SSLException";
            }

            if (throwable.getClass().getSimpleName().equals("SSLHandshakeException")) {
                return  "SSLHandshakeException";
            }

            return throwable.getMessage();
        }
    }

    /**
     * The caller builds the request, so the header UUID logged on error is whatever the caller put
     * there.
     */
    public static void getBarStatus(final GetBarStatusRequest request, final ResponseCallback<GetBarStatusResponse> callback) {

        ApiService service = ApiProvider.getService();
        String process = request.getProcess();
        Call<ApiMultipleAttributeResponse> call = service.fiveDigitsGetBarStatusRequest(process, request);

        call.enqueue(new Callback<ApiMultipleAttributeResponse>() {
                         @Override
                         public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {

                             if (response.isSuccessful()) {

                                 GetBarStatusResponse barStatusDomainModel = BarStatusMapper.map(response.body());
                                 callback.onSuccess(barStatusDomainModel);
                                 EventTracker.logWebServiceSuccess("GetBarStatusRequest", barStatusDomainModel);
                             } else {
                                 ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                                 String description = getResponseDescription(apiError);
                                 getErrorMessage(apiError);
                                 String errorCode = getResponseErrorCode(apiError);

                                 ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                                 // Both error paths here call onError with the message model alone
                                 // and pass no code.
                                 callback.onError(messageAndTitle);

                                 ExperienceUtils.logAndTrackEvent("GetBarStatusRequest", errorCode, description, request.getRequestBody().getHeader().getUuid().toString(), errorCode, description);
                             }
                         }

                         @Override
                         public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {

                             String errorMessage = getFailureMessage(throwable);
                             String exceptionMessage = toErrorText(throwable);
                             String errorCode = getFailureCode(throwable);

                             ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getNetworkErrorMessage(errorMessage);
                             callback.onError(messageAndTitle);

                             ExperienceUtils.logAndTrackEvent("GetBarStatusRequest", errorCode, exceptionMessage, request.getRequestBody().getHeader().getUuid().toString(), errorCode, exceptionMessage);
                         }
                     }
        );
    }

    /**
     * The phone and group lists go straight into SendContactsRequest. Both error paths pass a
     * message string, not a code, as the second argument to onErrorWithMessage.
     */
    public static void sendContacts2(ArrayList<String> phones, ArrayList<String> groups, final ResponseCallback<GetSendContactsResponse> callback) {
        final SendContactsRequest sendContactsRequest = new SendContactsRequest(phones, groups);

        ApiService service = ApiProvider.getService();

        Call<ApiSendContactsResponse> call = service.sendContacts(defaultProcessId(sendContactsRequest.getProcess()), sendContactsRequest.getProcess(), sendContactsRequest);
        call.enqueue(new Callback<ApiSendContactsResponse>() {

            public void onResponse(Call<ApiSendContactsResponse> call, Response<ApiSendContactsResponse> response) {
                if (response.isSuccessful()) {
                    GetSendContactsResponse sendContactsDomainModel = SendContactsMapper.mapSendContacts(response.body());
                    callback.onSuccess(sendContactsDomainModel);
                    EventTracker.logWebServiceSuccess("SendContacts", sendContactsDomainModel);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                    String description = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);


                    ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    callback.onErrorWithMessage(messageAndTitle, errorMessage);

                    ExperienceUtils.logAndTrackEvent("SendContacts", errorCode, description, sendContactsRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, description);
                }
            }

            public void onFailure(Call<ApiSendContactsResponse> call, Throwable throwable) {
                String errorMessage = getFailureMessage(throwable);
                String exceptionMessage = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getNetworkErrorMessage(errorMessage);
                // On failure the same network-derived message fills both the title model and the
                // second argument.
                callback.onErrorWithMessage(messageAndTitle, errorMessage);

                ExperienceUtils.logAndTrackEvent("SendContacts", errorCode, exceptionMessage, sendContactsRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, exceptionMessage);
            }
        });
    }

    public static void getBringAFriendProvisioning2(String resourceKey, final ResponseCallback<GetBringAFriendProvisioningResponse> callback) {
        BringAFriendProvisioningRequest bringAFriendProvisioningRequest = new BringAFriendProvisioningRequest(resourceKey);

        ApiService service = ApiProvider.getService();
        String process = bringAFriendProvisioningRequest.getProcess();

        Call<ApiMultipleAttributeResponse> call = service.getBringAFriendProvisioning(process, bringAFriendProvisioningRequest);

        final BringAFriendProvisioningRequest request = bringAFriendProvisioningRequest;
        call.enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetBringAFriendProvisioningResponse getBringAFriendProvisioningResponse = BringAFriendProvisioningMapper.map(response.body());
                    callback.onSuccess(getBringAFriendProvisioningResponse);
                    EventTracker.logWebServiceSuccess("BringAFriendProvisioning", getBringAFriendProvisioningResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                    String description = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    // Two provisioning codes are handled before the generic mapping. PACERR600
                    // passes the code and server message to onPacError, and PACERR530 shows a
                    // fixed local text through onMessageError. Every other code goes to
                    // getServiceErrorMessage.
                    if (StringUtils.equalsSafe(errorCode, "PACERR600")) {
                        callback.onPacError(errorCode, errorMessage);
                    } else if (StringUtils.equalsSafe(errorCode, "PACERR530")) {
                        // The month number from DateUtils.getNextMonth() is appended after "1/",
                        // so a return value of 7 ends the text in "1/7".
                        String errMsg = "Έχεις καλέσει ήδη το μέγιστο αριθμό απο φίλους σου για αυτό το μήνα! Προσπάθησε ξανά από 1/"
                                + String.valueOf(DateUtils.getNextMonth());
                        callback.onMessageError(errMsg);
                    } else {
                        ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                        callback.onError(messageAndTitle);
                    }

                    // Tracking runs after whichever of the three callbacks fired, so all error
                    // codes are logged the same way.
                    ExperienceUtils.logAndTrackEvent("BringAFriendProvisioning", errorCode, description, request.getRequestBody().getHeader().getUuid().toString(), errorCode, description);
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
                String errorMessage = getFailureMessage(throwable);
                String exceptionMessage = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getNetworkErrorMessage(errorMessage);
                callback.onError(messageAndTitle);

                ExperienceUtils.logAndTrackEvent("BringAFriendProvisioning", errorCode, exceptionMessage, request.getRequestBody().getHeader().getUuid().toString(), errorCode, exceptionMessage);
            }
        });
    }

    /**
     * This endpoint answers with an empty-attribute body. NativeTopUpEmailMapper turns it into the
     * domain model passed to onSuccess.
     */
    public static void sendTopUpEmail(String semail, EmailReceiptDataModel emailReceiptDataModel, final ResponseCallback<NativeTopUpSendEmailResponse> callback) {
        NativeTopUpSendEmailRequest request = new NativeTopUpSendEmailRequest(semail, emailReceiptDataModel);

        ApiService service = ApiProvider.getService();
        String process = request.getProcess();

        Call<ApiEmptyAttributeResponse> call = service.sendEmailRequest(process, request);

        final NativeTopUpSendEmailRequest finalRequest = request;
        call.enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
                    NativeTopUpSendEmailResponse domainModel = NativeTopUpEmailMapper.map(response.body());
                    callback.onSuccess(domainModel);
                    EventTracker.logWebServiceSuccess("SendTopUpEmailRequest", domainModel);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                    String description = getResponseDescription(apiError);
                    getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    callback.onError(messageAndTitle);

                    ExperienceUtils.logAndTrackEvent("SendTopUpEmailRequest", errorCode, description, finalRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, description);
                }
            }

            @Override
            public void onFailure(Call<ApiEmptyAttributeResponse> call, Throwable throwable) {

                String errorMessage = getFailureMessage(throwable);
                String exceptionMessage = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getNetworkErrorMessage(errorMessage);
                callback.onError(messageAndTitle);

                ExperienceUtils.logAndTrackEvent("SendTopUpEmailRequest", errorCode, exceptionMessage, finalRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, errorMessage);
            }
        });
    }

    /**
     * Takes no input. The request is built with its defaults and sent through
     * getBringAFriendHistory.
     */
    public static void getBringAFriendStatus(final ResponseCallback<GetBringAFriendStatusResponse> callback) {
        BringAFriendStatusRequest request = new BringAFriendStatusRequest();

        ApiService service = ApiProvider.getService();
        String process = request.getProcess();
        Call<ApiMultipleAttributeResponse> call = service.getBringAFriendHistory(process, request);
        final BringAFriendStatusRequest finalRequest = request;

        call.enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {

                if (response.isSuccessful()) {

                    GetBringAFriendStatusResponse getBringAFriendStatusResponse = BringAFriendStatusMapper.map(response.body());
                    callback.onSuccess(getBringAFriendStatusResponse);
                    EventTracker.logWebServiceSuccess("BringAFriendStatus", getBringAFriendStatusResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                    String description = getResponseDescription(apiError);
                    getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    callback.onError(messageAndTitle);

                    ExperienceUtils.logAndTrackEvent("BringAFriendStatus", errorCode, description, finalRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, description);
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
                String errorMessage = getFailureMessage(throwable);
                String exceptionMessage = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getNetworkErrorMessage(errorMessage);
                callback.onError(messageAndTitle);

                ExperienceUtils.logAndTrackEvent("BringAFriendStatus", errorCode, exceptionMessage, finalRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, exceptionMessage);
            }
        });
    }



    public static void getStudentFormDetails(String email, String fkp1, String src, String sourceUuid, int order, String sa, String address, String city, final StudentFormCallback<StudentFormBaseResponse> callback) {
        ApiService service = ApiProvider.getService();
        // Each call sends a freshly generated UUID, so no two requests share an id.
        Call<StudentFormBaseResponse> call = service.studentFormDetails(email, UUID.randomUUID().toString(), fkp1, src, sourceUuid, order, sa, address, city);
        call.enqueue(new Callback<StudentFormBaseResponse>() {
            @Override
            public void onResponse(Call<StudentFormBaseResponse> call, Response<StudentFormBaseResponse> response) {

                // A 2xx response can still carry a validation error in its body. Only a null
                // result from extractError counts as success.
                if (response.isSuccessful()) {
                    StudentFormBaseResponse studentFormBaseResponse = StudentFormBaseCopier.copyStudentFormBase(response.body());
                    String errorValidationMessage = ResponseErrorExtractor.extractError(studentFormBaseResponse);

                    if (errorValidationMessage == null) {
                        callback.onSuccess(studentFormBaseResponse);
                    } else {
                        callback.onError(errorValidationMessage);
                    }

                } else {
                    // The check below shows that parseErrorResponse may return null. Restrictions
                    // are applied only when a non-empty code was parsed. onApiError still receives
                    // the parsed value, null included.
                    ApiError errorResponse = ErrorMapper.parseErrorResponse(response);
                    if (errorResponse != null && StringUtils.isNotEmpty(errorResponse.getCode())) {
                        ErrorMapper.applyRestrictionFromError(errorResponse);
                    }

                    String description = getResponseDescription(errorResponse);
                    String errorMessage = getErrorMessage(errorResponse);
                    String errorCode = getResponseErrorCode(errorResponse);

                    callback.onApiError(errorResponse);

                    // The UUID sent with this call was generated inline and not kept, so an empty
                    // string is logged in its place.
                    ExperienceUtils.logAndTrackEvent("StudentFormDetails", errorCode, description, "", errorCode, errorMessage);
                }
            }

            @Override
            public void onFailure(Call<StudentFormBaseResponse> call, Throwable throwable) {
                String errorMessage = getFailureMessage(throwable);
                String exceptionMessage = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                // Transport failures give the callback only a message string. HTTP errors go to
                // onApiError with the parsed ApiError.
                callback.onError(errorMessage);

                ExperienceUtils.logAndTrackEvent("StudentFormDetails", errorCode, exceptionMessage, "", errorCode, errorMessage);
            }
        });
    }

    /**
     * Picks the bundle endpoint by the selected locale and uses the bundle service, not the main
     * service. Both failures and non-2xx answers are reported as configuration errors, not web
     * service errors.
     */
    public static void getBundleGroups(final ResponseCallback<MainBundlesModel> callback) {

        ApiService requestService = ApiProvider.getBundleService();

        // The English bundle call is the default. When Greek is selected it is replaced before
        // enqueueing, so the first call object is dropped without ever being sent.
        Call<MainBundlesModel> call = requestService.getBundleDataEn();

        if (LocaleHelper.instance.isGreekSelected()) {
            call = ApiProvider.getBundleService().getBundleData();
        }


        call.enqueue(new Callback<MainBundlesModel>() {
            @Override
            public void onResponse(Call<MainBundlesModel> call, Response<MainBundlesModel> response) {
                // The error body is not read here. An empty string goes to getNetworkErrorMessage,
                // and the failure is reported both as a configuration error and through
                // reportCrash.
                if(!response.isSuccessful()) {
                    ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getNetworkErrorMessage("");
                    callback.onError(messageAndTitle);

                    EventTracker.logConfigurationError("GetBundleGroups", null);
                    DSQApplication.reportCrash("BundleDataError", null,"GetBundleGroups", null);
                }
                else {
                    // The body is passed on unmapped. On a 2xx response without content Retrofit
                    // yields null, and the callback receives that as is.
                    callback.onSuccess(response.body());
                    EventTracker.logConfigurationSuccess("GetBundleGroups");
                }
            }

            @Override
            public void onFailure(Call<MainBundlesModel> call, Throwable throwable) {
                String errorMessage = getFailureMessage(throwable);
                String exceptionMessage = toErrorText(throwable);
                getFailureCode(throwable);

                ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getNetworkErrorMessage(errorMessage);
                callback.onError(messageAndTitle);

                // The exception text goes both to the configuration error event and, as crash
                // detail, to reportCrash.
                EventTracker.logConfigurationError("GetBundleGroups", exceptionMessage);
                DSQApplication.reportCrash("Configuration Error", exceptionMessage,"GetBundleGroups", null);
            }
        });

    }



    /**
     * Sends the same fields as getStudentFormDetails plus student, template and school data, and
     * handles the answer the same way. Its tracking event name is "studentFormDetailsFull".
     */
    public static void getStudentFormDetailsFull(String email, String fkp1, String src, String sourceUuid, int order, String sa, String address, String city, int studentID, int studentTemplateInfoID, String schoolName, String schoolEmail, final StudentFormCallback<StudentFormBaseResponse> callback) {
        ApiService service = ApiProvider.getService();
        Call<StudentFormBaseResponse> call = service.studentFormDetailsFull(email, UUID.randomUUID().toString(), fkp1, src, sourceUuid, order, sa, address, city, studentID, studentTemplateInfoID, schoolName, schoolEmail);
        call.enqueue(new Callback<StudentFormBaseResponse>() {
            @Override
            public void onResponse(Call<StudentFormBaseResponse> call, Response<StudentFormBaseResponse> response) {

                if (response.isSuccessful()) {
                    StudentFormBaseResponse studentFormBaseResponse = StudentFormBaseCopier.copyStudentFormBase(response.body());
                    String errorValidationMessage = ResponseErrorExtractor.extractError(studentFormBaseResponse);

                    if (errorValidationMessage == null) {
                        callback.onSuccess(studentFormBaseResponse);
                    } else {
                        callback.onError(errorValidationMessage);
                    }

                } else {
                    ApiError errorResponse = ErrorMapper.parseErrorResponse(response);
                    if (errorResponse != null && StringUtils.isNotEmpty(errorResponse.getCode())) {
                        ErrorMapper.applyRestrictionFromError(errorResponse);
                    }

                    String description = getResponseDescription(errorResponse);
                    String errorMessage = getErrorMessage(errorResponse);
                    String errorCode = getResponseErrorCode(errorResponse);

                    callback.onApiError(errorResponse);

                    ExperienceUtils.logAndTrackEvent("studentFormDetailsFull", errorCode, description, "", errorCode, errorMessage);
                }
            }

            @Override
            public void onFailure(Call<StudentFormBaseResponse> call, Throwable throwable) {
                String errorMessage = getFailureMessage(throwable);
                String exceptionMessage = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                callback.onError(errorMessage);

                ExperienceUtils.logAndTrackEvent("studentFormDetailsFull", errorCode, exceptionMessage, "", errorCode, errorMessage);
            }
        });
    }

    public static void getCloudSecurityStatus2(GetCloudSecurityStatusRequest request, final ResponseCallback<GetCloudSecurityStatusResponse> callback) {
        ApiService service = ApiProvider.getService();
        Call<ApiSingleAttributeResponse> call = service.getCloudSecurityStatus(request.getProcess(), request);
        GetCloudSecurityStatusRequest finalRequest = request;

        // The call above is already built, but a Retrofit call sends nothing until it is enqueued.
        // Returning here means no request goes out. onMessageError is the only callback, and it
        // runs synchronously on the caller's thread.
        if (ApiCalls.isTokenMissing()) {
            callback.onMessageError("UserNotConnectedError");
            return;
        }

        call.enqueue(new Callback<ApiSingleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiSingleAttributeResponse> call, Response<ApiSingleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetCloudSecurityStatusResponse cloudSecurityStatusResponse = CloudSecurityStatusMapper.map(response.body());
                    callback.onSuccess(cloudSecurityStatusResponse);
                    EventTracker.logWebServiceSuccess("GetCloudSecurityStatus", cloudSecurityStatusResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                    String description = getResponseDescription(apiError);
                    getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    // Every HTTP error from this endpoint shows the same fixed text. The parsed
                    // code and description reach only the tracking event below.
                    callback.onMessageError("Προσπάθησε ξανά σε λίγο! Ευχαριστούμε");

                    ExperienceUtils.logAndTrackEvent("GetCloudSecurityStatus", errorCode, description, finalRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, description);
                }
            }

            @Override
            public void onFailure(Call<ApiSingleAttributeResponse> call, Throwable throwable) {
                String errorMessage = getFailureMessage(throwable);
                String exceptionMessage = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                // On transport failure the network-derived message itself goes to onMessageError,
                // unlike HTTP errors, which get the fixed text above.
                callback.onMessageError(errorMessage);

                ExperienceUtils.logAndTrackEvent("GetCloudSecurityStatus", errorCode, exceptionMessage, finalRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, exceptionMessage);
            }
        });
    }


    /**
     * Sends the student id, school name, device model and OS version with a fresh UUID. The answer
     * follows the same validation and error rules as the student form calls above.
     */
    public static void getStudentFormFiles(int studentID, String schoolName, String deviceBrandAndModel, String OSVersion, final StudentFormCallback<StudentFormBaseResponse> callback) {
        ApiService service = ApiProvider.getService();
        Call<StudentFormBaseResponse> call = service.studentFormFiles(studentID, schoolName, UUID.randomUUID().toString(), deviceBrandAndModel, OSVersion);
        call.enqueue(new Callback<StudentFormBaseResponse>() {
            @Override
            public void onResponse(Call<StudentFormBaseResponse> call, Response<StudentFormBaseResponse> response) {

                if (response.isSuccessful()) {
                    StudentFormBaseResponse studentFormBaseResponse = StudentFormBaseCopier.copyStudentFormBase(response.body());
                    String errorValidationMessage = ResponseErrorExtractor.extractError(studentFormBaseResponse);

                    if (errorValidationMessage == null) {
                        callback.onSuccess(studentFormBaseResponse);
                    } else {
                        callback.onError(errorValidationMessage);
                    }

                } else {
                    ApiError errorResponse = ErrorMapper.parseErrorResponse(response);
                    if (errorResponse != null && StringUtils.isNotEmpty(errorResponse.getCode())) {
                        ErrorMapper.applyRestrictionFromError(errorResponse);
                    }

                    String description = getResponseDescription(errorResponse);
                    String errorMessage = getErrorMessage(errorResponse);
                    String errorCode = getResponseErrorCode(errorResponse);

                    callback.onApiError(errorResponse);

                    ExperienceUtils.logAndTrackEvent("StudentFormFiles", errorCode, description, "", errorCode, errorMessage);
                }
            }

            @Override
            public void onFailure(Call<StudentFormBaseResponse> call, Throwable throwable) {
                String errorMessage = getFailureMessage(throwable);
                String exceptionMessage = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                callback.onError(errorMessage);

                ExperienceUtils.logAndTrackEvent("StudentFormFiles", errorCode, exceptionMessage, "", errorCode, errorMessage);
            }
        });
    }

    /**
     * is5ContactsReq is used only to build GetContactRequest, and its effect on the request is
     * decided there.
     */
    public static void getContacts2(boolean is5ContactsReq, final ResponseCallback<GetContactsResponse> callback) {
        final GetContactRequest request = new GetContactRequest(is5ContactsReq);

        ApiService service = ApiProvider.getService();
        Call<ApiSendContactsResponse> call = service.getContacts(defaultProcessId(request.getProcess()), request.getProcess(), request);
        call.enqueue(new Callback<ApiSendContactsResponse>() {
            @Override
            public void onResponse(Call<ApiSendContactsResponse> call, Response<ApiSendContactsResponse> response) {
                if (response.isSuccessful()) {
                    GetContactsResponse contactsDomainModel = GetContactsMapper.map(response.body());

                    // The time of the last successful fetch is stored before onSuccess runs, so a
                    // callback that reads "lastGetContactsCall" already sees the new value. Failed
                    // calls leave it unchanged.
                    long timestamp = System.currentTimeMillis();
                    PrefsHelper.putLong(timestamp, "lastGetContactsCall", "lastGetContactsCall");

                    callback.onSuccess(contactsDomainModel);
                    EventTracker.logWebServiceSuccess("GetContacts", contactsDomainModel);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                    String description = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);


                    ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    callback.onErrorWithMessage(messageAndTitle, errorMessage);

                    ExperienceUtils.logAndTrackEvent("GetContacts", errorCode, description, request.getRequestBody().getHeader().getUuid().toString(), errorCode, description);
                }
            }

            @Override
            public void onFailure(Call<ApiSendContactsResponse> call, Throwable throwable) {
                String errorMessage = getFailureMessage(throwable);
                String exceptionMessage = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getNetworkErrorMessage(errorMessage);
                callback.onErrorWithMessage(messageAndTitle, errorMessage);

                ExperienceUtils.logAndTrackEvent("GetContacts", errorCode, exceptionMessage, request.getRequestBody().getHeader().getUuid().toString(), errorCode, exceptionMessage);
            }
        });
    }
}
