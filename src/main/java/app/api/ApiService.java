/*
 * Declares the backend calls as a Retrofit interface that ApiProvider builds on AUTH_URL, or on
 * the same path under the whatsup.backend host. Most methods post a Gson-serialized body to the
 * base URL itself, since "." resolves to a base ending in a slash, and pass the operation in
 * header parameters. updateConsentValue posts under consent/, and the four student form calls send
 * form fields to studentForm/ paths. Each method returns an unstarted Call; enqueued callbacks
 * arrive on the main thread through ApiProvider's executor.
 */
package app.api;

import attributes.ProcessRequest;
import gr.dorvovik.whatsup.services.apimodels.ApiMultipleDorvovikOneAttributeResponse;
import gr.dorvovik.whatsup.services.domainmodels.StudentFormBaseResponse;
import gr.dorvovik.whatsup.services.request.AccountInfoInXmlRequest;
import gr.dorvovik.whatsup.services.request.BigDataSentRequest;
import gr.dorvovik.whatsup.services.request.BringAFriendProvisioningRequest;
import gr.dorvovik.whatsup.services.request.BringAFriendStatusRequest;
import gr.dorvovik.whatsup.services.request.CompletePaypalLoginRequest;
import gr.dorvovik.whatsup.services.request.ContextualAcceptRejectRequest;
import gr.dorvovik.whatsup.services.request.ContextualGetInterestRequest;
import gr.dorvovik.whatsup.services.request.ContextualGetOffersRequest;
import gr.dorvovik.whatsup.services.request.DataAllowanceRequest;
import gr.dorvovik.whatsup.services.request.DealsForYouGenerateCodeRequest;
import gr.dorvovik.whatsup.services.request.DealsForYouRetrieveCodesRequest;
import gr.dorvovik.whatsup.services.request.DefineDateOfBirthRequest;
import gr.dorvovik.whatsup.services.request.DeletePaymentInfoRequest;
import gr.dorvovik.whatsup.services.request.DeletePaypalVaultRequest;
import gr.dorvovik.whatsup.services.request.DeleteRecurringRequest;
import gr.dorvovik.whatsup.services.request.DorvovikIdCreateNewAddressRequest;
import gr.dorvovik.whatsup.services.request.DorvovikIdGetUserAddressesRequest;
import gr.dorvovik.whatsup.services.request.DorvovikIdUserCredentialsRequest;
import gr.dorvovik.whatsup.services.request.DorvovikIdYoloRequest;
import gr.dorvovik.whatsup.services.request.ExperienceConfirmParticipationRequest;
import gr.dorvovik.whatsup.services.request.ExperienceParticipateRequest;
import gr.dorvovik.whatsup.services.request.ExperiencesGameCheckRequest;
import gr.dorvovik.whatsup.services.request.ExperiencesGameCompleteRequest;
import gr.dorvovik.whatsup.services.request.ExperiencesGameOpenRequest;
import gr.dorvovik.whatsup.services.request.ExperiencesGameParticipationsRequest;
import gr.dorvovik.whatsup.services.request.ExperiencesWinningSDPRequest;
import gr.dorvovik.whatsup.services.request.FiveDigitsUnBarRequest;
import gr.dorvovik.whatsup.services.request.GeneratePaypalClientTokenRequest;
import gr.dorvovik.whatsup.services.request.GeolocationUnlimitedDataRequest;
import gr.dorvovik.whatsup.services.request.GetBarStatusRequest;
import gr.dorvovik.whatsup.services.request.GetCloudSecurityStatusRequest;
import gr.dorvovik.whatsup.services.request.GetContactRequest;
import gr.dorvovik.whatsup.services.request.GetMerchantRefRequest;
import gr.dorvovik.whatsup.services.request.GetPaymentInfoSecureRequest;
import gr.dorvovik.whatsup.services.request.GetSaveCardRequest;
import gr.dorvovik.whatsup.services.request.GetShortCodesRequest;
import gr.dorvovik.whatsup.services.request.GetTokenSummaryRequest;
import gr.dorvovik.whatsup.services.request.InitiateNativePaymentRequest;
import gr.dorvovik.whatsup.services.request.InitiatePaypalLoginRequest;
import gr.dorvovik.whatsup.services.request.InitiatePaypalRequest;
import gr.dorvovik.whatsup.services.request.InquireOnlineProductServiceRequest;
import gr.dorvovik.whatsup.services.request.IntroduceIdServiceRequest;
import gr.dorvovik.whatsup.services.request.MspSubmitRequest;
import gr.dorvovik.whatsup.services.request.MspValidateRequest;
import gr.dorvovik.whatsup.services.request.MyInternetInquireOnlineProductServiceRequest;
import gr.dorvovik.whatsup.services.request.NativeTopUpSendEmailRequest;
import gr.dorvovik.whatsup.services.request.OnlineProductServiceRequest;
import gr.dorvovik.whatsup.services.request.ProcessPaypalPaymentRequest;
import gr.dorvovik.whatsup.services.request.PromoDataRequest;
import gr.dorvovik.whatsup.services.request.PurchaseOnlineProductServiceRequest;
import gr.dorvovik.whatsup.services.request.PushEventRequest;
import gr.dorvovik.whatsup.services.request.RecurringPaymentInfoRequest;
import gr.dorvovik.whatsup.services.request.RecurringUpdateRequest;
import gr.dorvovik.whatsup.services.request.RetrieveConsentRequest;
import gr.dorvovik.whatsup.services.request.SendContactsRequest;
import gr.dorvovik.whatsup.services.request.SubscribeUserToPrepaidServiceRequest;
import gr.dorvovik.whatsup.services.request.SubscriberAccountInfoRequest;
import gr.dorvovik.whatsup.services.request.SuperShareBundleTransferRequest;
import gr.dorvovik.whatsup.services.request.TopUpEligibilityCheckRequest;
import gr.dorvovik.whatsup.services.request.TopUpValidateRequest;
import gr.dorvovik.whatsup.services.request.UpdateCustomerGdprRequest;
import gr.dorvovik.whatsup.services.request.UpdateRegister11ConsentRequest;
import gr.dorvovik.whatsup.services.request.UserAuthenticationFrom3GRequest;
import gr.dorvovik.whatsup.services.request.VoucherRechargeRequest;
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;
import gr.dorvovik.whatsup.services.response.ApiSendContactsResponse;
import gr.dorvovik.whatsup.services.response.ApiSingleAttributeResponse;
import zalletor.ZalleTorRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The TSO proxy (ApiProvider.getApiService()). Every TSO call posts its TSO_DATA body to the proxy
 * address; the PROCESS header (and the PROCESS attribute of the body) names the operation.
 * PROCESSID is sent where ApiCalls passes one (always empty, see defaultProcessId).
 */
public interface ApiService {

    /**
     * Every "." method hits the same URL, so only the PROCESS value and the body tell operations
     * apart. Retrofit omits a header whose value is null, so a null processId sends PROCESS alone.
     */
    @POST(".")
    Call<ApiMultipleAttributeResponse> accountInfoInXmlService(@Header("PROCESSID") String processId, @Header("PROCESS") String process, @Body AccountInfoInXmlRequest request);

    /**
     * Same URL and header pair as the call above; only the body type differs.
     */
    @POST(".")
    Call<ApiMultipleAttributeResponse> accountInfoService(@Header("PROCESSID") String processId, @Header("PROCESS") String process, @Body SubscriberAccountInfoRequest request);

    /**
     * PROCESS only; this call never sends a PROCESSID header.
     */
    @POST(".")
    Call<ApiMultipleAttributeResponse> activeTokenSummary(@Header("PROCESS") String process, @Body GetTokenSummaryRequest request);

    /**
     * No header parameters: the request goes out with no PROCESS header, and the answer is parsed
     * as a single-attribute response.
     */
    @POST(".")
    Call<ApiSingleAttributeResponse> authenticateUserService(@Body UserAuthenticationFrom3GRequest request);

    /**
     * PROCESS only; the answer maps to ApiEmptyAttributeResponse.
     */
    @POST(".")
    Call<ApiEmptyAttributeResponse> bigDataSent(@Header("PROCESS") String process, @Body BigDataSentRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> completePaypalLoginRequest(@Header("PROCESS") String process, @Body CompletePaypalLoginRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> createNewAddress(@Header("PROCESS") String process, @Body DorvovikIdCreateNewAddressRequest request);

    /**
     * Both headers, like accountInfoService, but the answer is a single-attribute response.
     */
    @POST(".")
    Call<ApiSingleAttributeResponse> dataAllowanceService(@Header("PROCESSID") String processId, @Header("PROCESS") String process, @Body DataAllowanceRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> defineDateOfBirth(@Header("PROCESS") String process, @Body DefineDateOfBirthRequest request);

    /**
     * PROCESS only, with an empty-attribute answer, as for the other delete and update calls typed
     * that way here.
     */
    @POST(".")
    Call<ApiEmptyAttributeResponse> deletePaymentInfoRequest(@Header("PROCESS") String process, @Body DeletePaymentInfoRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> deletePaypalVaultRequest(@Header("PROCESS") String process, @Body DeletePaypalVaultRequest request);

    @POST(".")
    Call<ApiEmptyAttributeResponse> deleteRecurringTopUpRequest(@Header("PROCESS") String process, @Body DeleteRecurringRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> dorvovikIdCredentialsService(@Header("PROCESS") String process, @Body DorvovikIdUserCredentialsRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> dorvovikIdYoloService(@Header("PROCESS") String process, @Body DorvovikIdYoloRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> experienceConfirmParticipationRequest(@Header("PROCESS") String process, @Body ExperienceConfirmParticipationRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> experiencesGameCheckRequest(@Header("PROCESS") String process, @Body ExperiencesGameCheckRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> experiencesGameCompleteRequest(@Header("PROCESS") String process, @Body ExperiencesGameCompleteRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> experiencesGameOpenRequest(@Header("PROCESS") String process, @Body ExperiencesGameOpenRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> experiencesGameParticipationsRequest(@Header("PROCESS") String process, @Body ExperiencesGameParticipationsRequest request);

    /**
     * The body type is FiveDigitsUnBarRequest; which operation runs is set only by the process
     * value and the body.
     */
    @POST(".")
    Call<ApiEmptyAttributeResponse> fiveDigitsBarRequest(@Header("PROCESS") String process, @Body FiveDigitsUnBarRequest request);

    /**
     * PROCESS only; multiple-attribute answer, as for the short-codes call below.
     */
    @POST(".")
    Call<ApiMultipleAttributeResponse> fiveDigitsGetBarStatusRequest(@Header("PROCESS") String process, @Body GetBarStatusRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> fiveDigitsGetShortCodesRequest(@Header("PROCESS") String process, @Body GetShortCodesRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> generateDealsForYouCode(@Header("PROCESS") String process, @Body DealsForYouGenerateCodeRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> generatePaypalClientTokenRequest(@Header("PROCESS") String process, @Body GeneratePaypalClientTokenRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> getBringAFriendHistory(@Header("PROCESS") String process, @Body BringAFriendStatusRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> getBringAFriendProvisioning(@Header("PROCESS") String process, @Body BringAFriendProvisioningRequest request);

    /**
     * PROCESS only, single-attribute answer.
     */
    @POST(".")
    Call<ApiSingleAttributeResponse> getCloudSecurityStatus(@Header("PROCESS") String process, @Body GetCloudSecurityStatusRequest request);

    /**
     * Both headers; shares ApiSendContactsResponse with sendContacts, so both answers map through
     * the same class.
     */
    @POST(".")
    Call<ApiSendContactsResponse> getContacts(@Header("PROCESSID") String processId, @Header("PROCESS") String process, @Body GetContactRequest request);

    @POST(".")
    Call<ApiEmptyAttributeResponse> getContextualAcceptReject(@Header("PROCESS") String process, @Body ContextualAcceptRejectRequest request);

    @POST(".")
    Call<ApiEmptyAttributeResponse> getContextualInterest(@Header("PROCESS") String process, @Body ContextualGetInterestRequest request);

    /**
     * One of two calls answered as ApiMultipleDorvovikOneAttributeResponse; the other is
     * getExperienceWinningsRequest.
     */
    @POST(".")
    Call<ApiMultipleDorvovikOneAttributeResponse> getContextualOffers(@Header("PROCESS") String process, @Body ContextualGetOffersRequest request);

    @POST(".")
    Call<ApiMultipleDorvovikOneAttributeResponse> getExperienceWinningsRequest(@Header("PROCESS") String process, @Body ExperiencesWinningSDPRequest request);

    /**
     * No header parameters; the body is the whole request.
     */
    @POST(".")
    Call<ApiEmptyAttributeResponse> getGeolocationsRequest(@Body GeolocationUnlimitedDataRequest request);

    /**
     * No header parameters, yet the answer is still a multiple-attribute response.
     */
    @POST(".")
    Call<ApiMultipleAttributeResponse> getMerchantRef(@Body GetMerchantRefRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> getPaymentInfo(@Header("PROCESS") String process, @Body RecurringPaymentInfoRequest request);

    /**
     * No header parameters; the body alone identifies the request.
     */
    @POST(".")
    Call<ApiMultipleAttributeResponse> getPaymentInfoSecureRequest(@Body GetPaymentInfoSecureRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> getSaveCard(@Header("PROCESS") String process, @Body GetSaveCardRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> getUserAddresses(@Header("PROCESS") String process, @Body DorvovikIdGetUserAddressesRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> initiateNativePaymentRequest(@Header("PROCESS") String process, @Body InitiateNativePaymentRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> initiatePaypalLoginRequest(@Header("PROCESS") String process, @Body InitiatePaypalLoginRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> initiatePaypalRequest(@Header("PROCESS") String process, @Body InitiatePaypalRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> inquireOnlineProductService(@Header("PROCESS") String process, @Body InquireOnlineProductServiceRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> introduceIdService(@Header("PROCESS") String process, @Body IntroduceIdServiceRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> myInternetInquireOnlineProductService(@Header("PROCESS") String process, @Body MyInternetInquireOnlineProductServiceRequest request);

    /**
     * No PROCESS header, unlike the inquire calls around it.
     */
    @POST(".")
    Call<ApiMultipleAttributeResponse> onlineProductServiceRequest(@Body OnlineProductServiceRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> participateExperienceRequest(@Header("PROCESS") String process, @Body ExperienceParticipateRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> processPaypalPaymentRequest(@Header("PROCESS") String process, @Body ProcessPaypalPaymentRequest request);

    /**
     * Both headers; a null processId leaves only PROCESS.
     */
    @POST(".")
    Call<ApiMultipleAttributeResponse> promoData(@Header("PROCESSID") String processId, @Header("PROCESS") String process, @Body PromoDataRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> purchaseOnlineProductService(@Header("PROCESS") String process, @Body PurchaseOnlineProductServiceRequest request);

    /**
     * No header parameters; empty-attribute answer.
     */
    @POST(".")
    Call<ApiEmptyAttributeResponse> pushNotificationsEventRequest(@Body PushEventRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> retrieveConsent(@Header("PROCESS") String process, @Body RetrieveConsentRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> retrieveDealsForYouCodes(@Header("PROCESS") String process, @Body DealsForYouRetrieveCodesRequest request);

    /**
     * Both headers; the answer type is shared with getContacts.
     */
    @POST(".")
    Call<ApiSendContactsResponse> sendContacts(@Header("PROCESSID") String processId, @Header("PROCESS") String process, @Body SendContactsRequest request);

    @POST(".")
    Call<ApiEmptyAttributeResponse> sendEmailRequest(@Header("PROCESS") String process, @Body NativeTopUpSendEmailRequest request);

    /**
     * Both headers, as for validateMsp further down.
     */
    @POST(".")
    Call<ApiMultipleAttributeResponse> submitMsp(@Header("PROCESSID") String processId, @Header("PROCESS") String process, @Body MspSubmitRequest request);

    /**
     * Both headers; multiple-attribute answer.
     */
    @POST(".")
    Call<ApiMultipleAttributeResponse> subscribeToPrepaidService(@Header("PROCESSID") String processId, @Header("PROCESS") String process, @Body SubscribeUserToPrepaidServiceRequest request);

    /**
     * Both headers, but an empty-attribute answer.
     */
    @POST(".")
    Call<ApiEmptyAttributeResponse> superShareBandleService(@Header("PROCESSID") String processId, @Header("PROCESS") String process, @Body SuperShareBundleTransferRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> topUpEligibilityCheckRequest(@Header("PROCESS") String process, @Body TopUpEligibilityCheckRequest request);

    @POST(".")
    Call<ApiMultipleAttributeResponse> topUpValidateRequest(@Header("PROCESS") String process, @Body TopUpValidateRequest request);

    /**
     * The relative path resolves below the base URL, e.g. consentType "marketing" posts to
     * .../authenticate/consent/marketing. Retrofit URL-encodes the path value, so a slash in it
     * becomes %2F, and a null value fails when the call is created. No PROCESS header is sent.
     */
    @POST("consent/{consentType}")
    Call<ApiEmptyAttributeResponse> updateConsentValue(@Path("consentType") String consentType, @Body ZalleTorRequest request);

    @POST(".")
    Call<ApiEmptyAttributeResponse> updateCustomerGdpr(@Header("PROCESS") String process, @Body UpdateCustomerGdprRequest request);

    @POST(".")
    Call<ApiEmptyAttributeResponse> updateRecurringTopUpRequest(@Header("PROCESS") String process, @Body RecurringUpdateRequest request);

    @POST(".")
    Call<ApiEmptyAttributeResponse> updateRegister11Consent(@Header("PROCESS") String process, @Body UpdateRegister11ConsentRequest request);

    /**
     * Both headers; multiple-attribute answer.
     */
    @POST(".")
    Call<ApiMultipleAttributeResponse> validateMsp(@Header("PROCESSID") String processId, @Header("PROCESS") String process, @Body MspValidateRequest request);

    /**
     * Both headers; multiple-attribute answer.
     */
    @POST(".")
    Call<ApiMultipleAttributeResponse> voucherRecharge(@Header("PROCESSID") String processId, @Header("PROCESS") String process, @Body VoucherRechargeRequest request);

    /**
     * The PROCESS header takes processName, and the body is the generic ProcessRequest rather than
     * a per-operation class.
     */
    @POST(".")
    Call<ApiMultipleAttributeResponse> retrieveDorvovikOne(@Header("PROCESS") String processName, @Body ProcessRequest processRequest);

    /**
     * Form-encoded rather than JSON: each field is one form pair, an int goes as decimal text
     * (identificationType 2 becomes "2"), and Retrofit leaves out a String field whose value is
     * null. The answer goes through the StudentFormBaseResponseDeserializer that ApiProvider
     * registers with Gson.
     */
    @FormUrlEncoded
    @POST("studentForm/details")
    Call<StudentFormBaseResponse> studentFormDetails(@Field("token") String token, @Field("uuid") String uuid, @Field("name") String name, @Field("lastName") String lastName, @Field("birthdate") String birthdate, @Field("identificationType") int identificationType, @Field("identificationNumber") String identificationNumber, @Field("msisdn") String msisdn, @Field("email") String email);

    /**
     * Same path as studentFormDetails with four more fields; on the server the two calls differ
     * only in which fields arrive.
     */
    @FormUrlEncoded
    @POST("studentForm/details")
    Call<StudentFormBaseResponse> studentFormDetailsFull(@Field("token") String token, @Field("uuid") String uuid, @Field("name") String name, @Field("lastName") String lastName, @Field("birthdate") String birthdate, @Field("identificationType") int identificationType, @Field("identificationNumber") String identificationNumber, @Field("msisdn") String msisdn, @Field("email") String email, @Field("studentLevel") int studentLevel, @Field("studentIdentificationType") int studentIdentificationType, @Field("studentIdentificationRegistrationDate") String registrationDate, @Field("pasoRegistrationDate") String pasoRegistrationDate);

    /**
     * Posts to studentForm/files; studentID goes as decimal text.
     */
    @FormUrlEncoded
    @POST("studentForm/files")
    Call<StudentFormBaseResponse> studentFormFiles(@Field("studentID") int studentID, @Field("schoolName") String schoolName, @Field("uuid") String uuid, @Field("deviceBrandAndModel") String deviceBrandAndModel, @Field("osVersion") String osVersion);

    /**
     * studentForm/file (singular) is a different path from studentFormFiles; the file travels as
     * one form string named file, URL-encoded like every other field.
     */
    @FormUrlEncoded
    @POST("studentForm/file")
    Call<StudentFormBaseResponse> studentFormFilesFull(@Field("formId") int formId, @Field("fileName") String fileName, @Field("uuid") String uuid, @Field("fileExtension") String fileExtension, @Field("file") String fileBase64);
}
