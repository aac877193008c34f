/*
 * Wraps the app's backend and configuration endpoints as static methods that return at once and
 * answer later through the callback they are given. Most methods build or accept a request, take a
 * Retrofit service from ApiProvider, enqueue one call and, on a 2xx reply, pass the body through a
 * mapper or parser before calling onSuccess and logging with EventTracker. On a non-2xx reply
 * ErrorMapper turns the error body into an ApiError, small helpers pull out its code, description
 * and message with fallbacks, and the code picks the user message and the ExperienceUtils log
 * entry. Transport failures go through matching helpers keyed on the Throwable. Configuration
 * calls choose an English or Greek endpoint through LocaleHelper, and a few calls write into
 * Realm, AppSettings or PrefsHelper, the only state these methods share.
 */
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
import gr.dorvovik.whatsup.services.domainmodels.TopUpEligibilityCheckResponse;
import gr.dorvovik.whatsup.services.domainmodels.TopUpValidateResponse;
import gr.dorvovik.whatsup.services.request.DataAllowanceRequest;
import gr.dorvovik.whatsup.services.request.SubscribeUserToPrepaidServiceRequest;
import gr.dorvovik.whatsup.services.request.TopUpEligibilityCheckRequest;
import gr.dorvovik.whatsup.services.request.TopUpValidateRequest;
import app.bundles.RealmHelper;
import app.mapper.DataAllowanceMapper;
import app.mapper.PrepaidServiceMapper;
import app.mapper.TopUpEligibilityMapper;
import app.mapper.TopUpValidateMapper;
import app.state.AppSettings;
import app.util3.CollectionUtils;
import zalletor.ZalleTorMapper;
import zalletor.ZalleTorRequest;
import zalletor.ZalleTorResponse;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import java.util.Iterator;
import java.util.Objects;
import gr.dorvovik.whatsup.models.EventsUnlimitedDataModel;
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
import app.util3.ExperienceWinUtils;
import app.util3.KoinUtils;
import app.mapper.MerchantRefMapper;
import app.mapper.UpdateCustomerGdprMapper;
import app.mapper.RecurringTopUpMapper;
import app.mapper.ExperienceWinningsMapper;
import app.mapper.GeolocationUnlimitedMapper;
import app.mapper.ContextualGetInterestMapper;
import executors.ExecutorProvider;
import app.geolocation.GeoDataController;
import gr.dorvovik.whatsup.models.configurationmodels.GenericRewardConfigurationModel;
import gr.dorvovik.whatsup.models.enums.ErrorCodesEnum;
import gr.dorvovik.whatsup.models.realmmodels.store.MainStoreModel;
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
import app.util.ErrorBodyParser;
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
import app.mapper.Authentication3GMapper;
import app.mapper.BigDataSentMapper;
import app.mapper.CompletePaypalLoginMapper;
import app.mapper.InitiatePaypalMapper;
import app.mapper.IntroduceIdMapper;
import app.mapper.PaymentNativeMapper;
import app.mapper.PaypalLoginMapper;
import app.mapper.TokenSummaryMapper;
import app.mapper.VoucherRechargeMapper;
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
import androidx.annotation.NonNull;
import app.mapper.DateOfBirthParser;
import app.mapper.DeletePaymentInfoMapper;
import app.mapper.DeletePaypalVaultMapper;
import app.mapper.DeleteRecurringTopUpMapper;
import app.mapper.ExperienceParticipateMapper;
import app.mapper.InquireOnlineProductMapper;
import app.mapper.MyInternetInquireMapper;
import app.mapper.OnlineProductMapper;
import app.mapper.PaypalPaymentMapper;
import app.mapper.PurchaseOnlineProductMapper;
import gr.dorvovik.whatsup.services.domainmodels.DefineDateOfBirthResponse;
import gr.dorvovik.whatsup.services.domainmodels.DeletePaymentInfoResponse;
import gr.dorvovik.whatsup.services.domainmodels.DeleteRecurringTopUpResponse;
import gr.dorvovik.whatsup.services.domainmodels.ExperienceParticipateResponse;
import gr.dorvovik.whatsup.services.domainmodels.InquireOnlineProductServiceResponse;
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
import gr.dorvovik.whatsup.services.response.DeletePaypalVaultResponse;
import gr.dorvovik.whatsup.models.DealsForYouCodeDetailsModel;
import gr.dorvovik.whatsup.models.DealsForYouCodeRedemptionModel;
import gr.dorvovik.whatsup.models.FiveDigitsUnBarResponse;
import gr.dorvovik.whatsup.services.domainmodels.ExperiencesContestParticipationsResponse;
import gr.dorvovik.whatsup.services.domainmodels.ExperiencesGameCheckResponse;
import gr.dorvovik.whatsup.services.domainmodels.ExperiencesGameCompleteResponse;
import gr.dorvovik.whatsup.services.domainmodels.ExperiencesGameOpenResponse;
import gr.dorvovik.whatsup.services.domainmodels.GenerateDealsForYouCodeResponse;
import gr.dorvovik.whatsup.services.domainmodels.GeneratePaypalClientTokenResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetContextualAcceptRejectResponse;
import gr.dorvovik.whatsup.services.domainmodels.PushEventResponse;
import gr.dorvovik.whatsup.services.domainmodels.RetrieveConsentResponse;
import gr.dorvovik.whatsup.services.domainmodels.RetrieveDealsForYouCodesResponse;
import gr.dorvovik.whatsup.services.request.ContextualAcceptRejectRequest;
import gr.dorvovik.whatsup.services.request.DealsForYouGenerateCodeRequest;
import gr.dorvovik.whatsup.services.request.DealsForYouRetrieveCodesRequest;
import gr.dorvovik.whatsup.services.request.ExperiencesGameCheckRequest;
import gr.dorvovik.whatsup.services.request.ExperiencesGameCompleteRequest;
import gr.dorvovik.whatsup.services.request.ExperiencesGameOpenRequest;
import gr.dorvovik.whatsup.services.request.ExperiencesGameParticipationsRequest;
import gr.dorvovik.whatsup.services.request.FiveDigitsUnBarRequest;
import gr.dorvovik.whatsup.services.request.GeneratePaypalClientTokenRequest;
import gr.dorvovik.whatsup.services.request.PushEventRequest;
import gr.dorvovik.whatsup.services.request.RetrieveConsentRequest;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;
import java.util.Date;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import app.mapper.RetrieveConsentMapper;
import app.mapper.DealsForYouCodeMapper;
import app.mapper.DealsForYouMapper;
import app.mapper.GameCheckParser;
import app.mapper.GameCompleteParser;
import app.mapper.ExperiencesGameOpenMapper;
import app.mapper.FiveDigitsUnBarMapper;
import app.mapper.DealsForYouCodeMapper2;
import app.mapper.PaypalClientTokenMapper;
import app.mapper.ContextualAcceptRejectMapper;
import app.mapper.PushEventMapper;
import app.mapper.ContestParticipationsParser;

/**
 * Declares no fields, and every method is static, so nothing is remembered between calls inside
 * this class. Anything that outlives a call is kept in AppSettings, Realm or PrefsHelper. Each
 * public method returns void after scheduling its work, so a caller gets no Call handle back to
 * cancel or retry, and learns the outcome only through the callback object it passed in.
 */
public class ApiCalls {



    /**
     * Builds its own AccountInfoInXmlRequest, so the caller supplies only the callback. The
     * request is final so both callback methods can read its header uuid for the tracking call. On
     * success the model is built from the body plus four response headers, and
     * AppUtils.applyAccountZoneInfo runs on it before the caller sees it. The overload further
     * down takes an msisdn and uses a different service method and mapper.
     */
    public static void getSubscriberAccountInfo(final ResponseCallback<GetSubscriberAccountInfoInXmlResponse> callback) {
        final AccountInfoInXmlRequest request = new AccountInfoInXmlRequest();

        ApiService service = ApiProvider.getApiService();
        // Two process values reach the service here: the one produced by defaultProcessId and the
        // process read from the request. Calls that use the other service signature, such as
        // getBarStatus, pass only the second one before the request.
        Call<ApiMultipleAttributeResponse> call = service.accountInfoInXmlService(defaultProcessId(request.getProcess()), request.getProcess(), request);
        
        // enqueue schedules the request and returns immediately. Retrofit later runs exactly one
        // of onResponse or onFailure for this Call, so every outcome of this method is seen only
        // inside the anonymous callback below.
        call.enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                // isSuccessful is Retrofit's test for an HTTP status from 200 to 299. Any other
                // status, such as a 4xx or 5xx reply, takes the else branch, where the error body
                // is parsed and response.body() is not read.
                if (response.isSuccessful()) {


                    // OkHttp's header lookup ignores letter case and returns null for a header
                    // that is absent, so when the server leaves out any of these four headers,
                    // UserInfoMapper receives null for that argument rather than an empty string.
                    String subInList = response.headers().get("SUBINLIST");
                    String gdprId = response.headers().get("GDPR_ID");
                    String gdprNewId = response.headers().get("GDPR_NEWID");
                    String cmsDate = response.headers().get("CMSDATE");

                    GetSubscriberAccountInfoInXmlResponse subscriberAccountInfoDomainModel = UserInfoMapper.map(response.body(), subInList, gdprId, gdprNewId, cmsDate);
                    // Runs before onSuccess, so whatever AppUtils.applyAccountZoneInfo does with
                    // the model is finished before the caller receives it. Moving it after the
                    // callback would let the caller read the model before that step has happened.
                    AppUtils.applyAccountZoneInfo(subscriberAccountInfoDomainModel);

                    callback.onSuccess(subscriberAccountInfoDomainModel);
                    EventTracker.logWebServiceSuccess("SubscriberAccountInfoInXml", subscriberAccountInfoDomainModel);
                } else {
                    // parseTsoErrorResponse reads the error body into an ApiError. The helpers
                    // below also accept a null result: the code becomes an empty string and the
                    // description becomes "UnknownError", so getServiceErrorMessage then receives
                    // "" and the log still gets a non-null description.
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String description = getResponseDescription(apiError);
                    getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    // Unlike sendContacts and getContacts, this method hands the error code, not
                    // the server message, to onErrorWithMessage as its second argument. The
                    // transport failure branch below does the same with the exception's simple
                    // class name.
                    callback.onErrorWithMessage(messageAndTitle, errorCode);

                    // The uuid is read from the request built at the top of the method, which
                    // links this log entry to the request that was sent. The description appears
                    // both as the third and the sixth argument of the tracking call.
                    ExperienceUtils.logAndTrackEvent("SubscriberAccountInfoInXml", errorCode, description, request.getRequestBody().getHeader().getUuid().toString(), errorCode, description);
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
                // For a SocketTimeoutException whose message is "timeout", these three lines give
                // "NetworkError", "timeout" and "SocketTimeoutException". Only the first picks the
                // user message through getNetworkErrorMessage; the other two are for the log and
                // the caller's code argument.
                String errorMessage = getFailureMessage(throwable);
                String exceptionMessage = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                // getNetworkErrorMessage is keyed on the failure kind, so every transport failure
                // of the same kind shows the same message regardless of which service failed.
                ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getNetworkErrorMessage(errorMessage);
                callback.onErrorWithMessage(messageAndTitle, errorCode);

                ExperienceUtils.logAndTrackEvent("SubscriberAccountInfoInXml", errorCode, exceptionMessage, request.getRequestBody().getHeader().getUuid().toString(), errorCode, exceptionMessage);
            }
        });
    }

    /**
     * Produces the text logged for a transport failure. A null Throwable or a null message gives
     * "UnknownError" before any other test, so even an SSLHandshakeException without a message
     * becomes "UnknownError". The name tests compare getSimpleName exactly: an SSLException or
     * SSLHandshakeException that has a message is logged by its class name, while other subclasses
     * such as SSLPeerUnverifiedException keep their own message text.
     */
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
     * Takes a request built by the caller and passes only its process to
     * fiveDigitsGetBarStatusRequest, without the defaultProcessId argument used by the self-built
     * requests. Both error paths end in onError with a message model only, so the caller never
     * sees the error code; it reaches only the log.
     */
    public static void getBarStatus(final GetBarStatusRequest request, final ResponseCallback<GetBarStatusResponse> callback) {

        ApiService service = ApiProvider.getApiService();
        String process = request.getProcess();
        Call<ApiMultipleAttributeResponse> call = service.fiveDigitsGetBarStatusRequest(process, request);

        call.enqueue(new Callback<ApiMultipleAttributeResponse>() {
                         @Override
                         public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {

                             if (response.isSuccessful()) {

                                 // BarStatusMapper converts the multiple-attribute body into the
                                 // bar status model; its result is the only thing the caller
                                 // receives on success.
                                 GetBarStatusResponse barStatusDomainModel = BarStatusMapper.map(response.body());
                                 callback.onSuccess(barStatusDomainModel);
                                 EventTracker.logWebServiceSuccess("GetBarStatusRequest", barStatusDomainModel);
                             } else {
                                 ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                                 String description = getResponseDescription(apiError);
                                 getErrorMessage(apiError);
                                 String errorCode = getResponseErrorCode(apiError);

                                 ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                                 callback.onError(messageAndTitle);

                                 // The uuid comes from the caller's request object, so a caller
                                 // that reuses one request for several calls produces log entries
                                 // that share one uuid.
                                 ExperienceUtils.logAndTrackEvent("GetBarStatusRequest", errorCode, description, request.getRequestBody().getHeader().getUuid().toString(), errorCode, description);
                             }
                         }

                         @Override
                         public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {

                             String errorMessage = getFailureMessage(throwable);
                             String exceptionMessage = toErrorText(throwable);
                             String errorCode = getFailureCode(throwable);

                             ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getNetworkErrorMessage(errorMessage);
                             // Transport failures reach the caller through the same onError method
                             // as error replies; the two can only be told apart by the message
                             // model that ErrorMapper chose.
                             callback.onError(messageAndTitle);

                             ExperienceUtils.logAndTrackEvent("GetBarStatusRequest", errorCode, exceptionMessage, request.getRequestBody().getHeader().getUuid().toString(), errorCode, exceptionMessage);
                         }
                     }
        );
    }

    /**
     * Wraps the two lists in a SendContactsRequest exactly as given; nothing here checks for null
     * or empty lists. Both error paths call onErrorWithMessage with a text second argument: the
     * server message on an error reply, and the failure kind such as "NetworkError" on a transport
     * failure.
     */
    public static void sendContacts(ArrayList<String> phones, ArrayList<String> groups, final ResponseCallback<GetSendContactsResponse> callback) {
        final SendContactsRequest sendContactsRequest = new SendContactsRequest(phones, groups);

        ApiService service = ApiProvider.getApiService();

        Call<ApiSendContactsResponse> call = service.sendContacts(defaultProcessId(sendContactsRequest.getProcess()), sendContactsRequest.getProcess(), sendContactsRequest);
        call.enqueue(new Callback<ApiSendContactsResponse>() {

            public void onResponse(Call<ApiSendContactsResponse> call, Response<ApiSendContactsResponse> response) {
                if (response.isSuccessful()) {
                    // mapSendContacts is the mapping method for this response type; getContacts
                    // uses the same raw response class but GetContactsMapper.
                    GetSendContactsResponse sendContactsDomainModel = SendContactsMapper.mapSendContacts(response.body());
                    callback.onSuccess(sendContactsDomainModel);
                    EventTracker.logWebServiceSuccess("SendContacts", sendContactsDomainModel);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                    String description = getResponseDescription(apiError);
                    // Kept here, unlike in most handlers, because it is passed to the caller
                    // below. When the ApiError is null it is the fixed fallback text returned by
                    // getErrorMessage; when the ApiError has no message it is null.
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);


                    ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    callback.onErrorWithMessage(messageAndTitle, errorMessage);

                    // Logged after the caller is notified, with the description repeated in the
                    // last slot and the uuid of the request built at the top of the method.
                    ExperienceUtils.logAndTrackEvent("SendContacts", errorCode, description, sendContactsRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, description);
                }
            }

            public void onFailure(Call<ApiSendContactsResponse> call, Throwable throwable) {
                String errorMessage = getFailureMessage(throwable);
                String exceptionMessage = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getNetworkErrorMessage(errorMessage);
                // Here the second argument is the failure kind from classifyFailure, the same
                // string that chose the message model, so a caller may receive "UnknownError" or
                // "NetworkError" as text.
                callback.onErrorWithMessage(messageAndTitle, errorMessage);

                ExperienceUtils.logAndTrackEvent("SendContacts", errorCode, exceptionMessage, sendContactsRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, exceptionMessage);
            }
        });
    }

    /**
     * Provisioning errors follow one of three routes chosen by the server code, shown in the
     * branch below. Transport failures always go to onError with a network message, whatever the
     * exception.
     */
    public static void getBringAFriendProvisioning(String resourceKey, final ResponseCallback<GetBringAFriendProvisioningResponse> callback) {
        BringAFriendProvisioningRequest bringAFriendProvisioningRequest = new BringAFriendProvisioningRequest(resourceKey);

        ApiService service = ApiProvider.getApiService();
        String process = bringAFriendProvisioningRequest.getProcess();

        Call<ApiMultipleAttributeResponse> call = service.getBringAFriendProvisioning(process, bringAFriendProvisioningRequest);

        // The anonymous callback captures this reference to read the header uuid for both tracking
        // calls.
        final BringAFriendProvisioningRequest request = bringAFriendProvisioningRequest;
        call.enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    // BringAFriendProvisioningMapper turns the body into the provisioning result
                    // handed to onSuccess.
                    GetBringAFriendProvisioningResponse getBringAFriendProvisioningResponse = BringAFriendProvisioningMapper.map(response.body());
                    callback.onSuccess(getBringAFriendProvisioningResponse);
                    EventTracker.logWebServiceSuccess("BringAFriendProvisioning", getBringAFriendProvisioningResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                    String description = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    // PACERR600 bypasses ErrorMapper: the caller gets the raw code and the
                    // server's message through onPacError and decides what to show.
                    if (StringUtils.equalsSafe(errorCode, "PACERR600")) {
                        callback.onPacError(errorCode, errorMessage);
                    } else if (StringUtils.equalsSafe(errorCode, "PACERR530")) {
                        // PACERR530 builds a fixed Greek sentence here, ending in "1/" followed by
                        // String.valueOf(DateUtils.getNextMonth()); if that call returns 7, the
                        // text ends in "1/7". The server's own message is not used for this code.
                        String errMsg = "Έχεις καλέσει ήδη το μέγιστο αριθμό απο φίλους σου για αυτό το μήνα! Προσπάθησε ξανά από 1/"
                                + String.valueOf(DateUtils.getNextMonth());
                        callback.onMessageError(errMsg);
                    } else {
                        ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                        callback.onError(messageAndTitle);
                    }

                    // Runs after whichever of the three branches was taken, so each error reply
                    // from this service is logged once, including the two codes handled specially
                    // above.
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
     * Builds the request from the email address and the receipt model. On a transport failure its
     * last log argument is the failure kind, while the error-reply branch repeats the description
     * there.
     */
    public static void sendTopUpEmail(String semail, EmailReceiptDataModel emailReceiptDataModel, final ResponseCallback<NativeTopUpSendEmailResponse> callback) {
        NativeTopUpSendEmailRequest request = new NativeTopUpSendEmailRequest(semail, emailReceiptDataModel);

        ApiService service = ApiProvider.getApiService();
        String process = request.getProcess();

        Call<ApiEmptyAttributeResponse> call = service.sendEmailRequest(process, request);

        final NativeTopUpSendEmailRequest finalRequest = request;
        call.enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
                    // The empty-attribute reply is still passed through NativeTopUpEmailMapper so
                    // the caller receives a typed result rather than the raw body.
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

                // Even a transport failure is reported through onError with a model, so the caller
                // does not get the failure kind as text.
                ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getNetworkErrorMessage(errorMessage);
                callback.onError(messageAndTitle);

                ExperienceUtils.logAndTrackEvent("SendTopUpEmailRequest", errorCode, exceptionMessage, finalRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, errorMessage);
            }
        });
    }

    /**
     * Builds a BringAFriendStatusRequest with no arguments and sends it through the
     * getBringAFriendHistory service method; the reply goes through BringAFriendStatusMapper.
     */
    public static void getBringAFriendStatus(final ResponseCallback<GetBringAFriendStatusResponse> callback) {
        BringAFriendStatusRequest request = new BringAFriendStatusRequest();

        ApiService service = ApiProvider.getApiService();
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

                    // Both log calls read the uuid from finalRequest, the copy captured for the
                    // anonymous callback.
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



    /**
     * Unlike the request-object calls, the form values go straight to the service method as
     * separate arguments, with a fresh random UUID string as the second one. Because that UUID is
     * not kept, the log calls pass an empty string for the uuid. A 2xx reply can still end in
     * onError(String) when ResponseErrorExtractor finds a validation message in the copied body.
     */
    public static void getStudentFormDetails(String email, String fkp1, String src, String sourceUuid, int order, String sa, String address, String city, final StudentFormCallback<StudentFormBaseResponse> callback) {
        ApiService service = ApiProvider.getApiService();
        // UUID.randomUUID gives a new version 4 value for every call, so two submissions with
        // identical fields still carry different identifiers.
        Call<StudentFormBaseResponse> call = service.studentFormDetails(email, UUID.randomUUID().toString(), fkp1, src, sourceUuid, order, sa, address, city);
        call.enqueue(new Callback<StudentFormBaseResponse>() {
            @Override
            public void onResponse(Call<StudentFormBaseResponse> call, Response<StudentFormBaseResponse> response) {

                if (response.isSuccessful()) {
                    // The body is copied by StudentFormBaseCopier before it is inspected, and the
                    // copy, not response.body(), is what the caller receives.
                    StudentFormBaseResponse studentFormBaseResponse = StudentFormBaseCopier.copyStudentFormBase(response.body());
                    // A null result means no validation error. Any non-null text, even an empty
                    // string, sends the caller to onError with that text instead of onSuccess.
                    String errorValidationMessage = ResponseErrorExtractor.extractError(studentFormBaseResponse);

                    if (errorValidationMessage == null) {
                        callback.onSuccess(studentFormBaseResponse);
                    } else {
                        callback.onError(errorValidationMessage);
                    }

                } else {
                    // Student form replies use parseErrorResponse rather than
                    // parseTsoErrorResponse, so their error bodies are read by the other
                    // ErrorMapper parser.
                    ApiError errorResponse = ErrorMapper.parseErrorResponse(response);
                    // applyRestrictionFromError runs only for a non-null error with a non-empty
                    // code, and before the caller is told, so whatever it changes is already in
                    // place when onApiError runs.
                    if (errorResponse != null && StringUtils.isNotEmpty(errorResponse.getErrorCode())) {
                        ErrorMapper.applyRestrictionFromError(errorResponse);
                    }

                    String description = getResponseDescription(errorResponse);
                    String errorMessage = getErrorMessage(errorResponse);
                    String errorCode = getResponseErrorCode(errorResponse);

                    // The raw ApiError is passed on unmapped and may be null when parsing failed,
                    // so StudentFormCallback implementations need to handle a null argument.
                    callback.onApiError(errorResponse);

                    // The uuid slot is empty and the last slot holds the server message, where
                    // most request-object calls repeat the description.
                    ExperienceUtils.logAndTrackEvent("StudentFormDetails", errorCode, description, "", errorCode, errorMessage);
                }
            }

            @Override
            public void onFailure(Call<StudentFormBaseResponse> call, Throwable throwable) {
                String errorMessage = getFailureMessage(throwable);
                String exceptionMessage = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                // A transport failure reaches the caller as a plain String: "NetworkError",
                // "UnknownError" or the fixed retry text from classifyFailure.
                callback.onError(errorMessage);

                ExperienceUtils.logAndTrackEvent("StudentFormDetails", errorCode, exceptionMessage, "", errorCode, errorMessage);
            }
        });
    }

    /**
     * Loads the bundle catalogue from the configuration service. The English Call is built first
     * and replaced when Greek is selected; a Retrofit Call sends nothing until it is enqueued, so
     * only the chosen language is requested.
     */
    public static void getBundleGroups(final ResponseCallback<MainBundlesModel> callback) {

        ConfigurationService requestService = ApiProvider.getConfigurationService();

        Call<MainBundlesModel> call = requestService.getBundleDataEn();

        if (LocaleHelper.INSTANCE.isGreekSelected()) {
            call = ApiProvider.getConfigurationService().getBundleData();
        }


        call.enqueue(new Callback<MainBundlesModel>() {
            @Override
            public void onResponse(Call<MainBundlesModel> call, Response<MainBundlesModel> response) {
                // Configuration endpoints parse no error body: a non-2xx reply yields the network
                // message for an empty kind and a null description in the configuration error log.
                if(!response.isSuccessful()) {
                    ErrorMessageAndTitleModel messageAndTitle = ErrorMapper.getNetworkErrorMessage("");
                    callback.onError(messageAndTitle);

                    EventTracker.logConfigurationError("GetBundleGroups", null);
                    // Error replies are reported with the tag "BundleDataError", while transport
                    // failures below use "Configuration Error"; both give "GetBundleGroups" as the
                    // third argument.
                    DSQApplication.reportCrash("BundleDataError", null,"GetBundleGroups", null);
                }
                else {
                    // The body goes to the caller unmapped. Only isSuccessful is tested, so a 2xx
                    // reply without a body hands null to onSuccess.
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

                // The exception text is logged as the configuration error detail and repeated in
                // the crash report, where error replies pass null.
                EventTracker.logConfigurationError("GetBundleGroups", exceptionMessage);
                DSQApplication.reportCrash("Configuration Error", exceptionMessage,"GetBundleGroups", null);
            }
        });

    }



    /**
     * Same flow as getStudentFormDetails with four more fields: the student and template ids, the
     * school name and the school email. Its events use the name "studentFormDetailsFull" with a
     * lower-case first letter, unlike the other student form events, so log queries must match
     * that spelling.
     */
    public static void getStudentFormDetailsFull(String email, String fkp1, String src, String sourceUuid, int order, String sa, String address, String city, int studentID, int studentTemplateInfoID, String schoolName, String schoolEmail, final StudentFormCallback<StudentFormBaseResponse> callback) {
        ApiService service = ApiProvider.getApiService();
        Call<StudentFormBaseResponse> call = service.studentFormDetailsFull(email, UUID.randomUUID().toString(), fkp1, src, sourceUuid, order, sa, address, city, studentID, studentTemplateInfoID, schoolName, schoolEmail);
        call.enqueue(new Callback<StudentFormBaseResponse>() {
            @Override
            public void onResponse(Call<StudentFormBaseResponse> call, Response<StudentFormBaseResponse> response) {

                if (response.isSuccessful()) {
                    // The copied body, not the original, is validated and handed on, as in the
                    // shorter form call.
                    StudentFormBaseResponse studentFormBaseResponse = StudentFormBaseCopier.copyStudentFormBase(response.body());
                    String errorValidationMessage = ResponseErrorExtractor.extractError(studentFormBaseResponse);

                    if (errorValidationMessage == null) {
                        callback.onSuccess(studentFormBaseResponse);
                    } else {
                        callback.onError(errorValidationMessage);
                    }

                } else {
                    ApiError errorResponse = ErrorMapper.parseErrorResponse(response);
                    if (errorResponse != null && StringUtils.isNotEmpty(errorResponse.getErrorCode())) {
                        ErrorMapper.applyRestrictionFromError(errorResponse);
                    }

                    String description = getResponseDescription(errorResponse);
                    String errorMessage = getErrorMessage(errorResponse);
                    String errorCode = getResponseErrorCode(errorResponse);

                    // onApiError receives the same ApiError that applyRestrictionFromError just
                    // saw, or null if parsing failed.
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

    /**
     * The Call is built before the token check, but if the token is missing the method returns
     * without enqueueing it, so nothing is sent and the caller gets
     * onMessageError("UserNotConnectedError") synchronously, before this method returns.
     */
    public static void getCloudSecurityStatus(GetCloudSecurityStatusRequest request, final ResponseCallback<GetCloudSecurityStatusResponse> callback) {
        ApiService service = ApiProvider.getApiService();
        Call<ApiSingleAttributeResponse> call = service.getCloudSecurityStatus(request.getProcess(), request);
        GetCloudSecurityStatusRequest finalRequest = request;

        // Read on every invocation rather than cached, so a token set or cleared in AppSettings
        // takes effect on the next call.
        if (ApiCalls.isTokenMissing()) {
            callback.onMessageError("UserNotConnectedError");
            return;
        }

        call.enqueue(new Callback<ApiSingleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiSingleAttributeResponse> call, Response<ApiSingleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    // CloudSecurityStatusMapper reads a single-attribute reply, the only use of
                    // that response class besides the data allowance and 3G authentication calls.
                    GetCloudSecurityStatusResponse cloudSecurityStatusResponse = CloudSecurityStatusMapper.map(response.body());
                    callback.onSuccess(cloudSecurityStatusResponse);
                    EventTracker.logWebServiceSuccess("GetCloudSecurityStatus", cloudSecurityStatusResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                    String description = getResponseDescription(apiError);
                    getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    // Every error reply, whatever its code, shows this one fixed Greek text
                    // through onMessageError; the parsed code and description only reach the log.
                    callback.onMessageError("Προσπάθησε ξανά σε λίγο! Ευχαριστούμε");

                    ExperienceUtils.logAndTrackEvent("GetCloudSecurityStatus", errorCode, description, finalRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, description);
                }
            }

            @Override
            public void onFailure(Call<ApiSingleAttributeResponse> call, Throwable throwable) {
                String errorMessage = getFailureMessage(throwable);
                String exceptionMessage = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                // On a transport failure the caller receives the failure kind itself as message
                // text, not a mapped model.
                callback.onMessageError(errorMessage);

                ExperienceUtils.logAndTrackEvent("GetCloudSecurityStatus", errorCode, exceptionMessage, finalRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, exceptionMessage);
            }
        });
    }


    /**
     * Requests the stored files of a student form. The id and school name are passed with a fresh
     * UUID as the third argument, followed by the device model and OS version strings.
     */
    public static void getStudentFormFiles(int studentID, String schoolName, String deviceBrandAndModel, String OSVersion, final StudentFormCallback<StudentFormBaseResponse> callback) {
        ApiService service = ApiProvider.getApiService();
        Call<StudentFormBaseResponse> call = service.studentFormFiles(studentID, schoolName, UUID.randomUUID().toString(), deviceBrandAndModel, OSVersion);
        call.enqueue(new Callback<StudentFormBaseResponse>() {
            @Override
            public void onResponse(Call<StudentFormBaseResponse> call, Response<StudentFormBaseResponse> response) {

                if (response.isSuccessful()) {
                    // The same copy, validate, then notify sequence as the other student form
                    // calls; a non-null validation text overrides the 2xx status.
                    StudentFormBaseResponse studentFormBaseResponse = StudentFormBaseCopier.copyStudentFormBase(response.body());
                    String errorValidationMessage = ResponseErrorExtractor.extractError(studentFormBaseResponse);

                    if (errorValidationMessage == null) {
                        callback.onSuccess(studentFormBaseResponse);
                    } else {
                        callback.onError(errorValidationMessage);
                    }

                } else {
                    ApiError errorResponse = ErrorMapper.parseErrorResponse(response);
                    if (errorResponse != null && StringUtils.isNotEmpty(errorResponse.getErrorCode())) {
                        ErrorMapper.applyRestrictionFromError(errorResponse);
                    }

                    String description = getResponseDescription(errorResponse);
                    String errorMessage = getErrorMessage(errorResponse);
                    String errorCode = getResponseErrorCode(errorResponse);

                    callback.onApiError(errorResponse);

                    // Logged under "StudentFormFiles", the same name uploadStudentFormFiles uses,
                    // so these two calls share one event name.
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
     * The boolean goes into GetContactRequest and is not read again here. On success the current
     * time is saved before the caller is notified, so code reacting to onSuccess already sees the
     * new value under "lastGetContactsCall".
     */
    public static void getContacts(boolean is5ContactsReq, final ResponseCallback<GetContactsResponse> callback) {
        final GetContactRequest request = new GetContactRequest(is5ContactsReq);

        ApiService service = ApiProvider.getApiService();
        Call<ApiSendContactsResponse> call = service.getContacts(defaultProcessId(request.getProcess()), request.getProcess(), request);
        call.enqueue(new Callback<ApiSendContactsResponse>() {
            @Override
            public void onResponse(Call<ApiSendContactsResponse> call, Response<ApiSendContactsResponse> response) {
                if (response.isSuccessful()) {
                    GetContactsResponse contactsDomainModel = GetContactsMapper.map(response.body());

                    // System.currentTimeMillis gives milliseconds since the epoch. The same string
                    // is passed as both name arguments of PrefsHelper.putLong, the same way the
                    // other values this class stores in prefs are written.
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
                    // The second argument here is the server message or the fallback text, as in
                    // sendContacts, not the code as in getSubscriberAccountInfo.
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
                // The failure kind is passed as the text argument, so a caller that displays it
                // shows "NetworkError" or "UnknownError" verbatim for those kinds.
                callback.onErrorWithMessage(messageAndTitle, errorMessage);

                ExperienceUtils.logAndTrackEvent("GetContacts", errorCode, exceptionMessage, request.getRequestBody().getHeader().getUuid().toString(), errorCode, exceptionMessage);
            }
        });
    }


    /**
     * Sends one file per call as a Base64 string with its name and extension; nothing here checks
     * size or encoding. Results follow the student form pattern, and the event name
     * "StudentFormFiles" is shared with getStudentFormFiles, so the two calls cannot be told apart
     * in those events.
     */
    public static void uploadStudentFormFiles(int formId, final String fileName, final String fileExtension, final String fileBase64, final StudentFormCallback<StudentFormBaseResponse> callBack) {
        // The chain enqueues directly, so no Call variable is kept that could be cancelled later.
        ApiProvider.getApiService().studentFormFilesFull(formId, fileName, UUID.randomUUID().toString(), fileExtension, fileBase64).enqueue(new Callback<StudentFormBaseResponse>() {


            @Override
            public void onResponse(Call<StudentFormBaseResponse> call, Response<StudentFormBaseResponse> response) {
                if (response.isSuccessful()) {
                    // The copied body is validated before the callback is chosen; a validation
                    // message sends onError even for a 2xx reply.
                    StudentFormBaseResponse responseObj = StudentFormBaseCopier.copyStudentFormBase(response.body());
                    String errorMessage = ResponseErrorExtractor.extractError(responseObj);
                    if (errorMessage == null) {
                        callBack.onSuccess(responseObj);
                    } else {
                        callBack.onError(errorMessage);
                    }
                } else {
                    ApiError errorResponse = ErrorMapper.parseErrorResponse(response);
                    if (errorResponse != null && StringUtils.isNotEmpty(errorResponse.getErrorCode())) {
                        ErrorMapper.applyRestrictionFromError(errorResponse);
                    }

                    String errorDescription = getResponseDescription(errorResponse);
                    String localizedMessage = getErrorMessage(errorResponse);
                    String errorCode = getResponseErrorCode(errorResponse);
                    // onApiError gets the parsed error, possibly null, right after the restriction
                    // step above.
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
     * The request is built once and copied into a final variable for the callback. Success returns
     * early, so the statements after the if form the error path.
     */
    public static void getCheckDataAllowance(final ResponseCallback<GetCheckDataAllowanceResponse> responseCallback) {
        DataAllowanceRequest request = new DataAllowanceRequest();
        final DataAllowanceRequest dataAllowanceRequest = request;
        ApiProvider.getApiService().dataAllowanceService(defaultProcessId(dataAllowanceRequest.getProcess()), dataAllowanceRequest.getProcess(), dataAllowanceRequest).enqueue(new Callback<ApiSingleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiSingleAttributeResponse> call, Response<ApiSingleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    // DataAllowanceMapper reads the single-attribute reply into the allowance
                    // result given to onSuccess.
                    GetCheckDataAllowanceResponse checkDataAllowanceResponse = DataAllowanceMapper.map(response.body());
                    responseCallback.onSuccess(checkDataAllowanceResponse);
                    EventTracker.logWebServiceSuccess("CheckDataAllowance", checkDataAllowanceResponse);
                    return;
                }
                // Reached only for non-2xx replies, because the success branch returned; the code
                // picks the message and is logged with the request uuid.
                ApiError error = ErrorMapper.parseTsoErrorResponse(response);
                String errorDescription = getResponseDescription(error);
                getErrorMessage(error);
                String errorCode = getResponseErrorCode(error);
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
     * Three error routes: an empty code goes to getServiceErrorMessage, SUPSERR10 gets a message
     * built from the msisdn argument and the server description, and any other code goes to
     * getServiceErrorMessage again.
     */
    public static void subscribeToPrepaidService(final String subscriptionType, final String msisdn, final String serviceId, final ResponseCallback<GetSubscribeUserToPrepaidServiceResponse> responseCallback) {
        SubscribeUserToPrepaidServiceRequest request = new SubscribeUserToPrepaidServiceRequest(subscriptionType, msisdn, serviceId);
        final SubscribeUserToPrepaidServiceRequest subscribeUserToPrepaidServiceRequest = request;
        ApiProvider.getApiService().subscribeToPrepaidService(defaultProcessId(subscribeUserToPrepaidServiceRequest.getProcess()), subscribeUserToPrepaidServiceRequest.getProcess(), subscribeUserToPrepaidServiceRequest).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    // PrepaidServiceMapper converts the reply; the three arguments that built the
                    // request are not needed again on success.
                    GetSubscribeUserToPrepaidServiceResponse serviceResponse = PrepaidServiceMapper.map(response.body());
                    responseCallback.onSuccess(serviceResponse);
                    EventTracker.logWebServiceSuccess("SubscribeUserToPrepaidService", serviceResponse);
                    return;
                }
                ApiError error = ErrorMapper.parseTsoErrorResponse(response);
                String errorDescription = getResponseDescription(error);
                String errorCode = getResponseErrorCode(error);
                // The empty test comes first so errorCode.equals is reached only with a code that
                // passed it. A null ApiError yields an empty code, which can never equal
                // "SUPSERR10", so error is non-null whenever the branch below runs.
                if (StringUtils.isEmpty(errorCode)) {
                    ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getServiceErrorMessage(errorCode);
                    responseCallback.onError(errorMessageModel);
                } else if (errorCode.equals("SUPSERR10")) {
                    // getServiceReasonErrorMessage receives the caller's msisdn and the raw server
                    // description, so the message for this one code is built from both rather than
                    // looked up by code alone.
                    ErrorMessageAndTitleModel errorMessageModel2 = ErrorMapper.getServiceReasonErrorMessage(msisdn, error.getErrorDescription());
                    responseCallback.onError(errorMessageModel2);
                } else {
                    ErrorMessageAndTitleModel errorMessageModel3 = ErrorMapper.getServiceErrorMessage(errorCode);
                    responseCallback.onError(errorMessageModel3);
                }
                // Logged once after whichever of the three branches ran, with the request uuid.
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
     * Fetches the downtime information in the selected language and hands the whole body to the
     * caller unmapped. Error replies are reported with a "ConfigurationError" crash tag and
     * transport failures with "Configuration Error".
     */
    public static void getConfiguration(final ResponseCallback<ConfigurationGenericModel> responseCallback) {
        Call<ConfigurationGenericModel> callErrorEn = ApiProvider.getConfigurationService().getDowntimeInfoEn();
        Call<ConfigurationGenericModel> call = callErrorEn;
        // The Greek Call replaces the English one only when LocaleHelper reports Greek; any other
        // language keeps the English endpoint.
        if (LocaleHelper.INSTANCE.isGreekSelected()) {
            call = ApiProvider.getConfigurationService().getDowntimeInfo();
        }
        call.enqueue(new Callback<ConfigurationGenericModel>() {
            @Override
            public void onResponse(Call<ConfigurationGenericModel> call, Response<ConfigurationGenericModel> response) {
                if (!response.isSuccessful()) {
                    ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getNetworkErrorMessage("");
                    responseCallback.onError(errorMessageModel);
                    EventTracker.logConfigurationError("GetConfiguration", null);
                    DSQApplication.reportCrash("ConfigurationError", null, "GetConfiguration", null);
                    return;
                }
                // No null check on the body; a 2xx reply with an empty body gives the caller null.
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
     * Both failure paths call ExperienceUtils.importGenericErrors after notifying the caller, and
     * the success path does not, so a caller reacting to onError runs before that import.
     */
    public static void getErrors(final ResponseCallback<GenericErrorModel> responseCallback) {
        Call<GenericErrorModel> callErrorEn = ApiProvider.getConfigurationService().getErrorsEn();
        Call<GenericErrorModel> call = callErrorEn;
        if (LocaleHelper.INSTANCE.isGreekSelected()) {
            call = ApiProvider.getConfigurationService().getErrors();
        }
        call.enqueue(new Callback<GenericErrorModel>() {
            @Override
            public void onResponse(Call<GenericErrorModel> call, Response<GenericErrorModel> response) {
                if (!response.isSuccessful()) {
                    ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getNetworkErrorMessage("");
                    responseCallback.onError(errorMessageModel);
                    // Runs only when the remote error texts could not be loaded, and before the
                    // configuration error is logged.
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
     * Fetches the experiences configuration and, when the stored copy is out of date, rebuilds the
     * experience tables in Realm while keeping per-user state from the old rows. The Realm
     * instance and the current row count are taken on the calling thread before the request is
     * sent, so countExperiences describes the database as it was at call time.
     */
    public static void getExperiences(final ResponseCallback<GenericExperiencesModel> responseCallback) {
        final Realm realm = RealmHelper.getRealm(DSQApplication.getAppContext());
        // The count is captured once and reused in both callbacks: zero forces a rebuild on
        // success and an import of experiences on failure.
        final long countExperiences = realm.where(ExperiencesModel.class).count();
        Call<GenericExperiencesModel> callErrorEn = ApiProvider.getConfigurationService().getExperiencesEn();
        Call<GenericExperiencesModel> call = callErrorEn;
        if (LocaleHelper.INSTANCE.isGreekSelected()) {
            call = ApiProvider.getConfigurationService().getExperiences();
        }
        call.enqueue(new Callback<GenericExperiencesModel>() {
            @Override
            public void onResponse(Call<GenericExperiencesModel> call, Response<GenericExperiencesModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Both prefs default to zero when never written, which makes the version test
                    // below true on a first run.
                    int savedVersionCode = PrefsHelper.getInt("appVersionCode", "appVersionCode", 0);
                    long savedLastUpdate = PrefsHelper.getLong("lastExperiencesUpdate", "lastExperiencesUpdate", 0L);
                    final GenericExperiencesModel responseModel = response.body();
                    // Any one of four conditions triggers a rebuild: no stored experiences, the
                    // language flag set, a stored version int below 2504105, or a newer lastUpdate
                    // from the server. For example, with 12 rows, flag false, stored version
                    // 2504105 and saved lastUpdate 100, a reply with lastUpdate 100 skips the
                    // rebuild while 101 performs it. A stored version of 0 always triggers it.
                    if (countExperiences == 0 || PrefsHelper.getBoolean("mustUpdateConfigForLanguage", "mustUpdateConfigForLanguage", false) || 2504105 > savedVersionCode || responseModel.getLastUpdate() > savedLastUpdate) {
                        // The loop below reads groups and experiences by index from responseModel
                        // but writes through AppSettings.getGenericExperiences(), so it depends on
                        // the stored object holding the same groups in the same order as the reply
                        // set here.
                        AppSettings.getInstance().setGenericExperiences(responseModel);
                        for (int i = 0; i < responseModel.getExperienceGroups().size(); i++) {
                            RealmList<ExperiencesModel> realmExpList = responseModel.getExperienceGroups().get(i).getExperiences();
                            for (int j = 0; j < realmExpList.size(); j++) {
                                // Each experience gets its day flags from its getDays list, its
                                // database arrays and search term initialised, and its category id
                                // set to the title of the group it sits in.
                                ArrayList<String> weekList = realmExpList.get(j).getDays();
                                AppSettings.getInstance().getGenericExperiences().getExperienceGroups().get(i).getExperiences().get(j).setDaysAvailable(StringUtils.toDayOfWeekFlags(weekList));
                                AppSettings.getInstance().getGenericExperiences().getExperienceGroups().get(i).getExperiences().get(j).initDatabaseArrays();
                                AppSettings.getInstance().getGenericExperiences().getExperienceGroups().get(i).getExperiences().get(j).initSearchTerm();
                                AppSettings.getInstance().getGenericExperiences().getExperienceGroups().get(i).getExperiences().get(j).setCategoryId(responseModel.getExperienceGroups().get(i).getTitle());
                            }
                        }
                        // The transaction body runs later on a Realm background thread and reads
                        // AppSettings at that time. onSuccess below is called right after
                        // scheduling, so the caller can be told before the rebuild has committed.
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // All stored experiences are read before the deletes below, so the
                                // old per-user values are still present while they are copied onto
                                // the new models.
                                RealmResults<ExperiencesModel> experiencesModels = realm.where(ExperiencesModel.class).findAll();
                                // Carry the locally stored contest and favorite state over to the new experiences
                                Iterator groupIterator = AppSettings.getInstance().getGenericExperiences().getExperienceGroups().iterator();
                                while (groupIterator.hasNext()) {
                                    Iterator experienceIterator = ((ExperiencesGroupsModel) groupIterator.next()).getExperiences().iterator();
                                    while (experienceIterator.hasNext()) {
                                        ExperiencesModel experiencesModel = (ExperiencesModel) experienceIterator.next();
                                        Iterator storedIterator = experiencesModels.iterator();
                                        while (storedIterator.hasNext()) {
                                            ExperiencesModel experiencesModelDb = (ExperiencesModel) storedIterator.next();
                                            // For each new experience the stored rows are scanned
                                            // until the first match. A matching contest id copies
                                            // banner, terms, win, entry and participation state. A
                                            // different contest id copies only the favorite flag,
                                            // and only for EVENT experiences whose partner id
                                            // matches. Objects.equals treats two null contest ids
                                            // as equal, so a new experience without one takes
                                            // contest state from the first stored row that also
                                            // lacks one.
                                            if (!Objects.equals(experiencesModel.getContestId(), experiencesModelDb.getContestId())) {
                                                if (ExperienceTypeEnum.EVENT.Compare(experiencesModel.getType()) && Objects.equals(experiencesModel.getPartnerId(), experiencesModelDb.getPartnerId())) {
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
                                // The four tables are emptied inside the same transaction that
                                // refills them, so an exception before commit cancels the
                                // transaction and leaves the old rows in place.
                                realm.delete(ExperiencesGroupsModel.class);
                                realm.delete(ExperiencesModel.class);
                                realm.delete(StoreLocationsModel.class);
                                realm.delete(ExperienceGiftModel.class);
                                // Only the groups are inserted directly; insertOrUpdate also
                                // stores the Realm objects they reference, which is how the
                                // grouped experiences return to the emptied tables.
                                realm.insertOrUpdate(AppSettings.getInstance().getGenericExperiences().getExperienceGroups());
                                // The extra lists outside the groups are inserted one by one after
                                // being tagged: other experiences are marked inactive, and parent,
                                // third-party, box-exclusive, mini-game and memory-game entries
                                // get a fixed type id. Mini-game and memory-game entries both
                                // become GAMECONTEST.
                                if (CollectionUtils.isNotEmpty(responseModel.getOtherExperiences())) {
                                    for (ExperiencesModel experiencesModel2 : responseModel.getOtherExperiences()) {
                                        experiencesModel2.setActive(false);
                                        realm.insertOrUpdate(experiencesModel2);
                                    }
                                }
                                if (CollectionUtils.isNotEmpty(responseModel.getParentExperiences())) {
                                    for (ExperiencesModel parentModel : responseModel.getParentExperiences()) {
                                        parentModel.setType(ExperienceTypeEnum.EVENTGROUP.getId());
                                        realm.insertOrUpdate(parentModel);
                                    }
                                }
                                if (CollectionUtils.isNotEmpty(responseModel.getThirdPartyExperiences())) {
                                    for (ExperiencesModel parentModel2 : responseModel.getThirdPartyExperiences()) {
                                        parentModel2.setType(ExperienceTypeEnum.THIRDPARTYCOUPONS.getId());
                                        realm.insertOrUpdate(parentModel2);
                                    }
                                }
                                if (CollectionUtils.isNotEmpty(responseModel.getBoxExclusiveExperiences())) {
                                    for (ExperiencesModel parentModel3 : responseModel.getBoxExclusiveExperiences()) {
                                        parentModel3.setType(ExperienceTypeEnum.BOXEXCLUSIVE.getId());
                                        realm.insertOrUpdate(parentModel3);
                                    }
                                }
                                if (CollectionUtils.isNotEmpty(responseModel.getMiniGameExperiences())) {
                                    for (ExperiencesModel parentModel4 : responseModel.getMiniGameExperiences()) {
                                        parentModel4.setType(ExperienceTypeEnum.GAMECONTEST.getId());
                                        realm.insertOrUpdate(parentModel4);
                                    }
                                }
                                if (CollectionUtils.isNotEmpty(responseModel.getMemoryGameExperiences())) {
                                    for (ExperiencesModel parentModel5 : responseModel.getMemoryGameExperiences()) {
                                        parentModel5.setType(ExperienceTypeEnum.GAMECONTEST.getId());
                                        realm.insertOrUpdate(parentModel5);
                                    }
                                }
                                // Saved from the transaction body on the background thread after
                                // all inserts; if the body throws earlier, the old value stays and
                                // the next call rebuilds again.
                                PrefsHelper.putLong(responseModel.getLastUpdate(), "lastExperiencesUpdate", "lastExperiencesUpdate");
                            }
                        });
                    }
                    // The weekly banner schedule comes from every successful response, whether or not the stored
                    // data was rebuilt.
                    AppSettings.getInstance().setWeeklyBannerSchedule(responseModel.getWeeklyBannerSchedule());
                    // The body passed here is the same object as responseModel, which the method
                    // handed to AppSettings when a rebuild was scheduled.
                    responseCallback.onSuccess(response.body());
                    EventTracker.logConfigurationSuccess("GetExperiences");
                    return;
                }
                // Both a non-2xx reply and a 2xx reply with no body land here. importExperiences
                // runs only when the database had no experiences at call time, so it is skipped
                // whenever rows already existed.
                if (countExperiences == 0) {
                    ExperienceUtils.importExperiences();
                }
                ErrorMessageAndTitleModel errorMessageModel = ErrorMapper.getNetworkErrorMessage("");
                responseCallback.onError(errorMessageModel);
                EventTracker.logConfigurationError("GetExperiences", null);
                DSQApplication.reportCrash("ExperiencesError", null, "GetDealsForYou", null);
            }

            @Override
            public void onFailure(Call<GenericExperiencesModel> call, Throwable t) {
                // The same fallback as for error replies, and it runs before the caller is
                // notified.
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
     * Takes a caller-built request and passes only its process. Both logs use an empty uuid, and
     * the error-reply log also ends with an empty string where other methods repeat the
     * description.
     */
    public static void topUpEligibilityCheck(TopUpEligibilityCheckRequest request, final ResponseCallback<TopUpEligibilityCheckResponse> responseCallback) {
        ApiProvider.getApiService().topUpEligibilityCheckRequest(request.getProcess(), request).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    // mapTopUpEligibility is this mapper's method name; the result goes to
                    // onSuccess and to the success log.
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
     * Same shape as topUpEligibilityCheck, with TopUpValidateMapper on success and
     * "TopUpValidateRequest" as the event name; error logs again carry no uuid.
     */
    public static void topUpValidate(TopUpValidateRequest request, final ResponseCallback<TopUpValidateResponse> responseCallback) {
        ApiProvider.getApiService().topUpValidateRequest(request.getProcess(), request).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    TopUpValidateResponse topUpValidateResponse = TopUpValidateMapper.mapTopUpValidate(response.body());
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
     * Wraps the boolean in a ZalleTorRequest and sends its consent type as the first service
     * argument. The log uuid comes from getData() on this request type rather than
     * getRequestBody().
     */
    public static void updateConsentValue(boolean value, final ResponseCallback<ZalleTorResponse> responseCallback) {
        ZalleTorRequest request = new ZalleTorRequest(value);
        final ZalleTorRequest zalleTorRequest = request;
        ApiProvider.getApiService().updateConsentValue(zalleTorRequest.getConsentType(), zalleTorRequest).enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                // A 2xx reply with no body is treated as an error and goes through the error
                // parsing below, unlike the calls that test isSuccessful alone.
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
                // The uuid path differs from the other calls because this request type exposes its
                // header through getData().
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



    /**
     * Builds the request from the four strings. Error replies are read with parseErrorResponse
     * rather than the Tso parser, and transport failures log the exception text in both
     * description slots.
     */
    public static void updateCustomerGdpr(String customerSourceApp, String customerUAI, String header, String gdprOptIn, final ResponseCallback<UpdateCustomerGdprResponse> listener) {
        final UpdateCustomerGdprRequest baseRequest = new UpdateCustomerGdprRequest(customerSourceApp, customerUAI, header, gdprOptIn);

        ApiProvider.getApiService().updateCustomerGdpr(baseRequest.getProcess(), baseRequest).enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
                    // The empty-attribute reply is mapped by mapUpdateCustomerGdpr into the result
                    // handed to onSuccess.
                    UpdateCustomerGdprResponse updateCustomerGdprResponse = UpdateCustomerGdprMapper.mapUpdateCustomerGdpr(response.body());
                    listener.onSuccess(updateCustomerGdprResponse);
                    EventTracker.logWebServiceSuccess("updateCustomerGdpr", updateCustomerGdprResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel genericErrorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    listener.onError(genericErrorMessageAndTitle);
                    ExperienceUtils.logAndTrackEvent("updateCustomerGdpr", errorCode, errorDescription, baseRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
                }
            }

            @Override
            public void onFailure(Call<ApiEmptyAttributeResponse> call, Throwable t) {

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
     * Reuses UpdateCustomerGdprMapper and UpdateCustomerGdprResponse for a different service
     * method, so both consent calls give the caller the same result type.
     */
    public static void updateRegister11Consent(String uuid, final ResponseCallback<UpdateCustomerGdprResponse> listener) {
        final UpdateRegister11ConsentRequest baseRequest = new UpdateRegister11ConsentRequest(uuid);

        ApiProvider.getApiService().updateRegister11Consent(baseRequest.getProcess(), baseRequest).enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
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
     * The English Call is always built; the Greek one is built only when Greek is selected,
     * because only one side of the ternary is evaluated. Only the chosen Call is enqueued, and an
     * unenqueued Retrofit Call sends nothing.
     */
    public static void getFaqs(final ResponseCallback<FaqsGenericModel> listener) {
        Call<FaqsGenericModel> faqsAsyncEn = ApiProvider.getConfigurationService().getFaqsInfoEn();

        Call<FaqsGenericModel> call = LocaleHelper.INSTANCE.isGreekSelected() ? ApiProvider.getConfigurationService().getFaqsInfo() : faqsAsyncEn;

        call.enqueue(new Callback<FaqsGenericModel>() {
            @Override
            public void onResponse(Call<FaqsGenericModel> call, Response<FaqsGenericModel> response) {
                if (response.isSuccessful()) {
                    FaqsGenericModel faqsGenericModel = response.body();
                    listener.onSuccess(faqsGenericModel);
                    EventTracker.logConfigurationSuccess("GetFAQs");
                } else {
                    ErrorMessageAndTitleModel networkErrorMessage = ErrorMapper.getNetworkErrorMessage("");
                    listener.onError(networkErrorMessage);
                    EventTracker.logConfigurationError("GetFAQs",null);
                    // The crash tag "FAQsError" marks error replies, while transport failures use
                    // "Configuration Error".
                    DSQApplication.reportCrash("FAQsError",null,"GetFAQs", null);
                }
            }

            @Override
            public void onFailure(Call<FaqsGenericModel> call, Throwable t) {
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
     * When the plan test fails the method returns before building the Call, and the callback is
     * never invoked, so a caller waiting for a result gets neither success nor error.
     */
    public static void getExperienceWinnings(final ExperiencesWinningSDPRequest baseRequest, final ResponseCallback<ExperienceWinningsResponse> listener) {
        if(!ExperienceUtils.isWhatsUpPlan()) {
            return;
        }

        Call<ApiMultipleDorvovikOneAttributeResponse> call = ApiProvider.getApiService().getExperienceWinningsRequest(baseRequest.getProcess(), baseRequest);
        // Opened on the calling thread and captured by the callback, which writes to it with a
        // synchronous executeTransaction; Realm instances are tied to the thread that opened them.
        final Realm realm = RealmHelper.getRealm(DSQApplication.getAppContext());
        call.enqueue(new Callback<ApiMultipleDorvovikOneAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleDorvovikOneAttributeResponse> call, Response<ApiMultipleDorvovikOneAttributeResponse> response) {
                if (response.isSuccessful()) {
                    final ExperienceWinningsResponse experienceWinningsResponse = ExperienceWinningsMapper.map(response.body());
                    // The block runs whenever any of the three lists is non-null. A non-null but
                    // empty list is enough, and then both stored tables are cleared and only the
                    // non-null lists are written back.
                    if (experienceWinningsResponse.getWinnings() != null || CollectionUtils.isNotEmpty(experienceWinningsResponse.getWinnings())
                            || experienceWinningsResponse.getEvdaRenWinnings() != null || CollectionUtils.isNotEmpty(experienceWinningsResponse.getEvdaRenWinnings())
                            || experienceWinningsResponse.getThirdPartyCoupons() != null || CollectionUtils.isNotEmpty(experienceWinningsResponse.getThirdPartyCoupons())) {
                        // The delete and insertOrUpdate steps run inside a single Realm transaction, so they are
                        // applied together or not at all.
                        realm.executeTransaction(new Realm.Transaction(){
                            @Override
                            public void execute(Realm realm) {

                                ArrayList<WonExperiencesModel> winnings = experienceWinningsResponse.getWinnings();
                                ArrayList<WonExperiencesModel> evdaRenWinnings = experienceWinningsResponse.getEvdaRenWinnings();
                                ArrayList<ThirdPartyCouponModel> thirdPartyCoupons = experienceWinningsResponse.getThirdPartyCoupons();

                                // The deletes come first, so rows absent from this reply are
                                // dropped. Regular and evdaRen winnings go into the same
                                // WonExperiencesModel table, and third-party coupons into their
                                // own.
                                realm.delete(WonExperiencesModel.class);
                                realm.delete(ThirdPartyCouponModel.class);
                                if (winnings != null) {
                                    realm.insertOrUpdate(winnings);
                                }
                                if (evdaRenWinnings != null) {
                                    realm.insertOrUpdate(evdaRenWinnings);
                                }
                                if (thirdPartyCoupons != null) {
                                    realm.insertOrUpdate(thirdPartyCoupons);
                                }
                            }
                        });
                    }

                    // Any non-null list, even an empty one, is passed to setFavouriteMsisdns and
                    // takes the place of the previous value.
                    if (experienceWinningsResponse.getActiveCampaigns() != null || CollectionUtils.isNotEmpty(experienceWinningsResponse.getActiveCampaigns())) {

                        AppSettings.getInstance().setFavouriteMsisdns(experienceWinningsResponse.getActiveCampaigns());
                    }

                    // Each participation item carries a contest id as its name and a count as its
                    // value. Only contests found locally whose draw is still upcoming are updated.
                    // For example, name "42" and value "3" store 3 participations for contest 42,
                    // both through ExperiencesModel and through KoinUtils.
                    if (experienceWinningsResponse.getParticipations() != null || CollectionUtils.isNotEmpty(experienceWinningsResponse.getParticipations())) {
                        ExperiencesModel currentModel = null;
                        for (ApiAttributeModel item : experienceWinningsResponse.getParticipations()) {
                            currentModel = ExperiencesModel.getModelByContestId(item.getName());
                            if (currentModel != null && ExperienceWinUtils.isDrawUpcoming(currentModel)) {
                                // The try covers both saves for one item, so a value that is not a
                                // number skips only that item. If the stored contest id is not
                                // numeric, saveNewEventParticipations has already run when the
                                // second parseInt throws, so only the KoinUtils copy is left
                                // unwritten.
                                try {
                                    int count = Integer.parseInt(item.getValue());
                                    ExperiencesModel.saveNewEventParticipations(currentModel.getContestId(), count);
                                    KoinUtils.INSTANCE.saveContestParticipation(Integer.parseInt(currentModel.getContestId()), count, ExecutorProvider.getDefault());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The caller is notified after the Realm transaction and the AppSettings
                    // update, so the stored winnings are current when onSuccess runs.
                    listener.onSuccess(experienceWinningsResponse);
                    EventTracker.logWebServiceSuccess("GetExperiencesWinningsRequest", experienceWinningsResponse);

                } else {
                    // Error replies here use parseErrorResponse and log with an empty uuid and an
                    // empty last argument.
                    ApiError apiError = ErrorMapper.parseErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);
                    ErrorMessageAndTitleModel genericErrorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    listener.onError(genericErrorMessageAndTitle);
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
                ExperienceUtils.logAndTrackEvent("GetExperiencesWinningsRequest", netErrorCode, tag, "", netErrorCode, netstatusMessage);
            }
        });
    }

    /**
     * Fetches the geolocation configuration and, when out of date, rebuilds its Realm tables while
     * keeping local display dates and visit counts. Unlike getExperiences there is no row-count
     * test, so an empty database is refilled only when one of the other conditions holds.
     */
    public static void getGeolocations(final ResponseCallback<GeolocationsModel> listener) {
        final Realm realm = RealmHelper.getRealm(DSQApplication.getAppContext());
        Call<GeolocationsModel> callEn = ApiProvider.getConfigurationService().getGeolocationsEn();

        Call<GeolocationsModel> geolocationsCall = LocaleHelper.INSTANCE.isGreekSelected() ? ApiProvider.getConfigurationService().getGeolocations() : callEn;

        geolocationsCall.enqueue(new Callback<GeolocationsModel>() {
            @Override
            public void onResponse(Call<GeolocationsModel> call, Response<GeolocationsModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body() != null) {
                        // A rebuild happens when the language flag is set, the stored version int
                        // is below 2504105, or the reply's lastUpdate is newer than the saved one.
                        // With saved 500 and reply 500 nothing is rewritten; with reply 501 it is.
                        int savedValue = PrefsHelper.getInt("appVersionCode", "appVersionCode", 0);
                        long timestamp = PrefsHelper.getLong("lastGeolocationsUpdate", "lastGeolocationsUpdate", 0L);
                        final GeolocationsModel model = response.body();
                        // 2504105 is the installed app version code
                        if (PrefsHelper.getBoolean("mustUpdateConfigForLanguage", "mustUpdateConfigForLanguage", false) || 2504105 > savedValue || model.getLastUpdate() > timestamp) {

                            // AppSettings is updated at once, but the transaction reads its
                            // geolocations only when it runs on the background thread, so any
                            // change made to that object in between is what gets stored.
                            AppSettings.getInstance().setGeolocations(model);

                            // onSuccess further down is called right after this is scheduled, so
                            // the tables may still hold the old data when the caller hears back.
                            realm.executeTransactionAsync(new Realm.Transaction(){
                                @Override
                                public void execute(Realm realm) {
                                    // Old rows are read first, before any of the delete calls below,
                                    // so the carried-over values come from the rows as they stood
                                    // before this refresh.
                                    RealmResults<GeolocationCampaignModel> oldCampaigns = realm.where(GeolocationCampaignModel.class).findAll();
                                    // Both old result sets stay usable inside the transaction even
                                    // after the deletes below, because the copy loop finishes
                                    // before any delete runs.
                                    RealmResults<GeotificationModel> oldGeotifications = realm.where(GeotificationModel.class).findAll();

                                    // keep local display dates and visit counts across the refresh
                                    if (AppSettings.getInstance().getGeolocations().getGeolocationCampaigns() !=null && CollectionUtils.isNotEmpty(AppSettings.getInstance().getGeolocations().getGeolocationCampaigns())) {
                                        // For each new campaign, the first old campaign with the
                                        // same id supplies its last display date; for each new
                                        // region, the first old region with the same id supplies
                                        // its visit count. A campaign or region seen for the first
                                        // time keeps whatever the server sent.
                                        for (GeolocationCampaignModel newCampaigns : AppSettings.getInstance().getGeolocations().getGeolocationCampaigns()) {
                                            for (GeolocationCampaignModel oldCamp : oldCampaigns) {
                                                if (StringUtils.equalsSafe(oldCamp.getCampaignId(), newCampaigns.getCampaignId())) {
                                                    newCampaigns.setLastDisplayDate(oldCamp.getLastDisplayDate());
                                                    break;
                                                }
                                            }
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
                                    // Eight tables are emptied in the same transaction that
                                    // refills them. They are cleared even when the matching part
                                    // of the reply is null, so such data is dropped rather than
                                    // kept.
                                    realm.delete(GeolocationCampaignModel.class);
                                    realm.delete(GeolocationActionModel.class);

                                    realm.delete(GeolocationsOpenPackageModel.class);
                                    realm.delete(GeolocationsActivateServiceModel.class);
                                    realm.delete(UniversityUnlimitedDataModel.class);
                                    realm.delete(EventsUnlimitedDataModel.class);
                                    realm.delete(GeotificationModel.class);
                                    realm.delete(EventsGeolocationInformation.class);

                                    // Campaigns are written whenever the server sent them,
                                    // whether or not university data is present.
                                    if (AppSettings.getInstance().getGeolocations().getGeolocationCampaigns() != null) {
                                        realm.insertOrUpdate(AppSettings.getInstance().getGeolocations().getGeolocationCampaigns());
                                    }
                                    if (AppSettings.getInstance().getGeolocations().getUniversityUnlimitedData() != null) {
                                        // The server object is wrapped in a new model and put back
                                        // into AppSettings, so the insertOrUpdate call below receives the
                                        // wrapped instance.
                                        UniversityUnlimitedDataModel universityUnlimitedDataModel = new UniversityUnlimitedDataModel(AppSettings.getInstance().getGeolocations().getUniversityUnlimitedData());
                                        // The wrapper also replaces the object held by
                                        // AppSettings, so later readers of AppSettings get the
                                        // wrapped instance rather than the server object.
                                        AppSettings.getInstance().getGeolocations().setUniversityUnlimitedData(universityUnlimitedDataModel);
                                        realm.insertOrUpdate(AppSettings.getInstance().getGeolocations().getUniversityUnlimitedData());
                                    }
                                    // Each events item is copied into a new
                                    // EventsUnlimitedDataModel, and the list of copies replaces
                                    // the original in AppSettings before being stored. A null list
                                    // leaves the emptied table without events data.
                                    ArrayList<EventsUnlimitedDataModel> eventsUnlimitedDataModels = new ArrayList<>();

                                    if (AppSettings.getInstance().getGeolocations().getEventsUnlimitedDataModel() != null) {
                                        for (EventsUnlimitedDataModel item : AppSettings.getInstance().getGeolocations().getEventsUnlimitedDataModel()) {
                                            EventsUnlimitedDataModel eventsUnlimitedDataModel = new EventsUnlimitedDataModel(item);
                                            eventsUnlimitedDataModels.add(eventsUnlimitedDataModel);
                                        }
                                        AppSettings.getInstance().getGeolocations().setEventsUnlimitedDataModel(eventsUnlimitedDataModels);
                                        realm.insertOrUpdate(AppSettings.getInstance().getGeolocations().getEventsUnlimitedDataModel());
                                    }
                                    // This object is always created and passed to insertOrUpdate. When the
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
                                    realm.insertOrUpdate(AppSettings.getInstance().getGeolocations().getEventsGeolocationInformation());

                                    // Saved from the transaction body after all inserts, so an
                                    // exception before this line leaves the old timestamp and the
                                    // next call rebuilds again.
                                    PrefsHelper.putLong(model.getLastUpdate(), "lastGeolocationsUpdate", "lastGeolocationsUpdate");
                                }
                            });
                        }
                    }
                    // Called whether or not a rebuild was scheduled, with the same body object
                    // that was passed to setGeolocations.
                    listener.onSuccess(response.body());
                    EventTracker.logConfigurationSuccess("GetGeolocationsError");
                } else {
                    // Non-2xx replies and 2xx replies without a body both land here with the
                    // generic network message.
                    ErrorMessageAndTitleModel networkErrorMessage = ErrorMapper.getNetworkErrorMessage("");
                    listener.onError(networkErrorMessage);
                    EventTracker.logConfigurationError("GetGeolocations",null);
                    DSQApplication.reportCrash("GetGeolocationsError",null,"GetGeolocations", null);
                }
            }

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
     * CIDERR05 reaches the caller raw through onServiceError with the server message; other codes
     * are mapped. Error replies are parsed with parseErrorResponse.
     */
    public static void updateRecurringTopUp(final RecurringUpdateRequest baseRequest, final ResponseCallback<UpdateRecurringTopUpResponse> listener) {
        ApiProvider.getApiService().updateRecurringTopUpRequest(baseRequest.getProcess(), baseRequest).enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
                    // RecurringTopUpMapper turns the empty-attribute reply into the update result.
                    UpdateRecurringTopUpResponse updateRecurringTopUpResponse = RecurringTopUpMapper.map(response.body());
                    listener.onSuccess(updateRecurringTopUpResponse);
                    EventTracker.logWebServiceSuccess("UpdateRecurringTopUp", updateRecurringTopUpResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    if (StringUtils.equalsSafe(errorCode, "CIDERR05")) {
                        listener.onServiceError(errorCode, errorMessage);
                    } else {
                        ErrorMessageAndTitleModel genericErrorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                        listener.onError(genericErrorMessageAndTitle);
                    }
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
     * Takes a caller-built request and sends it alone, with no process argument. On an error reply
     * GeoDataController.handleBundleError sees the code before the caller, and the caller gets
     * both the mapped message and the code through onErrorWithCode; transport failures get only
     * onError.
     */
    public static void getGeolocationUnlimitedData(GeolocationUnlimitedDataRequest request, final ResponseCallback<GeolocationUnlimitedDataResponse> listener) {
        ApiProvider.getApiService().getGeolocationsRequest(request).enqueue(new Callback<ApiEmptyAttributeResponse>() {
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
                    // Called before the caller is notified, so whatever it does for this code is
                    // done when onErrorWithCode runs.
                    GeoDataController.handleBundleError(errorCode);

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
     * Error replies use parseErrorResponse; both logs carry the uuid of the caller's request.
     */
    public static void getContextualInterest(final ContextualGetInterestRequest baseRequest, final ResponseCallback<GetContextualGetInterestResponse> listener) {
        ApiProvider.getApiService().getContextualInterest(baseRequest.getProcess(), baseRequest).enqueue(new Callback<ApiEmptyAttributeResponse>() {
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
     * Sends the request alone, with no process. The result comes from
     * MerchantRefMapper.toMerchantRef, and neither log carries a uuid.
     */
    public static void getMerchantRef(GetMerchantRefRequest request, final ResponseCallback<GetMerchantRefResponse> listener) {
        ApiProvider.getApiService().getMerchantRef(request).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetMerchantRefResponse merchantRefResponse = MerchantRefMapper.toMerchantRef(response.body());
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

    /**
     * Static entry points for each backend call. Each one builds its request, enqueues it
     * asynchronously and reports back through ResponseCallback once per response or failure: either
     * onSuccess with the mapped body, or an error callback with a message model from
     * ErrorMapper. Service errors go to ExperienceUtils.logAndTrackEvent, keyed by service name and, where
     * available, the request header uuid. The two configuration calls report through EventTracker
     * and DSQApplication instead.
     */
    public static void submitMsp(String recipient1, String recipient2, String recipient3, final ResponseCallback<GetMspSubmitResponse> callback)
    {

        // Builds the request from three recipients; nothing here checks whether they are empty or
        // null. Error replies are read twice: once raw with ErrorBodyParser to detect the renew
        // case and to log, and once through ErrorMapper for the user message.
        MspSubmitRequest req = new MspSubmitRequest(recipient1, recipient2, recipient3);

        Call<ApiMultipleAttributeResponse> call = ApiProvider.getApiService().submitMsp(defaultProcessId(req.getProcess()), req.getProcess(), req);
        Callback<ApiMultipleAttributeResponse> callback2 = new Callback<ApiMultipleAttributeResponse>()
        {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response)
            {
                if (response.isSuccessful())
                {
                    GetMspSubmitResponse result = app.mapper.MspSubmitMapper.toMspSubmit(response.body());
                    callback.onSuccess(result);

                    // analytics
                    EventTracker.logWebServiceSuccess("MspSubmit", result);
                } else
                {
                    ApiError error;
                    // ErrorBodyParser reads the error body into the same response type a success
                    // uses. The mapped result built from it is needed only by onRenewRequired.
                    ApiMultipleAttributeResponse body = ErrorBodyParser.parse(response);

                    GetMspSubmitResponse result = app.mapper.MspSubmitMapper.toMspSubmit(body);

                    // The renew case needs a parsed body with data and an error model whose code
                    // ErrorCodesEnum.MSPVALIDATERENEW accepts; a missing level at any point falls
                    // to the generic branch.
                    if (body != null && body.getData() != null && body.getData().getErrorModel() != null && ErrorCodesEnum.MSPVALIDATERENEW.Compare(body.getData().getErrorModel().getErrorCode()))
                    {
                        // The caller receives the mapped error body as a normal result object, so
                        // the renew screen can use whatever fields the server included.
                        callback.onRenewRequired(result);
                    }
                    else
                    {
                        // The user-facing message comes from ErrorMapper's own parse of the
                        // response, not from the body parsed above.
                        error = ErrorMapper.parseTsoErrorResponse(response);

                        String errorDescription = getResponseDescription(error);
                        String errorType = getErrorMessage(error);
                        String errorCode = getResponseErrorCode(error);

                        ErrorMessageAndTitleModel errorModel = ErrorMapper.getServiceErrorMessage(errorCode);
                        callback.onError(errorModel);
                    }

                    // The log takes code and description from the raw body's error model, not from
                    // the ApiError used for the message, and sends null for both when the body has
                    // no error model.
                    if (body != null && body.getData() != null && body.getData().getErrorModel() != null)
                    {
                        String bodyError = body.getData().getErrorModel().getErrorDescription();
                        String errorCode = body.getData().getErrorModel().getErrorCode();
                        ExperienceUtils.logAndTrackEvent("MspSubmit", errorCode, bodyError, req.getRequestBody().getHeader().getUuid().toString(), errorCode, bodyError);
                    } else
                    {
                        ExperienceUtils.logAndTrackEvent("MspSubmit", null, null, req.getRequestBody().getHeader().getUuid().toString(), null, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable)
            {
                // This path runs when no HTTP response arrived. The throwable's kind, text and
                // exception name stand in for the server's code, and the message comes from
                // getNetworkErrorMessage rather than getServiceErrorMessage.
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMapper.getNetworkErrorMessage(errorType);
                callback.onError(errorModel);

                ExperienceUtils.logAndTrackEvent("MspSubmit", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        };
        // The callback object is built first and enqueued last; the request is sent only at this
        // point.
        call.enqueue(callback2);
    }

    /**
     * Error replies reach the caller through onErrorWithCode, whose second argument is chosen
     * below from the error code and the server message. Transport failures use plain onError.
     */
    public static void validateMsp(final ResponseCallback<GetMspValidateResponse> callback) {
        MspValidateRequest req = new MspValidateRequest();

        Call<ApiMultipleAttributeResponse> call = ApiProvider.getApiService().validateMsp(defaultProcessId(req.getProcess()), req.getProcess(), req);
        call.enqueue(new Callback<ApiMultipleAttributeResponse>() {
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                String errorType;
                if (response.isSuccessful()) {
                    GetMspValidateResponse result = MspValidateMapper.mapMspValidate(response.body());
                    callback.onSuccess(result);

                    // analytics
                    EventTracker.logWebServiceSuccess("MspValidate", result);
                    return;
                }

                ApiError error = ErrorMapper.parseTsoErrorResponse(response);
                String errorDescription = ApiCalls.getResponseDescription(error);
                String errorType2 = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorModel = ErrorMapper.getServiceErrorMessage(errorCode);
                // A code accepted by MSPVALIDATERENEW2 gives "PDOERR09"; otherwise a code accepted
                // by MSPVALIDATERENEW gives "PDOERR15"; any other code gives the server message.
                // If the ApiError or its code is null, the server message, or the fallback text
                // for a null ApiError, is passed unchanged. A code both constants accepted would
                // give "PDOERR09", since that test is applied last.
                if (!(error == null || error.getErrorCode() == null)) {
                    if (ErrorCodesEnum.MSPVALIDATERENEW.Compare(error.getErrorCode())) {
                        errorType = "PDOERR15";
                    } else {
                        errorType = errorType2;
                    }
                    if (ErrorCodesEnum.MSPVALIDATERENEW2.Compare(error.getErrorCode())) {
                        errorType2 = "PDOERR09";
                    } else {
                        errorType2 = errorType;
                    }
                }
                callback.onErrorWithCode(errorModel, errorType2);

                ExperienceUtils.logAndTrackEvent("MspValidate", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMapper.getNetworkErrorMessage(errorType);
                callback.onError(errorModel);

                ExperienceUtils.logAndTrackEvent("MspValidate", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        });
    }

    /**
     * Builds a ContextualGetOffersRequest with no arguments; a new ContextualOffersParser is
     * created for each successful reply.
     */
    public static void getContextualOffers(final ResponseCallback<GetContextualOffersResponse> callback) {
        ContextualGetOffersRequest req = new ContextualGetOffersRequest();

        Call<ApiMultipleDorvovikOneAttributeResponse> call = ApiProvider.getApiService().getContextualOffers(req.getProcess(), req);
        call.enqueue(new Callback<ApiMultipleDorvovikOneAttributeResponse>() {
            public void onResponse(Call<ApiMultipleDorvovikOneAttributeResponse> call, Response<ApiMultipleDorvovikOneAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetContextualOffersResponse result = new ContextualOffersParser().parseContextualOffers(response.body());
                    callback.onSuccess(result);

                    // analytics
                    EventTracker.logWebServiceSuccess("GetOffer", result);
                    return;
                }

                ApiError error = ErrorMapper.parseTsoErrorResponse(response);
                String errorDescription = ApiCalls.getResponseDescription(error);
                String errorType = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorModel = ErrorMapper.getServiceErrorMessage(errorCode);
                callback.onError(errorModel);

                ExperienceUtils.logAndTrackEvent("GetOffer", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            public void onFailure(Call<ApiMultipleDorvovikOneAttributeResponse> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMapper.getNetworkErrorMessage(errorType);
                callback.onError(errorModel);

                ExperienceUtils.logAndTrackEvent("GetOffer", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        });
    }

    /**
     * CIDERR05 goes to onKnownError with the server message; other codes are mapped. Neither log
     * carries a request uuid, and the transport log puts the failure kind last.
     */
    public static void getPaymentInfo(RecurringPaymentInfoRequest request, final ResponseCallback<RecurringPaymentInfoResponse> callback) {
        Call<ApiMultipleAttributeResponse> call = ApiProvider.getApiService().getPaymentInfo(request.getProcess(), request);
        Callback<ApiMultipleAttributeResponse> callback2 = new Callback<ApiMultipleAttributeResponse>() {
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    RecurringPaymentInfoResponse result = RecurringPaymentInfoMapper.toRecurringPaymentInfo(response.body());
                    callback.onSuccess(result);

                    // analytics
                    EventTracker.logWebServiceSuccess("GetPaymentInfo", result);
                    return;
                }

                ApiError error = ErrorMapper.parseTsoErrorResponse(response);

                String errorDescription = ApiCalls.getResponseDescription(error);
                String errorType = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);

                if (StringUtils.equalsSafe(errorCode, "CIDERR05")) {
                    callback.onKnownError(errorCode, errorType);
                } else {
                    ErrorMessageAndTitleModel errorModel = ErrorMapper.getServiceErrorMessage(errorCode);
                    callback.onError(errorModel);
                }

                ExperienceUtils.logAndTrackEvent("GetPaymentInfo", errorCode, errorDescription, "", errorCode, "");
            }

            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMapper.getNetworkErrorMessage(errorType);
                callback.onError(errorModel);

                ExperienceUtils.logAndTrackEvent("GetPaymentInfo", errorCode, errorDescription, "", errorCode, errorType);
            }
        };
        call.enqueue(callback2);
    }

    /**
     * This endpoint receives only the request, with no process or process id. Like
     * getPaymentInfo, it logs empty strings instead of a request uuid.
     */
    public static void getPaymentInfoSecure(GetPaymentInfoSecureRequest request, final ResponseCallback<GetPaymentInfoSecureResponse> callback) {
        Call<ApiMultipleAttributeResponse> call = ApiProvider.getApiService().getPaymentInfoSecureRequest(request);
        Callback<ApiMultipleAttributeResponse> callback2 = new Callback<ApiMultipleAttributeResponse>() {
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    // PaymentInfoSecureMapper builds the result. Error replies are mapped by code
                    // and the code itself does not reach the caller.
                    GetPaymentInfoSecureResponse result = PaymentInfoSecureMapper.mapPaymentInfoSecure(response.body());
                    callback.onSuccess(result);

                    // analytics
                    EventTracker.logWebServiceSuccess("GetPaymentInfoSecure", result);
                    return;
                }

                ApiError error = ErrorMapper.parseTsoErrorResponse(response);
                String errorDescription = ApiCalls.getResponseDescription(error);
                String errorType = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorModel = ErrorMapper.getServiceErrorMessage(errorCode);
                callback.onError(errorModel);

                ExperienceUtils.logAndTrackEvent("GetPaymentInfoSecure", errorCode, errorDescription, "", errorCode, "");
            }

            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMapper.getNetworkErrorMessage(errorType);
                callback.onError(errorModel);

                ExperienceUtils.logAndTrackEvent("GetPaymentInfoSecure", errorCode, errorDescription, "", errorCode, errorType);
            }
        };
        call.enqueue(callback2);
    }

    /**
     * The msisdn goes into the PromoDataRequest, whose uuid is used in both error logs.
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
                    EventTracker.logWebServiceSuccess("GetPromoData", result);
                    return;
                }

                ApiError error = ErrorMapper.parseTsoErrorResponse(response);
                String errorDescription = ApiCalls.getResponseDescription(error);
                String errorType = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorModel = ErrorMapper.getServiceErrorMessage(errorCode);
                callback.onError(errorModel);

                ExperienceUtils.logAndTrackEvent("GetPromoData", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMapper.getNetworkErrorMessage(errorType);
                callback.onError(errorModel);

                ExperienceUtils.logAndTrackEvent("GetPromoData", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        });
    }

    public static void getRewards(final ResponseCallback<GenericRewardConfigurationModel> callback) {
        Call<GenericRewardConfigurationModel> call = ApiProvider.getConfigurationService().getRewardsEn();
        if (LocaleHelper.INSTANCE.isGreekSelected()) {
            call = ApiProvider.getConfigurationService().getRewards();
        }

        Callback<GenericRewardConfigurationModel> callback2 = new Callback<GenericRewardConfigurationModel>() {
            public void onResponse(Call<GenericRewardConfigurationModel> call, Response<GenericRewardConfigurationModel> response) {
                if (response.isSuccessful()) {
                    // The reward configuration is passed to the caller unmapped and without a null
                    // check on the body.
                    callback.onSuccess(response.body());

                    // analytics
                    EventTracker.logConfigurationSuccess("GetRewards");
                    return;
                }

                // No error body is parsed for configuration endpoints. Any non-2xx response shows
                // the getNetworkErrorMessage message for an empty kind and is reported with no description.
                ErrorMessageAndTitleModel errorModel = ErrorMapper.getNetworkErrorMessage("");
                callback.onError(errorModel);

                EventTracker.logConfigurationError("GetRewards", null);
                DSQApplication.reportCrash("ConfigurationError", null, "GetRewards", null);
            }

            public void onFailure(Call<GenericRewardConfigurationModel> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMapper.getNetworkErrorMessage(errorType);
                callback.onError(errorModel);

                // The exception text goes to both the configuration error log and the crash
                // report.
                EventTracker.logConfigurationError("GetRewards", errorDescription);
                DSQApplication.reportCrash("Configuration Error", errorDescription, "GetRewards", null);
            }
        };
        call.enqueue(callback2);
    }

    /**
     * The request takes no arguments. Error replies give the caller both the mapped message and
     * the raw code through onErrorWithCode, while transport failures give only onError.
     */
    public static void getSaveCard(final ResponseCallback<GetSaveCardResponse> callback) {
        GetSaveCardRequest req = new GetSaveCardRequest();

        Call<ApiMultipleAttributeResponse> call = ApiProvider.getApiService().getSaveCard(req.getProcess(), req);
        call.enqueue(new Callback<ApiMultipleAttributeResponse>() {
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    // A new SaveCardParser is created per successful reply.
                    GetSaveCardResponse result = new SaveCardParser().parseSaveCard(response.body());
                    callback.onSuccess(result);

                    // analytics
                    EventTracker.logWebServiceSuccess("GetSaveCardResponse", result);
                    return;
                }

                ApiError error = ErrorMapper.parseTsoErrorResponse(response);
                String errorDescription = ApiCalls.getResponseDescription(error);
                String errorType = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorModel = ErrorMapper.getServiceErrorMessage(errorCode);
                callback.onErrorWithCode(errorModel, errorCode);

                ExperienceUtils.logAndTrackEvent("GetSaveCardResponse", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
                String errorDescription = toErrorText(throwable);
                String errorType = getFailureMessage(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMapper.getNetworkErrorMessage(errorType);
                callback.onError(errorModel);

                ExperienceUtils.logAndTrackEvent("GetSaveCardResponse", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        });
    }

    /**
     * Takes a caller-built request and passes only its process. Both logs carry that request's
     * uuid.
     */
    public static void getShortCodes(GetShortCodesRequest request, final ResponseCallback<GetShortCodesResponse> callback) {
        Call<ApiMultipleAttributeResponse> call = ApiProvider.getApiService().fiveDigitsGetShortCodesRequest(request.getProcess(), request);
        Callback<ApiMultipleAttributeResponse> callback2 = new Callback<ApiMultipleAttributeResponse>() {
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetShortCodesResponse result = ShortCodesMapper.map(response.body());
                    callback.onSuccess(result);

                    // analytics
                    EventTracker.logWebServiceSuccess("GetShortCodesRequest", result);
                    return;
                }

                ApiError error = ErrorMapper.parseTsoErrorResponse(response);
                String errorDescription = ApiCalls.getResponseDescription(error);
                String errorType = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorModel = ErrorMapper.getServiceErrorMessage(errorCode);
                callback.onError(errorModel);

                ExperienceUtils.logAndTrackEvent("GetShortCodesRequest", errorCode, errorDescription, request.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMapper.getNetworkErrorMessage(errorType);
                callback.onError(errorModel);

                ExperienceUtils.logAndTrackEvent("GetShortCodesRequest", errorCode, errorDescription, request.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        };
        call.enqueue(callback2);
    }

    /**
     * Every response-error path in this class takes its code through here. The code feeds both
     * getServiceErrorMessage and the service-error log, so changing it changes the user message and the
     * logged code together.
     */
    static String getResponseErrorCode(ApiError apiError) {
        // Returns the ApiError's own code, or an empty string when the ApiError is null; a
        // non-null ApiError with no code gives null. For an error body with code "CIDERR05" the
        // result is "CIDERR05", the value the string tests in this class compare against.
        return getErrorDetail(apiError);
    }

    public static void getStorePackages(final ResponseCallback<MainStoreModel> callback) {
        Call<MainStoreModel> call = ApiProvider.getConfigurationService().getStorePackagesEn();
        // Same language switch as getRewards: the English call is the default, and the Greek one
        // replaces it before anything is enqueued.
        if (LocaleHelper.INSTANCE.isGreekSelected()) {
            call = ApiProvider.getConfigurationService().getStorePackages();
        }

        Callback<MainStoreModel> callback2 = new Callback<MainStoreModel>() {
            public void onResponse(Call<MainStoreModel> call, Response<MainStoreModel> response) {
                if (response.isSuccessful()) {
                    // The store package configuration goes to the caller unmapped, with no null
                    // check on the body.
                    callback.onSuccess(response.body());

                    // analytics
                    EventTracker.logConfigurationSuccess("GetStorePackages");
                    return;
                }

                // As with getRewards, a non-2xx response carries no parsed error, only the
                // generic message and a null description.
                ErrorMessageAndTitleModel errorModel = ErrorMapper.getNetworkErrorMessage("");
                callback.onError(errorModel);

                EventTracker.logConfigurationError("GetStorePackages", null);
                DSQApplication.reportCrash("StorePackagesError", null, "GetStorePackages", null);
            }

            public void onFailure(Call<MainStoreModel> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMapper.getNetworkErrorMessage(errorType);
                callback.onError(errorModel);

                EventTracker.logConfigurationError("GetStorePackages", errorDescription);
                DSQApplication.reportCrash("Configuration Error", errorDescription, "GetStorePackages", null);
            }
        };
        call.enqueue(callback2);
    }

    /**
     * The failure kind is the key passed to ErrorMapper.getNetworkErrorMessage for every transport
     * failure in this class. getSubscriberAccountInfo also passes it to the caller.
     */
    static String getFailureMessage(Throwable throwable) {
        // For a ConnectException the result is "NetworkError"; for a SocketException that is not a
        // ConnectException it is the fixed retry text; for an IllegalStateException it is
        // "UnknownError".
        return classifyFailure(throwable);
    }

    /**
     * This overload puts the msisdn into a SubscriberAccountInfoRequest and uses
     * accountInfoService and AccountInfoMapper, with no header reading. Both error paths call
     * onErrorWithCode with a text second argument: the server message on an error reply, the
     * failure kind on a transport failure.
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
                    EventTracker.logWebServiceSuccess("SubscriberAccountInfo", result);
                    return;
                }

                ApiError error = ErrorMapper.parseTsoErrorResponse(response);
                String errorDescription = ApiCalls.getResponseDescription(error);
                errorType = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorModel = ErrorMapper.getServiceErrorMessage(errorCode);
                // Despite the method name, the second argument here is the server message, or the
                // fallback text for a null ApiError, not the code.
                callback.onErrorWithCode(errorModel, errorType);

                ExperienceUtils.logAndTrackEvent("SubscriberAccountInfo", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            @Override
            public void onFailure(retrofit2.Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String errorType = getFailureMessage(t);
                String errorDescription = toErrorText(t);
                String errorCode = getFailureCode(t);

                ErrorMessageAndTitleModel errorModel = ErrorMapper.getNetworkErrorMessage(errorType);
                callback.onErrorWithCode(errorModel, errorType);

                ExperienceUtils.logAndTrackEvent("SubscriberAccountInfo", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        });

    }

    static String getFailureCode(Throwable throwable) {
        // Returns the exception's simple class name, for example "UnknownHostException", or
        // "UnknownError" for null. This value is logged as the code for transport failures and is
        // handed to callers by participateExperience and checkExperiencesGame.
        return getFailureClassName(throwable);
    }

    /**
     * Addressee, msisdn and offer id go into the request, which is sent through
     * superShareBandleService with the empty process id first.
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
                    EventTracker.logWebServiceSuccess("SuperShareBundleTransfer", result);
                    return;
                }

                ApiError error = ErrorMapper.parseTsoErrorResponse(response);
                String errorDescription = ApiCalls.getResponseDescription(error);
                String errorType = ApiCalls.getErrorMessage(error);
                String errorCode = ApiCalls.getResponseErrorCode(error);
                ErrorMessageAndTitleModel errorModel = ErrorMapper.getServiceErrorMessage(errorCode);
                callback.onError(errorModel);

                ExperienceUtils.logAndTrackEvent("SuperShareBundleTransfer", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }

            public void onFailure(Call<ApiEmptyAttributeResponse> call, Throwable throwable) {
                String errorType = getFailureMessage(throwable);
                String errorDescription = toErrorText(throwable);
                String errorCode = getFailureCode(throwable);

                ErrorMessageAndTitleModel errorModel = ErrorMapper.getNetworkErrorMessage(errorType);
                callback.onError(errorModel);

                ExperienceUtils.logAndTrackEvent("SuperShareBundleTransfer", errorCode, errorDescription, req.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
            }
        });
    }

    static String getResponseDescription(ApiError apiError) {
        // Returns the ApiError's description, or "UnknownError" for a null ApiError; an ApiError
        // without a description gives null. Most error logs record this value as the description.
        return getErrorType(apiError);
    }


    /**
     * Loads the tax office list in the selected language. The name "getTaxOffices" is used as
     * event name and, for error replies, as crash tag.
     */
    public static void loadTaxOffices(final ResponseCallback<TaxOfficeResponseModel> callback) {

        Call<TaxOfficeResponseModel> englishService = ApiProvider
                .getConfigurationService()
                .getTaxOfficesEn();

        Call<TaxOfficeResponseModel> call = (LocaleHelper.INSTANCE.isGreekSelected()) ? ApiProvider.getConfigurationService().getTaxOffices() : englishService;

        call.enqueue(new Callback<TaxOfficeResponseModel>() {
            @Override
            public void onResponse(Call<TaxOfficeResponseModel> call, Response<TaxOfficeResponseModel> response) {
                if (!response.isSuccessful()) {
                    /* Failure Response */
                    ErrorMessageAndTitleModel error = ErrorMapper.getNetworkErrorMessage("");
                    callback.onError(error);

                    EventTracker.logConfigurationError("getTaxOffices", null);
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
                DSQApplication.reportCrash("Configuration Error", reason, "getTaxOffices", null);
            }
        });
    }

    static String toErrorText(Throwable t) {
        // Delegates to exceptionMessage. For an UnknownHostException with message "Unable to
        // resolve host" the logged text is that message; for a null Throwable it is
        // "UnknownError".
        return exceptionMessage(t);
    }

    /**
     * *************************************************************************************
     * Token Summary Invoker
     */
    public static void loadTokenSummary(final ResponseCallback<GetTokenSummaryResponse> callback) {

        // The request takes no arguments, and a new TokenSummaryMapper is created per success.
        // Error replies give the caller the code through onErrorWithCode, while transport failures
        // use onError.
        final GetTokenSummaryRequest request = new GetTokenSummaryRequest();

        ApiProvider
                .getApiService()
                .activeTokenSummary(request.getProcess(), request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                        String errorTitle;
                        String errorSubtitle;

                        if(response.isSuccessful()) {
                            /* Success Response */
                            GetTokenSummaryResponse tokenSummaryResponse = new TokenSummaryMapper().mapTokenSummary(response.body());
                            callback.onSuccess(tokenSummaryResponse);
                            EventTracker.logWebServiceSuccess("GetTokenSummary", tokenSummaryResponse);
                        } else {
                            /* Failure Response */
                            ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                            errorSubtitle = getResponseDescription(apiError);
                            errorTitle = getErrorMessage(apiError);
                            String errorCode = getResponseErrorCode(apiError);

                            ErrorMessageAndTitleModel error = ErrorMapper.getServiceErrorMessage(errorCode);
                            callback.onErrorWithCode(error, errorCode);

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

        // Loads the top-up configuration in the selected language, with crash tag "GetTopUp" for
        // error replies and "Configuration Error" for transport failures.
        Call<TopUpGenericModel> englishService = ApiProvider
                .getConfigurationService()
                .getTopUpEn();

        Call<TopUpGenericModel> call = (LocaleHelper.INSTANCE.isGreekSelected()) ? ApiProvider.getConfigurationService().getTopUp() : englishService;

        call.enqueue(new Callback<TopUpGenericModel>() {
            @Override
            public void onResponse(Call<TopUpGenericModel> call, Response<TopUpGenericModel> response) {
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
                DSQApplication.reportCrash("Configuration Error", reason, "GetTopUp", null);
            }
        });
    }

    /**
     * ******************************************************************************************
     * User authentication over 3G Invoker
     */
    public static void authenticateWith3G(final ResponseCallback<GetUserAuthenticationWith3GResponse> callback) {

        // Sends the request alone, without a process argument. Error replies carry their code to
        // the caller through onErrorWithCode; both logs use the event name
        // "GenerateTokenOrKeyWithMTSMS".
        final UserAuthenticationFrom3GRequest request = new UserAuthenticationFrom3GRequest();
        ApiProvider
                .getApiService()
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
                            callback.onErrorWithCode(error, errorCode);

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

        // CIDERR05 goes to onKnownError with the server message rather than a mapped one. Both
        // logs use an empty uuid.
        ApiProvider
                .getApiService()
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

                            if (StringUtils.equalsSafe(errorCode, "CIDERR05")) {
                                callback.onKnownError(errorCode, errorTitle);
                            } else {
                                ErrorMessageAndTitleModel error = ErrorMapper.getServiceErrorMessage(errorCode);
                                callback.onError(error);
                            }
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

                        ExperienceUtils.logAndTrackEvent("GetUserAddresses", errorCode, errorSubtitle, "", errorCode, errorTitle);

                    }
                });
    }

    /**
     * Big Data Sent
     * Big Data Invoker
     */
    public static void sendBigData(final BigDataSentRequest request, final ResponseCallback<BigDataSentResponse> callback) {

        // Sends the caller's request with its process; the result from BigDataSentMapper is passed
        // on as is.
        ApiProvider
                .getApiService()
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

    public static void redeemVoucher(String msisdn, final ResponseCallback<GetVoucherRechargeResponse> callback) {

        // The msisdn goes into a VoucherRechargeRequest, which uses the service signature with two
        // process arguments.
        final VoucherRechargeRequest request = new VoucherRechargeRequest(msisdn);

        ApiProvider.getApiService().voucherRecharge(defaultProcessId(request.getProcess()), request.getProcess(), request)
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
        // A token that is null or exactly "" counts as missing; a token of one space counts as
        // present.
        return AppSettings.getInstance().getToken() == null || StringUtils.equalsSafe(AppSettings.getInstance().getToken(), "");
    }
    /** *****************************************************************************
     * initiateNativePayment Invoker
     */
    public static void initiateNativePayment(final InitiateNativePaymentRequest request, final ResponseCallback<InitiatePaymentNativeResponse> callback) {

        // PAYERR06 goes to onKnownError with the server message; other codes are mapped. The
        // literal is the first argument to equalsSafe here, the reverse of the CIDERR05 checks.
        ApiProvider
                .getApiService()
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

                            if (StringUtils.equalsSafe("PAYERR06", errorCode)) {
                                callback.onKnownError(errorCode, errorTitle);
                            } else {
                                ErrorMessageAndTitleModel error = ErrorMapper.getServiceErrorMessage(errorCode);
                                callback.onError(error);
                            }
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

                        ExperienceUtils.logAndTrackEvent("InitiateNativePayment", errorCode, errorSubtitle, "", errorCode, errorTitle);

                    }
                });
    }


    /** *****************************************************************************
     * CompletePaypalLogin Invoker
     */
    public static void completePaypalLogin(final CompletePaypalLoginRequest request, final ResponseCallback<CompletePaypalLoginResponse> callback) {

        // Both logs use an empty uuid. Error replies go to plain onError, so the code does not
        // reach the caller.
        ApiProvider
                .getApiService()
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

        // Same pattern as completePaypalLogin, with InitiatePaypalMapper on success and
        // "InitiatePaypal" in the logs.
        ApiProvider
                .getApiService()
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

            // Error replies are mapped by code into onError; both logs have an empty uuid and the
            // transport log ends with the failure kind.
            ApiProvider
                    .getApiService()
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

        // Uses PaypalLoginMapper on success; errors follow the same plain mapping and empty-uuid
        // logging as the other PayPal calls.
        ApiProvider
                .getApiService()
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

        // As in introduceIdService and getExperienceWinnings, the call is skipped and no callback
        // runs when isWhatsUpPlan returns false.
        if (!ExperienceUtils.isWhatsUpPlan()) {
            return;
        }

        ApiProvider
                .getApiService()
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


    /**
     * Static wrappers around the services from ApiProvider.getApiService(). Each method enqueues one
     * request and returns at once; the result arrives later in one of the two Retrofit callbacks.
     * Every completed call ends in exactly one ResponseCallback method. Handlers notify the caller
     * first and log second, so an exception thrown from the caller's callback skips the tracking call
     * for that request.
     */

    // <editor-fold desc="InquireOnlineProductService">
    public static void inquireOnlineProductService(@NonNull InquireOnlineProductServiceRequest request,
                                                    @NonNull final ResponseCallback<InquireOnlineProductServiceResponse> responseCallback) {
        // Sends the caller's request with its process. Transport failures log the exception text
        // in both description slots, and both logs carry the request uuid.
        ApiProvider.getApiService().inquireOnlineProductService(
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
                                "InquireOnlineProductService",
                                failureCode,
                                failureMessage,
                                request.getRequestBody().getHeader().getUuid().toString(),
                                failureCode,
                                failureMessage);
                    }

                    @Override
                    public void onResponse(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Response<ApiMultipleAttributeResponse> response) {
                        if (response.isSuccessful()) {
                            final InquireOnlineProductServiceResponse inquireOnlineProductServiceResponse = InquireOnlineProductMapper.map(response.body());

                            responseCallback.onSuccess(inquireOnlineProductServiceResponse);

                            EventTracker.logWebServiceSuccess("InquireOnlineProductService", inquireOnlineProductServiceResponse);
                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCodeResponse = getResponseErrorCode(apiError);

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
    public static void createNewAddress(@NonNull DorvovikIdCreateNewAddressRequest request,
                                         @NonNull final ResponseCallback<IntroduceIdServiceResponse> responseCallback) {
        // CIDERR05 goes to onErrorWithDetails with the server message. The transport log puts the
        // failure kind last; the error-reply log puts an empty string there.
        ApiProvider.getApiService().createNewAddress(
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
                            if (StringUtils.equalsSafe(errorCodeResponse, "CIDERR05")) {
                                responseCallback.onErrorWithDetails(errorCodeResponse, apiErrorMessage);
                            } else {
                                final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getServiceErrorMessage(errorCodeResponse);
                                responseCallback.onError(errorMessageAndTitleModel);
                            }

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
    public static void introduceIdService(@NonNull IntroduceIdServiceRequest request,
                                           @NonNull final ResponseCallback<IntroduceIdServiceResponse> responseCallback) {
        // Returns without sending and without calling the callback when isWhatsUpPlan is false.
        if (!ExperienceUtils.isWhatsUpPlan()) {
            return;
        }

        ApiProvider.getApiService().introduceIdService(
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
    public static void defineDateOfBirth(@NonNull DefineDateOfBirthRequest request,
                                          @NonNull final ResponseCallback<DefineDateOfBirthResponse> responseCallback) {
        // The local names differ in meaning from the sibling methods:
        // errorMessageFromOnFailureResponse holds the exception text and failureMessage holds the
        // failure kind, so the user message still comes from the kind. SRLERR06 reaches the caller
        // through onErrorWithCode with the code attached; other codes use onError with the same
        // mapped model.
        ApiProvider.getApiService().defineDateOfBirth(
                request.getProcess(),
                request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Throwable t) {
                        final String errorMessageFromOnFailureResponse = toErrorText(t);
                        final String failureMessage = getFailureMessage(t);
                        final String failureCode = getFailureCode(t);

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
                            // A new DateOfBirthParser is created for each successful reply.
                            final DefineDateOfBirthResponse defineDateOfBirthResponse =
                                    new DateOfBirthParser().parseDateOfBirth(response.body());

                            responseCallback.onSuccess(defineDateOfBirthResponse);

                            EventTracker.logWebServiceSuccess("DefineDateOfBirth", defineDateOfBirthResponse);
                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCodeResponse = getResponseErrorCode(apiError);

                            final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getServiceErrorMessage(errorCodeResponse);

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
    public static void myInternetInquireOnlineProductService(@NonNull final ResponseCallback<MyInternetInquireOnlineProductServiceResponse> responseCallback) {
        // The request takes no arguments; both logs carry its uuid and repeat the description.
        final MyInternetInquireOnlineProductServiceRequest request = new MyInternetInquireOnlineProductServiceRequest();

        ApiProvider.getApiService().myInternetInquireOnlineProductService(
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
        // Both logs use the request uuid and repeat the description; CIDERR05 is the one code
        // handed to the caller raw.
        ApiProvider.getApiService().deletePaymentInfoRequest(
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
                            // mapDeletePaymentInfo turns the empty-attribute reply into the typed
                            // result given to onSuccess.
                            final DeletePaymentInfoResponse deletePaymentInfoResponse =
                                    DeletePaymentInfoMapper.mapDeletePaymentInfo(response.body());

                            responseCallback.onSuccess(deletePaymentInfoResponse);

                            EventTracker.logWebServiceSuccess("DeletePaymentInfo", deletePaymentInfoResponse);

                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCodeResponse = getResponseErrorCode(apiError);

                            // Same rule as in createNewAddress: CIDERR05 goes to the caller raw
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
        // Sends the request alone, without a process argument. The event name literal is written
        // with a Unicode escape as its first character, and the same literal is used in all three
        // tracking calls below, so a change to one must be made in all three.
        ApiProvider.getApiService().onlineProductServiceRequest(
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
        // Both logs use an empty uuid; the transport log ends with the failure kind.
        ApiProvider.getApiService().deletePaypalVaultRequest(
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
                            // mapDeletePaypalVault builds the result from the multiple-attribute
                            // reply.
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
        // Both error paths use onErrorWithCode: error replies attach the server code, and
        // transport failures attach the exception's simple class name, for example
        // "SocketTimeoutException".
        ApiProvider.getApiService().participateExperienceRequest(
                request.getProcess(),
                request)
                .enqueue(new Callback<ApiMultipleAttributeResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ApiMultipleAttributeResponse> call, @NonNull Throwable t) {
                        final String errorMessageFromOnFailureResponse = getFailureMessage(t);
                        final String failureMessage = toErrorText(t);
                        final String failureCode = getFailureCode(t);

                        final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getNetworkErrorMessage(errorMessageFromOnFailureResponse);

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
        // CIDERR05 goes to onErrorWithDetails with the server message; both logs carry the request
        // uuid.
        ApiProvider.getApiService().deleteRecurringTopUpRequest(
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
                            // mapDeleteRecurringTopUp maps the empty-attribute reply.
                            final DeleteRecurringTopUpResponse deleteRecurringTopUpResponse =
                                    DeleteRecurringTopUpMapper.mapDeleteRecurringTopUp(response.body());

                            responseCallback.onSuccess(deleteRecurringTopUpResponse);

                            EventTracker.logWebServiceSuccess("DeleteRecurringTopUp", deleteRecurringTopUpResponse);
                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCodeResponse = getResponseErrorCode(apiError);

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
        // PAYERR06 goes to onErrorWithDetails, whereas initiateNativePayment sends the same code
        // to onKnownError. Both logs use an empty uuid.
        ApiProvider.getApiService().processPaypalPaymentRequest(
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
                            // PaypalPaymentMapper builds the payment result handed to onSuccess.
                            final ProcessPaypalPaymentResponse processPaypalPaymentResponse =
                                    PaypalPaymentMapper.map(response.body());

                            responseCallback.onSuccess(processPaypalPaymentResponse);

                            EventTracker.logWebServiceSuccess("ProcessPaypalPayment", processPaypalPaymentResponse);
                        } else {
                            final ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);

                            final String apiDescription = getResponseDescription(apiError);
                            final String apiErrorMessage = getErrorMessage(apiError);
                            final String errorCode = getResponseErrorCode(apiError);

                            if (StringUtils.equalsSafe("PAYERR06", errorCode)) {
                                responseCallback.onErrorWithDetails(errorCode, apiErrorMessage);
                            } else {
                                final ErrorMessageAndTitleModel errorMessageAndTitleModel = ErrorMapper.getServiceErrorMessage(errorCode);
                                responseCallback.onError(errorMessageAndTitleModel);
                            }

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
        // Reuses ExperienceParticipateMapper and the response type of participateExperience, but
        // reports both kinds of error through plain onError without a code.
        ApiProvider.getApiService().experienceConfirmParticipationRequest(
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
    public static void purchaseOnlineProductService(String productId,
                                                     String kifeService,
                                                     @NonNull final ResponseCallback<PurchaseOnlineProductServiceResponse> responseCallback) {
        // productId and kifeService go into the request, whose uuid is used in both logs.
        final PurchaseOnlineProductServiceRequest request =
                new PurchaseOnlineProductServiceRequest(productId, kifeService);

        ApiProvider.getApiService().purchaseOnlineProductService(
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
                            // PurchaseOnlineProductMapper converts the reply; the caller learns
                            // the outcome only through onSuccess or onError.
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


    /*
     * The methods below are the request methods for
     * the experiences game, deals for you, consent, push, PayPal, five digits unbar and
     * contextual accept or reject calls, with their success and failure handling, and some
     * error helpers. They use these members of the class, declared above:
     *   static String getResponseErrorCode(ApiError error)
     *   static String getFailureMessage(Throwable error)
     *   static String getFailureCode(Throwable error)
     *   static String getResponseDescription(ApiError error)
     *   static String toErrorText(Throwable error)
     */
    public static void generateDealsForYouCode(final DealsForYouGenerateCodeRequest generateCode, final ResponseCallback<GenerateDealsForYouCodeResponse> callback) {
        // On success the new code is written to Realm synchronously, then logged, then handed to
        // the caller, so the stored row exists when onSuccess runs. Both error paths use
        // onErrorWithDetail: the server message on an error reply, the failure kind on a transport
        // failure.
        final Realm realm = RealmHelper.getRealm(DSQApplication.getAppContext());
        ApiProvider.getApiService().generateDealsForYouCode(generateCode.getProcess(), generateCode).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> mcall, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GenerateDealsForYouCodeResponse generateDealsForYouCodeResponse = DealsForYouCodeMapper2.map(response.body());
                    // The Realm model is built from the mapped response and stored with
                    // insertOrUpdate, which overwrites an existing row when the model's primary
                    // key matches one.
                    final DealsForYouCodeDetailsModel dealsForYouCode = new DealsForYouCodeDetailsModel(generateDealsForYouCodeResponse);
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm transaction) {
                            transaction.insertOrUpdate(dealsForYouCode);
                        }
                    });
                    EventTracker.logWebServiceSuccess("GenerateDealsForYouCode", generateDealsForYouCodeResponse);
                    callback.onSuccess(generateDealsForYouCodeResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);

                    // The second argument is the server message, or the fallback text when the
                    // ApiError is null.
                    callback.onErrorWithDetail(errorMessageAndTitle, errorMessage);
                    ExperienceUtils.logAndTrackEvent("GenerateDealsForYouCode" ,errorCode,errorDescription,"",errorCode,errorMessage);
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);
                callback.onErrorWithDetail(errorMessageAndTitle, text);
                ExperienceUtils.logAndTrackEvent("GenerateDealsForYouCode" ,code,description,"",code,text);
            }
        });
    }

    public static void openExperiencesGame(ExperiencesGameOpenRequest gameOpenRequest, final ResponseCallback<ExperiencesGameOpenResponse> callback) {
        ApiProvider.getApiService().experiencesGameOpenRequest(gameOpenRequest.getProcess(), gameOpenRequest).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    ExperiencesGameOpenResponse gameOpenResponse = new ExperiencesGameOpenMapper().mapGameOpen(response.body());

                    // The callback runs before the success event is logged. If the callback
                    // throws, the log is skipped. In generateDealsForYouCode and
                    // retrieveDealsForYouCodes the order is reversed.
                    callback.onSuccess(gameOpenResponse);
                    EventTracker.logWebServiceSuccess("ExperienceGameOpenRequest", gameOpenResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    callback.onError(errorMessageAndTitle);
                    ExperienceUtils.logAndTrackEvent("ExperienceGameOpenRequest",errorCode,errorDescription,"",errorCode,"");
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);
                callback.onError(errorMessageAndTitle);
                ExperienceUtils.logAndTrackEvent("ExperienceGameOpenRequest",code,description,"",code,text);
            }
        });
    }
    /**
     * Both error paths give onErrorWithDetail a code: the server code on an error reply, the
     * exception's simple class name on a transport failure.
     */
    public static void checkExperiencesGame(ExperiencesGameCheckRequest gameCheckRequest, final ResponseCallback<ExperiencesGameCheckResponse> callback) {
        ApiProvider.getApiService().experiencesGameCheckRequest(gameCheckRequest.getProcess(), gameCheckRequest).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    // A new GameCheckParser is created per successful reply.
                    ExperiencesGameCheckResponse gameCheckResponse = new GameCheckParser().parseGameCheck(response.body());

                    callback.onSuccess(gameCheckResponse);
                    EventTracker.logWebServiceSuccess("ExperienceGameCheckRequest", gameCheckResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);

                    callback.onErrorWithDetail(errorMessageAndTitle, errorCode);
                    ExperienceUtils.logAndTrackEvent("ExperienceGameCheckRequest",errorCode,errorDescription, "",errorCode,"");
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);
                callback.onErrorWithDetail(errorMessageAndTitle, code);

                ExperienceUtils.logAndTrackEvent("ExperienceGameCheckRequest",code,description, "",code,text);
            }
        });
    }

    /**
     * Error replies and transport failures both end in plain onError; the log uses an empty uuid.
     */
    public static void completeExperiencesGame(ExperiencesGameCompleteRequest gameCompleteRequest, final ResponseCallback<ExperiencesGameCompleteResponse> callback) {
        ApiProvider.getApiService().experiencesGameCompleteRequest(gameCompleteRequest.getProcess(), gameCompleteRequest).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    ExperiencesGameCompleteResponse gameCompleteResponse = new GameCompleteParser().parseGameComplete(response.body());

                    callback.onSuccess(gameCompleteResponse);
                    EventTracker.logWebServiceSuccess("ExperienceGameCompleteRequest", gameCompleteResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);

                    callback.onError(errorMessageAndTitle);
                    ExperienceUtils.logAndTrackEvent("ExperienceGameCompleteRequest",errorCode,errorDescription, "",errorCode,"");
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);
                callback.onError(errorMessageAndTitle);
                ExperienceUtils.logAndTrackEvent("ExperienceGameCompleteRequest",code,description, "",code,text);
            }
        });
    }

    /**
     * Takes a caller-built request; errors are mapped by code into onError and logged without
     * uuid.
     */
    public static void generatePaypalClientToken(GeneratePaypalClientTokenRequest generatePaypalClientTokenRequest, final ResponseCallback<GeneratePaypalClientTokenResponse> callback) {
        ApiProvider.getApiService().generatePaypalClientTokenRequest(generatePaypalClientTokenRequest.getProcess(), generatePaypalClientTokenRequest).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GeneratePaypalClientTokenResponse generatePaypalClientTokenResponse = PaypalClientTokenMapper.map(response.body());

                    callback.onSuccess(generatePaypalClientTokenResponse);
                    EventTracker.logWebServiceSuccess("GeneratePaypalClientToken", generatePaypalClientTokenResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    callback.onError(errorMessageAndTitle);
                    ExperienceUtils.logAndTrackEvent("GeneratePaypalClientToken",errorCode,errorDescription, "",errorCode,"");
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);
                callback.onError(errorMessageAndTitle);
                ExperienceUtils.logAndTrackEvent("GeneratePaypalClientToken",code,description, "",code,text);
            }
        });
    }

    /**
     * A new ContestParticipationsParser builds the result for each successful reply; unlike
     * getExperienceWinnings, nothing is stored locally here.
     */
    public static void getExperiencesGameParticipations(ExperiencesGameParticipationsRequest gameParticipationsRequest, final ResponseCallback<ExperiencesContestParticipationsResponse> callback) {
        ApiProvider.getApiService().experiencesGameParticipationsRequest(gameParticipationsRequest.getProcess(), gameParticipationsRequest).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    ExperiencesContestParticipationsResponse gameParticipationsResponse = new ContestParticipationsParser().parseContestParticipations(response.body());

                    callback.onSuccess(gameParticipationsResponse);
                    EventTracker.logWebServiceSuccess("ExperienceGameParticipationsRequest", gameParticipationsResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);

                    callback.onError(errorMessageAndTitle);
                    ExperienceUtils.logAndTrackEvent("ExperienceGameParticipationsRequest",errorCode,errorDescription, "",errorCode,"");
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);
                callback.onError(errorMessageAndTitle);

                ExperienceUtils.logAndTrackEvent("ExperienceGameParticipationsRequest",code,description, "",code,text);
            }
        });
    }

    /**
     * Sends the request alone. Error replies use onErrorWithDetail with the code; transport
     * failures use onError.
     */
    public static void pushEvent(PushEventRequest pushEventRequest, final ResponseCallback<PushEventResponse> callback) {
        ApiProvider.getApiService().pushNotificationsEventRequest(pushEventRequest).enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
                    PushEventResponse processAdditionalAttributesModel = PushEventMapper.map(response.body());

                    callback.onSuccess(processAdditionalAttributesModel);
                    EventTracker.logWebServiceSuccess("PushEventRequest", processAdditionalAttributesModel);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);

                    callback.onErrorWithDetail(errorMessageAndTitle, errorCode);
                    ExperienceUtils.logAndTrackEvent("PushEventRequest",errorCode,errorDescription, "",errorCode,"");
                }
            }

            @Override
            public void onFailure(Call<ApiEmptyAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);

                callback.onError(errorMessageAndTitle);
                ExperienceUtils.logAndTrackEvent("PushEventRequest",code,description, "",code,text);
            }
        });
    }

    /**
     * Sends the unbar request through the fiveDigitsBarRequest service method and logs under
     * "FiveDigitsBarRequest"; both logs carry the request uuid.
     */
    public static void fiveDigitsUnBar(final FiveDigitsUnBarRequest barRequest, final ResponseCallback<FiveDigitsUnBarResponse> callback) {
        ApiProvider.getApiService().fiveDigitsBarRequest(barRequest.getProcess(), barRequest).enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
                    FiveDigitsUnBarResponse emptyAttributeResponse = FiveDigitsUnBarMapper.map(response.body());

                    callback.onSuccess(emptyAttributeResponse);
                    EventTracker.logWebServiceSuccess("FiveDigitsBarRequest", emptyAttributeResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);

                    callback.onError( errorMessageAndTitle);

                    ExperienceUtils.logAndTrackEvent("FiveDigitsBarRequest",errorCode,errorDescription, barRequest.getRequestBody().getHeader().getUuid().toString(),errorCode,errorDescription);
                }
            }

            @Override
            public void onFailure(Call<ApiEmptyAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);

                callback.onError( errorMessageAndTitle);
                ExperienceUtils.logAndTrackEvent("FiveDigitsBarRequest",code,description, barRequest.getRequestBody().getHeader().getUuid().toString(),code,description);
            }
        });
    }

    /**
     * The attempt time is saved on all three paths, each time right after the callback, so the
     * value records the last completed attempt whatever its result.
     */
    public static void retrieveConsent(final ResponseCallback<RetrieveConsentResponse> callback) {
        final RetrieveConsentRequest retrieveConsentRequest = new RetrieveConsentRequest();
        ApiProvider.getApiService().retrieveConsent(retrieveConsentRequest.getProcess(), retrieveConsentRequest).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    RetrieveConsentResponse consentResponse = RetrieveConsentMapper.toRetrieveConsent(response.body());

                    callback.onSuccess(consentResponse);
                    // new Date().getTime() is milliseconds since the epoch, the same unit as the
                    // System.currentTimeMillis value stored by getContacts.
                    PrefsHelper.putLong(new Date().getTime(), "gr.dorvovik.whatsup.consentRetrievalAttempt","gr.dorvovik.whatsup.consentRetrievalAttempt");
                    EventTracker.logWebServiceSuccess("RetrieveConsent", consentResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);

                    callback.onError( errorMessageAndTitle);
                    PrefsHelper.putLong(new Date().getTime(), "gr.dorvovik.whatsup.consentRetrievalAttempt","gr.dorvovik.whatsup.consentRetrievalAttempt");
                    ExperienceUtils.logAndTrackEvent("RetrieveConsent",errorCode,errorDescription, retrieveConsentRequest.getRequestBody().getHeader().getUuid().toString(),errorCode,errorDescription);
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);

                callback.onError( errorMessageAndTitle);
                PrefsHelper.putLong(new Date().getTime(), "gr.dorvovik.whatsup.consentRetrievalAttempt","gr.dorvovik.whatsup.consentRetrievalAttempt");

                ExperienceUtils.logAndTrackEvent("RetrieveConsent",code,description, retrieveConsentRequest.getRequestBody().getHeader().getUuid().toString(),code,description);
            }
        });
    }

    /**
     * When the reply carries a list of flat models, the stored codes and redemptions are replaced
     * in one synchronous transaction before logging and onSuccess. A null list leaves the stored
     * codes untouched, while an empty list clears them.
     */
    public static void retrieveDealsForYouCodes(final DealsForYouRetrieveCodesRequest dealsForYouRetrieveCodes, final ResponseCallback<RetrieveDealsForYouCodesResponse> callback) {
        final Realm realm = RealmHelper.getRealm(DSQApplication.getAppContext());
        ApiProvider.getApiService().retrieveDealsForYouCodes(dealsForYouRetrieveCodes.getProcess(), dealsForYouRetrieveCodes).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    final RetrieveDealsForYouCodesResponse retrieveDealsForYouCodesResponse = DealsForYouMapper.mapDealsForYou(response.body());
                    if (retrieveDealsForYouCodesResponse.getFlatModels() != null) {
                        final ArrayList<DealsForYouCodeDetailsModel> dealsForYouCodes = DealsForYouCodeMapper.toCodeDetailsList(retrieveDealsForYouCodesResponse.getFlatModels());
                        // Replace the stored codes and their redemptions with the fresh list
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm transaction) {
                                // Redemptions are cleared together with the codes, so none survive
                                // from codes that the new list no longer contains.
                                transaction.delete(DealsForYouCodeDetailsModel.class);
                                transaction.delete(DealsForYouCodeRedemptionModel.class);
                                transaction.insertOrUpdate(dealsForYouCodes);

                            }
                        });
                    }
                    EventTracker.logWebServiceSuccess("RetrieveDealsForYouCodes", retrieveDealsForYouCodesResponse);
                    callback.onSuccess(retrieveDealsForYouCodesResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    callback.onError(errorMessageAndTitle);
                    ExperienceUtils.logAndTrackEvent("RetrieveDealsForYouCodes",errorCode,errorDescription, "",errorCode,errorMessage);
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);
                callback.onError(errorMessageAndTitle);
                ExperienceUtils.logAndTrackEvent("RetrieveDealsForYouCodes",code,description, "",code,text);
            }
        });
    }

    /**
     * isAccept picks only the event name, "GetContextualAccept" or "GetContextualReject"; the same
     * service method and request are used either way.
     */
    public static void getContextualAcceptReject(final boolean isAccept, final ContextualAcceptRejectRequest contextualAcceptRejectRequest, final ResponseCallback<GetContextualAcceptRejectResponse> callback) {
        ApiProvider.getApiService().getContextualAcceptReject(contextualAcceptRejectRequest.getProcess(), contextualAcceptRejectRequest).enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetContextualAcceptRejectResponse errorMessageAndTitleModel = ContextualAcceptRejectMapper.map(response.body());

                    callback.onSuccess(errorMessageAndTitleModel);
                    if(isAccept) {
                        EventTracker.logWebServiceSuccess("GetContextualAccept", errorMessageAndTitleModel);
                    }else{
                        EventTracker.logWebServiceSuccess("GetContextualReject", errorMessageAndTitleModel);
                    }

                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);

                    callback.onError(errorMessageAndTitle);
                    if(isAccept) {
                        ExperienceUtils.logAndTrackEvent("GetContextualAccept", errorCode, errorDescription, contextualAcceptRejectRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
                    }else{
                        ExperienceUtils.logAndTrackEvent("GetContextualReject", errorCode, errorDescription, contextualAcceptRejectRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiEmptyAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);

                callback.onError(errorMessageAndTitle);
                if(isAccept) {
                    ExperienceUtils.logAndTrackEvent("GetContextualAccept", code, description, contextualAcceptRejectRequest.getRequestBody().getHeader().getUuid().toString(), code, description);
                }else{
                    ExperienceUtils.logAndTrackEvent("GetContextualReject", code, description, contextualAcceptRejectRequest.getRequestBody().getHeader().getUuid().toString(), code, description);
                }
            }
        });
    }

    /**
     * Returns null when the ApiError exists but carries no code, and that null is what the code
     * comparisons and getServiceErrorMessage then receive.
     */
    private static String getErrorDetail(ApiError apiError) {
        if (apiError != null) {
            return apiError.getErrorCode();
        }
        return "";
    }

    /**
     * Public, unlike the other error helpers. A null ApiError gives a fixed text; an ApiError
     * without a message gives null.
     */
    public static String getErrorMessage(ApiError apiError) {
        if (apiError != null) {
            return apiError.getErrorMessage();
        }
        return "\u03a0\u03c1\u03bf\u03c3\u03c0\u03ac\u03b8\u03b7\u03c3\u03b5 \u03be\u03b1\u03bd\u03ac \u03c3\u03b5 \u03bb\u03af\u03b3\u03bf! \u0395\u03c5\u03c7\u03b1\u03c1\u03b9\u03c3\u03c4\u03bf\u03cd\u03bc\u03b5";
    }

    // Maps a request failure to a network error, a retry message for TLS and socket errors, or an unknown error
    private static String classifyFailure(Throwable error) {
        // The tests run in order: ConnectException, SocketTimeoutException or UnknownHostException
        // give "NetworkError" first, which matters because ConnectException is also a
        // SocketException. The listed TLS, socket and channel exceptions then give the fixed retry
        // text. Anything else, including a plain SSLException and a null Throwable, gives
        // "UnknownError".
        if (!(error instanceof ConnectException) && !(error instanceof SocketTimeoutException)
                && !(error instanceof UnknownHostException)) {
            if (!(error instanceof SSLHandshakeException) && !(error instanceof SSLKeyException)
                    && !(error instanceof SSLPeerUnverifiedException) && !(error instanceof SSLProtocolException)
                    && !(error instanceof UnknownServiceException) && !(error instanceof SocketException)
                    && !(error instanceof ClosedChannelException) && !(error instanceof BindException)) {
                if (error != null) {
                    error.getMessage();
                }
                return "UnknownError";
            }
            return "\u03a0\u03c1\u03bf\u03c3\u03c0\u03ac\u03b8\u03b7\u03c3\u03b5 \u03be\u03b1\u03bd\u03ac \u03c3\u03b5 \u03bb\u03af\u03b3\u03bf. \u0395\u03c5\u03c7\u03b1\u03c1\u03b9\u03c3\u03c4\u03bf\u03cd\u03bc\u03b5!";
        }
        return "NetworkError";
    }

    /**
     * For an anonymous exception class getSimpleName returns an empty string, so the logged code
     * is empty in that case.
     */
    private static String getFailureClassName(Throwable error) {
        if (error != null) {
            return error.getClass().getSimpleName();
        }
        return "UnknownError";
    }

    /**
     * Returns the description, or "UnknownError" for a null ApiError; an ApiError without a
     * description gives null.
     */
    private static String getErrorType(ApiError apiError) {
        if (apiError != null) {
            return apiError.getErrorDescription();
        }
        return "UnknownError";
    }

}
