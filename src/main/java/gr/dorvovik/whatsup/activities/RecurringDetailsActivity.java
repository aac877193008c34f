/*
 * Shows the details of a recurring top-up, either a new one being set up or an existing one when
 * launched for an update, and sends the user on to the payment, invoice, terms, change or
 * deactivation screens. onCreate can first gate the screen behind the device lock. Only after that
 * gate does readIntentExtras load the intent extras and sticky EventBus models, and bindViews then
 * picks the new-setup or the update layout. Child screens are started with request codes 1 to 6,
 * and onActivityResult uses each code to continue, enable submission or close with RESULT_OK.
 * Deletion calls the API directly and retries itself on detailed errors.
 */
package gr.dorvovik.whatsup.activities;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ApiCalls;
import app.api.ResponseCallback;
import app.bundles.IdIntroducer;
import app.bundles.StorePackageRepository;
import app.util3.AppUtils;
import app.util3.DialogUtils;
import app.util3.EventTracker;
import app.util3.ExperienceUtils;
import app.util3.NetworkUtils;
import app.util3.StringUtils;
import app.util3.Utils;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import gr.dorvovik.whatsup.customViews.button.SecondaryButtonView;
import gr.dorvovik.whatsup.models.CardListModel;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.RecurringTopUpInfoModel;
import gr.dorvovik.whatsup.models.enums.SecurityTypeEnum;
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;
import gr.dorvovik.whatsup.services.domainmodels.DeleteRecurringTopUpResponse;
import gr.dorvovik.whatsup.services.request.DeleteRecurringRequest;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import listeners.DialogButtonListener;

import events.RecurringTopUpEvent;

/**
 * Every view field stays null until readIntentExtras runs, so listeners and result handling assume
 * the security step has already passed.
 */
public class RecurringDetailsActivity extends SessionActivity {
    /**
     * Looked up in the repository only when packageId is non-empty and null otherwise, so both
     * binders check for null before showing its title.
     */
    private StorePackageModel selectedPackage;
    private String packageId;
    private String phoneNumber;
    private String amountText;
    /**
     * An int extra that defaults to 0; amountText is its plain decimal string, so 10 becomes "10"
     * and is shown as "10€".
     */
    private int amount;

    /**
     * day and selectedDate are raw string extras that go unchanged into formatted resource
     * strings.
     */
    private String day;
    private String selectedDate;

    /**
     * isRecharge chooses which description string bindDetails uses and is also forwarded to the
     * card payment screen.
     */
    private boolean isRecharge;
    private boolean termsAccepted;
    /**
     * hasSaveCard and isPayzySelected are not read here except to forward them as extras in
     * openCardPayment.
     */
    private boolean hasSaveCard;
    private boolean isPayzySelected;
    /**
     * isUpdate splits the screen: false shows the new-setup details with terms and invoice
     * toggles, true shows the existing service with change and deactivate buttons.
     */
    private boolean isUpdate;
    /**
     * Decides whether submit goes through the invoice form (code 5) before the card screen.
     */
    private boolean invoiceRequested = false;

    private TextView packageTitleText;
    private TextView msisdnText;
    private TextView amountValueText;
    private TextView dateText;
    private TextView cardText;
    private TextView shortDescriptionText;
    private TextView selectedDateDescriptionText;
    private TextView otherMsisdnText;
    private LinearLayout termsLayout;
    private ImageView termsCheckbox;
    private ImageView termsArrow;
    private ImageView invoiceCheckbox;
    private RelativeLayout simpleDetailsLayout;
    private RelativeLayout existingServiceLayout;
    private RelativeLayout invoiceLayout;
    private BasicButtonView submitButton;
    private BasicButtonView changeButton;
    private SecondaryButtonView disableButton;

    /**
     * Both are read as sticky EventBus events, not intent extras; recurringTopUpInfo is
     * dereferenced without a null check in update mode and in deletion, so it must have been
     * posted.
     */
    private CardListModel selectedCard;
    private RecurringTopUpInfoModel recurringTopUpInfo;

    /**
     * retryCount is a field, so the count builds up across every deletion attempt in this activity
     * instance: with maxRetries 2, the first two detailed errors retry and the third shows the
     * final dialog.
     */
    private final int maxRetries = 2;
    private int retryCount = 0;
    private IdIntroducer pendingRequest;


    /**
     * Sends the stored recurring token to the delete API, with progress shown until a callback
     * hides it. On success it opens the receipt with code 3, whose result always closes this
     * screen, and posts RecurringTopUpEvent for other subscribers.
     */
    private void deleteRecurringTopUp() {
        showProgress();
        DeleteRecurringRequest deleteRecurringRequest = new DeleteRecurringRequest(recurringTopUpInfo.getRecurringToken());
        ApiCalls.deleteRecurringTopUp(deleteRecurringRequest, new ResponseCallback<DeleteRecurringTopUpResponse>(this) {
            @Override
            public void onError(ErrorMessageAndTitleModel errorObject) {
                hideProgress();
                // The right button restarts the whole deletion request; the left button and
                // cancelling only dismiss the dialog.
                DialogUtils.showTwoButtonDialog(new WeakReference<>(RecurringDetailsActivity.this), -1, getString(R.string.auto_recharge_delete_title),
                        getString(R.string.try_again_later),
                        getString(R.string.disconnect_second_button),
                        getString(R.string.payment_dialog_try_again), new DialogButtonListener() {
                            @Override
                            public void leftButtonPressed() {
                            }

                            @Override
                            public void rightButtonPressed() {
                                deleteRecurringTopUp();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }


            @Override
            public void onErrorWithDetails(String errorCode, String errorMessage) {
                // The superclass handling runs first, before the retry counting.
                super.onErrorWithDetails(errorCode, errorMessage);
                retryCount++;
                // Retry a limited number of times before showing an error
                if (retryCount <= maxRetries) {
                    String versionName = ExperienceUtils.getAppVersion(RecurringDetailsActivity.this);
                    pendingRequest = new IdIntroducer(new WeakReference<>(RecurringDetailsActivity.this), versionName, false, String.valueOf(NetworkUtils.isMobileDataConnected(DSQApplication.getAppContext())), false);
                    // The retry is posted to a Handler with a 3000 ms delay rather than called at
                    // once, so the request is not reissued immediately after the failure.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deleteRecurringTopUp();
                        }
                    }, 3000);
                } else {
                    // Once retries are used up, a single OK dialog ends the flow with no further
                    // attempt.
                    DialogUtils.showOkDialog(new WeakReference<>(RecurringDetailsActivity.this), R.layout.item_custom_error_dialog, -1, getResources().getString(R.string.Whats_up_caps), getResources().getString(R.string.try_again_later), getString(R.string.ok), null);

                }

            }

            @Override
            public void onSuccess(DeleteRecurringTopUpResponse response) {
                Intent intent = new Intent(RecurringDetailsActivity.this, NativePaymentReceiptActivity.class);
                // Both flags tell the receipt screen that this is a recurring deactivation.
                intent.putExtra("isRecurring", true);
                intent.putExtra("isDisable", true);
                startActivityForResult(intent, 3);
                EventBus.getDefault().post(new RecurringTopUpEvent());
                hideProgress();
            }
        });
    }

    /**
     * Called whenever the terms state may have changed; each time it enables the button it
     * installs the submit click listener again, replacing the earlier one.
     */
    private void updateSubmitState() {
        if (termsAccepted) {
            submitButton.setEnabled(true);
            setupSubmitListener();
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Asks for confirmation before deleting; only the right button goes ahead.
     */
    private void showDeleteConfirmDialog() {
        DialogUtils.showTwoButtonDialog(new WeakReference<>(this), -1, getString(R.string.auto_recharge_delete_title),
                getString(R.string.auto_recharge_delete_message),
                getString(R.string.disconnect_second_button),
                getString(R.string.continueButton), new DialogButtonListener() {
                    @Override
                    public void leftButtonPressed() {
                    }

                    @Override
                    public void rightButtonPressed() {
                        deleteRecurringTopUp();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    private void setupSubmitListener() {

        // The invoice choice is read at click time, so toggling the invoice row after the button
        // is enabled still changes where submit leads.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invoiceRequested) {
                    openInvoiceForm();
                } else {
                    openCardPayment();
                }
            }
        });
    }

    private void setupInvoiceListener() {
        invoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips invoiceRequested and swaps the checkbox drawable in step with it; the
                // terms checkbox uses the same pair of drawables.
                if (invoiceRequested) {
                    invoiceCheckbox.setImageResource(R.drawable.drawable_2131230948);
                    invoiceRequested = false;
                } else {
                    invoiceCheckbox.setImageResource(R.drawable.drawable_2131230949);
                    invoiceRequested = true;
                }
            }
        });
    }

    /**
     * Runs only after the security gate, either straight from onCreate or after a credential
     * result. It loads all state and then calls bindViews, so view binding always follows state
     * loading.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        packageId = intent.getStringExtra("packageId");
        // getStickyEvent reads without removing, so these models stay available to any later
        // reader.
        selectedCard = EventBus.getDefault().getStickyEvent(CardListModel.class);
        recurringTopUpInfo = EventBus.getDefault().getStickyEvent(RecurringTopUpInfoModel.class);
        phoneNumber = intent.getStringExtra("phoneNumber");
        amount = intent.getIntExtra("amount", 0);
        amountText = String.valueOf(amount);
        day = intent.getStringExtra("day");
        selectedDate = intent.getStringExtra("selectedDate");
        isRecharge = intent.getBooleanExtra("isRecharge", false);
        hasSaveCard = intent.getBooleanExtra("hasSaveCard", false);
        isPayzySelected = intent.getBooleanExtra("isPayzySelected", false);
        isUpdate = intent.getBooleanExtra("isUpdate", false);


        // Only a non-empty id is looked up, which leaves selectedPackage null for a missing or
        // empty extra.
        if (StringUtils.isNotEmpty(packageId)) {
            selectedPackage = StorePackageRepository.findById(packageId);
        }

        bindViews();
    }

    /**
     * Tapping the row toggles acceptance directly; tapping the arrow opens the terms screen (code
     * 2), whose OK result marks the terms accepted.
     */
    private void setupTermsListeners() {

        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (termsAccepted) {
                    termsCheckbox.setImageResource(R.drawable.drawable_2131230948);
                    termsAccepted = false;

                } else {
                    termsCheckbox.setImageResource(R.drawable.drawable_2131230949);
                    termsAccepted = true;
                }
                updateSubmitState();

            }
        });
        termsArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecurringDetailsActivity.this, PaymentTermsActivity.class);
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Fills the new-setup texts only; in update mode it does nothing and bindUpdateView fills the
     * same views instead.
     */
    private void bindDetails() {

        if (!isUpdate) {
            shortDescriptionText.setText(getResources().getString(R.string.auto_recharge_details_title));

            if (selectedPackage != null && StringUtils.isNotEmpty(selectedPackage.getTitle())) {
                packageTitleText.setText(selectedPackage.getTitle());
            }

            msisdnText.setText(phoneNumber);
            amountValueText.setText(amountText + "€");
            dateText.setText(getString(R.string.auto_recharge_details_date_text, day));

            // In setup mode the card row shows a fixed resource string; a card pan is shown only
            // in update mode.
            cardText.setText(getString(R.string.recurring_details_no_date_text));
            // With isRecharge true the description is given selectedDate, day and amountText;
            // otherwise it gets only selectedDate.
            if (isRecharge) {
                selectedDateDescriptionText.setText(getResources().getString(R.string.auto_recharge_selected_date_and_recharge_description, selectedDate, day, amountText));
            } else {
                selectedDateDescriptionText.setText(getResources().getString(R.string.auto_recharge_selected_date_description, selectedDate));
            }

        }
    }


    /**
     * Looks up every view before bindDetails runs, because both binders write into these fields.
     */
    private void bindViews() {
        setupCloseButton();

        packageTitleText = findViewById(R.id.renew_card_title);
        msisdnText = findViewById(R.id.msisdn_value_text);
        amountValueText = findViewById(R.id.amount_value_text);
        dateText = findViewById(R.id.date_value_text);
        cardText = findViewById(R.id.card_value_text);
        shortDescriptionText = findViewById(R.id.short_description_textview);
        selectedDateDescriptionText = findViewById(R.id.selected_date_description_text);
        simpleDetailsLayout = findViewById(R.id.simple_details_layout);
        existingServiceLayout = findViewById(R.id.existing_service_layout);
        changeButton = findViewById(R.id.change_button);
        disableButton = findViewById(R.id.disable_button);
        otherMsisdnText = findViewById(R.id.other_msisdn_text);

        termsLayout = findViewById(R.id.terms_layout_main);
        invoiceLayout = findViewById(R.id.invoice_layout);
        invoiceCheckbox = findViewById(R.id.invoice_checkbox);

        termsCheckbox = findViewById(R.id.terms_checkbox);

        termsArrow = findViewById(R.id.triangle);
        submitButton = findViewById(R.id.submit_button);
        submitButton.setText(getString(R.string.continueButton));


        bindDetails();

        // Terms and invoice listeners are attached only in setup mode, so in update mode
        // updateSubmitState never runs and submit gets no listener.
        if (!isUpdate) {
            setupTermsListeners();
            setupInvoiceListener();
        } else {
            bindUpdateView();
        }
    }


    /**
     * Asset and amount come from recurringTopUpInfo rather than the intent extras; the card pan
     * comes from the sticky card model and falls back to an empty string.
     */
    private void bindUpdateView() {
        if (selectedPackage != null && StringUtils.isNotEmpty(selectedPackage.getTitle())) {
            packageTitleText.setText(selectedPackage.getTitle());
        }

        shortDescriptionText.setText(getString(R.string.auto_recharge_update_title));
        if (selectedCard != null && StringUtils.isNotEmpty(selectedCard.getPan()))
            cardText.setText(selectedCard.getPan());
        else cardText.setText("");

        // Hides the setup layout and shows the existing-service one, so only the change and
        // deactivate controls can be reached.
        simpleDetailsLayout.setVisibility(View.GONE);
        existingServiceLayout.setVisibility(View.VISIBLE);
        msisdnText.setText(recurringTopUpInfo.getAsset());
        String purePrice = Utils.formatDecimal(recurringTopUpInfo.getAmount());

        amountValueText.setText(purePrice + "€");
        dateText.setText(getString(R.string.auto_recharge_details_date_text, day));

        changeButton.setText(getString(R.string.change_button_text));
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUpdatePayment();
            }
        });

        disableButton.setText(getString(R.string.ct_deactivate_title));
        disableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteConfirmDialog();
            }
        });

        otherMsisdnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOtherAsset();
            }
        });

        // Called after both buttons have their text, so their widths can be matched.
        AppUtils.syncWidthsOnLayout(this, changeButton, disableButton);
    }

    /**
     * Starts card payment with code 1, forwarding the intent extras plus invoiceRequested as
     * isInvoice; an OK result closes this screen with OK.
     */
    private void openCardPayment() {
        Intent intent = new Intent(this, NativePaymentCardActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("amount", amount);
        intent.putExtra("isRecurring", true);
        intent.putExtra("isRecharge", isRecharge);
        intent.putExtra("isInvoice", invoiceRequested);
        intent.putExtra("day", day);
        intent.putExtra("hasSaveCard", hasSaveCard);
        intent.putExtra("isPayzySelected", isPayzySelected);

        startActivityForResult(intent, 1);
    }

    /**
     * Uses code 5; on OK, onActivityResult goes on to openCardPayment, so the invoice step comes
     * before payment.
     */
    private void openInvoiceForm() {
        Intent intent = new Intent(this, InvoiceFormActivity.class);
        startActivityForResult(intent, 5);
    }


    /**
     * Re-posts recurringTopUpInfo as a sticky event so the next screen can read it; code 4 shares
     * its result handling with openOtherAsset.
     */
    private void openUpdatePayment() {
        Intent intent = new Intent(this, NativePaymentMainActivity.class);
        intent.putExtra("packageId", "recurringTopUp");
        intent.putExtra("isForUpdate", true);
        EventBus.getDefault().postSticky(recurringTopUpInfo);
        startActivityForResult(intent, 4);
    }

    /**
     * Same target and code as openUpdatePayment, but flagged isOtherAsset and without posting the
     * sticky model.
     */
    private void openOtherAsset() {
        Intent intent = new Intent(this, NativePaymentMainActivity.class);
        intent.putExtra("packageId", "recurringTopUp");
        intent.putExtra("isOtherAsset", true);
        startActivityForResult(intent, 4);
    }

    /**
     * createConfirmDeviceCredentialIntent returns null when no secure lock is set, and in that
     * case the screen loads straight away; otherwise result code 6 decides.
     */
    private void requestDeviceCredential() {
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (mKeyguardManager != null) {
            Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent(DSQApplication.getAppContext().getString(R.string.screen_lock), DSQApplication.getAppContext().getString(R.string.use_credential));
            if (intent != null) {
                startActivityForResult(intent, 6);
            } else {
                readIntentExtras();
            }
        }
    }

    public void setupCloseButton() {
        RelativeLayout closeButton = findViewById(R.id.close_button_wrapper);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Request codes: 1 card payment, 2 terms, 3 receipt, 4 change or other asset, 5 invoice form,
     * 6 device credential.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any terms result re-checks the submit state, but only OK sets acceptance; a cancel keeps
        // the earlier choice.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                termsAccepted = true;
                termsCheckbox.setImageResource(R.drawable.drawable_2131230949);
            }
            updateSubmitState();

        } else if (requestCode == 3 || (requestCode == 1 && resultCode == RESULT_OK) || (requestCode == 4 && resultCode == RESULT_OK)) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            openCardPayment();
        } else if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                readIntentExtras();
            } else {
                EventTracker.logEvent("failed_bio_authentication");
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots and the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);


        // The layout is set before the security gate, so the findViewById calls in bindViews
        // succeed whichever path reaches readIntentExtras.
        setContentView(R.layout.activity_recurring_details);

        if (AppUtils.getSecurityType() == SecurityTypeEnum.SCREENLOCK) {
            requestDeviceCredential();
        } else {

            readIntentExtras();
        }


    }

}
