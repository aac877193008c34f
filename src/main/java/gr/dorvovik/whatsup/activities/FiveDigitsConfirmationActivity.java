/*
 * Confirms a short-code block/unblock choice that another screen made. It reads a JSON list of
 * short code models and three flags from the launching intent, and closes at once if the list is
 * null or empty or the "five_digits_v2" store package is missing. Otherwise it shows a
 * confirmation message and image. On confirm, submitSelection builds one request from the
 * selections and flags and sends it with a FiveDigitsUnbarCallback. That callback later hides the
 * progress indicator and either calls back into showSuccessLayout or shows an error dialog.
 */
package gr.dorvovik.whatsup.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;
import gr.dorvovik.whatsup.customViews.button.SecondaryDarkButtonBorderView;
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;
import gr.dorvovik.whatsup.services.domainmodels.ShortCodeModel;
import gr.dorvovik.whatsup.services.request.FiveDigitsUnBarRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.api.ApiCalls;
import app.bundles.StorePackageRepository;
import app.util3.AppUtils;
import app.util3.CollectionUtils;
import app.util3.EventTracker;
import app.util3.ImageHelper;
import app.util3.ShortCodeUtils;

/**
 * Activity to confirm 5DD block/unblock selections.
 *
 * <p>After confirmation, the activity sends a block/unblock request for the
 * short codes and shows a success layout when the request completes.
 */
public class FiveDigitsConfirmationActivity extends SessionActivity {
    private BasicDarkButtonView confirmButton;
    private SecondaryDarkButtonBorderView cancelButton;
    private LinearLayout basicLayout;
    private TextView messageTextView;
    private LinearLayout successLayout;

    private RelativeLayout closeButtonWrapper;

    private ImageView imageView;

    /**
     * Deserialized in onCreate and known to be non-empty after its checks; each model's selected
     * flag drives both the request and the message text.
     */
    private ArrayList<ShortCodeModel> shortCodeModels;
    private ArrayList<String> selectedShortCodes;
    private StorePackageModel storePackage;
    /**
     * The three flags come from intent extras and default to false. In submitSelection, isAllMoMt
     * is checked first, then isAllMt, then isAllSelected alone.
     */
    private boolean isAllMt = false;
    private boolean isAllSelected = false;
    private boolean isAllMoMt = false;

    // Package-level access for the callback and retry listener classes.
    static void forwardUnbarRequest(FiveDigitsConfirmationActivity activity, FiveDigitsUnBarRequest request) {
        activity.sendUnbarRequest(request);
    }

    static void forwardShowSuccess(FiveDigitsConfirmationActivity activity) {
        activity.showSuccessLayout();
    }

    /**
     * Each send creates a new callback that holds this exact request object.
     */
    private void sendUnbarRequest(final FiveDigitsUnBarRequest request) {
        ApiCalls.fiveDigitsUnBar(request, new FiveDigitsUnbarCallback(this, this, request));
    }

    private void submitSelection() {
        // Progress is shown before the request is built and is hidden only by the callback, on
        // success or error.
        showProgress();
        ArrayList<String> shortCodes = new ArrayList<>();
        FiveDigitsUnBarRequest request = null;
        for (ShortCodeModel code : shortCodeModels) {
            if (code.isSelected()) {
                shortCodes.add(code.getShortCode());
            }
        }
        // This branch sends only when the unbar list is non-empty; an empty list falls through to
        // the isAllMt checks below.
        if (isAllMoMt) {
            ArrayList<String> unBar = ShortCodeUtils.getUnselectedMobileOriginatedCodes(shortCodeModels);
            if (unBar.size() > 0) {
                // Example: with 3 codes counted by countMobileOriginated and all 3 in unBar,
                // "ALLMT" is sent with no lists; with only 2 of the 3, "ALLMOMT" is sent with
                // those 2 codes as the second argument.
                if (unBar.size() == ShortCodeUtils.countMobileOriginated(shortCodeModels)) {
                    request = new FiveDigitsUnBarRequest(null, null, "ALLMT");
                    // updateBlockStatus runs before the request is sent, so the models change
                    // before any response arrives.
                    ShortCodeUtils.updateBlockStatus(shortCodeModels);
                } else {
                    request = new FiveDigitsUnBarRequest(null, unBar, "ALLMOMT");
                    EventTracker.logEvent("block_5_digits", new Pair<>("status", "blockMTsAndMOs"));
                }
                sendUnbarRequest(request);
                // The return keeps the shared send at the end of the method from firing a second
                // request.
                return;
            }
        }
        // isAllMt takes precedence over a plain isAllSelected; within it, isAllSelected chooses
        // between "ALLMOMT" with no lists and "ALLMT" with the selected codes.
        if (isAllMt) {
            if (isAllSelected) {
                request = new FiveDigitsUnBarRequest(null, null, "ALLMOMT");
                EventTracker.logEvent("block_5_digits", new Pair<>("status", "blockMTsAndMOs"));
            } else {
                request = new FiveDigitsUnBarRequest(shortCodes, null, "ALLMT");
                ShortCodeUtils.updateBlockStatus(shortCodeModels);
            }
        } else if (isAllSelected) {
            request = new FiveDigitsUnBarRequest(null, null, "ALLMOMT");
            EventTracker.logEvent("block_5_digits", new Pair<>("status", "blockMTsAndMOs"));
        } else {
            // This is the fallback: the selected codes with an empty mode string, which is an
            // empty list if nothing is selected.
            request = new FiveDigitsUnBarRequest(shortCodes, null, "");
            ShortCodeUtils.updateBlockStatus(shortCodeModels);
        }
        sendUnbarRequest(request);
    }

    private void setupButtonListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
    }

    /**
     * The branches follow the same flag order as submitSelection. The count strings are format
     * arguments: 2 selected out of 5 gives "2" and "5".
     */
    private void updateConfirmMessage() {
        selectedShortCodes = new ArrayList<>();
        selectedShortCodes = ShortCodeUtils.getSelectedCodes(shortCodeModels);
        String codes = String.valueOf(selectedShortCodes.size());
        String allCodes = String.valueOf(shortCodeModels.size());
        ArrayList<String> unBar = ShortCodeUtils.getUnselectedMobileOriginatedCodes(shortCodeModels);
        // The size comparison also holds when both the unbar list and the count are zero.
        if (isAllMoMt && unBar.size() == ShortCodeUtils.countMobileOriginated(shortCodeModels)) {
            messageTextView.setText(getString(R.string.five_digits_unbar_all_confirm_message_2));
        } else if (isAllMt) {
            if (isAllSelected) {
                messageTextView.setText(getString(R.string.five_digits_selected_all_mo_message));
            } else {
                messageTextView.setText(getString(R.string.five_digits_selected_mo_confirm_message, codes, allCodes));
            }
        } else {
            if (isAllSelected) {
                messageTextView.setText(getString(R.string.five_digits_selected_all_mo_mt_message, codes, allCodes));
            } else {
                // When nothing is selected, the text switches to the unbar-all message.
                if (selectedShortCodes.size() == 0) {
                    messageTextView.setText(getString(R.string.five_digits_unbar_all_confirm_message_2));
                } else {
                    messageTextView.setText(getString(R.string.five_digits_bar_selection_confirm_message, codes, allCodes));
                }
            }
        }
    }

    /**
     * The views must be found before updateConfirmMessage writes to messageTextView. storePackage
     * must already be set, because the image is loaded from it.
     */
    private void initViews() {
        cancelButton = (SecondaryDarkButtonBorderView) findViewById(R.id.cancel_button);
        cancelButton.setText(getString(R.string.cancel_button));
        confirmButton = (BasicDarkButtonView) findViewById(R.id.confirm_button);
        confirmButton.setText(getString(R.string.accept_button));
        basicLayout = (LinearLayout) findViewById(R.id.basic_layout);
        successLayout = (LinearLayout) findViewById(R.id.success_layout);
        imageView = (ImageView) findViewById(R.id.imageLayout);
        messageTextView = (TextView) findViewById(R.id.confirmation_textView);
        updateConfirmMessage();
        ImageHelper.loadStoreBigImage(imageView, storePackage);
        setupButtonListeners();
    }

    /**
     * Reached through forwardShowSuccess from the callback. RESULT_OK tells the calling screen
     * that the request succeeded.
     */
    private void showSuccessLayout() {
        basicLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        this.setResult(Activity.RESULT_OK);
        AppUtils.showHappyPathFeedback(new WeakReference<Activity>(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_digits_confirmation);
        // If the extra is absent or the JSON holds no models, the null-or-empty check below ends
        // the activity.
        String shorCodesJson = getIntent().getStringExtra("shortCodes");
        Gson gson = new Gson();
        shortCodeModels = gson.fromJson(shorCodesJson, new TypeToken<ArrayList<ShortCodeModel>>() {
        }.getType());
        if (shortCodeModels == null || CollectionUtils.isEmpty(shortCodeModels)) {
            finish();
            // finish() does not stop onCreate, so the return is needed to skip the setup below.
            return;
        }
        storePackage = StorePackageRepository.findById("five_digits_v2");
        if (storePackage == null) {
            finish();
            return;
        }
        // The flags are read after both exit checks and before initViews, because
        // updateConfirmMessage reads them.
        isAllMt = getIntent().getBooleanExtra("isAllMt", false);
        isAllMoMt = getIntent().getBooleanExtra("isAllMoMt", false);
        isAllSelected = getIntent().getBooleanExtra("isAllSelected",false);
        initViews();
        setupCloseButton();
    }

    /**
     * Cancel and close both finish without calling setResult, unlike the success path.
     */
    public void setupCloseButton() {
        closeButtonWrapper = (RelativeLayout) findViewById(R.id.close_button_wrapper);
        closeButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
