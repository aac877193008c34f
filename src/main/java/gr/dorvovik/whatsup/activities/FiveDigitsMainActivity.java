/*
 * Shows bar/unbar options for a store package's short codes, found by the "packageId" intent
 * extra, and sends the user's choice to the API. Control runs onCreate → bindViews →
 * loadShortCodes → loadBarStatus → applyBarState, and each network step starts only after the
 * previous one succeeds; a failure opens a retry dialog that repeats just the failed step. The
 * shared shortCodes list has its selected flags changed in place by the status handlers, then is
 * read for counts, for request bodies and for the selection screen. Buttons lead either to a
 * confirmation layout that sends a request through ApiCalls.fiveDigitsUnBar or to
 * FiveDigitsSelectionActivity, whose OK result closes this screen.
 */
package gr.dorvovik.whatsup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;
import gr.dorvovik.whatsup.customViews.button.SecondaryDarkButtonBorderView;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.FiveDigitsUnBarResponse;
import gr.dorvovik.whatsup.models.comparators.ShortCodeComparator;
import gr.dorvovik.whatsup.models.enums.FiveDigitsBarStateEnum;
import gr.dorvovik.whatsup.models.enums.ShortCodeTypeEnum;
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;
import gr.dorvovik.whatsup.services.domainmodels.GetBarStatusResponse;
import gr.dorvovik.whatsup.services.domainmodels.GetShortCodesResponse;
import gr.dorvovik.whatsup.services.domainmodels.ShortCodeModel;
import gr.dorvovik.whatsup.services.request.FiveDigitsUnBarRequest;
import gr.dorvovik.whatsup.services.request.GetBarStatusRequest;
import gr.dorvovik.whatsup.services.request.GetShortCodesRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import app.api.ApiCalls;
import app.api.ResponseCallback;
import app.bundles.StorePackageRepository;
import app.util3.AppUtils;
import app.util3.CollectionUtils;
import app.util3.DialogUtils;
import app.util3.EventTracker;
import app.util3.ImageHelper;
import app.util3.ShortCodeUtils;
import app.util3.StringUtils;

import listeners.DialogButtonListener;

public class FiveDigitsMainActivity extends SessionActivity {
    /**
     * Starts as an empty list, not null, so the size checks in preselectMobileOriginated work when
     * the status response has no blacklist; it is replaced only by a non-empty response list.
     */
    private ArrayList<String> blacklist = new ArrayList<>();
    /**
     * Same rule as blacklist: stays empty unless the status response carries a non-empty
     * whitelist.
     */
    private ArrayList<String> whitelist = new ArrayList<>();
    private String packageId;
    private StorePackageModel storePackage;
    private ImageView imageLayout;

    private TextView packageTitle;
    private LinearLayout basicDigitsLayout;
    private TextView barAllTextView;
    private TextView barSelectTextView;
    private BasicDarkButtonView barAllButton;
    private SecondaryDarkButtonBorderView unbarAllButton;
    private SecondaryDarkButtonBorderView selectionButton;
    private BasicDarkButtonView selectButton;

    private LinearLayout secondStepVerificationLayout;
    private TextView secondStepTextView;
    private SecondaryDarkButtonBorderView cancelButton;
    private BasicDarkButtonView confirmButton;
    private LinearLayout successLayout;

    //GetBarStatus Response
    private String barStatus;

    /**
     * Null until getShortCodes succeeds, and holds the response with duplicates removed;
     * loadBarStatus runs only after it is set, so the status handlers can iterate it.
     */
    private ArrayList<ShortCodeModel> shortCodes;
    /**
     * State id from ShortCodeUtils.getBarState; applyBarState matches it against
     * FiveDigitsBarStateEnum, and it is passed on to the selection screen.
     */
    private String status;

    /**
     * Set only in applyBarState, where it is true for ALLMT and ALLMTSOMEMO; it decides whether
     * openSelectionScreen filters the list.
     */
    private boolean isAllMt = false; //True when all MT short codes are barred
    /**
     * Set only when the raw bar status string equals "ALLMOMT" exactly; it is passed on to the
     * selection screen and read nowhere else here.
     */
    private boolean isAllMoMt = false; // True state otan einai barred all mt && allmo

    private RelativeLayout closeButtonWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_digits_main);

        packageId = getIntent().getStringExtra("packageId");
        if (packageId != null) {
            storePackage = StorePackageRepository.findById(packageId);
        }
        // A missing extra or an unknown id closes the screen before any view binding or network
        // call, so the code below can treat storePackage as non-null.
        if (storePackage == null) {
            finish();
            return;
        }

        showProgress();
        bindViews();
        bindCloseButton();
    }

    private void bindViews() {
        packageTitle = findViewById(R.id.package_title);
        if (StringUtils.isNotEmpty(storePackage.getTitle())) {
            packageTitle.setText(storePackage.getTitle());
        }

        imageLayout = findViewById(R.id.imageLayout);
        ImageHelper.loadStoreBigImage(imageLayout, storePackage);
        basicDigitsLayout = findViewById(R.id.basic_digits_layout);
        barAllTextView = findViewById(R.id.bar_all_textview);
        barSelectTextView = findViewById(R.id.bar_select_textview);
        barAllButton = findViewById(R.id.barr_all_button);
        barAllButton.setText(getString(R.string.five_digits_bar_all_button));
        unbarAllButton = findViewById(R.id.unbar_all_button);
        unbarAllButton.setText(getString(R.string.ct_deactivate_title));
        selectionButton = findViewById(R.id.selection_button);
        selectionButton.setText(getString(R.string.ct_management_button_title));
        selectButton = findViewById(R.id.selectButtonLayout);
        selectButton.setText(getString(R.string.payment_button_select));
        secondStepVerificationLayout = findViewById(R.id.second_step_verification);
        secondStepTextView = findViewById(R.id.second_step_textview);
        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setText(getString(R.string.cancel_button));
        confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setText(getString(R.string.accept_button));
        successLayout = findViewById(R.id.success_layout);

        // Loading starts only here, after every view field is assigned, because the callbacks end
        // in layout methods that use those fields.
        loadShortCodes();
    }

    /**
     * Getting all the short codes, in order to display correct information on the user interface
     * (based on the user's data).
     */
    private void loadShortCodes() {
        showProgress();
        ApiCalls.getShortCodes(new GetShortCodesRequest(), new ResponseCallback<GetShortCodesResponse>(this) {
            @Override
            public void onError(ErrorMessageAndTitleModel error) {
                showRetryDialog(true);
            }

            @Override
            public void onSuccess(GetShortCodesResponse response) {
                // A null response or an empty list is handled like a network error; the true
                // argument makes a retry restart from the short codes.
                if (response != null && response.getShortCodes() != null && CollectionUtils.isNotEmpty(response.getShortCodes())) {
                    // Duplicates are removed before the status arrives, so each code appears once
                    // when setShortCodesSelected matches against the lists.
                    shortCodes = ShortCodeUtils.removeDuplicates(response.getShortCodes());
                    // Bar status is requested only now because setShortCodesSelected and
                    // getBarState both need shortCodes filled.
                    loadBarStatus();
                } else {
                    showRetryDialog(true);
                }
            }
        });
    }

    private void loadBarStatus() {
        showProgress();

        ApiCalls.getBarStatus(new GetBarStatusRequest(), new ResponseCallback<GetBarStatusResponse>(this) {
            @Override
            public void onError(ErrorMessageAndTitleModel error) {
                // False makes a retry request only the bar status again and keep the short codes
                // already loaded.
                showRetryDialog(false);
            }

            @Override
            public void onSuccess(GetBarStatusResponse response) {
                if (response != null) {
                    if (response.getBlacklist() != null && CollectionUtils.isNotEmpty(response.getBlacklist())) {
                        // Blacklisted codes are marked selected and whitelisted ones unselected;
                        // the whitelist pass runs second, so a code in both lists ends unselected.
                        setShortCodesSelected(response.getBlacklist(), true);
                        blacklist = response.getBlacklist();
                    }

                    if (response.getWhitelist() != null && CollectionUtils.isNotEmpty(response.getWhitelist())) {
                        setShortCodesSelected(response.getWhitelist(), false);
                        whitelist = response.getWhitelist();
                    }

                    // The raw string is kept because sendBarRequest and sendUnbarRequest choose
                    // their request body from it, not from status.
                    barStatus = response.getBarStatus();

                    isAllMoMt = StringUtils.equalsSafe(response.getBarStatus(), "ALLMOMT");
                    // The displayed state comes from the whole response together with the short
                    // codes, not from barStatus alone.
                    status = ShortCodeUtils.getBarState(response, shortCodes);
                    applyBarState();
                }
            }
        });
    }

    /**
     * Loads the state of the current page.
     * This state is based on the user's data.
     */
    private void applyBarState() {
        // Also used by the cancel button to go back from the confirmation layout to the layout for
        // the same state without any network call.
        hideProgress();

        // Each known state picks one layout and sets isAllMt; for example a status equal to
        // ALLMTSOMEMO sets it true and shows showAllMtSomeMoLayout, while an unmatched status
        // closes the screen.
        if (FiveDigitsBarStateEnum.ALLUNBARRED.Compare(status)) {
            isAllMt = false;
            showBarAllLayout();
        } else if (FiveDigitsBarStateEnum.ALLMT.Compare(status)) {
            isAllMt = true;
            showAllBarredLayout();
        } else if (FiveDigitsBarStateEnum.ALLMTSOMEMO.Compare(status)) {
            isAllMt = true;
            showAllMtSomeMoLayout();
        } else if (FiveDigitsBarStateEnum.SOMEMTSOMEMO.Compare(status)) {
            isAllMt = false;
            showSomeBarLayout();
        } else {
            finish();
        }
    }

    /**
     * Shows the default layout of the Digits Activity.
     * In this state, the user can press the button "barr all" (bar all digits).
     */
    private void showBarAllLayout() {
        basicDigitsLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        barAllTextView.setText(getString(R.string.five_digits_bar_all_message));
        barSelectTextView.setText(getString(R.string.five_digits_selection_message));
        unbarAllButton.setVisibility(View.GONE);
        secondStepVerificationLayout.setVisibility(View.GONE);
        selectionButton.setVisibility(View.GONE);
        barAllButton.setVisibility(View.VISIBLE);
        selectButton.setVisibility(View.VISIBLE);

        // Listeners are bound again each time the layout is shown; setOnClickListener replaces the
        // previous listener, so repeated calls leave one handler per button.
        bindBarAllListener();
        bindSelectButtonListener();
    }

    /**
     * Clicking "barr all" button.
     */
    private void bindBarAllListener() {
        barAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmLayout(false);
            }
        });
    }

    /**
     * Shows the confirmation layout. The user can both confirm or cancel the action.
     * @param unbarAll True if "unbar all" was pressed in the previous screen.
     */
    private void showConfirmLayout(boolean unbarAll) {
        // Final copy read by the confirm listener below.
        final boolean isUnbar = unbarAll;

        basicDigitsLayout.setVisibility(View.GONE);
        secondStepVerificationLayout.setVisibility(View.VISIBLE);
        // The helper is given the confirm and cancel buttons each time this layout appears.
        AppUtils.syncWidthsOnLayout(this, confirmButton, cancelButton);

        if (unbarAll) {
            secondStepTextView.setText(getString(R.string.five_digits_unbar_all_confirm_message));
        } else {
            secondStepTextView.setText(getString(R.string.five_digits_bar_all_confirm_message));
        }

        // Cancelling sends nothing; it only redraws the layout for the current status.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyBarState();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true flag (from the unbar-all button) leads to sendBarRequest and a false one
                // (from the bar-all button) to sendUnbarRequest; both send through fiveDigitsUnBar
                // with different bodies.
                if (isUnbar) {
                    sendBarRequest();
                } else {
                    sendUnbarRequest();
                }
            }
        });
    }

    /**
     * Shows the layout for the case where some MT and some MO short codes are barred.
     * FiveDigitsBarStateEnum.SOMEMTSOMEMO
     */
    private void showSomeBarLayout() {
        basicDigitsLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        barAllTextView.setText(getString(R.string.five_digits_bar_all_message));
        // The message gets the selected count and the total; for example 3 selected of 10 codes
        // fills the arguments with "3" and "10".
        String firstArg = String.valueOf(ShortCodeUtils.countSelected(shortCodes));
        String secondArg = String.valueOf(shortCodes.size());
        barSelectTextView.setText(getString(R.string.five_digits_selected_bar_message, firstArg, secondArg));
        secondStepVerificationLayout.setVisibility(View.GONE);
        selectButton.setVisibility(View.GONE);
        unbarAllButton.setVisibility(View.GONE);
        barAllButton.setVisibility(View.VISIBLE);
        selectionButton.setVisibility(View.VISIBLE);

        bindBarAllListener();
        bindSelectionButtonListener();
    }

    /**
     * Shows the layout for the case where all MT short codes are barred.
     * FiveDigitsBarStateEnum.ALLMT
     */
    private void showAllBarredLayout() {
        basicDigitsLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        barAllTextView.setText(getString(R.string.five_digits_barred_all_message));
        barSelectTextView.setText(getString(R.string.five_digits_bar_mo_selection));
        secondStepVerificationLayout.setVisibility(View.GONE);
        selectionButton.setVisibility(View.GONE);
        barAllButton.setVisibility(View.GONE);
        unbarAllButton.setVisibility(View.VISIBLE);
        selectButton.setVisibility(View.VISIBLE);

        // In this state the unbar-all button and the select button are the visible actions, so
        // those are the two listeners bound.
        bindUnbarAllListener();
        bindSelectButtonListener();
    }

    /**
     * Shows the layout for the case where all MT and some MO short codes are barred.
     * FiveDigitsBarStateEnum.ALLMTSOMEMO
     */
    private void showAllMtSomeMoLayout() {
        basicDigitsLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        secondStepVerificationLayout.setVisibility(View.GONE);
        selectButton.setVisibility(View.GONE);
        barAllButton.setVisibility(View.GONE);
        unbarAllButton.setVisibility(View.VISIBLE);
        selectionButton.setVisibility(View.VISIBLE);

        // Must run before the counts below, since both MO counts read the selected flags it sets.
        preselectMobileOriginated();

        barAllTextView.setText(getString(R.string.five_digits_barred_all_message));
        // Counts cover only mobile-originated codes, unlike showSomeBarLayout, which counts every
        // code.
        String firstArg = String.valueOf(ShortCodeUtils.countSelectedMobileOriginated(shortCodes));
        String secondArg = String.valueOf(ShortCodeUtils.countMobileOriginated(shortCodes));
        barSelectTextView.setText(getString(R.string.five_digits_selected_mo_message, firstArg, secondArg));

        bindUnbarAllListener();
        bindSelectionButtonListener();
    }

    /**
     * Shows the success layout after a bar/unbar request succeeded.
     */
    private void showSuccessLayout() {
        hideProgress();
        basicDigitsLayout.setVisibility(View.GONE);
        secondStepVerificationLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    private void bindUnbarAllListener() {
        unbarAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmLayout(true);
            }
        });
    }

    /**
     * Sets the selection of the short codes that are contained in the given array.
     * @param array The array.
     * @param isSelected Should set them as selected.
     */
    private void setShortCodesSelected(ArrayList<String> array, boolean isSelected) {
        // For each model the inner loop stops at the first equal code; models whose code is in
        // neither list keep their current flag.
        for (ShortCodeModel model : shortCodes) {
            for (String code : array) {
                if (StringUtils.equalsSafe(model.getShortCode(), code)) {
                    if (isSelected) {
                        model.setSelected(true);
                    } else {
                        model.setSelected(false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Only models of MOBILEORIGINATED type are changed. With both lists empty every such code is
     * selected; with only a whitelist, all are selected and then whitelisted ones cleared; with a
     * blacklist, all are cleared and then blacklisted ones selected. Example: MO codes A and B
     * with whitelist [A] and an empty blacklist leaves B selected and A unselected.
     */
    private void preselectMobileOriginated() {
        if (blacklist.size() == 0) {
            if (whitelist.size() == 0) {
                for (ShortCodeModel s : shortCodes) {
                    if (ShortCodeTypeEnum.MOBILEORIGINATED.Compare(s.getType())) {
                        s.setSelected(true);
                    }
                }
            } else {
                for (ShortCodeModel s : shortCodes) {
                    if (ShortCodeTypeEnum.MOBILEORIGINATED.Compare(s.getType())) {
                        s.setSelected(true);
                    }
                }
                for (String s : whitelist) {
                    for (ShortCodeModel c : shortCodes) {
                        if (ShortCodeTypeEnum.MOBILEORIGINATED.Compare(c.getType())) {
                            if (StringUtils.equalsSafe(s, c.getShortCode())) {
                                c.setSelected(false);
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            for (ShortCodeModel model : shortCodes) {
                if (ShortCodeTypeEnum.MOBILEORIGINATED.Compare(model.getType())) {
                    model.setSelected(false);
                }
            }
            for (String s : blacklist) {
                for (ShortCodeModel models : shortCodes) {
                    if (ShortCodeTypeEnum.MOBILEORIGINATED.Compare(models.getType())) {
                        if (StringUtils.equalsSafe(s, models.getShortCode())) {
                            models.setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    private void sendUnbarRequest() {
        showProgress();

        FiveDigitsUnBarRequest request = null;

        // A body is built only when barStatus equals the ALLUNBARRED id or is empty; for any other
        // barStatus, request stays null.
        if (StringUtils.equalsSafe(barStatus, FiveDigitsBarStateEnum.ALLUNBARRED.getId()) || StringUtils.isEmpty(barStatus)) {
            // With a blacklist, only the short codes matching it are sent along with "ALLMT";
            // otherwise the empty blacklist itself is sent.
            if (blacklist != null && !CollectionUtils.isEmpty(blacklist)) {
                ArrayList<String> shortsToUnbar = ShortCodeUtils.getShortCodesMatching(shortCodes, blacklist);
                request = new FiveDigitsUnBarRequest(shortsToUnbar, null, "ALLMT");
                // Local block flags are updated before the call is made, so they change whether or
                // not the request later succeeds.
                ShortCodeUtils.updateBlockStatus(shortCodes);
            } else {
                request = new FiveDigitsUnBarRequest(blacklist, null, "ALLMT");
                ShortCodeUtils.updateBlockStatus(shortCodes);
            }
        }

        ApiCalls.fiveDigitsUnBar(request, new ResponseCallback<FiveDigitsUnBarResponse>(this) {
            @Override
            public void onError(ErrorMessageAndTitleModel error) {
                // True makes a retry call sendUnbarRequest again, which rebuilds the body from the
                // current fields.
                showBarRetryDialog(true);
            }

            @Override
            public void onSuccess(FiveDigitsUnBarResponse response) {
                showSuccessLayout();
            }
        });
    }

    private void sendBarRequest() {
        showProgress();

        FiveDigitsUnBarRequest request = null;

        // When every MT code is barred, the blacklist (or null when it is empty) is sent with an
        // empty third argument.
        if (StringUtils.equalsSafe(barStatus, FiveDigitsBarStateEnum.ALLMT.getId())) {//All MT short codes are barred
            if (blacklist != null &&!CollectionUtils.isEmpty(blacklist)) {
                request = new FiveDigitsUnBarRequest(blacklist, null, "");
                ShortCodeUtils.updateBlockStatus(shortCodes);
            } else {
                request = new FiveDigitsUnBarRequest(null, null, "");
                ShortCodeUtils.updateBlockStatus(shortCodes);
            }
        } else if (StringUtils.equalsSafe(barStatus, FiveDigitsBarStateEnum.ALLMOMT.getId()) || StringUtils.equalsSafe(barStatus, FiveDigitsBarStateEnum.ALLSERIES.getId())) {
            if (whitelist != null && !CollectionUtils.isEmpty(whitelist)) {
                ArrayList<String> userShortCodes = ShortCodeUtils.getMobileOriginatedCodesExcluding(shortCodes, whitelist);
                request = new FiveDigitsUnBarRequest(userShortCodes, null, "");
                // The event is logged before the request is sent, so it is recorded even if the
                // call fails.
                EventTracker.logEvent("block_5_digits", new Pair<>("status", "blockMTsAndMOs"));
            } else {
                ArrayList<String> userShortCodes = ShortCodeUtils.getMobileOriginatedCodes(shortCodes);
                request = new FiveDigitsUnBarRequest(userShortCodes, null, "");
                EventTracker.logEvent("block_5_digits", new Pair<>("status", "blockMTsAndMOs"));
            }
        }

        ApiCalls.fiveDigitsUnBar(request, new ResponseCallback<FiveDigitsUnBarResponse>(this) {
            @Override
            public void onError(ErrorMessageAndTitleModel error) {
                showBarRetryDialog(false);
            }

            @Override
            public void onSuccess(FiveDigitsUnBarResponse response) {
                showSuccessLayout();
            }
        });
    }

    /**
     * Both closing and dismissing finish the screen, since no layout has been shown yet; retry
     * repeats only the step that failed.
     */
    private void showRetryDialog(final boolean loadShortCodes) {
        hideProgress();

        DialogUtils.showTwoButtonDialog(
                new WeakReference<>(this),
                -1,
                getString(R.string.Whats_up_caps),
                getString(R.string.try_again_later),
                getString(R.string.rate_dialog_close),
                getString(R.string.payment_dialog_try_again),
                new DialogButtonListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void leftButtonPressed() {
                        finish();
                    }

                    @Override
                    public void rightButtonPressed() {
                        if (loadShortCodes) {
                            loadShortCodes();
                        } else {
                            loadBarStatus();
                        }
                    }
                });
    }

    /**
     * Close and dismiss do nothing beyond the hidden progress, so the confirmation layout stays on
     * screen with its listeners still bound.
     */
    private void showBarRetryDialog(final boolean unbarAll) {
        hideProgress();

        DialogUtils.showTwoButtonDialog(
                new WeakReference<>(this),
                -1,
                getString(R.string.Whats_up_caps),
                getString(R.string.try_again_later),
                getString(R.string.rate_dialog_close),
                getString(R.string.payment_dialog_try_again),
                new DialogButtonListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void leftButtonPressed() {

                    }

                    @Override
                    public void rightButtonPressed() {
                        // Retry repeats the same request method that failed, which rebuilds its
                        // body from the current fields.
                        if (unbarAll) {
                            sendUnbarRequest();
                        } else {
                            sendBarRequest();
                        }
                    }
                });
    }

    private void bindSelectButtonListener() {
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelectionScreen();
            }
        });
    }

    /**
     * Sends the codes to the selection screen as JSON along with isAllMt, isAllMoMt and status;
     * request code 1 is the one onActivityResult checks.
     */
    private void openSelectionScreen() {
        ArrayList<ShortCodeModel> shortCodeModels;

        // When isAllMt is true, the screen gets the list from
        // ShortCodeUtils.removeMobileTerminated.
        if (isAllMt) {//If insert mt all, exclude it from selection screen.
            shortCodeModels = ShortCodeUtils.removeMobileTerminated(shortCodes);
        } else {//In other cases show all short codes.
            // Here the shared list itself is passed, so the sort below reorders shortCodes in
            // place.
            shortCodeModels = shortCodes;
        }

        // Sorting happens before serialization, so the selection screen receives codes in
        // ShortCodeComparator order.
        Collections.sort(shortCodeModels, new ShortCodeComparator());

        Intent intent = new Intent(this, FiveDigitsSelectionActivity.class);
        intent.putExtra("shortCodes", new Gson().toJson(shortCodeModels));
        intent.putExtra("isAllMt", isAllMt);
        intent.putExtra("isAllMoMt", isAllMoMt);
        intent.putExtra("status", status);
        startActivityForResult(intent, 1);
    }

    private void bindSelectionButtonListener() {
        selectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelectionScreen();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 1 closes this screen; any other result leaves the
        // current layout in place.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * The wrapper view around the close button takes the click and finishes the activity.
     */
    public void bindCloseButton() {
        closeButtonWrapper = findViewById(R.id.close_button_wrapper);
        closeButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
