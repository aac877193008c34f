package app.api;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.models.DealsForYouCodeDetailsModel;
import gr.dorvovik.whatsup.models.DealsForYouCodeRedemptionModel;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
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
import gr.dorvovik.whatsup.services.response.ApiEmptyAttributeResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;
import io.realm.Realm;

import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import app.util3.EventTracker;
import app.util3.PrefsHelper;
import app.util3.ExperienceUtils;
import app.util3.ErrorMapper;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.bundles.RealmHelper;

/*
 * This file shows part of the class ApiCalls. This part holds the request methods for
 * the experiences game, deals for you, consent, push, PayPal, five digits unbar and
 * contextual accept or reject calls, with their success and failure handling, and some
 * error helpers. It uses these members of the class, declared in other parts:
 *   static String getResponseErrorCode(ApiError error)
 *   static String getFailureMessage(Throwable error)
 *   static String getFailureCode(Throwable error)
 *   static String getResponseDescription(ApiError error)
 *   static String toErrorText(Throwable error)
 */
public class ApiCalls {
    /**
     * Sends the generate code request with the request's process value. On success it stores the
     * mapped code locally, logs, and returns it. Errors give the caller a title model plus a
     * message detail.
     */
    public static void generateDealsForYouCode2(final DealsForYouGenerateCodeRequest generateCode, final ResponseCallback<GenerateDealsForYouCodeResponse> callback) {
        // The Realm instance is opened here and used inside onResponse. Because Realm instances
        // are confined to their opening thread, the callbacks must arrive on the thread that
        // called this method.
        final Realm realm = RealmHelper.getRealm(DSQApplication.getAppContext());
        ApiProvider.getService().generateDealsForYouCode(generateCode.getProcess(), generateCode).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> mcall, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GenerateDealsForYouCodeResponse generateDealsForYouCodeResponse = DealsForYouCodeMapper2.map(response.body());
                    // The mapped response is wrapped in a details model only for the local store.
                    // The caller still receives the mapped response itself.
                    final DealsForYouCodeDetailsModel dealsForYouCode = new DealsForYouCodeDetailsModel(generateDealsForYouCodeResponse);
                    realm.x1(new Realm.Transaction() {
                        @Override
                        public void execute(Realm transaction) {
                            transaction.X0(dealsForYouCode);
                        }
                    });
                    EventTracker.logSuccess("GenerateDealsForYouCode", generateDealsForYouCodeResponse);
                    callback.onSuccess(generateDealsForYouCodeResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);

                    // The detail is the server message. If no error body could be parsed, it is
                    // the fixed fallback text from getErrorMessage.
                    callback.onErrorWithDetail(errorMessageAndTitle, errorMessage);
                    ExperienceUtils.logError("GenerateDealsForYouCode" ,errorCode,errorDescription,"",errorCode,errorMessage);
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);
                // On transport failure the detail is the same failure text used to pick the title.
                callback.onErrorWithDetail(errorMessageAndTitle, text);
                ExperienceUtils.logError("GenerateDealsForYouCode" ,code,description,"",code,text);
            }
        });
    }

    /**
     * Opens a game. Errors of either kind give the caller only a title model.
     */
    public static void openExperiencesGame(ExperiencesGameOpenRequest gameOpenRequest, final ResponseCallback<ExperiencesGameOpenResponse> callback) {
        ApiProvider.getService().experiencesGameOpenRequest(gameOpenRequest.getProcess(), gameOpenRequest).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    ExperiencesGameOpenResponse gameOpenResponse = new ExperiencesGameOpenMapper().mapGameOpen(response.body());

                    // The callback runs before the success event is logged. If the callback
                    // throws, the log is skipped. In generateDealsForYouCode2 and
                    // retrieveDealsForYouCodes2 the order is reversed.
                    callback.onSuccess(gameOpenResponse);
                    EventTracker.logSuccess("ExperienceGameOpenRequest", gameOpenResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    callback.onError(errorMessageAndTitle);
                    // The server error log leaves the message slot empty. The transport failure
                    // log below fills it with the failure text.
                    ExperienceUtils.logError("ExperienceGameOpenRequest",errorCode,errorDescription,"",errorCode,"");
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);
                callback.onError(errorMessageAndTitle);
                ExperienceUtils.logError("ExperienceGameOpenRequest",code,description,"",code,text);
            }
        });
    }
    /**
     * Checks a game. Errors of either kind give the caller a title model plus an error code.
     */
    public static void checkExperiencesGame(ExperiencesGameCheckRequest gameCheckRequest, final ResponseCallback<ExperiencesGameCheckResponse> callback) {
        ApiProvider.getService().experiencesGameCheckRequest(gameCheckRequest.getProcess(), gameCheckRequest).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    ExperiencesGameCheckResponse gameCheckResponse = new GameCheckParser().parseGameCheck(response.body());

                    callback.onSuccess(gameCheckResponse);
                    EventTracker.logSuccess("ExperienceGameCheckRequest", gameCheckResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);

                    // The check call passes the error code as the detail, where open and complete
                    // pass none. It does this for server errors and transport failures alike, so
                    // the caller can branch on the code in either case.
                    callback.onErrorWithDetail(errorMessageAndTitle, errorCode);
                    ExperienceUtils.logError("ExperienceGameCheckRequest",errorCode,errorDescription, "",errorCode,"");
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);
                // The transport failure code from getFailureCode is used here, matching the server
                // error path, which passes the parsed error code.
                callback.onErrorWithDetail(errorMessageAndTitle, code);

                ExperienceUtils.logError("ExperienceGameCheckRequest",code,description, "",code,text);
            }
        });
    }

    /**
     * Completes a game. Errors of either kind give the caller only a title model.
     */
    public static void completeExperiencesGame(ExperiencesGameCompleteRequest gameCompleteRequest, final ResponseCallback<ExperiencesGameCompleteResponse> callback) {
        ApiProvider.getService().experiencesGameCompleteRequest(gameCompleteRequest.getProcess(), gameCompleteRequest).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    ExperiencesGameCompleteResponse gameCompleteResponse = new GameCompleteParser().parseGameComplete(response.body());

                    callback.onSuccess(gameCompleteResponse);
                    EventTracker.logSuccess("ExperienceGameCompleteRequest", gameCompleteResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);

                    callback.onError(errorMessageAndTitle);
                    ExperienceUtils.logError("ExperienceGameCompleteRequest",errorCode,errorDescription, "",errorCode,"");
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);
                callback.onError(errorMessageAndTitle);
                ExperienceUtils.logError("ExperienceGameCompleteRequest",code,description, "",code,text);
            }
        });
    }

    /**
     * Requests a client token for the PayPal flow. Errors give the caller only a title model.
     */
    public static void generatePaypalClientToken(GeneratePaypalClientTokenRequest generatePaypalClientTokenRequest, final ResponseCallback<GeneratePaypalClientTokenResponse> callback) {
        ApiProvider.getService().generatePaypalClientTokenRequest(generatePaypalClientTokenRequest.getProcess(), generatePaypalClientTokenRequest).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GeneratePaypalClientTokenResponse generatePaypalClientTokenResponse = PaypalClientTokenMapper.map(response.body());

                    callback.onSuccess(generatePaypalClientTokenResponse);
                    EventTracker.logSuccess("GeneratePaypalClientToken", generatePaypalClientTokenResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    callback.onError(errorMessageAndTitle);
                    ExperienceUtils.logError("GeneratePaypalClientToken",errorCode,errorDescription, "",errorCode,"");
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);
                callback.onError(errorMessageAndTitle);
                ExperienceUtils.logError("GeneratePaypalClientToken",code,description, "",code,text);
            }
        });
    }

    /**
     * Fetches contest participations. Errors give the caller only a title model.
     */
    public static void getExperiencesGameParticipations(ExperiencesGameParticipationsRequest gameParticipationsRequest, final ResponseCallback<ExperiencesContestParticipationsResponse> callback) {
        ApiProvider.getService().experiencesGameParticipationsRequest(gameParticipationsRequest.getProcess(), gameParticipationsRequest).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    ExperiencesContestParticipationsResponse gameParticipationsResponse = new ContestParticipationsParser().parseContestParticipations(response.body());

                    callback.onSuccess(gameParticipationsResponse);
                    EventTracker.logSuccess("ExperienceGameParticipationsRequest", gameParticipationsResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);

                    callback.onError(errorMessageAndTitle);
                    ExperienceUtils.logError("ExperienceGameParticipationsRequest",errorCode,errorDescription, "",errorCode,"");
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);
                callback.onError(errorMessageAndTitle);

                ExperienceUtils.logError("ExperienceGameParticipationsRequest",code,description, "",code,text);
            }
        });
    }

    public static void pushEvent(PushEventRequest pushEventRequest, final ResponseCallback<PushEventResponse> callback) {
        // Unlike the other calls here, no process value is passed. The service method takes only
        // the request.
        ApiProvider.getService().pushNotificationsEventRequest(pushEventRequest).enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
                    PushEventResponse processAdditionalAttributesModel = PushEventMapper.map(response.body());

                    callback.onSuccess(processAdditionalAttributesModel);
                    EventTracker.logSuccess("PushEventRequest", processAdditionalAttributesModel);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);

                    // Server errors hand the error code to the caller as detail. Transport
                    // failures below use plain onError, so the caller gets no code for them.
                    callback.onErrorWithDetail(errorMessageAndTitle, errorCode);
                    ExperienceUtils.logError("PushEventRequest",errorCode,errorDescription, "",errorCode,"");
                }
            }

            @Override
            public void onFailure(Call<ApiEmptyAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);

                callback.onError(errorMessageAndTitle);
                ExperienceUtils.logError("PushEventRequest",code,description, "",code,text);
            }
        });
    }

    /**
     * Sends the unbar request with its process value. Errors give the caller only a title model.
     * Logs carry the request UUID and put the description in the message slot.
     */
    public static void fiveDigitsUnBar(final FiveDigitsUnBarRequest barRequest, final ResponseCallback<FiveDigitsUnBarResponse> callback) {
        ApiProvider.getService().fiveDigitsBarRequest(barRequest.getProcess(), barRequest).enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
                    FiveDigitsUnBarResponse emptyAttributeResponse = FiveDigitsUnBarMapper.map(response.body());

                    callback.onSuccess(emptyAttributeResponse);
                    EventTracker.logSuccess("FiveDigitsBarRequest", emptyAttributeResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);

                    callback.onError( errorMessageAndTitle);

                    // Both error paths read the UUID from the request header for the log. The
                    // request must therefore carry a header with a UUID. Without one, the
                    // exception comes after callback.onError has already run, so the caller is
                    // notified but nothing is logged.
                    ExperienceUtils.logError("FiveDigitsBarRequest",errorCode,errorDescription, barRequest.getRequestBody().getHeader().getUuid().toString(),errorCode,errorDescription);
                }
            }

            @Override
            public void onFailure(Call<ApiEmptyAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);

                callback.onError( errorMessageAndTitle);
                ExperienceUtils.logError("FiveDigitsBarRequest",code,description, barRequest.getRequestBody().getHeader().getUuid().toString(),code,description);
            }
        });
    }

    /**
     * The request is built here with no input from the caller. Its UUID is reused in both error
     * logs.
     */
    public static void retrieveConsent2(final ResponseCallback<RetrieveConsentResponse> callback) {
        final RetrieveConsentRequest retrieveConsentRequest = new RetrieveConsentRequest();
        ApiProvider.getService().retrieveConsent(retrieveConsentRequest.getProcess(), retrieveConsentRequest).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    RetrieveConsentResponse consentResponse = RetrieveConsentMapper.toRetrieveConsent(response.body());

                    callback.onSuccess(consentResponse);
                    // The attempt time is stored after the callback has run, so code inside
                    // onSuccess that reads this preference still sees the previous attempt. The
                    // same write happens on server error and on transport failure, in milliseconds
                    // since the epoch, so the value marks the last attempt of any outcome, not the
                    // last success.
                    PrefsHelper.putLong(new Date().getTime(), "gr.dorvovik.whatsup.consentRetrievalAttempt","gr.dorvovik.whatsup.consentRetrievalAttempt");
                    EventTracker.logSuccess("RetrieveConsent", consentResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);

                    callback.onError( errorMessageAndTitle);
                    PrefsHelper.putLong(new Date().getTime(), "gr.dorvovik.whatsup.consentRetrievalAttempt","gr.dorvovik.whatsup.consentRetrievalAttempt");
                    // The UUID comes from the request built at the top of this method, which ties
                    // the log entry to that exact request. This holds for both error paths.
                    ExperienceUtils.logError("RetrieveConsent",errorCode,errorDescription, retrieveConsentRequest.getRequestBody().getHeader().getUuid().toString(),errorCode,errorDescription);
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

                ExperienceUtils.logError("RetrieveConsent",code,description, retrieveConsentRequest.getRequestBody().getHeader().getUuid().toString(),code,description);
            }
        });
    }

    /**
     * Fetches the codes, refreshes the local store when the response holds a flat list, then logs
     * and returns the response. Errors give the caller only a title model.
     */
    public static void retrieveDealsForYouCodes2(final DealsForYouRetrieveCodesRequest dealsForYouRetrieveCodes, final ResponseCallback<RetrieveDealsForYouCodesResponse> callback) {
        // The Realm instance is opened on the calling thread and used later inside the Retrofit
        // callback. Realm instances are confined to the thread that opened them, so callbacks must
        // be delivered on the thread that calls this method.
        final Realm realm = RealmHelper.getRealm(DSQApplication.getAppContext());
        ApiProvider.getService().retrieveDealsForYouCodes(dealsForYouRetrieveCodes.getProcess(), dealsForYouRetrieveCodes).enqueue(new Callback<ApiMultipleAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiMultipleAttributeResponse> call, Response<ApiMultipleAttributeResponse> response) {
                if (response.isSuccessful()) {
                    final RetrieveDealsForYouCodesResponse retrieveDealsForYouCodesResponse = DealsForYouMapper.mapDealsForYou(response.body());
                    // A null flat list leaves the local store untouched, while an empty but
                    // non-null list still runs the transaction. The caller receives the mapped
                    // response in both cases.
                    if (retrieveDealsForYouCodesResponse.getFlatModels() != null) {
                        final ArrayList<DealsForYouCodeDetailsModel> dealsForYouCodes = DealsForYouCodeMapper.toCodeDetailsList(retrieveDealsForYouCodesResponse.getFlatModels());
                        // Replace the stored codes and their redemptions with the fresh list
                        realm.x1(new Realm.Transaction() {
                            @Override
                            public void execute(Realm transaction) {
                                transaction.v1(DealsForYouCodeDetailsModel.class);
                                transaction.v1(DealsForYouCodeRedemptionModel.class);
                                transaction.g2(dealsForYouCodes);

                            }
                        });
                    }
                    // The event is logged before the callback runs, so the log is kept even if the
                    // callback throws.
                    EventTracker.logSuccess("RetrieveDealsForYouCodes", retrieveDealsForYouCodesResponse);
                    callback.onSuccess(retrieveDealsForYouCodesResponse);
                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);
                    callback.onError(errorMessageAndTitle);
                    ExperienceUtils.logError("RetrieveDealsForYouCodes",errorCode,errorDescription, "",errorCode,errorMessage);
                }
            }

            @Override
            public void onFailure(Call<ApiMultipleAttributeResponse> call, Throwable t) {
                String text = getFailureMessage(t);
                String description = toErrorText(t);
                String code = getFailureCode(t);

                ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getNetworkErrorMessage(text);
                callback.onError(errorMessageAndTitle);
                ExperienceUtils.logError("RetrieveDealsForYouCodes",code,description, "",code,text);
            }
        });
    }

    /**
     * Sends the contextual accept or reject request. Success and error events are logged under an
     * accept or reject name chosen by isAccept.
     */
    public static void getContextualAcceptReject2(final boolean isAccept, final ContextualAcceptRejectRequest contextualAcceptRejectRequest, final ResponseCallback<GetContextualAcceptRejectResponse> callback) {
        ApiProvider.getService().getContextualAcceptReject(contextualAcceptRejectRequest.getProcess(), contextualAcceptRejectRequest).enqueue(new Callback<ApiEmptyAttributeResponse>() {
            @Override
            public void onResponse(Call<ApiEmptyAttributeResponse> call, Response<ApiEmptyAttributeResponse> response) {
                if (response.isSuccessful()) {
                    GetContextualAcceptRejectResponse errorMessageAndTitleModel = ContextualAcceptRejectMapper.map(response.body());

                    callback.onSuccess(errorMessageAndTitleModel);
                    // isAccept only selects the event name for logging. The request and the
                    // service call are the same for accept and reject.
                    if(isAccept) {
                        EventTracker.logSuccess("GetContextualAccept", errorMessageAndTitleModel);
                    }else{
                        EventTracker.logSuccess("GetContextualReject", errorMessageAndTitleModel);
                    }

                } else {
                    ApiError apiError = ErrorMapper.parseTsoErrorResponse(response);
                    String errorDescription = getResponseDescription(apiError);
                    String errorMessage = getErrorMessage(apiError);
                    String errorCode = getResponseErrorCode(apiError);

                    ErrorMessageAndTitleModel errorMessageAndTitle = ErrorMapper.getServiceErrorMessage(errorCode);

                    callback.onError(errorMessageAndTitle);
                    if(isAccept) {
                        // The request header must carry a UUID on this path and on the failure
                        // path, since both read it for the log after onError has run.
                        ExperienceUtils.logError("GetContextualAccept", errorCode, errorDescription, contextualAcceptRejectRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
                    }else{
                        ExperienceUtils.logError("GetContextualReject", errorCode, errorDescription, contextualAcceptRejectRequest.getRequestBody().getHeader().getUuid().toString(), errorCode, errorDescription);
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
                    ExperienceUtils.logError("GetContextualAccept", code, description, contextualAcceptRejectRequest.getRequestBody().getHeader().getUuid().toString(), code, description);
                }else{
                    ExperienceUtils.logError("GetContextualReject", code, description, contextualAcceptRejectRequest.getRequestBody().getHeader().getUuid().toString(), code, description);
                }
            }
        });
    }

    /**
     * A null error yields an empty string rather than null.
     */
    private static String getErrorDetail(ApiError apiError) {
        if (apiError != null) {
            return apiError.getDetail();
        }
        return "";
    }

    /**
     * A null error yields a fixed fallback text meant for the user, never an empty string. Callers
     * pass the result on as the error detail.
     */
    public static String getErrorMessage(ApiError apiError) {
        if (apiError != null) {
            return apiError.getMessage();
        }
        return "\u03a0\u03c1\u03bf\u03c3\u03c0\u03ac\u03b8\u03b7\u03c3\u03b5 \u03be\u03b1\u03bd\u03ac \u03c3\u03b5 \u03bb\u03af\u03b3\u03bf! \u0395\u03c5\u03c7\u03b1\u03c1\u03b9\u03c3\u03c4\u03bf\u03cd\u03bc\u03b5";
    }

    // Maps a request failure to a network error, a retry message for TLS and socket errors, or an unknown error
    private static String classifyFailure(Throwable error) {
        // ConnectException is a subclass of SocketException, so this network group has to be
        // tested before the SocketException group below. Swapping the two checks would give
        // refused connections the retry text instead of "NetworkError". A null error fails every
        // instanceof test and ends at "UnknownError".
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
            // This text is returned for TLS, socket, channel, bind and unknown service errors.
            return "\u03a0\u03c1\u03bf\u03c3\u03c0\u03ac\u03b8\u03b7\u03c3\u03b5 \u03be\u03b1\u03bd\u03ac \u03c3\u03b5 \u03bb\u03af\u03b3\u03bf. \u0395\u03c5\u03c7\u03b1\u03c1\u03b9\u03c3\u03c4\u03bf\u03cd\u03bc\u03b5!";
        }
        return "NetworkError";
    }

    /**
     * Returns the simple class name, for example "SocketTimeoutException". A null error yields
     * "UnknownError", the same marker used by getErrorType and classifyFailure.
     */
    private static String getFailureClassName(Throwable error) {
        if (error != null) {
            return error.getClass().getSimpleName();
        }
        return "UnknownError";
    }

    /**
     * A null error yields "UnknownError" rather than null.
     */
    private static String getErrorType(ApiError apiError) {
        if (apiError != null) {
            return apiError.getType();
        }
        return "UnknownError";
    }

}
