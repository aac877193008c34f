/*
 * Runs a top-up screen where the user picks a phone number, an amount and a payment method, or for
 * recurring top-ups a day of the month, then hands off to a follow-up screen. onCreate either asks
 * for the device credential or goes straight to loadPackageAndProceed, which reads the intent and
 * the store package and, via loadTopUpConfig and applyTopUpConfig, fills the amount lists before
 * bindViews builds the UI and checkDowntime starts the availability and data-allowance checks.
 * Selection state lives in shared fields: the isCardSelected, isPaypalSelected and isPayzySelected
 * flags, amount with selectedAmountPosition, msisdn and selectedDay. updateContinueButton
 * recomputes from those fields whether Continue is enabled after each change. Continue runs terms
 * acceptance, eligibility, recurring validation and a saved-card lookup in that order, and the
 * results of the screens it starts come back through request codes in onActivityResult.
 */
package gr.dorvovik.whatsup.activities;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiCalls;
import app.api.ResponseCallback;

import events.RecurringTopUpEvent;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.adapters.PaymentAmountAdapter;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import gr.dorvovik.whatsup.customViews.button.WhiteButtonView;
import gr.dorvovik.whatsup.models.CustomDialogModel;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.RecurringTopUpInfoModel;
import gr.dorvovik.whatsup.models.TopUpAmountModel;
import gr.dorvovik.whatsup.models.configurationmodels.PayzyInfoModel;
import gr.dorvovik.whatsup.models.configurationmodels.TopUpGenericModel;
import gr.dorvovik.whatsup.models.dbmodels.PhoneContact;
import gr.dorvovik.whatsup.models.enums.DownTimeFlowEnum;
import gr.dorvovik.whatsup.models.enums.PhonePlanEnum;
import gr.dorvovik.whatsup.models.enums.SecurityTypeEnum;
import gr.dorvovik.whatsup.models.enums.StorePackageIdentifierEnum;
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;
import gr.dorvovik.whatsup.evdaRen.models.RewardBannerModel;
import gr.dorvovik.whatsup.evdaRen.models.enums.PaymentsCategoriesEnum;
import gr.dorvovik.whatsup.evdaRen.ui.RewardInfoFragment;
import gr.dorvovik.whatsup.services.domainmodels.GetCheckDataAllowanceResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetSaveCardResponse;
import gr.dorvovik.whatsup.services.domainmodels.TopUpEligibilityCheckResponse;
import gr.dorvovik.whatsup.services.domainmodels.TopUpValidateResponse;
import gr.dorvovik.whatsup.services.domainmodels.UpdateRecurringTopUpResponse;
import gr.dorvovik.whatsup.services.request.RecurringUpdateRequest;
import gr.dorvovik.whatsup.services.request.TopUpEligibilityCheckRequest;
import gr.dorvovik.whatsup.services.request.TopUpValidateRequest;
import gr.dorvovik.whatsup.utils.CustomLinearLayoutManager;
import gr.valdato.sdk.DowntimeLib;
import gr.valdato.sdk.callbacks.DowntimeModalListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import listeners.BackPanelListener;
import app.listeners.NumberPickerCallback;
import listeners.DialogButtonListener;
import listeners.DialogCallback;
import listeners.InfoFragmentListener;
import listeners.ItemClickListener;
import listeners.ProfileNavigationListener;
import listeners.RecyclerItemClickListener;
import listeners.ThreeButtonDialogListener;

import app.evdaren.ui.PayzyRewardAdapter;

import app.state.AppSettings;

import app.bundles.DorvovikIdIntroducer;
import app.bundles.StorePackageRepository;

import app.util3.AnalyticsTracker;
import app.util3.AppUtils;
import app.util3.CollectionUtils;
import app.util3.ContactSyncManager;
import app.util3.DateUtils;
import app.util3.DialogUtils;
import app.util3.EventTracker;
import app.util3.ExperienceUtils;
import app.util3.GridLayoutHelper2;
import app.util3.ImageHelper;
import app.util3.LocaleHelper;
import app.util3.NetworkUtils;
import app.util3.PrefsHelper;
import app.util3.StringUtils;
import app.util3.TermsAndConsentChecks;

import org.greenrobot.eventbus.EventBus;

/**
 * Intent flags decide the mode: isAutoRecharge switches the screen to a recurring schedule,
 * isForUpdate edits an existing schedule taken from a sticky RecurringTopUpInfoModel, and
 * isDorvovikOne fixes the number to the passed asset.
 */
public class NativePaymentMainActivity extends SessionActivity implements BackPanelListener, InfoFragmentListener, ProfileNavigationListener {

    private FrameLayout loadingLayout;
    private ConstraintLayout payzyOptionLayout;
    private FrameLayout selectDateButton;
    private ProgressBar progressBar;
    private BasicButtonView continueButton;
    /**
     * Number passed by the caller; it is only shown and used when isDorvovikOne is true,
     * unformatted.
     */
    private String asset;
    private WhiteButtonView cardOption;
    private WhiteButtonView paypalOption;
    private WhiteButtonView payzyOption;
    /**
     * Toggled by the recharge-now row; for recurring it decides whether the saved-card lookup runs
     * and is passed on as the "isRecharge" extra.
     */
    private boolean isRechargeNow = false;
    /**
     * Holds the most recent introducer, created in goToPaymentOrSave or before an updateRecurring
     * retry.
     */
    private DorvovikIdIntroducer dorvovikIdIntroducer;

    private RelativeLayout rechargeNowLayout;
    private RelativeLayout invoiceOption;
    private RelativeLayout msisdnContainer;
    private RelativeLayout payzyTokenBanner;

    private LinearLayout selectDateLayout;
    private LinearLayout rechargeNowLayoutMain;
    private LinearLayout paymentTypesLayout;
    private LinearLayout recurringLayout;

    private ImageView contactsIcon;
    private ImageView pageIcon;
    private ImageView infoImage;
    private ImageView rechargeNowCheckbox;
    private ImageView invoiceCheckbox;
    private ImageView editCardsButton;
    private ImageView payzyTokenIcon;

    private TextView disclaimerText;
    private TextView balanceText;
    private TextView sectionTitle;
    private TextView sectionTitle2;
    private TextView selectedDateText;
    private TextView selectedDateDescription;
    private TextView rechargeNowText;
    private TextView mainTitle;
    private TextView payzyRewardDescription;

    private View rewardInfoTransparentFrame;

    private EditText msisdnInput;

    private String packageId;
    /**
     * Kept equal to amount followed by the euro sign; selectAmount and the amount click listener
     * update both together.
     */
    private String amountText = "12€";
    /**
     * Index from the "position" extra, -1 when absent; when set it overrides the amount match in
     * setupAmountsList and is also used as the initial banner index in setupCarousel.
     */
    private int preselectedPosition;
    private int amount = 12;
    private String msisdn;
    /**
     * Zero-based index into the recurring dates array; an update with recurring date "5" starts at
     * 4, otherwise it starts at 0.
     */
    private int selectedDateIndex;
    /**
     * The chosen entry of the recurring dates; recurring Continue stays disabled while this is
     * null or empty.
     */
    private String selectedDay;
    private String selectedDate;
    private StorePackageModel storePackage;
    /**
     * Read from the EventBus sticky store; bindViews, setupAmountsList, setupRecurringDates and
     * updateRecurring use it when isForUpdate is set.
     */
    private RecurringTopUpInfoModel recurringInfo;
    private RecyclerView amountsList;
    private RecyclerView bannersCarousel;
    private GridLayoutManager amountsLayoutManager;
    private CustomLinearLayoutManager bannersLayoutManager;

    private PayzyRewardAdapter bannerAdapter;
    private ArrayList<RewardBannerModel> rewardBanners;
    private RewardInfoFragment rewardInfoFragment;
    private FrameLayout rewardInfoContainer;
    private FrameLayout rewardInfoFrame;

    private PaymentAmountAdapter amountAdapter;
    /**
     * Runs parallel to amounts for the KS plan path; on the other paths it stays empty.
     */
    private ArrayList<String> amountGifts;
    private ArrayList<Integer> amounts;
    /**
     * Replaced by the regular or autoPeriodic list in applyTopUpConfig; if the config lacks that
     * section it stays empty and the default amounts are used.
     */
    private ArrayList<TopUpAmountModel> topUpAmounts = new ArrayList<>();
    private ArrayList<String> recurringDates = new ArrayList<>();

    /**
     * The option listeners, clearPayzySelection and applyPayzyPreselect keep at most one of
     * isCardSelected, isPaypalSelected and isPayzySelected true at a time.
     */
    private boolean isCardSelected = false;
    private boolean isInvoice = false;
    private boolean isPaypalSelected = false;
    private boolean isOtherAsset = false;
    private boolean hasSaveCard = false;
    private boolean isAutoRecharge = false;
    private boolean isDorvovikOne = false;
    private boolean isForUpdate = false;
    private boolean isPayzySelected = false;
    private boolean payzyPreselected = false;
    private boolean isFromEvdaRen = false;
    /**
     * Index into amounts; updateSelectionViews reads amounts.get(selectedAmountPosition), so it
     * must stay in range of a non-empty list.
     */
    private int selectedAmountPosition = 0;
    /**
     * retryCount is never reset, so updateRecurring retries at most twice per activity: service
     * errors one and two schedule a retry, and the third (count 3 > 2) shows the error dialog.
     */
    private int maxRetries = 2;
    private int retryCount = 0;
    /**
     * These values match the literals passed to startActivityForResult and tested in
     * onActivityResult.
     */
    private final int cardRequestCode = 1;
    private final int paypalRequestCode = 2;
    private final int contactsRequestCode = 3;

    @Override
    public void showProgress() {
        // loadingLayout and progressBar are looked up in loadPackageAndProceed, which runs before
        // every caller of showProgress and hideProgress.
        loadingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        loadingLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Must run before bindViews, since the extras and the package identifier set the flags that
     * decide labels, layout and which config section is used. It ends the activity when packageId
     * is empty or no package is found.
     */
    private void loadPackageAndProceed() {
        packageId = getIntent().getStringExtra("packageId");
        // Only needed in update mode; bindViews and setupAmountsList dereference it when
        // isForUpdate is true.
        recurringInfo = EventBus.getDefault().getStickyEvent(RecurringTopUpInfoModel.class);
        isOtherAsset = getIntent().getBooleanExtra("isOtherAsset", false);
        isForUpdate = getIntent().getBooleanExtra("isForUpdate", false);
        isDorvovikOne = getIntent().getBooleanExtra("isDorvovikOne", false);
        asset = getIntent().getStringExtra("asset");
        preselectedPosition = getIntent().getIntExtra("position", -1);
        payzyPreselected = getIntent().getBooleanExtra("payzyPreselected", false);
        loadingLayout = findViewById(R.id.loading_layout);
        progressBar = findViewById(R.id.progress_bar);

        if (StringUtils.isNotEmpty(packageId)) {
            storePackage = StorePackageRepository.findById(packageId);
        }

        if (storePackage != null) {
            // Each link of the activation-method chain is null-checked; only an AUTORECHARGE
            // identifier switches the screen into recurring mode, and every other package keeps
            // the one-time flow.
            if (storePackage.getActivationMethod() != null && storePackage.getActivationMethod().getCustom() != null && storePackage.getActivationMethod().getCustom().getIdentifier() != null) {
                if (StorePackageIdentifierEnum.AUTORECHARGE.Compare(storePackage.getActivationMethod().getCustom().getIdentifier())) {
                    isAutoRecharge = true;
                }
            }

            // Continues asynchronously when the config is not cached; bindViews runs only after
            // the config has been applied.
            loadTopUpConfig();
        } else {
            finish();
        }
    }


    /**
     * For Dorvovik ID users on the KS plan, only amounts for their own rate plan are kept. Their
     * gift texts go into a parallel list, with "" for no gift so that the indexes stay aligned.
     * Everyone else gets the rate plan "1" amounts and no gift texts. Only an empty config falls
     * back to the default amounts.
     */
    private void populateAmounts() {
        ArrayList<Integer> filteredAmounts = new ArrayList<>();
        ArrayList<String> amountGiftText = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(topUpAmounts)) {
            // The KS-plan filter matches rows against the user's own phone plan; a gift entry is
            // added for every kept amount, so gift index i always belongs to amount index i.
            if (ExperienceUtils.isDorvovikIdUser() && PhonePlanEnum.KS.Compare(AppSettings.getInstance().getPhonePlan())) {
                for (TopUpAmountModel model : topUpAmounts) {
                    if (StringUtils.areEqual(AppSettings.getInstance().getPhonePlan(), model.getRatePlan())){
                        filteredAmounts.add(model.getAmount());
                        if(StringUtils.isNotEmpty(model.getGift())) {
                            amountGiftText.add(model.getGift());
                        } else {
                            amountGiftText.add("");
                        }
                    }
                }
            } else {
                for (TopUpAmountModel model : topUpAmounts) {
                    // Only rows with rate plan "1" are kept, and no gifts are collected, so the
                    // adapter gets an empty gift list on this path.
                    if (StringUtils.areEqual(model.getRatePlan(), "1")) {
                        filteredAmounts.add(model.getAmount());
                    }
                }
            }

        } else {
            // Reached only when the config list is null or empty; a non-empty config whose rows
            // all fail the filter leaves amounts empty instead.
            filteredAmounts = ExperienceUtils.getDefaultAmounts();
        }
        amounts = filteredAmounts;

        // Banners are kept when their location matches the TOP_UP category, then narrowed to those
        // whose amount appears in the filtered list; with no reward configuration rewardBanners
        // stays null.
        if (AppSettings.getInstance().getRewardConfiguration() != null && AppSettings.getInstance().getRewardConfiguration().getRewardBanners() != null) {
            rewardBanners = AppUtils.filterBannersByAmounts(
                AppUtils.filterRewardsByLocation(
                    AppSettings.getInstance().getRewardConfiguration().getRewardBanners(),
                    PaymentsCategoriesEnum.TOP_UP.getCategory()
                ),
                amounts
            );
        }

        // setupRewardBanners creates bannerAdapter and bannersLayoutManager, which scrollToAmount
        // needs; the gift list must be assigned before setupAmountsList hands it to the adapter.
        setupRewardBanners();
        amountGifts = amountGiftText;
        setupAmountsList();
        setupAmountClickListener();

        // By now setupAmountsList may have replaced amount with the preselected or scheduled
        // value, so the carousel is moved to that amount's banner.
        Integer selectedIndex = AppUtils.findBannerIndexByAmount(amount, rewardBanners);
        if (selectedIndex != null) {
            scrollToAmount(selectedIndex);
        }
    }

    private void scrollToAmount(int index) {
        // The handler is created here on the UI thread, so both delayed runnables run on the main
        // looper.
        Handler handler = new Handler();
        if (bannerAdapter != null && bannersLayoutManager != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The carousel's layout manager disables scrolling whenever a scroll settles,
                    // so each programmatic scroll enables it first. The offset jump to index + 1
                    // at 700 ms positions the row; the smooth scroll at 1400 ms then settles on
                    // the banner itself.
                    bannersLayoutManager.setScrollEnabled(true);
                    bannersLayoutManager.scrollToPositionWithOffset(index + 1, (int) ExperienceUtils.dpToPx(180));
                }
            }, 700);
        }

        // Runs even without a carousel; selectAmountInternal checks for a null adapter and layout
        // manager itself.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectAmountInternal(index);
            }
        }, 1400);
    }


    /**
     * With an empty amounts list no adapter is created, selectAmount does nothing, and the number
     * watcher is never attached.
     */
    private void setupAmountsList() {
        if (amounts.isEmpty()) {
            return;
        }

        if (amountsList == null) {
            return;
        }

        float spacing = AppUtils.dpToPx(getResources(), 24);

        // The current number text is passed as the banner token; later edits update it through the
        // watcher.
        amountAdapter = new PaymentAmountAdapter(this, amounts, amountGifts, spacing, msisdnInput.getText().toString(), false);

        // Twelve spans let GridLayoutHelper2 give each cell a span share based on the item count.
        // Vertical scrolling is off so the grid lays out every row and leaves scrolling to the
        // enclosing layout.
        amountsLayoutManager = new GridLayoutManager(this, 12) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        GridLayoutHelper2.setSpanSizeLookup(amounts.size(), amountsLayoutManager);

        updateAmountsLayout();
        amountsLayoutManager.setAutoMeasureEnabled(true);
        amountsList.setLayoutManager(amountsLayoutManager);
        amountsList.setAdapter(amountAdapter);

        // For Dorvovik One the number is fixed to the asset, so no watcher is attached and msisdn
        // keeps the value set in bindViews.
        if (!isDorvovikOne) {
            setupMsisdnListener();
        }

        // The loop does not break, so the last equal amount wins; with amounts 5, 10, 12, 20 and
        // amount 12 the index is 2, and with no match it stays 0.
        int selectedIndex = 0;
        for (int i = 0; i < amounts.size(); i++) {
            if (amounts.get(i) == amount) {
                selectedIndex = i;
            }
        }

        // A position passed by the caller overrides the amount match.
        if (preselectedPosition != -1) {
            selectedIndex = preselectedPosition;
        }

        // For an update, the schedule's amount cast to int overrides both earlier choices; the
        // first match wins, and without a match the earlier index is kept.
        if (isForUpdate) {
            for (int i = 0; i < amounts.size(); i++) {
                if (amounts.get(i) == (int) recurringInfo.getAmount()) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        selectAmount(selectedIndex);
    }

    /**
     * Does nothing when the adapter is missing, which leaves amount at its default of 12. The
     * position must be a valid index into amounts.
     */
    private void selectAmount(int position) {
        if (amountAdapter != null) {
            amountAdapter.setSelectedPosition(position);
            selectedAmountPosition = position;
            amount = amounts.get(position);
            amountText = amount + "€";
            updateContinueButton();
        }
    }

    /**
     * Four or more amounts get fixed 24dp side margins. Fewer are centred: three 66dp cells plus
     * two 24dp gaps take 246dp, so on a 360dp-wide screen each side margin is 57dp. When the
     * computed margin would be under 24dp, the method returns and the layout's own parameters
     * stay.
     */
    private void updateAmountsLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (amounts.size() >= 4) {
            params.setMargins((int) ExperienceUtils.dpToPx(24), (int) ExperienceUtils.dpToPx(24), (int) ExperienceUtils.dpToPx(24), 0);
        } else {
            float sizes = amounts.size() * ExperienceUtils.dpToPx(66) + (amounts.size() - 1) * ExperienceUtils.dpToPx(24);
            float margins = (ExperienceUtils.getDisplayWidth(this) - sizes) / 2;

            if (!(margins < ExperienceUtils.dpToPx(24))) {
                params.setMargins((int) margins, (int) ExperienceUtils.dpToPx(24), (int) margins, 0);
            } else {
                return;
            }
        }
        amountsList.setLayoutParams(params);
    }

    private void setupMsisdnListener() {
        // Only afterTextChanged stores the new text in msisdn and the banner token, so the two
        // earlier callbacks recompute the button from the previous number and the final call uses
        // the new one.
        msisdnInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                updateContinueButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateContinueButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                msisdn = s.toString();
                amountAdapter.setBannerToken(s.toString());
                updateContinueButton();
            }
        });
    }

    private void setupAmountClickListener() {
        // The tap is taken from a touch listener on the RecyclerView rather than from the adapter.
        // The banner lookup uses the tapped amount before amount itself is updated, and the
        // recharge-now text is refreshed so it shows the new sum.
        amountsList.addOnItemTouchListener(
                new RecyclerItemClickListener(this, amountsList, new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        selectedAmountPosition = position;
                        Integer index = AppUtils.findBannerIndexByAmount(amounts.get(position), rewardBanners);

                        if (index != null) {
                            selectAmountInternal(index);
                        }

                        amount = amounts.get(position);
                        amountText = amount + "€";
                        rechargeNowText.setText(getResources().getString(R.string.auto_recharge_now_text, amountText));
                        updateContinueButton();
                    }
                })
        );
    }

    /**
     * Also hides or shows the invoice row first. One-time payment needs a number, one selected
     * method and a valid amount position. Recurring needs a number, an amount position and a
     * chosen day, with no check on the method flags.
     */
    private void updateContinueButton() {
        updateInvoiceVisibility();

        if (!isAutoRecharge) {
            if (StringUtils.isNotEmpty(msisdn)) {
                if (isCardSelected || isPaypalSelected || isPayzySelected) {
                    if (selectedAmountPosition >= 0) {
                        continueButton.setEnabled(true);
                        // The touch and click listeners are attached again each time Continue
                        // becomes enabled; a later call replaces the earlier ones.
                        setupContinueButton();
                    } else {
                        continueButton.setEnabled(false);
                    }
                } else {
                    continueButton.setEnabled(false);
                }
            } else {
                continueButton.setEnabled(false);
            }
        } else {  //Payment type is recurring
            if (StringUtils.isNotEmpty(msisdn)) {
                if (selectedAmountPosition >= 0) {
                    if (StringUtils.isNotEmpty(selectedDay)) {
                        continueButton.setEnabled(true);
                        setupContinueButton();
                    } else {
                        continueButton.setEnabled(false);
                    }
                } else {
                    continueButton.setEnabled(false);
                }
            } else {
                continueButton.setEnabled(false);
            }
        }

    }

    /**
     * The touch listener's return value comes from ExperienceUtils.animateButtonTouch, which
     * decides whether the click still gets through after the press animation.
     */
    private void setupContinueButton() {
        if (continueButton == null) {
            return;
        }

        continueButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return ExperienceUtils.animateButtonTouch(v, event);
            }
        });

        continueButton.setOnClickListener(this::onContinueClick);
    }

    private void onContinueClick(View view) {
        onContinueClicked();
    }

    /**
     * Progress stays visible until the next screen starts. For one-time payments, card or
     * isPayzySelected goes through the invoice form when isInvoice is set, otherwise through the
     * saved-card lookup, and PayPal goes straight to its screen. Recurring always takes the
     * saved-card path.
     */
    private void openPaymentFlow() {
        showProgress();
        if (!isAutoRecharge) {
            if (isCardSelected || isPayzySelected) {
                if (isInvoice) {
                    goToInvoice();
                } else {
                    checkSaveCardAndProceed();
                }
            } else {
                if (isPaypalSelected) {
                    goToPaypal();
                }
            }
        } else {
            checkSaveCardAndProceed();
        }
    }

    /**
     * Request code 7; a RESULT_OK return continues with checkSaveCardAndProceed, so the invoice
     * form sits between choosing card and the card screen.
     */
    private void goToInvoice() {
        Intent intent = new Intent(NativePaymentMainActivity.this, InvoiceFormActivity.class);
        startActivityForResult(intent, 7);
        hideProgress();
    }

    /**
     * The saved-card lookup runs only for Dorvovik ID users with the feature on, and for recurring
     * only when recharge-now is ticked. An error or null answer does not block the flow;
     * hasSaveCard keeps its previous value.
     */
    private void checkSaveCardAndProceed() {
        if (ExperienceUtils.isDorvovikIdUser() && ExperienceUtils.isSaveCardEnabled()) {
            // For recurring, canUseSaveCard is false unless recharge-now is ticked, so the lookup
            // is skipped and hasSaveCard keeps its value.
            if (!canUseSaveCard()) {
                proceedToNextScreen();
            } else {
                showProgress();
                ApiCalls.getSaveCard(new ResponseCallback<GetSaveCardResponse>(this) {
                    @Override
                    public void onSuccess(GetSaveCardResponse response) {
                        if (response != null && response.getSaveCard() != null) {
                            hasSaveCard = response.getSaveCard();
                        }
                        proceedToNextScreen();
                    }

                    @Override
                    public void onError(ErrorMessageAndTitleModel errorMessageAndTitleModel) {
                        proceedToNextScreen();
                    }
                });
            }
        } else {
            proceedToNextScreen();
        }
    }

    /**
     * One-time payments always allow the lookup; recurring allows it only when isRechargeNow is
     * true.
     */
    private boolean canUseSaveCard() {
        if (isAutoRecharge) {
            return isRechargeNow;
        } else {
            return true;
        }
    }

    /**
     * Both paths carry hasSaveCard and isPayzySelected forward as extras.
     */
    private void proceedToNextScreen() {
        if (!isAutoRecharge) {
            goToCardPayment();
        } else {
            goToRecurringDetails();
        }
    }

    /**
     * The number is normalized before it is sent, unlike the recurring path; request code 1, and a
     * RESULT_OK return finishes this activity.
     */
    private void goToCardPayment() {
        String phoneNumber = ExperienceUtils.normalizePhoneNumber(msisdnInput.getText().toString());

        Intent intent = new Intent(NativePaymentMainActivity.this, NativePaymentCardActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("amount", amount);
        intent.putExtra("isInvoice", isInvoice);
        intent.putExtra("isFromEvdaRen", isFromEvdaRen);
        intent.putExtra("hasSaveCard", hasSaveCard);
        intent.putExtra("isPayzySelected", isPayzySelected);

        // Logged before the screen starts; top_up_type comes from getTopUpType.
        EventTracker.logEvent("top_up_intention",
        new Pair<String, String>("amount", String.valueOf(amount)),
        new Pair<String, String>("top_up_type", getTopUpType()),
        new Pair<String, String>("payment_type", "normal"),
        new Pair<String, String>("invoice_selected", getInvoiceSelectedText()));

        startActivityForResult(intent, 1);
        hideProgress();
    }

    /**
     * Sends the raw input text, the chosen day, the formatted date and the recharge-now choice;
     * request code 5, and a RESULT_OK return finishes this activity.
     */
    private void goToRecurringDetails() {
        Intent intent = new Intent(NativePaymentMainActivity.this, RecurringDetailsActivity.class);
        intent.putExtra("phoneNumber", msisdnInput.getText().toString());
        intent.putExtra("amount", amount);
        intent.putExtra("day", selectedDay);
        intent.putExtra("selectedDate", selectedDate);
        intent.putExtra("isRecharge", isRechargeNow);
        intent.putExtra("hasSaveCard", hasSaveCard);
        intent.putExtra("isPayzySelected", isPayzySelected);
        intent.putExtra("packageId", packageId);

        EventTracker.logEvent("top_up_intention",
        new Pair<String, String>("amount", String.valueOf(amount)),
        new Pair<String, String>("top_up_type", getTopUpType()),
        new Pair<String, String>("payment_type", "recurring"),
        new Pair<String, String>("invoice_selected", getInvoiceSelectedText()));


        startActivityForResult(intent, 5);
        hideProgress();
    }

    /**
     * No invoice or saved-card data is passed on this path; request code 2, and a RESULT_OK return
     * finishes this activity.
     */
    private void goToPaypal() {
        String phoneNumber = ExperienceUtils.normalizePhoneNumber(msisdnInput.getText().toString());

        Intent intent = new Intent(NativePaymentMainActivity.this, NativePaymentPaypalActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("amount", amount);
        intent.putExtra("isFromEvdaRen", isFromEvdaRen);

        EventTracker.logEvent("top_up_intention",
        new Pair<String, String>("amount", String.valueOf(amount)),
        new Pair<String, String>("top_up_type", "paypal"),
        new Pair<String, String>("payment_type", "normal"),
        new Pair<String, String>("invoice_selected", getInvoiceSelectedText()));


        startActivityForResult(intent, 2);
        hideProgress();
    }

    private void setCardButtonSelected(boolean isSelected) {
        cardOption.setButtonSelected(isSelected);
    }

    private void setPaypalButtonSelected(boolean isSelected) {
        paypalOption.setButtonSelected(isSelected);
    }

    /**
     * Order matters: the option listeners need the option views, msisdnInput must be found before
     * populateAmounts because the amount adapter reads its text, and applyPayzyPreselect must
     * follow populateAmounts because updateSelectionViews reads amounts.
     */
    public void bindViews() {

        setupCloseButton();

        mainTitle = findViewById(R.id.main_title);
        pageIcon = findViewById(R.id.page_icon);
        paypalOption = findViewById(R.id.paypal_option);
        cardOption = findViewById(R.id.payment_card_option);
        payzyOption = findViewById(R.id.payzy_option);
        payzyOptionLayout = findViewById(R.id.payzy_option_layout);
        paymentTypesLayout = findViewById(R.id.payment_types_layout);
        editCardsButton = findViewById(R.id.edit_cards_button);
        msisdnContainer = findViewById(R.id.top_up_msisdn_number_container);
        continueButton = findViewById(R.id.continue_button);

        // The button label follows the mode: update shows the save label, recurring shows
        // continue, and one-time shows the renew label.
        if (isForUpdate) {
            continueButton.setText(getString(R.string.ct_schedule_save_button));
        } else if (isAutoRecharge) {
            continueButton.setText(getString(R.string.continueButton));
        } else {
            continueButton.setText(getString(R.string.renew_button));
        }

        cardOption.setText(getString(R.string.payment_card));
        paypalOption.setText(getString(R.string.payment_paypal));
        payzyOption.setText(getString(R.string.payment_payzy));

        contactsIcon = findViewById(R.id.contacts_icon);
        invoiceOption = findViewById(R.id.invoice_option);
        invoiceCheckbox = findViewById(R.id.invoice_checkbox);

        amountsList = findViewById(R.id.listView_amounts);
        recurringLayout = findViewById(R.id.recurring_layout);
        selectDateButton = findViewById(R.id.select_date_button);
        rechargeNowLayoutMain = findViewById(R.id.recharge_now_layout_main);
        selectDateLayout = findViewById(R.id.select_date_layout);
        rechargeNowLayout = findViewById(R.id.recharge_now_layout);
        infoImage = findViewById(R.id.info_image);
        rechargeNowCheckbox = findViewById(R.id.recharge_now_checkbox);
        sectionTitle = findViewById(R.id.sectionTitle);
        sectionTitle2 = findViewById(R.id.sectionTitle2);
        selectedDateText = findViewById(R.id.selected_date_text);
        selectedDateDescription = findViewById(R.id.selected_date_description_text);
        rechargeNowText = findViewById(R.id.recharge_now_text);
        payzyTokenBanner = findViewById(R.id.payzy_token_banner);
        payzyRewardDescription = findViewById(R.id.payzy_reward_description);
        payzyTokenIcon = findViewById(R.id.payzy_token_icon);

        setupContactsButton();
        setupOptionListeners();
        setupEditCardsButton();

        msisdnInput = findViewById(R.id.top_up_msisdn_number_text);

        // For Dorvovik One the asset is shown unformatted. An update shows the schedule's number
        // formatted. Another asset without an update starts empty. Otherwise the user's own number
        // is shown.
        if (isDorvovikOne) {
            if (StringUtils.isNotEmpty(asset)) {
                msisdnInput.setText(asset);
                msisdn = asset;
            }
        } else if (isOtherAsset || isForUpdate){
            if (isForUpdate) {
                if (StringUtils.isNotEmpty(recurringInfo.getAsset())) {
                    msisdnInput.setText(ContactSyncManager.getInstance().formatPhoneNumber(recurringInfo.getAsset()));
                    msisdn = ContactSyncManager.getInstance().formatPhoneNumber(recurringInfo.getAsset());
                }
            }
        } else {
            if (StringUtils.isNotEmpty(AppSettings.getInstance().getMsisdn())) {
                msisdnInput.setText(ContactSyncManager.getInstance().formatPhoneNumber(AppSettings.getInstance().getMsisdn()));
                msisdn = ContactSyncManager.getInstance().formatPhoneNumber(AppSettings.getInstance().getMsisdn());
            }
        }

        disclaimerText = findViewById(R.id.disclaimer_text);

        // The disclaimer is the package details plus a tax line that holds the locale's tax page
        // link, rendered as HTML with LinkMovementMethod so the links can be tapped.
        if (storePackage != null) {
            if (StringUtils.isNotEmpty(storePackage.getTitle())) {
                mainTitle.setText(storePackage.getTitle());
            }

            if (StringUtils.isNotEmpty(storePackage.getDetails())) {
                String result = storePackage.getDetails()
                        + "\n" + getResources().getString(R.string.tax_text, getTaxUrl());
                disclaimerText.setText(StringUtils.fromHtml(result));
                disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        showBalance();
        populateAmounts();
        setupPayzyBanner();
        applyPayzyPreselect();

        // Runs after populateAmounts so the recurring layout is built once selectAmount has
        // settled amount and amountText for the recharge-now text.
        if (isAutoRecharge) {
            setupAutoRechargeLayout();
        }

        updateContinueButton();
    }

    /**
     * The allowance call is made only on phone plan "1" with a session and with mobile data
     * connected; every other case, and any API error, goes straight to goToPaymentOrSave. Only an
     * explicit false result shows a dialog, and that dialog closes the screen.
     */
    public void checkDataAllowanceAndProceed() {
        if (StringUtils.areEqual(AppSettings.getInstance().getPhonePlan(), "1") && !StringUtils.isEmpty(AppSettings.getInstance().getSessionToken())) {
            if (NetworkUtils.isMobileDataConnected(DSQApplication.getAppContext())) {
                ApiCalls.getCheckDataAllowance(new ResponseCallback<GetCheckDataAllowanceResponse>(this) {

                    @Override
                    public void onSuccess(GetCheckDataAllowanceResponse getCheckDataAllowanceResponse) {
                        super.onSuccess(getCheckDataAllowanceResponse);
                        if (getCheckDataAllowanceResponse != null && getCheckDataAllowanceResponse.getDataAllownance()) {
                            goToPaymentOrSave();
                        } else {
                            showDataErrorDialog(getResources().getString(R.string.data_allowance_error_title), getResources().getString(R.string.data_allowance_error_message));
                        }
                    }

                    @Override
                    public void onError(ErrorMessageAndTitleModel errorMessageAndTitleModel) {
                        goToPaymentOrSave();
                    }
                });
            } else {
                goToPaymentOrSave();
            }
        } else {
            goToPaymentOrSave();
        }
    }

    /**
     * The recurring flag chooses the autoPeriodic or the regular section; a missing section leaves
     * the lists empty, so populateAmounts uses the default amounts. Views are bound before the
     * downtime check starts.
     */
    public void applyTopUpConfig(TopUpGenericModel model) {
        if (isAutoRecharge) {
            if (model.getAutoPeriodic() != null) {
                topUpAmounts = model.getAutoPeriodic().getTopUpAmounts();
                recurringDates = model.getAutoPeriodic().getRecurringDates();
            }
        } else {
            if (model.getRegular() != null) {
                topUpAmounts = model.getRegular().getTopUpAmounts();
            }
        }
        bindViews();
        checkDowntime();
    }

    public void loadTopUpConfig() {
        // A config cached in AppSettings is applied at once; otherwise it is fetched, and an error
        // shows a dialog that closes the screen.
        if (AppSettings.getInstance().getTopUpGeneric() != null) {
            applyTopUpConfig(AppSettings.getInstance().getTopUpGeneric());
        } else {
            showProgress();
            ApiCalls.loadTopUp(new ResponseCallback<TopUpGenericModel>(NativePaymentMainActivity.this) {

                @Override
                public void onSuccess(TopUpGenericModel topUpGenericModel) {
                    // A null response is ignored, so bindViews is not run.
                    if (topUpGenericModel != null) {
                        applyTopUpConfig(topUpGenericModel);
                    }
                }

                @Override
                public void onError(ErrorMessageAndTitleModel errorMessageAndTitleModel) {
                    showErrorDialog(getResources().getString(R.string.try_again_later));
                }
            });
        }
    }

    /**
     * With no user info or no balance, the text falls back to a zero balance in euros.
     */
    private void showBalance() {
        balanceText = findViewById(R.id.moneyLeft);
        balanceText.setVisibility(View.VISIBLE);

        if (AppSettings.getInstance().getUserInfo() != null && AppSettings.getInstance().getUserInfo().getBalance() != null) {
            String balanceAmount = getString(R.string.renew_activity_balance)
                    + " "
                    + AppSettings.getInstance().getUserInfo().getBalance()
                    + "\u20ac";
            balanceText.setText(balanceAmount);
        } else {
            String balanceAmount = getString(R.string.renew_activity_balance)
                    + " "
                    + "0,00\u20ac";
            balanceText.setText(balanceAmount);
        }
    }

    private void setupOptionListeners() {
        // Tapping the selected option clears it; tapping another one selects it and clears the
        // other two.
        paypalOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPaypalSelected) {
                    setPaypalButtonSelected(false);
                    isPaypalSelected = false;
                } else {
                    setPaypalButtonSelected(true);
                    setCardButtonSelected(false);
                    setPayzyButtonSelected(false);
                    isPaypalSelected = true;
                    isCardSelected = false;
                    isPayzySelected = false;
                    // Selecting card or PayPal turns Payzy reward mode off on the adapters;
                    // clearing card or PayPal leaves isPayzySelected unchanged, so that path needs
                    // no view update.
                    updateSelectionViews();
                }

                updateContinueButton();
            }
        });

        cardOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCardSelected) {
                    setCardButtonSelected(false);
                    isCardSelected = false;
                } else {
                    setCardButtonSelected(true);
                    setPaypalButtonSelected(false);
                    setPayzyButtonSelected(false);
                    isCardSelected = true;
                    isPaypalSelected = false;
                    isPayzySelected = false;
                    updateSelectionViews();
                }
                updateContinueButton();
            }
        });

        payzyOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This option always refreshes the reward views, because isPayzySelected changes
                // on both select and deselect.
                if (isPayzySelected) {
                    setPayzyButtonSelected(false);
                    isPayzySelected = false;
                } else {
                    clearPayzySelection();
                }
                updateSelectionViews();
                updateContinueButton();
            }
        });

        // Only flips isInvoice and its radio icon; openPaymentFlow reads the flag later, and
        // updateInvoiceVisibility hides the row for PayPal and recurring.
        invoiceOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInvoice) {
                    invoiceCheckbox.setImageResource(R.drawable.btn_radiobuttonoff);
                    isInvoice = false;
                } else {
                    invoiceCheckbox.setImageResource(R.drawable.btn_radiobuttonon);
                    isInvoice = true;
                }
            }
        });

        // Updates the button state too, although recurring Continue does not depend on this
        // choice.
        rechargeNowLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRechargeNow) {
                    rechargeNowCheckbox.setImageResource(R.drawable.btn_radiobuttonoff);
                    isRechargeNow = false;
                } else {
                    rechargeNowCheckbox.setImageResource(R.drawable.btn_radiobuttonon);
                    isRechargeNow = true;
                }
                updateContinueButton();
            }
        });

        // A tap anywhere on the number container focuses the field and asks for the soft keyboard.
        msisdnContainer.setOnClickListener(this::focusPhoneField);
    }

    private void focusPhoneField(View view) {
        msisdnInput.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(msisdnInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Switches the shared layout to the recurring form: date picker, title and icon, no invoice
     * row and no PayPal. Card and the Payzy option layout share one fixed 110dp centred parameter
     * object.
     */
    public void setupAutoRechargeLayout() {
        pageIcon.setImageResource(R.drawable.icon_excl_mark);
        sectionTitle.setText(R.string.auto_recharge_price_title);
        sectionTitle2.setVisibility(View.VISIBLE);
        selectDateLayout.setVisibility(View.VISIBLE);
        paymentTypesLayout.setVisibility(View.VISIBLE);
        recurringLayout.setVisibility(View.VISIBLE);

        invoiceOption.setVisibility(View.GONE);
        // The generic payment disclaimer is set first and replaced by the package details when
        // they are present.
        disclaimerText.setText(getString(R.string.payment_disclaimer));

        if (storePackage != null) {
            if (StringUtils.isNotEmpty(storePackage.getDetails())) {
                String disclaimerHtml = storePackage.getDetails()
                        + "\n" + getResources().getString(R.string.tax_text, getTaxUrl());
                disclaimerText.setText(StringUtils.fromHtml(disclaimerHtml));
                disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ExperienceUtils.dpToPx(110), ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        params.gravity = Gravity.CENTER;
        payzyOptionLayout.setLayoutParams(params);
        cardOption.setLayoutParams(params);

        paypalOption.setVisibility(View.GONE);
        cardOption.setVisibility(View.VISIBLE);

        setupRecurringDates();
    }


    /**
     * Without configured dates the picker gets no listener, selectedDay stays empty and recurring
     * Continue stays disabled. The info icon is wired in every case.
     */
    public void setupRecurringDates() {
        if (CollectionUtils.isNotEmpty(recurringDates)) {
            final String[] dates = new String[recurringDates.size()];

            int counter = 0;
            for (String item : recurringDates) {
                dates[counter] = item;
                counter++;
            }

            // The stored recurring date is a 1-based day string, so "5" becomes index 4 and is
            // selected at once; it must parse as an integer within the dates range.
            if (isForUpdate && recurringInfo != null && StringUtils.isNotEmpty(recurringInfo.getRecurringDate())) {
                selectedDateIndex = Integer.parseInt(recurringInfo.getRecurringDate()) - 1;
                selectRecurringDate(dates, selectedDateIndex);
            } else {
                // Only the picker's start index is set; selectedDay stays unset until the user
                // confirms a value.
                selectedDateIndex = 0;
            }

            selectDateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is passed as a WeakReference; cancel keeps the previous choice.
                    ExperienceUtils.showNumberPickerDialog(new WeakReference<>(NativePaymentMainActivity.this), selectedDateIndex, dates, new NumberPickerCallback() {
                        @Override
                        public void onValueSelected(int selectedPosition) {
                            selectedDateIndex = selectedPosition;
                            selectRecurringDate(dates, selectedPosition);
                            updateContinueButton();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
        }

        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(
                        getResources().getString(R.string.ok_button),
                        getResources().getString(R.string.auto_recharge_info_text)
                );
            }
        });

    }

    /**
     * The day number is position + 1. When DateUtils.isDayAvailableThisMonth accepts it, the date
     * text uses the current date's formatted month, otherwise one month is added; for example
     * position 4 gives day 5.
     */
    public void selectRecurringDate(String[] dates, int position) {
        selectedDay = dates[position];
        String selectedDateFormat = "";
        if (DateUtils.isDayAvailableThisMonth(position + 1)) {
            selectedDateFormat = dates[position] + " " + DateUtils.formatDate(new Date().getTime());
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.MONTH, 1);
            selectedDateFormat = dates[position] + " " + DateUtils.formatDate(calendar.getTimeInMillis());
        }

        selectedDate = selectedDateFormat;

        selectedDateText.setVisibility(View.VISIBLE);
        selectedDateText.setText(dates[position]);
        selectedDateDescription.setVisibility(View.VISIBLE);
        selectedDateDescription.setText(getResources().getString(R.string.auto_recharge_selected_date_description, selectedDateFormat));

        // The recharge-now row is offered only when creating a schedule, never when editing one.
        if (!isForUpdate) {
            rechargeNowLayout.setVisibility(View.VISIBLE);
            rechargeNowText.setText(getResources().getString(R.string.auto_recharge_now_text, amountText));
        }

        updateContinueButton();
    }

    /**
     * The title is always the app name string; no callback is passed, so dismissing does nothing
     * else.
     */
    private void showDialog(String okButtonText, String bodyText) {
        DialogUtils.showOkDialog(
                new WeakReference<>(this),
                R.layout.item_custom_error_dialog,
                -1,
                getResources().getString(R.string.Whats_up_caps),
                bodyText,
                okButtonText,
                null);
    }

    /**
     * Needs both the reward configuration and the filtered rewardBanners. The first positioning is
     * instant, not smooth, to preselectedPosition or to the current amount's banner.
     */
    private void setupCarousel() {
        if (AppSettings.getInstance().getRewardConfiguration() != null && AppSettings.getInstance().getRewardConfiguration().getRewardBanners() != null && rewardBanners != null) {
            bannerAdapter = new PayzyRewardAdapter(this, rewardBanners, this, false);
            bannersLayoutManager = new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

            bannersCarousel.setLayoutManager(bannersLayoutManager);
            bannersCarousel.setAdapter(bannerAdapter);

            if(preselectedPosition != -1) {
                scrollToRewardBanner(preselectedPosition, false);
            } else {
                Integer index = AppUtils.findBannerIndexByAmount(amount, rewardBanners);
                if (index != null) {
                    scrollToRewardBanner(index, false);
                }
            }

            bannersCarousel.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Locking scroll once idle stops the user from swiping the carousel; only code
                    // that enables scrolling first can move it.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                        bannersLayoutManager.setScrollEnabled(false);
                    }
                }
            });

        } else {
            bannersCarousel.setVisibility(View.GONE);
        }
    }

    /**
     * Progress is hidden first, and OK and cancel both close the activity.
     */
    private void showErrorDialog(String message) {
        hideProgress();
        DialogUtils.showOkDialog(
                new WeakReference<>(this),
                R.layout.item_custom_error_dialog,
                -1,
                getResources().getString(R.string.Whats_up_caps),
                message,
                getResources().getString(R.string.ok_short_button),
                new DialogCallback() {
                    @Override
                    public void okButtonPressed() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }

    /**
     * Same as showErrorDialog but with a caller-supplied title; it also closes the activity on
     * either button.
     */
    private void showDataErrorDialog(String title, String message) {
        hideProgress();
        DialogUtils.showOkDialog(
                new WeakReference<>(this),
                R.layout.item_custom_error_dialog,
                -1,
                title,
                message,
                getResources().getString(R.string.ok_short_button),
                new DialogCallback() {
                    @Override
                    public void okButtonPressed() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }

    private void setPayzyButtonSelected(boolean isSelected) {
        payzyOption.setButtonSelected(isSelected);
    }

    private void showPayzyDescription(PayzyInfoModel model) {
        if (model.getTopUpBannerDescription() != null) {
            // Line breaks are turned into br tags because HTML rendering collapses plain newlines.
            String bannerDescription = model.getTopUpBannerDescription().replace("\n", "<br>");
            payzyRewardDescription.setText(StringUtils.fromHtml(bannerDescription));
        }
    }

    private void setupPayzyInfoClick() {
        payzyTokenBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NativePaymentMainActivity.this, PayzyInfoActivity.class);
                intent.putExtra("openedFromPayments", true);
                startActivity(intent);
            }
        });
    }

    /**
     * The icon is hidden when there is no image path.
     */
    private void loadPayzyIcon(PayzyInfoModel model) {
        if (model.getPayzyTokenImagePath() != null) {
            ImageHelper.loadImageIfActive(payzyTokenIcon, model.getPayzyTokenImagePath(), this, this);
            payzyTokenIcon.setVisibility(View.VISIBLE);
        } else {
            payzyTokenIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The banner is shown only when Payzy info with a top-up description exists; its tap opens the
     * info screen marked as opened from payments.
     */
    private void setupPayzyBanner() {
        PayzyInfoModel payzyInfoModel = AppSettings.getInstance().getPayzyInfo();
        if (payzyInfoModel != null && payzyInfoModel.getTopUpBannerDescription() != null) {
            showPayzyDescription(payzyInfoModel);
            loadPayzyIcon(payzyInfoModel);
            setupPayzyInfoClick();
            payzyTokenBanner.setVisibility(View.VISIBLE);
        } else {
            payzyTokenBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles reward mode on both adapters, then moves the carousel to the banner for the amount
     * at selectedAmountPosition.
     */
    private void updateSelectionViews() {
        if (amountAdapter != null) {
            amountAdapter.setRewardEnabled(isPayzySelected);
        }
        if (bannerAdapter != null) {
            bannerAdapter.setPayzyMode(isPayzySelected);
        }
        Integer index = AppUtils.findBannerIndexByAmount(
                amounts.get(selectedAmountPosition),
                rewardBanners
        );
        if (index != null) {
            selectAmountInternal(index);
        }
    }

    /**
     * Without Payzy mode it scrolls to the given banner. In Payzy mode, a banner that
     * AppUtils.isNonPayzyBanner flags is replaced by the index from findPayzyBannerIndex, and
     * nothing moves when that lookup returns null.
     */
    private void selectAmountInternal(int index) {
        if (bannersLayoutManager != null) {
            bannersLayoutManager.setScrollEnabled(true);
        }
        if (bannerAdapter != null) {
            if (!isPayzySelected) {
                scrollToRewardBanner(index, true);
            } else {
                if (AppUtils.isNonPayzyBanner(rewardBanners, index)) {
                    Integer payzyIndex = AppUtils.findPayzyBannerIndex(rewardBanners);
                    if (payzyIndex != null) {
                        scrollToRewardBanner(payzyIndex, true);
                    }
                } else {
                    scrollToRewardBanner(index, true);
                }
            }
        }
    }

    /**
     * Out-of-range indexes, or a null rewardBanners, are ignored by the hasIndex check.
     */
    private void scrollToRewardBanner(int index, boolean isSmooth) {
        if (CollectionUtils.hasIndex(rewardBanners, index)) {
            if (isSmooth) {
                bannersCarousel.smoothScrollToPosition(index);
            } else {
                bannersCarousel.scrollToPosition(index);
            }
        }
    }

    /**
     * Runs once from bindViews when the caller asked for Payzy preselection; the later
     * updateContinueButton call in bindViews repeats the check.
     */
    private void applyPayzyPreselect() {
        if (payzyPreselected) {
            clearPayzySelection();
            updateSelectionViews();
            updateContinueButton();
        }
    }

    /**
     * Selects Payzy and clears card and PayPal, both flags and buttons, without refreshing any
     * other view.
     */
    private void clearPayzySelection() {
        setPayzyButtonSelected(true);
        setPaypalButtonSelected(false);
        setCardButtonSelected(false);
        isPayzySelected = true;
        isCardSelected = false;
        isPaypalSelected = false;
    }

    private void findRewardViews() {
        rewardInfoContainer = findViewById(R.id.reward_info_container);
        rewardInfoTransparentFrame = findViewById(R.id.reward_info_transparent_frame);
        rewardInfoFrame = findViewById(R.id.reward_info_fragment);
    }

    /**
     * The fragment shows the PAYZY or TOP_UP category depending on the current selection; each
     * call replaces the previous one, and the container is then shown.
     */
    private void showRewardInfo() {
        if (isPayzySelected) {
            rewardInfoFragment = RewardInfoFragment.Companion.newInstance(PaymentsCategoriesEnum.PAYZY.getCategory());
        } else {
            rewardInfoFragment = RewardInfoFragment.Companion.newInstance(PaymentsCategoriesEnum.TOP_UP.getCategory());
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.reward_info_fragment,
                rewardInfoFragment,
                "INFO_FRAGMENT_TAG").commit();

        if (rewardInfoFragment != null) {
            AnalyticsTracker.showVaultViews(rewardInfoContainer, rewardInfoFrame, rewardInfoTransparentFrame);
        }
    }

    /**
     * For users without Dorvovik ID the carousel is hidden and bannerAdapter stays null, so the
     * banner scroll helpers do nothing.
     */
    private void setupRewardBanners() {
        // Looked up before the check so the carousel can be hidden in the else branch.
        bannersCarousel = findViewById(R.id.carousel_banners);
        if (ExperienceUtils.isDorvovikIdUser()) {
            findRewardViews();
            setupCarousel();
        } else {
            bannersCarousel.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the raw input text. Only the exact result "OK" continues to the payment flow; a fault
     * code picks a recurring-specific message, and all failures end in a dialog that closes the
     * screen.
     */
    private void validateTopUp() {
        TopUpValidateRequest request =
                new TopUpValidateRequest(msisdnInput.getText().toString());
        showProgress();

        ApiCalls.topUpValidate(request, new ResponseCallback<TopUpValidateResponse>(this) {

            @Override
            public void onSuccess(TopUpValidateResponse response) {
                if (StringUtils.isNotEmpty(response.getResult()) && StringUtils.areEqual(response.getResult(), "OK")) {
                    openPaymentFlow();
                } else {
                    String errorMessageFinal = getString(R.string.try_again_later);

                    if (StringUtils.isNotEmpty(response.getFaultCode())) {
                        errorMessageFinal = getRecurringErrorMessage(response.getFaultCode());
                    }

                    showErrorDialog(errorMessageFinal);
                }
            }

            @Override
            public void onError(ErrorMessageAndTitleModel errorMessageAndTitleModel) {
                showErrorDialog(getResources().getString(R.string.try_again_later));
            }
        });
    }

    /**
     * Runs only with a session or for recurring; otherwise it goes straight to openPaymentFlow. A
     * code of "0" means eligible: one-time continues to payment, while recurring first needs
     * validateTopUp.
     */
    private void checkEligibility() {
        showProgress();

        if (!StringUtils.isEmpty(AppSettings.getInstance().getSessionToken()) || isAutoRecharge) {
            TopUpEligibilityCheckRequest request =
                    new TopUpEligibilityCheckRequest(isAutoRecharge, selectedDay, msisdnInput.getText().toString());

            ApiCalls.topUpEligibilityCheck(request, new ResponseCallback<TopUpEligibilityCheckResponse>(this) {

                @Override
                public void onSuccess(TopUpEligibilityCheckResponse response) {
                    if (StringUtils.isNotEmpty(response.getCode()) && StringUtils.areEqual(response.getCode(), "0")) {
                        if (!isAutoRecharge) {
                            openPaymentFlow();
                        } else {
                            validateTopUp();
                        }
                    } else {
                        final String forbiddenErrorMessage = getString(R.string.try_again_later);
                        String errorMessageFinal = forbiddenErrorMessage;

                        if (StringUtils.isNotEmpty(response.getCode())) {
                            // Any non-empty code other than "0" goes through getRenewErrorMessage.
                            errorMessageFinal = getRenewErrorMessage(response.getCode());
                        }

                        showErrorDialog(errorMessageFinal);
                    }
                }

                @Override
                public void onError(ErrorMessageAndTitleModel errorMessageAndTitleModel) {
                    showErrorDialog(getResources().getString(R.string.try_again_later));
                }
            });
        } else {
            openPaymentFlow();
        }
    }

    /**
     * Hides the reward info overlay when it is showing; otherwise it does nothing.
     */
    @Override
    public void openRecharge() {
        if (rewardInfoContainer != null && rewardInfoContainer.getVisibility() == View.VISIBLE && rewardInfoFragment != null) {
            AnalyticsTracker.hideVaultViews(rewardInfoContainer, rewardInfoFrame, rewardInfoTransparentFrame);
        }
    }

    @Override
    public void openUserProfile() {
        startActivity(new Intent(NativePaymentMainActivity.this, UserProfileActivity.class));
    }

    @Override
    public void openRewardInfo() {
        showRewardInfo();
    }

    /**
     * One-time payments may first need the payment-terms dialog. Accept stores the seen flag and
     * continues, show opens the terms screen (request 4, a RESULT_OK return continues), and cancel
     * does nothing. Recurring creation checks eligibility, while an update calls updateRecurring
     * directly.
     */
    public void onContinueClicked() {
        if (!isAutoRecharge) {
            if (!TermsAndConsentChecks.isPaymentTermsReviewDue()) {
                checkEligibility();
            } else {
                DialogUtils.showThreeButtonDialog(
                        new WeakReference<>(this),
                        -1,
                        new CustomDialogModel(getString(R.string.contest_terms_acceptance_title),
                                getString(R.string.terms_acceptance_message),
                                getString(R.string.accept_terms_text),
                                getString(R.string.show_button),
                                getResources().getString(R.string.cancelButton)),
                        new ThreeButtonDialogListener() {
                            @Override
                            public void leftButtonPressed() {
                                // The same string is passed twice to PrefsHelper.putBoolean.
                                PrefsHelper.putBoolean(true, "gr.dorvovik.whatsup.userHasSeenPaymentTerms", "gr.dorvovik.whatsup.userHasSeenPaymentTerms");
                                checkEligibility();
                            }

                            @Override
                            public void rightButtonPressed() {

                            }

                            @Override
                            public void middleButtonPressed() {
                                Intent intent = new Intent(NativePaymentMainActivity.this, PaymentTermsActivity.class);
                                startActivityForResult(intent, 4);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        } else {
            if (!isForUpdate) {
                checkEligibility();
            } else {
                updateRecurring();
            }
        }
    }

    /**
     * Builds the request from the existing schedule's asset, token and type, plus the newly chosen
     * day and amount as a string.
     */
    private void updateRecurring() {
        showProgress();

        RecurringUpdateRequest request = new RecurringUpdateRequest(
                recurringInfo.getAsset(), recurringInfo.getRecurringToken(), selectedDay,
                String.valueOf(amount), recurringInfo.getRecurringType());

        ApiCalls.updateRecurringTopUp(request, new ResponseCallback<UpdateRecurringTopUpResponse>(this) {

            @Override
            public void onSuccess(UpdateRecurringTopUpResponse updateRecurringTopUpResponse) {
                // On success the receipt opens with request code 6, whose return always closes
                // this screen with RESULT_OK. The posted RecurringTopUpEvent is there for
                // listeners on the EventBus.
                Intent intent = new Intent(NativePaymentMainActivity.this, NativePaymentReceiptActivity.class);
                intent.putExtra("isRecurring", true);
                intent.putExtra("isUpdate", true);
                startActivityForResult(intent, 6);
                EventBus.getDefault().post(new RecurringTopUpEvent());
                hideProgress();
            }

            @Override
            public void onError(ErrorMessageAndTitleModel errorMessageAndTitleModel) {
                // A general error shows a dialog and keeps the screen open, so the user can try
                // again.
                hideProgress();
                showDialog(getResources().getString(R.string.ok_short_button), getResources().getString(R.string.try_again_later));
            }

            @Override
            public void onServiceError(String errorCode, String message) {
                // Service errors retry after 3 seconds on the main looper, bounded by retryCount
                // and maxRetries.
                super.onServiceError(errorCode, message);
                retryCount++;
                if (retryCount <= maxRetries) {
                    final String appVersion = ExperienceUtils.getAppVersion(NativePaymentMainActivity.this);
                    // A new DorvovikIdIntroducer is created before every retry, replacing the
                    // previous one.
                    dorvovikIdIntroducer = new DorvovikIdIntroducer(new WeakReference<>(NativePaymentMainActivity.this), appVersion,
                            false, String.valueOf(NetworkUtils.isMobileDataConnected(
                            DSQApplication.getAppContext())), false);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateRecurring();
                        }
                    }, 3000);
                } else {
                    showDialog(getResources().getString(R.string.ok_short_button), getResources().getString(R.string.try_again_later));
                }
            }
        });
    }

    /**
     * Codes "-3" and "-6" both mean a wrong number; "-21" and every other code give the
     * not-eligible message.
     */
    private String getRenewErrorMessage(String sc) {
        String errorMessage;
        switch (sc) {
            case "-3": {
                errorMessage = getResources().getString(R.string.native_payment_wrong_msisdn_error);
                break;
            }
            case "-6": {
                errorMessage = getResources().getString(R.string.native_payment_wrong_msisdn_error);
                break;
            }
            case "-21": {
                errorMessage = getResources().getString(R.string.native_payment_not_eligible_for_renew_error);
                break;
            }
            default:
                errorMessage = getResources().getString(R.string.native_payment_not_eligible_for_renew_error);
        }
        return errorMessage;
    }

    /**
     * Chooses the Greek or the English tax page from the selected locale; the result is inserted
     * into the tax_text string.
     */
    private String getTaxUrl() {
        if (LocaleHelper.INSTANCE.isGreekSelected()) {
            return "https://portal.example/MobileAppSecurityProxyConf/app/v10/tax.html";
        } else {
            return "https://portal.example/MobileAppSecurityProxyConf/app/v10/tax_en.html";
        }
    }

    /**
     * Fault code "1" means a schedule already exists; every other code gives the generic
     * unavailable message.
     */
    private String getRecurringErrorMessage(String status) {
        String errorMessage;
        switch (status) {
            case "1":
                errorMessage = getResources().getString(R.string.native_payment_already_recurring_error);
                break;
            default:
                errorMessage = getResources().getString(R.string.native_payment_unavailable_recurring_error);
        }

        return errorMessage;
    }

    /**
     * Invoice is offered only for one-time card or Payzy payments; PayPal or recurring hides the
     * row.
     */
    public void updateInvoiceVisibility() {
        if ((isPaypalSelected || isAutoRecharge)) {
            invoiceOption.setVisibility(View.GONE);
        } else {
            invoiceOption.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Analytics value for the invoice_selected parameter.
     */
    private String getInvoiceSelectedText() {
        if (isInvoice) {
            return "yes";
        } else {
            return "no";
        }
    }

    /**
     * Card is reported whenever Payzy is not selected, including recurring; the PayPal path logs
     * its own type.
     */
    private String getTopUpType() {
        if (isPayzySelected) {
            return "payzy";
        } else {
            return "card";
        }
    }

    /**
     * Picking a contact returns through request code 3, and the number is written into the input,
     * where the watcher updates msisdn.
     */
    private void setupContactsButton() {
        if (contactsIcon == null) {
            return;
        }

        // The icon is hidden for Dorvovik One, without a session, or when the picker is not
        // allowed. The listener is still attached, but a hidden view gets no taps.
        if (isDorvovikOne || StringUtils.isEmpty(AppSettings.getInstance().getSessionToken()) || !AppUtils.isContactsPickerAllowed(AppSettings.getInstance())) {
            contactsIcon.setVisibility(View.GONE);
        }

        contactsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NativePaymentMainActivity.this, ChooseFriendsActivity.class);
                startActivityForResult(intent, 3);
            }
        });
    }

    private void setupEditCardsButton() {
        // The edit button opens the profile editor with request code 8, and a RESULT_OK return
        // runs this method again to refresh the button's visibility.
        if (AppSettings.getInstance().getCardList() == null && CollectionUtils.isEmpty(AppSettings.getInstance().getCardList())) {
            editCardsButton.setVisibility(View.GONE);
        } else {
            editCardsButton.setVisibility(View.VISIBLE);
        }

        editCardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NativePaymentMainActivity.this, UserProfileEditInfoActivity.class);
                startActivityForResult(intent, 8);
            }
        });
    }

    /**
     * Progress is hidden in both branches. The introducer is only created for a logged-in Dorvovik
     * ID user who has no linked number yet.
     */
    public void goToPaymentOrSave() {
        final String appVersion = ExperienceUtils.getAppVersion(this);
        // The introducer is created only with a session, no stored number and isDorvovikIdUser();
        // it gets the recurring flag and the mobile-data state as a string.
        if (!(StringUtils.isNotEmpty(AppSettings.getInstance().getSessionToken()) && StringUtils.isEmpty(AppSettings.getInstance().getMsisdn()) && ExperienceUtils.isDorvovikIdUser())) {
            hideProgress();
        } else {
            hideProgress();
            dorvovikIdIntroducer = new DorvovikIdIntroducer(new WeakReference<>(this), appVersion,
                    true, String.valueOf(NetworkUtils.isMobileDataConnected(this)), isAutoRecharge);
        }
    }

    /**
     * Shown only for recurring. Exit, or cancelling, closes the screen; connect runs
     * goToPaymentOrSave again.
     */
    private void showExitDialog() {
        if (isAutoRecharge) {
            DialogUtils.showTwoButtonDialog(new WeakReference<>(this), -1,
                    getString(R.string.Whats_up_caps), getString(R.string.dialog_body_text),
                    getString(R.string.exit_option), getString(R.string.connect_option),
                    new DialogButtonListener() {
                        @Override
                        public void leftButtonPressed() {
                            finish();
                        }

                        @Override
                        public void rightButtonPressed() {
                            goToPaymentOrSave();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
        }
    }

    /**
     * With a device credential set, the confirm screen opens with request code 9. When
     * createConfirmDeviceCredentialIntent returns null, loading goes ahead without a prompt.
     */
    private void requestScreenLock() {
        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (myKM != null) {
            Intent authIntent = myKM.createConfirmDeviceCredentialIntent(DSQApplication.getAppContext().getString(R.string.screen_lock), DSQApplication.getAppContext().getString(R.string.use_credential));
            if (authIntent != null) {
                startActivityForResult(authIntent, 9);
            } else {
                loadPackageAndProceed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart by request code: 3 contacts, 1, 2 and 5 payment screens, 4 terms,
        // 6 receipt, 7 invoice, 8 card editing, 9 credential check, and 100 the retry path into
        // goToPaymentOrSave.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3) { // Contacts picker
            if (resultCode == RESULT_OK) {
                PhoneContact resultContact = null;

                if (data != null) {
                    // The picker returns a contact id, which is looked up in the local database.
                    String savedContactResultID = data.getStringExtra("FriendsModelTag");
                    if (StringUtils.isNotEmpty(savedContactResultID)) {
                        resultContact = DBHelper.searchSinglePhoneContactsByID(savedContactResultID);
                    }
                }

                // Setting the text fires the watcher, which updates msisdn and the Continue state.
                if (resultContact != null && msisdnInput != null && StringUtils.isNotEmpty(resultContact.getPhoneNumber())) {
                    msisdnInput.setText(ContactSyncManager.getInstance().formatPhoneNumber(resultContact.getPhoneNumber()));
                }
            }
        } else if (requestCode == 1 || requestCode == 2 || requestCode == 5) { // Payment flows finished
            // A finished payment closes this screen; a cancelled one leaves it open with the
            // current choices.
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == 4) {
            // Returning from the terms screen with RESULT_OK continues as if the terms had been
            // accepted in the dialog.
            if (resultCode == RESULT_OK) {
                checkEligibility();
            }
        } else if (requestCode == 6) {
            // Update done
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 100) {
            // RESULT_OK runs goToPaymentOrSave again; any other result hides progress and, for
            // recurring, offers the exit dialog.
            if (resultCode == RESULT_OK) {
                goToPaymentOrSave();
            } else {
                hideProgress();
                if (isAutoRecharge) {
                    showExitDialog();
                }
            }
        } else if (requestCode == 7) {
            // After the invoice form succeeds, the card flow continues through the saved-card
            // lookup.
            if (resultCode == RESULT_OK) {
                checkSaveCardAndProceed();
            }
        } else if (requestCode == 8) {
            // Re-evaluates the edit button after cards may have changed.
            if (resultCode == RESULT_OK) {
                setupEditCardsButton();
            }
        } else if (requestCode == 9) {
            // A failed or cancelled credential check is logged as failed_bio_authentication and
            // closes the screen without loading anything.
            if (resultCode == RESULT_OK) { // success
                loadPackageAndProceed();
            } else { // fail
                EventTracker.logEvent("failed_bio_authentication");
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before either branch, because every later findViewById call depends on
        // it.
        setContentView(R.layout.activity_main_native_payments);

        // With SCREENLOCK security, loading waits for the credential check; otherwise it starts at
        // once.
        if (AppUtils.getSecurityType() == SecurityTypeEnum.SCREENLOCK) {
            requestScreenLock();
        } else {
            loadPackageAndProceed();
        }
    }

    /**
     * The close button finishes the activity directly, bypassing the reward-overlay handling in
     * onBackPressed.
     */
    public void setupCloseButton() {
        RelativeLayout closeButton = findViewById(R.id.close_button_wrapper);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the reward info overlay is open, back closes only the overlay; otherwise it does
        // the normal back action.
        if (rewardInfoContainer != null && rewardInfoContainer.getVisibility() == View.VISIBLE && rewardInfoFragment != null) {
            AnalyticsTracker.hideVaultViews(rewardInfoContainer, rewardInfoFrame, rewardInfoTransparentFrame);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Progress stays up while the availability check runs and through the data-allowance step,
     * until goToPaymentOrSave hides it. Closing the downtime modal goes through onBackPressed,
     * which closes the reward overlay if it is open and otherwise leaves the screen.
     */
    public void checkDowntime() {
        showProgress();
        DowntimeLib downtimeLib = new DowntimeLib();
        downtimeLib.checkAvailability(
                new WeakReference<>(this),
                DownTimeFlowEnum.PAYMENTS.getFlow(),
                new DowntimeModalListener() {

                    @Override
                    public void onContinue() {
                        checkDataAllowanceAndProceed();
                    }

                    @Override
                    public void onCloseView() {
                        NativePaymentMainActivity.this.onBackPressed();
                    }
                });
    }
}
