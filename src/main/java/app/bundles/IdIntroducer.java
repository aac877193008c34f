/*
 * Introduces a user id to the server as soon as an instance is built, stores what the reply
 * returns and sends the session activity on to the next screen. The constructor calls introduceId,
 * which uses the yolo login when a yolo token is stored in preferences and the plain introduce
 * service otherwise. Both callbacks parse the JSON reply and pass a zero response code to
 * applyResponse. A yolo reply with code 6969 clears the token and re-enters introduceId, which
 * then takes the introduce path. Failures open showRetryDialog, whose retry button calls
 * introduceId again.
 */
package app.bundles;

import android.content.Context;
import android.content.Intent;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.activities.DorvovikIdChooseIdActivity;
import gr.dorvovik.whatsup.activities.DorvovikIdCredentialsActivity;
import gr.dorvovik.whatsup.activities.SessionActivity;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.IntroduceDorvovikIdResponseModel;
import gr.dorvovik.whatsup.models.enums.DorvovikIdFlowEnum;
import gr.dorvovik.whatsup.services.domainmodels.IntroduceIdServiceResponse;
import gr.dorvovik.whatsup.services.request.DorvovikIdYoloRequest;
import gr.dorvovik.whatsup.services.request.IntroduceIdServiceRequest;

import java.lang.ref.WeakReference;

import app.api.ApiCalls;
import app.api.ResponseCallback;
import app.state.AppSettings;
import app.util3.StringUtils;
import app.util3.CollectionUtils;
import app.util3.DialogUtils;
import app.util3.PrefsHelper;

import listeners.DialogButtonListener;

import org.greenrobot.eventbus.EventBus;

public class IdIntroducer {
    /**
     * Held weakly so this object does not keep the activity alive; it is read only through
     * getActivity, which also screens out inactive or finishing activities.
     */
    private WeakReference<SessionActivity> activityRef;

    /**
     * active gates all UI work here (progress, dialogs, starting activities) and is set only from
     * the constructor's valid argument. canContinueOffline chooses which retry dialog is shown.
     */
    private boolean active, canContinueOffline;
    /**
     * Both values are sent with either request, including on every retry.
     */
    private String userName, credential;

    /**
     * The request starts inside the constructor, so creating an instance is the only call needed
     * to begin the flow.
     */
    public IdIntroducer(WeakReference<SessionActivity> activityRef, String userName, boolean valid, String credential, boolean canContinueOffline) {
        this.activityRef = activityRef;
        this.userName = userName;
        this.credential = credential;
        this.active = valid;
        this.canContinueOffline = canContinueOffline;
        introduceId();
    }

    /**
     * The progress is shown only when active, but the request is sent either way, so an inactive
     * instance still writes preferences from a successful reply.
     */
    private void introduceId() {
        if (active && getActivity() != null) {
            getActivity().setProgressVisible(true);
            getActivity().showProgress();
        }
        // A stored yolo token allows logging in without introducing the id again
        if (StringUtils.isNotEmpty((PrefsHelper.getString("gr.dorvovik.whatsup.yoloToken", "gr.dorvovik.whatsup.yoloToken")))) {
            loginWithYolo(userName);
        } else {
            // The callback receives whatever getActivity returns at this moment, which may already
            // be null.
            ApiCalls.introduceIdService(new IntroduceIdServiceRequest(userName, credential), new ResponseCallback<IntroduceIdServiceResponse>(getActivity()) {
                @Override
                public void onError(ErrorMessageAndTitleModel errorMsg) {
                    super.onError(errorMsg);
                    // The base callback runs first; the retry dialog is offered only to an active
                    // instance whose activity is still usable.
                    if (active && getActivity() != null) {
                        showRetryDialog();
                    }
                }

                @Override
                public void onSuccess(IntroduceIdServiceResponse data) {
                    super.onSuccess(data);
                    // A reply with an empty JSON body ends the callback with no further step.
                    if (StringUtils.isNotEmpty(data.getJsonResponse())) {
                        // Gson parses the body into the model, and that result is passed to the
                        // model's constructor to build the one used below.
                        IntroduceDorvovikIdResponseModel response = new IntroduceDorvovikIdResponseModel(DSQApplication.getGson().fromJson(data.getJsonResponse(), IntroduceDorvovikIdResponseModel.class));
                        // Zero is the only success code; any other code, for an active instance,
                        // hides the progress and offers a retry.
                        if (response.getResponseCode() == 0) {
                            if (getActivity() != null) getActivity().setProgressVisible(false);
                            // Here user info is stored only when present and only after
                            // applyResponse has routed, whereas the yolo path stores it first and
                            // without a null check.
                            applyResponse(response, active);
                            if (response.getUserInfo() != null)
                                AppSettings.getInstance().setDorvovikIdUserInfo(response.getUserInfo());
                        } else if (active && getActivity() != null) {
                            getActivity().setProgressVisible(false);
                            showRetryDialog();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the stored-token login with the same user name and credential; a successful reply
     * refreshes the activity content before applyResponse routes it.
     */
    private void loginWithYolo(String userName) {
        ApiCalls.dorvovikIdYolo(new DorvovikIdYoloRequest(userName, credential), new ResponseCallback<IntroduceIdServiceResponse>(getActivity()) {
            @Override
            public void onError(ErrorMessageAndTitleModel errorMsg) {
                super.onError(errorMsg);
                if (active && getActivity() != null) {
                    showRetryDialog();
                }
            }

            @Override
            public void onSuccess(IntroduceIdServiceResponse data) {
                super.onSuccess(data);
                if (StringUtils.isNotEmpty(data.getJsonResponse())) {
                    IntroduceDorvovikIdResponseModel response = new IntroduceDorvovikIdResponseModel(DSQApplication.getGson().fromJson(data.getJsonResponse(), IntroduceDorvovikIdResponseModel.class));
                    // Three outcomes: 0 applies the reply, 6969 drops the token and starts over,
                    // and any other code offers a retry when active.
                    if (response.getResponseCode() == 0) {
                        if (getActivity() != null) {
                            getActivity().setProgressVisible(false);
                            getActivity().onContentChanged();
                        }
                        AppSettings.getInstance().setDorvovikIdUserInfo(response.getUserInfo());
                        applyResponse(response, active);
                    } else if (response.getResponseCode() == 6969) {
                        // Clear the stored yolo token and introduce the id again
                        PrefsHelper.putString("", "gr.dorvovik.whatsup.yoloToken", "gr.dorvovik.whatsup.yoloToken");
                        // The token was just set to an empty string, so this call fails the
                        // isNotEmpty check and goes to the introduce service rather than looping
                        // back into loginWithYolo.
                        introduceId();
                    } else if (active && getActivity() != null) {
                        showRetryDialog();
                    }
                }
            }
        });
    }

    /**
     * The parameter shadows the field; both callers pass the field. Order matters: the progress is
     * hidden, preferences and the notification topic are written, and only then does the flow
     * value pick a screen.
     */
    private void applyResponse(IntroduceDorvovikIdResponseModel response, boolean active) {
        if (active && getActivity() != null) {
            getActivity().setProgressVisible(false);
            getActivity().hideProgress();
        }

        // String values only overwrite their preference when non-empty, so a reply that leaves one
        // out keeps the earlier stored value.
        if (StringUtils.isNotEmpty(response.getInstallationId())) {
            PrefsHelper.putString(response.getInstallationId(), "gr.dorvovik.whatsup.installationId", "gr.dorvovik.whatsup.installationId");
        }
        if (StringUtils.isNotEmpty(response.getYolo())) {
            PrefsHelper.putString(response.getYolo(), "gr.dorvovik.whatsup.yoloToken", "gr.dorvovik.whatsup.yoloToken");
        }
        if (StringUtils.isNotEmpty(response.getToken())) {
            PrefsHelper.putString(response.getToken(), "gr.dorvovik.whatsup.rlcToken", "gr.dorvovik.whatsup.rlcToken");
        }
        // The newbie flag is written on every call, unlike the string values above.
        PrefsHelper.putBoolean(response.isNewbie(), "gr.dorvovik.whatsup.userIsDorvovikIdNewbie", "gr.dorvovik.whatsup.userIsDorvovikIdNewbie");
        if (response.getUserInfo() != null && StringUtils.isNotEmpty(response.getUserInfo().getGuid())) {
            AppSettings.getInstance().setNotificationTopic(response.getUserInfo().getGuid());
        }
        // An empty flow leaves the activity where it is; an unrecognised non-empty flow only
        // refreshes its content.
        if (StringUtils.isNotEmpty(response.getFlow())) {
            if (DorvovikIdFlowEnum.SELECT_USER.Compare(response.getFlow())) {
                if (CollectionUtils.isNotEmpty(response.getResponse()))
                    AppSettings.getInstance().setMultipleUsers(response.getResponse());
                if (active && getActivity() != null) {
                    final Intent intent = new Intent(getActivity(), DorvovikIdChooseIdActivity.class);
                    // Started for a result with request code 100, so the session activity receives
                    // the outcome.
                    getActivity().startActivityForResult(intent, 100);
                }
            } else if (DorvovikIdFlowEnum.USERNAME_EXISTS.Compare(response.getFlow())) {
                if (CollectionUtils.isNotEmpty(response.getResponse()))
                    AppSettings.getInstance().setMultipleUsers(response.getResponse());
                if (active && getActivity() != null) {
                    final Intent intent = new Intent(getActivity(), DorvovikIdCredentialsActivity.class);
                    if (CollectionUtils.isNotEmpty(response.getResponse()))
                        EventBus.getDefault().postSticky(response.getResponse().get(0));
                    getActivity().startActivityForResult(intent, 100);
                }
            } else {
                if (active && getActivity() != null) {
                    getActivity().onContentChanged();
                }
            }
        }
    }

    /**
     * Static counterpart of applyResponse for callers holding only a Context. It writes the same
     * preferences but does no progress handling, starts screens with startActivity rather than for
     * a result, and does nothing for an unrecognised flow.
     */
    public static void applyResponseToPreferences(IntroduceDorvovikIdResponseModel response, boolean active, Context context) {
        if (StringUtils.isNotEmpty(response.getInstallationId())) {
            PrefsHelper.putString(response.getInstallationId(), "gr.dorvovik.whatsup.installationId", "gr.dorvovik.whatsup.installationId");
        }
        if (StringUtils.isNotEmpty(response.getYolo())) {
            PrefsHelper.putString(response.getYolo(), "gr.dorvovik.whatsup.yoloToken", "gr.dorvovik.whatsup.yoloToken");
        }
        if (StringUtils.isNotEmpty(response.getToken())) {
            PrefsHelper.putString(response.getToken(), "gr.dorvovik.whatsup.rlcToken", "gr.dorvovik.whatsup.rlcToken");
        }
        PrefsHelper.putBoolean(response.isNewbie(), "gr.dorvovik.whatsup.userIsDorvovikIdNewbie", "gr.dorvovik.whatsup.userIsDorvovikIdNewbie");
        if (response.getUserInfo() != null && StringUtils.isNotEmpty(response.getUserInfo().getGuid())) {
            AppSettings.getInstance().setNotificationTopic(response.getUserInfo().getGuid());
        }
        if (StringUtils.isNotEmpty(response.getFlow())) {
            if (DorvovikIdFlowEnum.SELECT_USER.Compare(response.getFlow())) {
                if (CollectionUtils.isNotEmpty(response.getResponse()))
                    AppSettings.getInstance().setMultipleUsers(response.getResponse());
                if (active) {
                    final Intent intent = new Intent(context, DorvovikIdChooseIdActivity.class);
                    context.startActivity(intent);
                }
            } else if (DorvovikIdFlowEnum.USERNAME_EXISTS.Compare(response.getFlow())) {
                if (CollectionUtils.isNotEmpty(response.getResponse()))
                    AppSettings.getInstance().setMultipleUsers(response.getResponse());
                if (active) {
                    final Intent intent = new Intent(context, DorvovikIdCredentialsActivity.class);
                    if (CollectionUtils.isNotEmpty(response.getResponse()))
                        EventBus.getDefault().postSticky(response.getResponse().get(0));
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Both dialog variants share the title, the message and a right button that shows the progress
     * and calls introduceId again.
     */
    private void showRetryDialog() {
        if (active && getActivity() != null) {
            getActivity().setProgressVisible(false);
            getActivity().hideProgress();
            // When canContinueOffline is false the left button only closes the dialog; when true,
            // the left button and cancelling both finish the activity.
            if (!canContinueOffline) {
                DialogUtils.showTwoButtonDialog(new WeakReference<>(getActivity()), -1,
                        getActivity().getResources().getString(R.string.whatsUp),
                        getActivity().getResources().getString(R.string.dorvovik_id_fail),
                        getActivity().getResources().getString(R.string.continue_without_connection),
                        getActivity().getResources().getString(R.string.payment_dialog_try_again),
                        new DialogButtonListener() {
                            @Override
                            public void leftButtonPressed() {
                                //Do nothing
                            }

                            @Override
                            public void rightButtonPressed() {
                                getActivity().setProgressVisible(true);
                                getActivity().showProgress();
                                introduceId();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            } else {
                DialogUtils.showTwoButtonDialog(new WeakReference<>(getActivity()), -1,
                        getActivity().getResources().getString(R.string.whatsUp),
                        getActivity().getResources().getString(R.string.dorvovik_id_fail),
                        getActivity().getResources().getString(R.string.rate_dialog_close),
                        getActivity().getResources().getString(R.string.payment_dialog_try_again),
                        new DialogButtonListener() {
                            @Override
                            public void leftButtonPressed() {
                                getActivity().finish();
                            }

                            @Override
                            public void rightButtonPressed() {
                                getActivity().setProgressVisible(true);
                                getActivity().showProgress();
                                introduceId();
                            }

                            @Override
                            public void onCancel() {
                                getActivity().finish();
                            }
                        });
            }
        }
    }

    /**
     * Returns null when the reference is missing or cleared, or when the activity is not active or
     * is finishing; callers treat null as a reason to skip UI work.
     */
    protected SessionActivity getActivity() {
        if (activityRef == null || activityRef.get() == null || !activityRef.get().isActive || activityRef.get().isFinishing()) {
            return null;
        } else {
            return activityRef.get();
        }
    }
}
