/*
 * Shows the user's profile screen. onCreate shows progress, then takes one of two paths. If
 * ExperienceUtils.hasUserData() is true, it starts two concurrent loads: one for payment cards and
 * one for addresses. Otherwise it builds a new IdIntroducer and adds the UserInfoFragment after
 * 2.5 seconds. Both loads store their results in the AppSettings singleton and retry a known error
 * at most twice, rebuilding the IdIntroducer each time. Only the address load goes on to add the
 * fragment. If the activity is not active, the add is deferred through fragmentPending and
 * completed in onResume.
 */
package gr.dorvovik.whatsup.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.DorvovikIdAddressesResponseModel;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.realmmodels.UserInfoDetailsModel;
import gr.dorvovik.whatsup.services.domainmodels.IntroduceIdServiceResponse;
import gr.dorvovik.whatsup.services.domainmodels.RecurringPaymentInfoResponse;
import gr.dorvovik.whatsup.services.request.DorvovikIdGetUserAddressesRequest;
import gr.dorvovik.whatsup.services.request.RecurringPaymentInfoRequest;

import java.lang.ref.WeakReference;

import app.api.ApiCalls;
import app.api.ResponseCallback;
import app.bundles.IdIntroducer;
import app.bundles.UserInfoStore;
import app.fragments.UserInfoFragment;
import app.state.AppSettings;
import app.util3.AnalyticsTracker;
import app.util3.CollectionUtils;
import app.util3.DialogUtils;
import app.util3.ExperienceUtils;
import app.util3.NetworkUtils;
import app.util3.PrefsHelper;
import app.util3.StringUtils;

public class UserProfileActivity extends SessionActivity {
    private RelativeLayout editButtonWrapper;
    private RelativeLayout closeButtonWrapper;
    private UserInfoFragment fragment;
    private FrameLayout fragmentContainer;
    private UserInfoDetailsModel userInfo;

    private FrameLayout profileManageContainer;
    private View profileManageTransparentFrame;
    private FrameLayout profileManageFragment;
    /**
     * Set when setupFragment cannot commit the fragment; onResume reads it to try the add again.
     */
    private boolean fragmentPending = false;
    /**
     * Holds the most recent IdIntroducer; onCreate and each retry replace it with a new instance.
     */
    private IdIntroducer sessionRequest;
    /**
     * With the counter incremented before the check, a value of 2 allows two retries: errors 1 and
     * 2 retry, and error 3 shows the dialog.
     */
    private int maxAddressAttempts = 2;
    private int addressAttempts = 0;
    private int maxPaymentAttempts = 2;
    private int paymentAttempts = 0;
    private Boolean enabledFlag = true;

    /**
     * Requests the user's addresses using the notification topic from AppSettings and a string
     * read through PrefsHelper. On most outcomes it ends by adding the profile fragment.
     */
    private void loadAddresses() {
        ApiCalls.loadUserAddresses(new DorvovikIdGetUserAddressesRequest(AppSettings.getInstance().getNotificationTopic(),
                        PrefsHelper.getString("gr.dorvovik.whatsup.rlcToken", "gr.dorvovik.whatsup.rlcToken")),
                new ResponseCallback<IntroduceIdServiceResponse>(this) {

                    @Override
                    public void onError(ErrorMessageAndTitleModel error) {
                        // Generic errors are not retried, but the fragment is still added so the
                        // screen gets its content.
                        hideProgress();
                        setupFragment();
                    }

                    @Override
                    public void onKnownError(String str, String str2) {
                        // Only this line changes addressAttempts, so the count runs for the whole
                        // life of the activity and is never reset by a success.
                        addressAttempts++;
                        if (addressAttempts<=maxAddressAttempts) {
                            // Re-create the session and retry after a delay
                            String VERSION = ExperienceUtils.getAppVersion(UserProfileActivity.this);
                            // The replacement IdIntroducer gets the app version and whether mobile
                            // data is connected, passed as a string such as "true".
                            sessionRequest = new IdIntroducer(new WeakReference<>(UserProfileActivity.this), VERSION, false, String.valueOf(NetworkUtils.isMobileDataConnected(DSQApplication.getAppContext())), false);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Progress is shown again before the repeated request, since
                                    // this callback may already have hidden it.
                                    showProgress();
                                    loadAddresses();
                                }
                            }, 3000);
                        } else {
                            // In this branch setupFragment is not called, so only the dialog
                            // appears.
                            hideProgress();
                            DialogUtils.showOkDialog(new WeakReference<>(UserProfileActivity.this),
                                    R.layout.item_custom_error_dialog, -1,
                                    UserProfileActivity.this.getResources().getString(R.string.Whats_up_caps), UserProfileActivity.this.getResources().getString(R.string.try_again_later),
                                    UserProfileActivity.this.getString(R.string.ok), null);
                        }
                    }

                    @Override
                    public void onSuccess(IntroduceIdServiceResponse introduceIdServiceResponse) {
                        // An empty JSON body skips parsing but still reaches setupFragment below.
                        if (StringUtils.isNotEmpty(introduceIdServiceResponse.getJsonResponse())) {
                            DorvovikIdAddressesResponseModel addressesResponseModel = new DorvovikIdAddressesResponseModel(DSQApplication.getGson().fromJson(introduceIdServiceResponse.getJsonResponse(), DorvovikIdAddressesResponseModel.class));
                            // Stored addresses change only for response code 0 with a non-empty
                            // list. An empty list leaves the previously stored addresses as they
                            // were.
                            if (addressesResponseModel.getResponseCode() == 0) {
                                if (addressesResponseModel.getAddresses() != null && CollectionUtils.isNotEmpty(addressesResponseModel.getAddresses())){
                                    AppSettings.getInstance().setAddresses(addressesResponseModel.getAddresses());
                                }
                            }
                        }
                        // The fragment is added only after AppSettings has been updated, so it
                        // sees the new addresses.
                        setupFragment();
                        hideProgress();
                    }
                });
    }

    /**
     * Fetches the saved payment cards into AppSettings. Unlike loadAddresses, it never calls
     * setupFragment; it only updates the stored list and hides progress.
     */
    private void loadRecurringPayments() {
        ApiCalls.getPaymentInfo(new RecurringPaymentInfoRequest(), new ResponseCallback<RecurringPaymentInfoResponse>(this) {
            @Override
            public void onError(ErrorMessageAndTitleModel errorMessageAndTitleModel) {
                hideProgress();
            }

            @Override
            public void onKnownError(final String str, String str2) {
                // Uses its own counter with the same rule: two retries after 3 seconds, then the
                // dialog on the third known error.
                paymentAttempts++;
                if (paymentAttempts<=maxPaymentAttempts) {
                    // Re-create the session and retry after a delay
                    String VERSION = ExperienceUtils.getAppVersion(UserProfileActivity.this);
                    sessionRequest = new IdIntroducer(new WeakReference<>(UserProfileActivity.this), VERSION, false, String.valueOf(NetworkUtils.isMobileDataConnected(DSQApplication.getAppContext())), false);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadRecurringPayments();
                        }
                    }, 3000);
                }  else {
                    hideProgress();
                    DialogUtils.showOkDialog(new WeakReference<>(UserProfileActivity.this),
                            R.layout.item_custom_error_dialog, -1,
                            UserProfileActivity.this.getResources().getString(R.string.Whats_up_caps), UserProfileActivity.this.getResources().getString(R.string.try_again_later),
                            UserProfileActivity.this.getString(R.string.ok), null);
                }
            }

            @Override
            public void onSuccess(RecurringPaymentInfoResponse getCardsResponse) {
                // A non-empty card list replaces the stored one. Otherwise the stored list is
                // emptied in place, so a successful response with no cards clears any cards held
                // from before.
                if (getCardsResponse != null && getCardsResponse.getCards() != null && CollectionUtils.isNotEmpty(getCardsResponse.getCards())) {
                    AppSettings.getInstance().setCardList(getCardsResponse.getCards());
                } else {
                    if (AppSettings.getInstance().getCardList()!=null && CollectionUtils.isNotEmpty(AppSettings.getInstance().getCardList())){
                        AppSettings.getInstance().getCardList().clear();
                    }

                }
                hideProgress();
            }
        });
    }

    /**
     * Each call creates a new UserInfoFragment. It is committed into fragment_container only while
     * isActive. If the activity is not active, or the transaction throws, fragmentPending is set
     * so that onResume repeats the call.
     */
    private void setupFragment() {
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        try {
            fragment = new UserInfoFragment();
            if (isActive) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
            } else {
                fragmentPending = true;
            }
        } catch (Exception e) {
            fragmentPending = true;
        }
        hideProgress();
    }

    @Override
    public void onBackPressed() {
        // While the manage overlay is visible, back hides those views through
        // AnalyticsTracker.hideVaultViews instead of leaving the screen.
        if (this.profileManageContainer == null || this.profileManageContainer.getVisibility() != View.VISIBLE || this.profileManageFragment == null) {
            super.onBackPressed();
        } else {
            AnalyticsTracker.hideVaultViews(this.profileManageContainer, this.profileManageFragment, profileManageTransparentFrame);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Both loads may run at once, and each one hides the progress when it ends.
        showProgress();
        userInfo = UserInfoStore.getUserInfoDetails();
        if(ExperienceUtils.hasUserData()){
            loadRecurringPayments();
            loadAddresses();
        }   else {
            String VERSION = ExperienceUtils.getAppVersion(this);
            sessionRequest = new IdIntroducer(new WeakReference<>(this), VERSION, false, String.valueOf(NetworkUtils.isMobileDataConnected(this)), false);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // On this path no addresses or cards are requested; the fragment is added
                    // after a fixed delay of 2500 ms.
                    setupFragment();
                }
            }, 2500);
        }
        // Both buttons are wired whichever path ran above.
        setupCloseButton();
        setupProfileManage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Completes a fragment add that was deferred while the activity was not active. The flag
        // is cleared after the call.
        if (fragmentPending) {
            setupFragment();
        }
        fragmentPending = false;
    }

    public void setupCloseButton() {
        this.closeButtonWrapper = (RelativeLayout) findViewById(R.id.close_button_wrapper);
        this.closeButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Caches the overlay views that onBackPressed checks, and makes the edit button open
     * ProfileManageActivity.
     */
    public void setupProfileManage() {
        this.profileManageContainer = (FrameLayout) findViewById(R.id.profile_manage_container);
        this.profileManageTransparentFrame = findViewById(R.id.profile_manage_transparent_frame);
        this.profileManageFragment = (FrameLayout) findViewById(R.id.profile_manage_fragment);
        this.editButtonWrapper = (RelativeLayout) findViewById(R.id.edit_button_wrapper);
        this.editButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfileActivity.this, ProfileManageActivity.class);
                UserProfileActivity.this.startActivity(intent);
            }
        });
    }

}
