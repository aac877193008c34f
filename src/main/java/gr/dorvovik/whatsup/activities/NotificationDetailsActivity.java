/*
 * Shows one push notification, decoded from a JSON intent extra, with its image, title and HTML
 * body, and turns its fields into up to two action buttons. For expiration, consumption and
 * recharge types it also shows a list of suggested store packages with a renew entry. onCreate
 * sets the order of work: views are bound, the package list is built if needed, and then
 * setupButtons resolves each button's target into shared fields (intents, packages, finish flags)
 * that the click listeners read when tapped. The caller receives a result flagging either
 * experiences or home-page redirection, and offer/treatment push events are reported to the server
 * and marked in the database.
 */
package gr.dorvovik.whatsup.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;

import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.adapters.StorePackageGroupAdapter;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import gr.dorvovik.whatsup.experiences.couponsHistory.CouponsHistoryRedesignedActivity;
import gr.dorvovik.whatsup.experiences.experiencesDashboard.ExperienceEventsActivity;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.ExperiencesModel;
import gr.dorvovik.whatsup.models.NotificationModel;
import gr.dorvovik.whatsup.models.enums.CouponsMetricsOriginValuesEnum;
import gr.dorvovik.whatsup.models.enums.DownTimeFlowEnum;
import gr.dorvovik.whatsup.models.realmmodels.store.PackageGroupsModel;
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;
import gr.dorvovik.whatsup.evdaRen.ui.EvdaRenActivity;
import gr.dorvovik.whatsup.services.domainmodels.ContextualOfferModel;
import gr.dorvovik.whatsup.services.domainmodels.PushEventResponse;
import gr.dorvovik.whatsup.services.request.PushEventRequest;
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.ExperienceEventModel;
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.CouponHistoryViewModel;
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.CategoryIdEnum;
import gr.valdato.kmmsharedmodule.logic.experiences.xpEvents.ExperienceEventViewModel;
import gr.valdato.sdk.DowntimeLib;
import gr.valdato.sdk.callbacks.DowntimeModalListener;

import io.realm.RealmList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.Unit;

import app.api.ApiCalls;
import app.api.ResponseCallback;
import app.bundles.DeepLinkHelper;
import app.bundles.StorePackageRepository;
import app.prefs.ContainerPrefs;
import app.util3.AppUtils;
import app.util3.ContextualOffers;
import app.util3.EventTracker;
import app.util3.ExperienceUtils;
import app.util3.KoinUtils;
import app.util3.PriceFormatter;
import app.util3.StorePackageFilter;
import app.util3.StringUtils;
import app.util3.JsonUtils;
import redirection.PackageRedirectionHelper;
import redirection.PackageRedirectionProps;

import listeners.ActivityCallbacks;
import listeners.BackPanelListener;

import executors.ExecutorProvider;

public class NotificationDetailsActivity extends SessionActivity implements ActivityCallbacks, BackPanelListener {

    /**
     * Decoded in onCreate from the "NOTIFICATION_TAG" extra. Every later method reads it without a
     * null check, so they rely on onCreate finishing early when decoding fails.
     */
    private NotificationModel notification;

    private ImageView notification_image;
    private TextView title_text_view;
    private TextView notification_text;

    private LinearLayout notification_buttons;
    private BasicButtonView storeButton;
    private BasicButtonView storeButton2;

    /**
     * Targets resolved by setupButtons. A null value makes a tap fall through to other branches,
     * and finally to finish() if no package is set either.
     */
    private Intent primaryIntent;
    private Intent secondaryIntent;

    /**
     * Set by setupButtons and also by buildPackageList, which runs first. The primary tap checks
     * this before primaryIntent, so a package always wins over an intent.
     */
    private StorePackageModel primaryPackage;
    private StorePackageModel secondPackage;

    private ExperiencesModel experience;
    private ExperiencesModel secondExperience;

    private ListView listView;
    private SwipeRefreshLayout layout;
    private StorePackageGroupAdapter adapter;

    /**
     * Fixed trailing entry that buildPackageList appends after the real packages. Its id "-1" is
     * matched in onPackageSuggestionClicked.
     */
    private StorePackageModel renewPackage = new StorePackageModel();

    private ArrayList<StorePackageModel> storePackages = new ArrayList<>();
    private ArrayList<PackageGroupsModel> entries = new ArrayList<>();
    private PackageGroupsModel packageGroup = new PackageGroupsModel();
    /**
     * True when a deal, experience or contest id was given but no local model matched. A tap then
     * returns the experiences-redirect result and closes the screen.
     */
    private boolean finishOnPrimary = false;
    private boolean finishOnSecond = false;
    /**
     * Holds the helper built for a deep-link tap. This field keeps the last one created; nothing
     * else in the class reads it.
     */
    private DeepLinkHelper pendingLaunchRequest;

    /**
     * Static and not final, so every instance shares one value (8). It is used as the request code
     * for startActivityForResult and for the geolocation redirect, and onActivityResult compares
     * against it.
     */
    private static int requestCode = 8;

    /**
     * Set only by the availability callback's onContinue. It makes the primary tap log an extra
     * "evdaRen_view" event.
     */
    private boolean evdaRenOpened = false;

    /**
     * clickedButton is true only from onCreate, and success then records the "read" event. It is
     * false from either button tap, which records the "interest" event. Each success sets the flag
     * on the model and in the database so the matching guard in the callers skips later calls.
     * Errors are ignored, so the flag stays unset and the same call can be made again.
     */
    private void sendPushEvent(boolean clickedButton) {
        ApiCalls.pushEvent(new PushEventRequest(clickedButton, notification.getOfferCode(), notification.getTreatmentCode()), new ResponseCallback<PushEventResponse>(this) {
            @Override
            public void onSuccess(PushEventResponse response) {
                if (clickedButton) {
                    notification.setHasCalledEventRead(true);
                    DBHelper.updateHasCalledReadEvent(notification.getId());
                } else {
                    notification.setHasCalledEventInterest(true);
                    DBHelper.updateHasCalledInterestEvent(notification.getId());
                }
            }

            @Override
            public void onError(ErrorMessageAndTitleModel responseError) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply with request code 8 is handled. That code is used when the
        // experience has a free-data id, and for the "geolocation_event_offer" package redirect.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == NotificationDetailsActivity.requestCode) {
            setExperiencesRedirectResult();
            finish();
        }
    }

    /**
     * setResult only records the reply. It reaches the caller once the activity finishes, and a
     * later setResult call replaces it.
     */
    private void setExperiencesRedirectResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("ExperiencesRedirection", true);
        setResult(RESULT_OK, resultIntent);
    }

    private void setHomePageRedirectResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("HomePageRedirection", true);
        setResult(RESULT_OK, resultIntent);
    }

    /**
     * The primary target comes from the first matching field in a fixed priority order: deep link,
     * first deal, experience id, won contest, contest id, web URL, offer+treatment code, and
     * process/service package. The secondary target follows its own shorter chain. Visibility
     * flags track which buttons to show, and the back-button flags can still reveal a button that
     * has no target.
     */
    private void setupButtons(){
        storeButton = findViewById(R.id.storeButton);
        storeButton2 = findViewById(R.id.storeButton2);
        // This is a default label. onCreate replaces it afterwards when the notification carries
        // its own button text.
        storeButton.setText(getString(R.string.continueButton));

        if(notification == null ){
            storeButton.setVisibility(View.GONE);
            storeButton2.setVisibility(View.GONE);
        }else{
            boolean primaryButtonVisibility = false;
            boolean secondButtonVisibility = false;

            // A deep link is stored as a plain ACTION_VIEW intent. The tap handler does not start
            // it directly but hands it to DeepLinkHelper.
            if (StringUtils.isNotEmpty(notification.getDeepLink())) {
                primaryButtonVisibility = true;
                primaryIntent = new Intent();
                primaryIntent.setAction(Intent.ACTION_VIEW);
                primaryIntent.setData(Uri.parse(notification.getDeepLink()));
            } else if (StringUtils.isNotEmpty(notification.getFirstDeal())) {
                primaryButtonVisibility = true;
                // The button stays visible even when no local deal matches the id. In that case
                // finishOnPrimary makes a tap close the screen with the experiences result.
                ExperiencesModel deal = ExperiencesModel.getModelById(notification.getFirstDeal());
                if (deal != null) {
                    primaryIntent = new Intent(NotificationDetailsActivity.this, DealsForYouOfferDetailsActivity.class);
                    primaryIntent.putExtra("experienceId", String.valueOf(deal.getId()));
                    experience = deal;
                } else {
                    finishOnPrimary = true;
                }
            } else if (StringUtils.isNotEmpty(notification.getExperienceId())) {
                primaryButtonVisibility = true;
                ExperiencesModel experiencesModel = ExperiencesModel.getModelById(notification.getExperienceId());
                // A model without a type cannot produce an experience intent, so it takes the same
                // path as a missing model: look the id up among experience events.
                if (experiencesModel != null && experiencesModel.getType() != null) {
                    primaryIntent =
                            AppUtils.createExperienceIntent(
                                    this,
                                    experiencesModel.getType(),
                                    CouponsMetricsOriginValuesEnum.NOTIFICATION.getValue()
                            );

                    if (StringUtils.isNotEmpty(experiencesModel.getCouponCampaignId())) {
                        primaryIntent.putExtra("couponCampaignId", experiencesModel.getCouponCampaignId());
                    }
                    primaryIntent.putExtra("contestId", String.valueOf(experiencesModel.getContestId()));
                    primaryIntent.putExtra("experienceId", String.valueOf(experiencesModel.getId()));
                    experience = experiencesModel;
                } else {
                    // handleExperienceEvents sets primaryIntent when an event id matches. The null
                    // check right after it sees only what the callback has set by that point,
                    // which depends on when getExperienceEventsList invokes it.
                    KoinUtils.INSTANCE.getExperienceEventsList(
                            ExecutorProvider.getDefault(),
                            experienceEventModels -> handleExperienceEvents(experienceEventModels)
                    );
                    if (primaryIntent == null) {
                        finishOnPrimary = true;
                    }
                }
            } else if (notification.isWon() && StringUtils.isNotEmpty(notification.getContestId())) {
                primaryButtonVisibility = true;
                primaryIntent = new Intent(this, CouponsHistoryRedesignedActivity.class);
                // The coupon history screen is opened on the contests category by saving shared
                // prefs before the intent is launched, not through an intent extra.
                ContainerPrefs.INSTANCE.saveCouponHistoryPrefs(new CouponHistoryViewModel.Prefs(CategoryIdEnum.CONTESTS.getCategoryId()));
                primaryIntent.putExtra("origin", CouponsMetricsOriginValuesEnum.NOTIFICATION.getValue());
            } else if (StringUtils.isNotEmpty(notification.getContestId())) {
                primaryButtonVisibility = true;
                ExperiencesModel experiencesModel = ExperiencesModel.getModelByContestId(notification.getContestId());
                if (experiencesModel != null) {
                    primaryIntent = new Intent(NotificationDetailsActivity.this, ExperienceDetailsActivity.class);
                    primaryIntent.putExtra("contestId", String.valueOf(experiencesModel.getContestId()));
                    experience = experiencesModel;
                } else {
                    finishOnPrimary = true;
                }
            } else if (notification.getInternet() != null && !StringUtils.equalsSafe(notification.getInternet(),"") )
            {
                primaryButtonVisibility = true;
                // Non-external links open inside the app's web view, with the notification title
                // as the page title. External links go to any app that handles ACTION_VIEW for the
                // URL.
                if (!notification.isExternal()) {
                    primaryIntent = new Intent(NotificationDetailsActivity.this, NotificationsWebViewActivity.class);
                    primaryIntent.putExtra("URL", notification.getInternet());
                    primaryIntent.putExtra("Title", notification.getTitle());
                } else {
                    primaryIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getInternet()));
                }
            } else if (StringUtils.isNotEmpty(notification.getOfferCode()) && StringUtils.isNotEmpty(notification.getTreatmentCode())) {
                // The button appears only when both lookups succeed. If the offer or its package
                // conversion is missing, primaryButtonVisibility stays false unless the
                // back-button fallback below turns it on.
                ContextualOfferModel contextualOffer = ContextualOffers.findOfferByCode(notification.getOfferCode(), notification.getTreatmentCode());
                if (contextualOffer != null) {
                    StorePackageModel dummyPackage = ContextualOffers.toStorePackage(contextualOffer);
                    if (dummyPackage != null) {
                        primaryPackage = dummyPackage;
                        primaryButtonVisibility = true;
                    }
                }
            } else if (notification.getProcess() != null) {

                if (notification.getProcess().equals("dummy")) {

                    String service = notification.getService();

                    if (StringUtils.equalsSafe(service, "evdaRen") || StringUtils.equalsSafe(service, "evdaRenHistory")) {

                        // The EvdaRen intent is set only when the availability check calls
                        // onContinue. The button is shown either way. If onCloseView is called
                        // instead, primaryIntent stays null and a tap reaches the finish() branch,
                        // unless a package was found.
                        new DowntimeLib().checkAvailability(new WeakReference<>(this),
                                DownTimeFlowEnum.EVDAREN.getFlow(), new DowntimeModalListener() {
                                    @Override
                                    public void onContinue() {
                                        primaryIntent = new Intent(NotificationDetailsActivity.this, EvdaRenActivity.class);
                                        if (StringUtils.equalsSafe(service,"evdaRenHistory")){
                                            primaryIntent.putExtra("isForHistory",true);
                                        }
                                        evdaRenOpened = true;
                                    }

                                    @Override
                                    public void onCloseView() {

                                    }
                                });
                        primaryButtonVisibility = true;
                    } else {
                        StorePackageModel dummyPackage = StorePackageRepository.findById(service);
                        if (dummyPackage != null) {
                            primaryPackage = dummyPackage;
                            // The button is shown only when StorePackageFilter.isExcluded returns
                            // false for the package. A missing package leaves it hidden.
                            primaryButtonVisibility = !StorePackageFilter.isExcluded(dummyPackage);
                        }
                    }
                } else {

                    String service = notification.getService();
                    // Non-"dummy" processes look the service up by name, first among regular
                    // packages and then among the other packages. The button shows only if a
                    // package is found and it is not excluded.
                    StorePackageModel apiPkg = PriceFormatter.findPackageByName(service);
                    if (apiPkg == null) {
                        apiPkg = PriceFormatter.findOtherPackageByName(service);
                    }
                    if (apiPkg != null) {
                        primaryPackage = apiPkg;
                        primaryButtonVisibility = !StorePackageFilter.isExcluded(apiPkg);
                    }

                }
            }


            // The secondary button checks its sources in this order: second deal, second web URL,
            // then the second process/service package. It reuses the primary's isExternal flag for
            // its URL.
            if (StringUtils.isNotEmpty(notification.getSecondDeal())) {
                secondButtonVisibility = true;
                ExperiencesModel deal = ExperiencesModel.getModelById(notification.getSecondDeal());
                if (deal != null) {
                    secondaryIntent = new Intent(NotificationDetailsActivity.this, DealsForYouOfferDetailsActivity.class);
                    secondaryIntent.putExtra("experienceId", String.valueOf(deal.getId()));
                    secondExperience = deal;
                } else {
                    finishOnSecond = true;
                }
            } else {
                if (notification.getSecondInternet() != null && !StringUtils.equalsSafe( notification.getSecondInternet(),"")) {
                    secondButtonVisibility = true;
                    if (!notification.isExternal()) {
                        secondaryIntent = new Intent(NotificationDetailsActivity.this, NotificationsWebViewActivity.class);
                        secondaryIntent.putExtra("URL", notification.getSecondInternet());
                        secondaryIntent.putExtra("Title", notification.getTitle());
                    } else {
                        secondaryIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getSecondInternet()));
                    }
                } else {

                    if (notification.getSecondProcess() != null) {
                        if (notification.getSecondProcess().equals("dummy")) {
                            // For "dummy" the second service is looked up by id. Other processes
                            // use the same by-name lookup with fallback as the primary button.
                            StorePackageModel apiPkg = StorePackageRepository.findById(notification.getSecondService());
                            if (apiPkg != null) {
                                secondPackage = apiPkg;
                                secondButtonVisibility = !StorePackageFilter.isExcluded(apiPkg);
                            }
                        } else {
                            String service = notification.getSecondService();
                            StorePackageModel apiPkg = PriceFormatter.findPackageByName(service);
                            if (apiPkg == null) {
                                apiPkg = PriceFormatter.findOtherPackageByName(service);
                            }
                            if (apiPkg != null) {
                                secondPackage = apiPkg;
                                secondButtonVisibility = !StorePackageFilter.isExcluded(apiPkg);
                            }

                        }
                    }
                }
            }

            // The home-page result is set now, during setup, not on tap. Unless
            // setExperiencesRedirectResult runs later, the caller receives HomePageRedirection
            // whenever this screen finishes, even through the close button.
            if (primaryIntent == null) {
                if (notification.isBackButton()) {
                    setHomePageRedirectResult();
                    primaryButtonVisibility = true;

                }

            }

            if (secondaryIntent == null) {
                if (notification.isSecondBackButton()) {
                    setHomePageRedirectResult();
                    secondButtonVisibility = true;
                }
            }

            // Touch and click listeners are attached only to visible buttons. Hidden buttons are
            // set to GONE and keep no handler.
            if (primaryButtonVisibility) {
                storeButton.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return ExperienceUtils.animateButtonTouch(v, event);
                    }
                });

                storeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // finish() does not end this handler, so the push event and the branches
                        // below still run after the result is set.
                        if (finishOnPrimary) {
                            setExperiencesRedirectResult();
                            finish();
                        }

                        // Reports interest at most once per notification. The
                        // hasCalledEventInterest flag is set only after a successful server reply.
                        if (StringUtils.isNotEmpty(notification.getTreatmentCode()) && StringUtils.isNotEmpty(notification.getOfferCode()) && !notification.isHasCalledEventInterest()) {
                            sendPushEvent(false);
                        }

                        // A deep link takes priority here even if primaryPackage was also set, for
                        // example by buildPackageList, and this path logs no tap event.
                        if (StringUtils.isNotEmpty(notification.getDeepLink())) {
                            pendingLaunchRequest = new DeepLinkHelper(
                                    new WeakReference<>(NotificationDetailsActivity.this),
                                    primaryIntent, null, "pushNotification", true
                            );
                        } else if (primaryPackage != null) {
                            if (StringUtils.isNotEmpty(primaryPackage.getPackageId())) {
                                // A null treatment code is sent as an empty string. The origin
                                // label becomes the treatment code only for contextual packages
                                // that have one, and otherwise stays "pushNotification".
                                String treatment = "";
                                if (notification.getTreatmentCode() != null) {
                                    treatment = notification.getTreatmentCode();
                                }
                                String dtn = "pushNotification";
                                if (primaryPackage.getContextualPackage() && StringUtils.isNotEmpty(notification.getTreatmentCode())) {
                                    dtn = notification.getTreatmentCode();
                                }
                                PackageRedirectionProps redirectionProps = new PackageRedirectionProps(
                                        false, false, false, false, primaryPackage.getContextualPackage(),
                                        treatment, null, null, dtn, null);
                                // Only this package id gets request code 8 passed as a result
                                // code. A RESULT_OK reply with that code then reaches
                                // onActivityResult, which closes this screen with the experiences
                                // result.
                                if (StringUtils.equalsSafe(primaryPackage.getPackageId(), "geolocation_event_offer")) {
                                    redirectionProps.setResultCode(requestCode);
                                }
                                PackageRedirectionHelper.determineRedirection(
                                        NotificationDetailsActivity.this,
                                        redirectionProps,
                                        primaryPackage.getPackageId(),
                                        null
                                );
                            }
                            if (StringUtils.isNotEmpty(notification.getTitle()))
                                EventTracker.logEventWithParams(
                                        "push_notification_details_button_tap",
                                        new Pair<String, Object>("item_name", notification.getTitle())
                                );
                        } else if (primaryIntent != null) {
                            if (StringUtils.isNotEmpty(notification.getTitle()))
                                EventTracker.logEventWithParams(
                                        "push_notification_details_button_tap",
                                        new Pair<String, Object>("item_name", notification.getTitle())
                                );
                            if (evdaRenOpened) {
                                EventTracker.logEventWithParams(
                                        "evdaRen_view",
                                        new Pair<String, Object>("origin", "pushNotification")
                                );
                            }
                            // Experiences with a free-data id are started for a result so that
                            // onActivityResult can close this screen afterwards. Launch failures
                            // are caught and printed, for example an ACTION_VIEW with no handling
                            // app, and the screen stays open.
                            try {
                                if (experience != null && StringUtils.isNotEmpty(experience.getFreeDataId())) {
                                    startActivityForResult(primaryIntent, requestCode);
                                } else {
                                    startActivity(primaryIntent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Reached when the button was shown only by the back-button flag or by
                            // finishOnPrimary. It closes the screen with whatever result was set
                            // earlier.
                            finish();
                        }

                    }
                });
            } else {
                storeButton.setVisibility(View.GONE);
            }

            if (secondButtonVisibility) {
                storeButton2.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return ExperienceUtils.animateButtonTouch(v, event);
                    }
                });
                storeButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same as the primary button: finish() does not stop the rest of this
                        // handler.
                        if (finishOnSecond) {
                            setExperiencesRedirectResult();
                            finish();
                        }

                        if (StringUtils.isNotEmpty(notification.getTreatmentCode()) && StringUtils.isNotEmpty(notification.getOfferCode()) && !notification.isHasCalledEventInterest()) {
                            sendPushEvent(false);
                        }

                        // Unlike the primary button, the secondary one always sends an empty
                        // treatment and the "pushNotification" origin, and it has no deep-link or
                        // free-data handling.
                        if (secondPackage != null) {
                            if (StringUtils.isNotEmpty(secondPackage.getPackageId())) {
                                PackageRedirectionProps redirectionProps = new PackageRedirectionProps(
                                        false, false, false, false, secondPackage.getContextualPackage(),
                                        "", null, null, "pushNotification", null);
                                PackageRedirectionHelper.determineRedirection(
                                        NotificationDetailsActivity.this,
                                        redirectionProps,
                                        secondPackage.getPackageId(), null);
                            }
                            if (StringUtils.isNotEmpty(notification.getTitle()))
                                EventTracker.logEventWithParams("push_notification_details_button_tap", new Pair<String, Object>("item_name", notification.getTitle()));
                        } else if (secondaryIntent != null) {
                            if (StringUtils.isNotEmpty(notification.getTitle()))
                                EventTracker.logEventWithParams("push_notification_details_button_tap", new Pair<String, Object>("item_name", notification.getTitle()));
                            try {
                                startActivity(secondaryIntent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            finish();
                        }

                    }
                });
            } else {
                storeButton2.setVisibility(View.GONE);
            }
        }

    }






    /**
     * Fills storePackages from up to four process/service pairs, in order, skipping ids with no
     * match, and then appends the renew entry. Every match overwrites primaryPackage, so
     * afterwards it holds the last package found. It appends to the field without clearing it, so
     * calling it twice would duplicate entries.
     */
    private ArrayList<StorePackageModel> buildPackageList() {

        if (notification.getProcess() != null) {
            if (notification.getProcess().equals("dummy")) {
                StorePackageModel apiPkg = StorePackageRepository.findById(notification.getService());
                if (apiPkg != null) {
                    primaryPackage = apiPkg;
                    storePackages.add(primaryPackage);
                }
            } else {
                // Non-"dummy" pairs are matched by a concatenated key. For example, process "p"
                // and service "s" give "psnull". A null service is concatenated as the text
                // "null", giving "pnullnull".
                String favoriteId = notification.getProcess() + notification.getService() + "null";
                StorePackageModel apiPkg = StorePackageRepository.findByFavoriteId(favoriteId);
                if (apiPkg != null) {
                    primaryPackage = apiPkg;
                    storePackages.add(primaryPackage);
                }
            }
        }
        if (notification.getSecondProcess() != null) {
            if (notification.getSecondProcess().equals("dummy")) {
                StorePackageModel apiPkg = StorePackageRepository.findById(notification.getSecondService());
                if (apiPkg != null) {
                    primaryPackage = apiPkg;
                    storePackages.add(primaryPackage);
                }
            } else {
                String favoriteId = notification.getSecondProcess() + notification.getSecondService() + "null";
                StorePackageModel apiPkg = StorePackageRepository.findByFavoriteId(favoriteId);
                if (apiPkg != null) {
                    primaryPackage = apiPkg;
                    storePackages.add(primaryPackage);
                }
            }
        }

        if (notification.getThirdProcess() != null) {
            if (notification.getThirdProcess().equals("dummy")) {
                StorePackageModel apiPkg = StorePackageRepository.findById(notification.getThirdService());
                if (apiPkg != null) {
                    primaryPackage = apiPkg;
                    storePackages.add(primaryPackage);
                }
            } else {
                String favoriteId = notification.getThirdProcess() + notification.getThirdService() + "null";
                StorePackageModel apiPkg = StorePackageRepository.findByFavoriteId(favoriteId);
                if (apiPkg != null) {
                    primaryPackage = apiPkg;
                    storePackages.add(primaryPackage);
                }
            }
        }

        if (notification.getFourthProcess() != null) {
            if (notification.getFourthProcess().equals("dummy")) {
                StorePackageModel apiPkg = StorePackageRepository.findById(notification.getFourthService());
                if (apiPkg != null) {
                    primaryPackage = apiPkg;
                    storePackages.add(primaryPackage);
                }
            } else {
                String favoriteId = notification.getFourthProcess() + notification.getFourthService() + "null";
                StorePackageModel apiPkg = StorePackageRepository.findByFavoriteId(favoriteId);
                if (apiPkg != null) {
                    primaryPackage = apiPkg;
                    storePackages.add(primaryPackage);
                }
            }
        }

        // Entry with id "-1" leads to the recharge screen
        renewPackage.setPackageId("-1");
        renewPackage.setShortDescription(getString(R.string.promoNotifPackageRenew));
        storePackages.add(renewPackage);

        return storePackages;

    }

    /**
     * Must run before any method that uses these views. storeButton and storeButton2 are bound
     * separately, in setupButtons.
     */
    private void bindViews() {
        notification_buttons = findViewById(R.id.notification_buttons);
        listView = findViewById(R.id.listView);
        notification_image = findViewById(R.id.notification_image);
        title_text_view = findViewById(R.id.title_text_view);
        notification_text = findViewById(R.id.notification_text);
    }

    @Override
    public void onPackageSuggestionClicked(StorePackageModel packageClicked) {
        // Entries without an id are ignored. The renew entry opens recharge, and every other
        // package goes through the redirection helper with the suggestions origin.
        if(packageClicked.getPackageId() != null) {
            if (packageClicked.getPackageId().equals("-1")) {
                startActivity(new Intent(this, RechargeActivity.class));
            } else {
                PackageRedirectionProps redirectionProps = new PackageRedirectionProps(
                        false, false, false, false, packageClicked.getContextualPackage(),
                        "", null, null, "pushNotificationSuggestions", null);
                PackageRedirectionHelper.determineRedirection(
                        this,
                        redirectionProps,
                        packageClicked.getPackageId(), null);
            }
        }
    }
    @Override
    public void onNoSuggestions() {
    }

    @Override
    public void openRecharge() {
        startActivity(new Intent(this, RechargeActivity.class));
    }
    /**
     * The "closed" event is logged when the button is set up, which happens each time the screen
     * is created, not when it is tapped. The tap goes through onBackPressed, so it behaves like
     * the system back action.
     */
    public void setupCloseButton() {
        RelativeLayout closeButton = findViewById(R.id.close_button_wrapper);
        EventTracker.logEventWithParams(
                "push_notification_closed",
                new Pair<String, Object>("item_name", notification.getTitle()),
                new Pair<String, Object>("type", notification.getType())
        );

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Copies storePackages, including the renew entry, into a fresh RealmList on a single group.
     * That group is the only entry added to the adapter's list.
     */
    public void setupPackagesSection() {
        packageGroup.setPackages(new RealmList<>());
        if (storePackages != null) {
            if (packageGroup.getPackages() != null) {
                for (StorePackageModel t : storePackages) {
                    packageGroup.getPackages().add(t);
                }
            }
        }
        packageGroup.setTitle("ΠΡΟΤΑΣΕΙΣ");
        packageGroup.setShowLoader(false);
        packageGroup.setHasSpecialBackground(true);
        entries.add(packageGroup);
    }

    /**
     * Needs bindViews and setupPackagesSection first. The adapter gets this activity as its
     * callback target, which is how onPackageSuggestionClicked and openRecharge are reached.
     */
    public void setupAdapter() {
        listView.setVisibility(View.VISIBLE);
        adapter = new StorePackageGroupAdapter(this, entries, layout, this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_details);
        // Both flags are reset before setupButtons recomputes them for this notification.
        finishOnPrimary = false;
        finishOnSecond = false;
        notification = (NotificationModel) JsonUtils.getJsonExtra(getIntent(), "NOTIFICATION_TAG", NotificationModel.class);
        // Finishing here with no result set means the caller gets the default cancelled result.
        // Returning also keeps every later step from touching a null notification.
        if (notification == null) {
            finish();
            return;
        }

        EventTracker.logEventWithParams(
                "push_notification_selected",
                new Pair<String, Object>("item_name", notification.getTitle()),
                new Pair<String, Object>("type", notification.getType())
        );

        bindViews();
        if (notification.getType() != null) {
            // Only these eight types show the suggestion list instead of the button row.
            // setupButtons still runs for them afterwards, but inside a hidden container.
            if (notification.getType().equals("voice_expiration") ||
                    notification.getType().equals("sms_expiration") ||
                    notification.getType().equals("data_expiration") ||
                    notification.getType().equals("voice_consumption") ||
                    notification.getType().equals("sms_consumption") ||
                    notification.getType().equals("data_consumption") ||
                    notification.getType().equals("after_recharge") ||
                    notification.getType().equals("recharge_prompt")) {

                notification_buttons.setVisibility(View.GONE);
                buildPackageList();
                setupPackagesSection();
                setupAdapter();
            }
        }


        setupButtons();

        setupCloseButton();


        // The "_x.png" suffix is appended to the stored URL. The same drawable is used while
        // loading and on failure.
        if (notification.getImageURL() != null) {
            Picasso.get().load(notification.getImageURL() + "_x.png").placeholder(R.drawable.drawable_2131231482).error(R.drawable.drawable_2131231482).into(notification_image);
        }

        if (notification.getTitle() != null) {
            title_text_view.setText(notification.getTitle());
        }

        // The HTML body takes precedence over the plain body. Newlines become <br> because
        // Html.fromHtml would otherwise fold them into spaces, for example "a\nb" renders as
        // "a<br>b". LinkMovementMethod makes the links in the text tappable.
        if (notification.getHtmlBody() != null) {
            String text = notification.getHtmlBody();
            text = text.replaceAll("\\n", "<br>");
            CharSequence styledText = Html.fromHtml(text);
            notification_text.setText(styledText);
            notification_text.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (notification.getBody() != null) {
            String text = notification.getBody();
            text = text.replaceAll("\\n", "<br>");
            CharSequence styledText = Html.fromHtml(text);
            notification_text.setText(styledText);
            notification_text.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // This runs after setupButtons, so a notification's own label replaces the default
        // continue text, even on a button that is hidden.
        if(notification.getButton() != null){
            storeButton.setText(notification.getButton());
        }

        if(notification.getSecondButton() != null){
            storeButton2.setText(notification.getSecondButton());
        }


        // The read status is updated by the promo code id, not by the notification id used for the
        // push-event flags.
        if(notification.isUnread()){
            DBHelper.updateNotificationReadStatus(notification.getPromoCodeId());
        }

        // Reports the "read" event at most once, guarded by the flag that a successful
        // sendPushEvent(true) sets.
        if (StringUtils.isNotEmpty(notification.getTreatmentCode()) && StringUtils.isNotEmpty(notification.getOfferCode()) && !notification.isHasCalledEventRead()) {
            sendPushEvent(true);
        }
    }

    /**
     * Compares each event id as a string with the notification's experience id, so an id of 42
     * matches "42". The first match saves the event prefs read by ExperienceEventsActivity and
     * sets primaryIntent, and later events are not checked. With no match primaryIntent is left
     * unchanged. It returns Unit so it can serve as the Kotlin callback.
     */
    private kotlin.Unit handleExperienceEvents(ArrayList<ExperienceEventModel> experienceEventModels) {
        for(ExperienceEventModel eventModel : experienceEventModels) {
            if (StringUtils.equalsSafe(String.valueOf(eventModel.getId()), notification.getExperienceId())) {
                ExperienceEventViewModel.Prefs prefs = new ExperienceEventViewModel.Prefs(eventModel.getId());
                ContainerPrefs.INSTANCE.saveExperienceEventPrefs(prefs);
                primaryIntent = new Intent(this, ExperienceEventsActivity.class);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
