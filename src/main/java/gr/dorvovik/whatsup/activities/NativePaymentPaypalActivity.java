/*
 * Runs a PayPal top-up for the phone number passed in the intent, using Braintree for the PayPal
 * steps and ApiCalls for the backend steps. After a downtime check it asks the backend for a
 * client token, then either starts a PayPal login or asks the backend which PayPal flow applies. A
 * login goes through the Braintree PayPal screen and then completePaypalLogin; a stored account is
 * shown so the user can pay with it or replace it. Either path ends in processPayment, which hands
 * the receipt to NativePaymentReceiptActivity through sticky EventBus posts. Fields carry state
 * between these asynchronous steps, so their order matters.
 */
package gr.dorvovik.whatsup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ApiCalls;
import app.api.ResponseCallback;
import app.state.AppSettings;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicSmallButtonView;
import gr.dorvovik.whatsup.customViews.button.SecondarySmallButtonView;
import gr.dorvovik.whatsup.models.EmailReceiptDataModel;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.PaypalIdModel;
import gr.dorvovik.whatsup.models.ReceiptItemListModel;
import gr.dorvovik.whatsup.models.ReceiptItemModel;
import gr.dorvovik.whatsup.models.enums.DownTimeFlowEnum;
import gr.dorvovik.whatsup.models.enums.PayPalFlowEnum;
import gr.dorvovik.whatsup.services.domainmodels.CompletePaypalLoginResponse;
import gr.dorvovik.whatsup.services.domainmodels.GeneratePaypalClientTokenResponse;
import gr.dorvovik.whatsup.services.domainmodels.InitiatePaypalLoginResponse;
import gr.dorvovik.whatsup.services.domainmodels.InitiatePaypalResponse;
import gr.dorvovik.whatsup.services.domainmodels.ProcessPaypalPaymentResponse;
import gr.dorvovik.whatsup.services.request.CompletePaypalLoginRequest;
import gr.dorvovik.whatsup.services.request.DeletePaypalVaultRequest;
import gr.dorvovik.whatsup.services.request.GeneratePaypalClientTokenRequest;
import gr.dorvovik.whatsup.services.request.InitiatePaypalLoginRequest;
import gr.dorvovik.whatsup.services.request.InitiatePaypalRequest;
import gr.dorvovik.whatsup.services.request.ProcessPaypalPaymentRequest;
import gr.dorvovik.whatsup.services.response.DeletePaypalVaultResponse;
import app.util3.ContactSyncManager;
import app.util3.DateUtils;
import app.util3.DialogUtils;
import app.util3.EventTracker;
import app.util3.JsonUtils;
import app.util3.StringUtils;
import gr.valdato.sdk.DowntimeLib;
import gr.valdato.sdk.callbacks.DowntimeModalListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import com.braintreepayments.api.BraintreeClient;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.DataCollectorCallback;
import com.braintreepayments.api.PayPalAccountNonce;
import com.braintreepayments.api.PayPalClient;
import com.braintreepayments.api.PayPalListener;
import com.braintreepayments.api.PayPalRequest;
import com.braintreepayments.api.PayPalVaultRequest;
import com.braintreepayments.api.UserCanceledException;
import org.greenrobot.eventbus.EventBus;

import listeners.DialogButtonListener;
import listeners.DialogCallback;

/**
 * Also acts as the PayPalListener for the PayPalClient built in startPaypalClientInit, so PayPal
 * results come back through onPayPalSuccess and onPayPalFailure.
 */
public class NativePaymentPaypalActivity extends SessionActivity implements PayPalListener {

    private String phoneNumber;
    /**
     * adt and afm are copied from the client-token response and sent again with every later
     * backend request.
     */
    private String adt;
    private String afm;
    /**
     * Stored account id, set only in showVaultInfo; it stays null on paths that never show a
     * stored account.
     */
    private String vault;
    /**
     * String form of amount, used for the backend payment request and the receipt; amount itself
     * is only passed on to the receipt screen.
     */
    private String amountText;
    private int amount;
    /**
     * Client token from the backend; BraintreeClient is built from it, so it must be set before
     * startPaypalClientInit runs.
     */
    private String clientToken;
    private PayPalClient paymentManager;
    private BraintreeClient paypalSdk;
    private String loginToken;
    /**
     * Filled either from the PayPal nonce in onPayPalSuccess or from device data in
     * fetchCorrelationId, and sent with processPayment.
     */
    private String correlationId;
    /**
     * Backend transaction id from initiatePaypalLogin, later sent to completePaypalLogin and
     * processPayment.
     */
    private String transactionId;
    /**
     * Flow id chosen either locally in requestClientToken or from the initiatePaypal response; it
     * steers which branch runs next.
     */
    private String paypalFlow;
    private RelativeLayout vaultLayout;
    private LinearLayout availableVaultLayout;
    private BasicSmallButtonView selectButton;
    private TextView vaultNumberView;
    private TextView moneyLeftView;
    /**
     * Account email shown on the receipt, set just before processPayment on both the
     * stored-account and login paths.
     */
    private String paypalEmail;
    private SecondarySmallButtonView newAccountButton;
    /**
     * True only when showVaultInfo got both an email and a vault id; the new-account button does
     * nothing while it is false.
     */
    private boolean vaultAvailable = false;
    private boolean fromEvdaRen = false;

    /**
     * Stores the new intent so later getIntent() calls see it. The extras are read only in
     * onCreate, so a new intent does not change phoneNumber, amount or fromEvdaRen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
    }

    /**
     * Request code 1 matches the startActivityForResult call in processPayment, so a successful
     * receipt screen passes RESULT_OK back to this screen's caller and closes this screen too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the payment screen out of screenshots and screen recordings.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_native_payment_paypal);
        phoneNumber = getIntent().getStringExtra("phoneNumber");

        fromEvdaRen = getIntent().getBooleanExtra("isFromEvdaRen", false);

        // A missing "amount" extra gives 0; with an extra of 15, amount is 15 and amountText is
        // "15".
        amount = getIntent().getIntExtra("amount", 0);
        amountText = String.valueOf(amount);

        // The extras must be read before initViews, because the flow that initViews starts ends in
        // requests that use phoneNumber and amountText.
        initViews();
    }

    /**
     * Sets up the close button and balance, hides the stored-account layout and the new-account
     * button until a flow asks for them, and then starts the flow with checkDowntime.
     */
    public void initViews() {
        setCloseButtonListener();

        showBalance();

        availableVaultLayout = (LinearLayout) findViewById(R.id.available_vault_layout);
        availableVaultLayout.setVisibility(View.GONE);
        vaultLayout = (RelativeLayout) findViewById(R.id.vault_layout);
        vaultNumberView = (TextView) findViewById(R.id.vault_number);
        selectButton = (BasicSmallButtonView) findViewById(R.id.select_button);
        newAccountButton = (SecondarySmallButtonView) findViewById(R.id.new_account_layout);
        newAccountButton.setVisibility(View.GONE);

        // This must run after the views are found, because later callbacks such as showVaultInfo
        // use the fields set above.
        checkDowntime();
    }

    /**
     * The PayPal flow goes on only through onContinue; onCloseView leaves the screen as if Back
     * was pressed.
     */
    public void checkDowntime() {
        // The progress started here stays on while the client token is requested.
        showProgress();
        DowntimeLib checker = new DowntimeLib();
        checker.checkAvailability(new WeakReference<>(this), DownTimeFlowEnum.PAYPAL.getFlow(), new DowntimeModalListener() {
            @Override
            public void onCloseView() {
                NativePaymentPaypalActivity.this.onBackPressed();
            }

            @Override
            public void onContinue() {
                requestClientToken();
            }
        });
    }

    private void showBalance() {
        moneyLeftView = (TextView) findViewById(R.id.moneyLeft);
        moneyLeftView.setVisibility(View.VISIBLE);

        // Both the user info and its balance are checked for null; if either is missing the label
        // shows a fixed zero amount instead of the value.
        if (AppSettings.getInstance().getUserInfo() != null && AppSettings.getInstance().getUserInfo().getBalance() != null) {
            moneyLeftView.setText(getString(R.string.renew_activity_balance) + " " + AppSettings.getInstance().getUserInfo().getBalance() + "€");
        } else {
            moneyLeftView.setText(getResources().getString(R.string.renew_activity_balance) + " 0,00€");
        }
    }

    /**
     * The button is shown only once a stored account is on screen; pressing it deletes the stored
     * account, and deleteVault then starts a login that creates a new one.
     */
    private void setupNewAccountButton() {
        newAccountButton.setText(getString(R.string.payment_paypal_new_account));
        newAccountButton.setVisibility(View.VISIBLE);
        newAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // vaultAvailable guards against calling deleteVault with a null or empty vault id,
                // which is the case when showVaultInfo lacked the email or the id.
                if (vaultAvailable) {
                    newAccountButton.setVisibility(View.GONE);
                    deleteVault(vault);
                }

            }
        });
    }

    /**
     * Every backend step below repeats this shape: a transport error shows a dialog whose right
     * button retries the same call with the same arguments and whose other choices close the
     * screen, while a success with a reason code other than "0" shows showErrorDialog.
     */
    private void requestClientToken() {
        showProgress();
        ApiCalls.generatePaypalClientToken(new GeneratePaypalClientTokenRequest(),
                new ResponseCallback<GeneratePaypalClientTokenResponse>(NativePaymentPaypalActivity.this) {
                    @Override
                    public void onError(final ErrorMessageAndTitleModel errorMessageAndTitleModel) {
                        hideProgress();

                        DialogUtils.showTwoButtonDialog(new WeakReference<>(NativePaymentPaypalActivity.this),
                                -1,
                                getString(R.string.Whats_up_caps),
                                errorMessageAndTitleModel.getMessage(),
                                getString(R.string.rate_dialog_close),
                                getString(R.string.payment_dialog_try_again),
                                new DialogButtonListener() {
                                    @Override
                                    public void leftButtonPressed() {
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }

                                    @Override
                                    public void rightButtonPressed() {
                                        requestClientToken();
                                    }
                                });
                    }

                    @Override
                    public void onSuccess(final GeneratePaypalClientTokenResponse generatePaypalClientTokenResponse) {

                        // A reason code of "0" is the only success value; the adt, afm and client
                        // token found there are kept for all later requests.
                        if (StringUtils.isNotEmpty(generatePaypalClientTokenResponse.getReasonCode())) {
                            String reasonCode = generatePaypalClientTokenResponse.getReasonCode();

                            if (StringUtils.equalsSafe(reasonCode, "0")) {
                                if (StringUtils.isNotEmpty(generatePaypalClientTokenResponse.getAdt())) {
                                    adt = generatePaypalClientTokenResponse.getAdt();
                                }

                                if (StringUtils.isNotEmpty(generatePaypalClientTokenResponse.getAfm())) {
                                    afm = generatePaypalClientTokenResponse.getAfm();
                                }

                                if (StringUtils.isNotEmpty(generatePaypalClientTokenResponse.getPayPalClientToken())) {
                                    clientToken = generatePaypalClientTokenResponse.getPayPalClientToken();
                                    // The Braintree clients are built here, before any branch
                                    // below can start the PayPal screen or collect device data
                                    // with them.
                                    startPaypalClientInit();
                                }

                                // When hasEligibleBalance is true the flow is fixed locally and
                                // initiatePaypal is skipped, so paypalFlow has to be set here for
                                // onPayPalSuccess to pass on.
                                if (hasEligibleBalance()) {
                                    paypalFlow = PayPalFlowEnum.NONVAULTEDPAYPALPAYMENTALLOWED.getId();
                                    initiatePaypalLogin(PayPalFlowEnum.NONVAULTEDPAYPALPAYMENTALLOWED.getId());
                                } else {
                                    // Otherwise the backend picks the flow in initiatePaypal.
                                    initiatePaypal();
                                }
                            } else {
                                showErrorDialog(getString(R.string.try_again_later));
                            }
                        }
                    }
                });
    }

    /**
     * Returns true when AppSettings holds no notification topic, whether null or empty, as
     * StringUtils.isEmpty reports it.
     */
    private boolean hasEligibleBalance() {
        return StringUtils.isEmpty(AppSettings.getInstance().getNotificationTopic());
    }

    /**
     * Asks the backend which PayPal flow applies, sending the adt and afm kept from the
     * client-token step.
     */
    private void initiatePaypal() {
        showProgress();
        ApiCalls.initiatePaypal(new InitiatePaypalRequest(adt, afm),
                new ResponseCallback<InitiatePaypalResponse>(NativePaymentPaypalActivity.this) {
                    @Override
                    public void onError(final ErrorMessageAndTitleModel errorMessageAndTitleModel) {
                        hideProgress();
                        DialogUtils.showTwoButtonDialog(new WeakReference<>(NativePaymentPaypalActivity.this),
                                -1,
                                getString(R.string.Whats_up_caps),
                                errorMessageAndTitleModel.getMessage(),
                                getString(R.string.rate_dialog_close),
                                getString(R.string.payment_dialog_try_again),
                                new DialogButtonListener() {
                                    @Override
                                    public void leftButtonPressed() {
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }

                                    @Override
                                    public void rightButtonPressed() {
                                        initiatePaypal();
                                    }
                                });


                    }

                    @Override
                    public void onSuccess(final InitiatePaypalResponse initiatePaypalResponse) {

                        // If the response has no flow, paypalFlow keeps its earlier value, which
                        // may still be null.
                        if (StringUtils.isNotEmpty(initiatePaypalResponse.getPaypalFlow())) {
                            paypalFlow = initiatePaypalResponse.getPaypalFlow();
                        }

                        // Both login flows go through the PayPal screen; the vaulted flow instead
                        // shows the stored account, and the no-payment flow ends in an alert that
                        // closes the screen. A flow matching none of the four leaves the screen as
                        // it is.
                        if (PayPalFlowEnum.NONVAULTEDPAYPALPAYMENTALLOWED.Compare(paypalFlow)) {
                            initiatePaypalLogin(paypalFlow);
                        } else if (PayPalFlowEnum.VAULTCREATIONPAYPALPAYMENTALLOWED.Compare(paypalFlow)) {
                            initiatePaypalLogin(paypalFlow);
                        } else if (PayPalFlowEnum.VAULTEDPAYPALPAYMENTALLOWED.Compare(paypalFlow)) {
                            showVaultInfo(initiatePaypalResponse);
                        } else if (PayPalFlowEnum.NOPAYPALPAYMENTALLOWED.Compare(paypalFlow)) {
                            showErrorDialog(getString(R.string.payment_paypal_alert_message));
                        }
                    }
                });
    }

    /**
     * negotiatedFlow is sent to the backend and also reused by the retry button, so a retry keeps
     * the same flow even if paypalFlow changes.
     */
    private void initiatePaypalLogin(final String negotiatedFlow) {
        showProgress();
        ApiCalls.initiatePaypalLogin(new InitiatePaypalLoginRequest(negotiatedFlow, adt, afm),
                new ResponseCallback<InitiatePaypalLoginResponse>(NativePaymentPaypalActivity.this) {
                    @Override
                    public void onError(final ErrorMessageAndTitleModel errorMessageAndTitleModel) {
                        hideProgress();

                        DialogUtils.showTwoButtonDialog(new WeakReference<>(NativePaymentPaypalActivity.this),
                                -1,
                                getString(R.string.Whats_up_caps),
                                errorMessageAndTitleModel.getMessage(),
                                getString(R.string.rate_dialog_close),
                                getString(R.string.payment_dialog_try_again),
                                new DialogButtonListener() {
                                    @Override
                                    public void leftButtonPressed() {
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }

                                    @Override
                                    public void rightButtonPressed() {
                                        initiatePaypalLogin(negotiatedFlow);
                                    }
                                });
                    }

                    @Override
                    public void onSuccess(final InitiatePaypalLoginResponse initiatePaypalLoginResponse) {
                        if (StringUtils.isNotEmpty(initiatePaypalLoginResponse.getReasonCode())) {
                            String reasonCode = initiatePaypalLoginResponse.getReasonCode();

                            if (StringUtils.equalsSafe(reasonCode, "0")) {

                                // The PayPal screen opens only when the backend returned a
                                // transaction id; with an empty id nothing further starts.
                                if (StringUtils.isNotEmpty(initiatePaypalLoginResponse.getTransactionID())) {
                                    startPaymentRequest();

                                    // The transaction id is stored right after the PayPal screen
                                    // is requested; the PayPal result arrives later through
                                    // onPayPalSuccess, which reads this field.
                                    transactionId = initiatePaypalLoginResponse.getTransactionID();
                                }

                            } else {
                                showErrorDialog(getString(R.string.try_again_later));
                            }
                        }
                    }
                });
    }

    /**
     * Builds the BraintreeClient from clientToken and wraps it in a PayPalClient that reports back
     * to this activity.
     */
    private void startPaypalClientInit() {

        try {
            paypalSdk = new BraintreeClient(this, clientToken);
            paymentManager = new PayPalClient(this, paypalSdk);
            // Without this listener the PayPal result would never reach onPayPalSuccess or
            // onPayPalFailure.
            paymentManager.setListener(this);

        } catch (Exception e) {
            // Any failure here ends in showErrorDialog, which closes the screen when dismissed.
            showErrorDialog(getString(R.string.try_again_later));
        }


    }

    /**
     * Shows the stored PayPal account and waits for the user to pick it or replace it; payment
     * starts only after the confirm dialog is accepted.
     */
    private void showVaultInfo(InitiatePaypalResponse vaultData) {

        hideProgress();

        availableVaultLayout.setVisibility(View.VISIBLE);
        vaultLayout.setVisibility(View.VISIBLE);

        if (StringUtils.isNotEmpty(vaultData.getPaypalEmail())) {
            vaultNumberView.setText(vaultData.getPaypalEmail());
        }

        if (StringUtils.isNotEmpty(vaultData.getVault())) {
            vault = vaultData.getVault();
        }

        // Only a response with both an email and a vault id makes the new-account button active.
        if (StringUtils.isNotEmpty(vaultData.getPaypalEmail()) && (StringUtils.isNotEmpty(vaultData.getVault()))) {
            vaultAvailable = true;
        }

        // Device data is collected now so correlationId is ready before the user presses the
        // select button.
        fetchCorrelationId();

        setupNewAccountButton();

        selectButton.setText(getString(R.string.payment_button_select));
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In this confirm dialog the left button and cancel only dismiss it, so the user
                // stays on the stored-account screen.
                DialogUtils.showTwoButtonDialog(
                        new WeakReference<>(NativePaymentPaypalActivity.this),
                        -1,
                        getString(R.string.Whats_up_caps),
                        getString(R.string.payment_alert_message),
                        getString(R.string.diy_no_option_text),
                        getString(R.string.yes_button),
                        new DialogButtonListener() {
                            @Override
                            public void leftButtonPressed() {

                            }

                            @Override
                            public void rightButtonPressed() {
                                paypalEmail = vaultData.getPaypalEmail();

                                // Paying with a stored account sends no login token and no
                                // transaction id; the flow and vault id come straight from this
                                // response.
                                processPayment(amountText, correlationId, vaultData.getPaypalFlow(), null, null, vaultData.getVault());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

            }
        });

    }

    /*
     * Keeps the login token and correlation id from the PayPal result and completes the login
     */
    @Override
    public void onPayPalSuccess(final PayPalAccountNonce paypalAccountNonce) {
        loginToken = paypalAccountNonce.getString();
        correlationId = paypalAccountNonce.getClientMetadataId();

        // transactionId and paypalFlow here are the fields set earlier by initiatePaypalLogin and
        // requestClientToken or initiatePaypal.
        completePaypalLogin(paypalAccountNonce, loginToken, transactionId, paypalFlow);

    }

    @Override
    public void onPayPalFailure(Exception e) {
        // A UserCanceledException closes the screen with no message. Any other exception shows the
        // PayPal alert, which also closes it.
        if (e instanceof UserCanceledException) {
            finish();
        } else {
            showErrorDialog(getString(R.string.payment_paypal_alert_message));
        }
    }

    /**
     * Sends the PayPal account details from the nonce to the backend and, when that succeeds,
     * moves straight on to processPayment.
     */
    private void completePaypalLogin(final PayPalAccountNonce loginLocal, final String loginToken, final String transactionId, final String paypalFlow) {
        showProgress();
        // The country code comes from the nonce's billing address, so that address must be present
        // in the PayPal result.
        ApiCalls.completePaypalLogin(new CompletePaypalLoginRequest(loginLocal.getEmail(),
                        loginLocal.getPayerId(),
                        loginLocal.getFirstName(),
                        loginLocal.getLastName(),
                        loginToken,
                        loginLocal.getBillingAddress().getCountryCodeAlpha2(),
                        transactionId,
                        adt,
                        afm),
                new ResponseCallback<CompletePaypalLoginResponse>(NativePaymentPaypalActivity.this) {
                    @Override
                    public void onError(final ErrorMessageAndTitleModel errorMessageAndTitleModel) {
                        hideProgress();
                        DialogUtils.showTwoButtonDialog(new WeakReference<>(NativePaymentPaypalActivity.this),
                                -1,
                                getString(R.string.Whats_up_caps),
                                errorMessageAndTitleModel.getMessage(),
                                getString(R.string.rate_dialog_close),
                                getString(R.string.payment_dialog_try_again),
                                new DialogButtonListener() {
                                    @Override
                                    public void leftButtonPressed() {
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }

                                    @Override
                                    public void rightButtonPressed() {
                                        // A retry sends the same nonce, token and ids again; no
                                        // new PayPal screen is opened.
                                        completePaypalLogin(loginLocal, loginToken, transactionId, paypalFlow);
                                    }
                                });
                    }

                    @Override
                    public void onSuccess(final CompletePaypalLoginResponse completePaypalLoginResponse) {
                        if (StringUtils.isNotEmpty(completePaypalLoginResponse.getReasonCode())) {
                            String reasonCode = completePaypalLoginResponse.getReasonCode();

                            if (StringUtils.equalsSafe(reasonCode, "0")) {

                                // The email from the login result, loginLocal.getEmail(), becomes the
                                // account shown on the receipt.
                                paypalEmail = loginLocal.getEmail();

                                // vault here is the field, so it is null unless showVaultInfo ran
                                // earlier in this screen's life.
                                processPayment(amountText, correlationId, paypalFlow, loginToken, transactionId, vault);
                            } else {
                                // A non-zero reason code shows the PayPal alert rather than the
                                // generic retry text.
                                showErrorDialog(getString(R.string.payment_paypal_alert_message));
                            }
                        }
                    }
                });
    }

    /**
     * The amount parameter is the String form; the int field of the same name is reached through
     * NativePaymentPaypalActivity.this.amount further down.
     */
    private void processPayment(final String amount,
                                final String correlationId,
                                final String paypalFlow,
                                final String loginToken,
                                final String transactionId,
                                final String vault) {
        showProgress();

        // On success, the backend reply and the local data together make up the receipt; on
        // failure, a dialog is shown instead.
        ApiCalls.processPaypalPayment(new ProcessPaypalPaymentRequest(amount,
                        phoneNumber,
                        correlationId,
                        paypalFlow,
                        loginToken,
                        transactionId,
                        vault,
                        adt,
                        afm),
                new ResponseCallback<ProcessPaypalPaymentResponse>(NativePaymentPaypalActivity.this) {
                    @Override
                    public void onError(final ErrorMessageAndTitleModel errorMessageAndTitleModel) {
                        hideProgress();
                        DialogUtils.showTwoButtonDialog(new WeakReference<>(NativePaymentPaypalActivity.this),
                                -1,
                                getString(R.string.Whats_up_caps),
                                errorMessageAndTitleModel.getMessage(),
                                getString(R.string.rate_dialog_close),
                                getString(R.string.payment_dialog_try_again),
                                new DialogButtonListener() {
                                    @Override
                                    public void leftButtonPressed() {
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }

                                    @Override
                                    public void rightButtonPressed() {
                                        processPayment(amount, correlationId, paypalFlow, loginToken, transactionId, vault);
                                    }
                                });
                    }

                    // A detailed error shows only its message, in the same dialog as other
                    // failures, which closes the screen when dismissed.
                    @Override
                    public void onErrorWithDetails(final String title, final String message) {
                        showErrorDialog(message);
                    }

                    @Override
                    public void onSuccess(final ProcessPaypalPaymentResponse processPaypalPaymentResponse) {
                        if (StringUtils.isNotEmpty(processPaypalPaymentResponse.getReasonCode())) {
                            String reasonCode = processPaypalPaymentResponse.getReasonCode();

                            if (StringUtils.equalsSafe(reasonCode, "0")) {

                                ArrayList<ReceiptItemModel> receiptItemModels = new ArrayList<>();
                                // The backend receipt rows are placed after the four local rows
                                // built in buildReceiptItems.
                                receiptItemModels = buildReceiptItems(processPaypalPaymentResponse.getReceiptItemModels());
                                ReceiptItemListModel receiptItemListModel = new ReceiptItemListModel(receiptItemModels);

                                Date dateObj = new Date();
                                String timeStamp = DateUtils.formatDateTime(dateObj.getTime());

                                // The email receipt uses the String amount, the account email kept
                                // before this call, and the order and transaction ids from this
                                // response.
                                EmailReceiptDataModel emailReceiptDataModel = new EmailReceiptDataModel(
                                        "PayPal",
                                        phoneNumber,
                                        amount,
                                        timeStamp,
                                        paypalEmail,
                                        processPaypalPaymentResponse.getPaypalOrderId(),
                                        processPaypalPaymentResponse.getTransactionID(),
                                        "",
                                        ""
                                );
                                Pair<String, String> intentPair = new Pair<>("top_up_type", "paypal");
                                Pair<String, String> intentAmount = new Pair<>("value", (amount));

                                EventTracker.logEvent("top_up", intentPair, intentAmount);
                                // Double.valueOf parses the String amount, so "15" is logged as
                                // 15.0.
                                EventTracker.logTopUpEvent(
                                        "purchase",
                                        "top_up",
                                        "paypal",
                                        "top_up",
                                        Double.valueOf(amount),
                                        ""
                                );

                                // The extra event is logged only when the caller set
                                // "isFromEvdaRen".
                                if (fromEvdaRen) {
                                    EventTracker.logEvent("top_up_by_reload_it");
                                }

                                Intent reviewPaymentActivity = new Intent(NativePaymentPaypalActivity.this, NativePaymentReceiptActivity.class);
                                // The receipt data is posted sticky before the receipt activity
                                // starts, so that activity can read it once it is created.
                                EventBus.getDefault().postSticky(receiptItemListModel);
                                EventBus.getDefault().postSticky(emailReceiptDataModel);
                                reviewPaymentActivity.putExtra("amount", NativePaymentPaypalActivity.this.amount);
                                // Request code 1 ties this start to the check in onActivityResult.
                                startActivityForResult(reviewPaymentActivity, 1);
                                hideProgress();
                            } else {


                                // The backend's additional info is shown when present, otherwise
                                // the generic try-again text.
                                String message = "";
                                if (StringUtils.isNotEmpty(processPaypalPaymentResponse.getAdditionalInfo())) {
                                    message = processPaypalPaymentResponse.getAdditionalInfo();
                                } else {
                                    message = getString(R.string.try_again_later);
                                }

                                showErrorDialog(message);
                            }
                        }
                    }
                });
    }

    private void setCloseButtonListener() {
        RelativeLayout closeButtonWrapper = (RelativeLayout) findViewById(R.id.close_button_wrapper);
        closeButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Deletes the stored account and then starts a login with the vault-creation flow, so the user
     * links a new PayPal account.
     */
    private void deleteVault(final String vault) {
        showProgress();

        ApiCalls.deletePaypalVault(new DeletePaypalVaultRequest(vault),
                new ResponseCallback<DeletePaypalVaultResponse>(NativePaymentPaypalActivity.this) {
                    @Override
                    public void onSuccess(final DeletePaypalVaultResponse deletePaypalVaultResponse) {

                        // The stored-account views are hidden before the new login starts, so the
                        // old account is no longer offered.
                        availableVaultLayout.setVisibility(View.GONE);
                        vaultLayout.setVisibility(View.GONE);

                        // This passes the vault-creation flow id directly, but the paypalFlow
                        // field keeps the vaulted-flow value from initiatePaypal, and
                        // onPayPalSuccess passes that field on.
                        initiatePaypalLogin(PayPalFlowEnum.VAULTCREATIONPAYPALPAYMENTALLOWED.getId());
                    }

                    @Override
                    public void onError(ErrorMessageAndTitleModel error) {
                        final String errorMessage = error.getMessage();
                        hideProgress();

                        DialogUtils.showTwoButtonDialog(new WeakReference<>(NativePaymentPaypalActivity.this),
                                -1,
                                getString(R.string.Whats_up_caps),
                                errorMessage,
                                getString(R.string.rate_dialog_close),
                                getString(R.string.payment_dialog_try_again),
                                new DialogButtonListener() {
                                    @Override
                                    public void leftButtonPressed() {
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }

                                    @Override
                                    public void rightButtonPressed() {
                                        deleteVault(vault);
                                    }
                                });
                    }
                });
    }

    /**
     * Every path through this dialog, OK or cancel, closes the screen, so it ends the payment
     * attempt.
     */
    private void showErrorDialog(final String message) {
        // Progress is hidden first, so the spinner from the failed step does not stay behind the
        // dialog.
        hideProgress();

        DialogUtils.showOkDialog(new WeakReference<>(NativePaymentPaypalActivity.this),
                R.layout.item_custom_error_dialog,
                -1,
                getString(R.string.sth_gone_wrong_title),
                message,
                null,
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
     * Progress stays on until onPayPalSuccess or onPayPalFailure leads to the next step or an error dialog.
     */
    private void startPaymentRequest() {
        showProgress();

        // A vault request with an empty billing agreement description is sent through the
        // PayPalClient from startPaypalClientInit, so that client must already exist.
        PayPalRequest request = new PayPalVaultRequest();
        request.setBillingAgreementDescription("");
        paymentManager.tokenizePayPalAccount(this, request);
    }

    /**
     * Collects device data through the BraintreeClient and takes the correlation id from the
     * returned JSON for processPayment.
     */
    private void fetchCorrelationId() {
        showProgress();

        DataCollector dataCollector = new DataCollector(paypalSdk);
        dataCollector.collectDeviceData(this, new DataCollectorCallback() {
            @Override
            public void onResult(String clientMetadataId, Exception paypalSDKError) {

                try {
                    // The result string is parsed as JSON into PaypalIdModel; if parsing fails or
                    // the id is empty, correlationId keeps its earlier value.
                    PaypalIdModel paypalIdModel = JsonUtils.fromJson(clientMetadataId, PaypalIdModel.class);

                    if (paypalIdModel != null) {

                        if (StringUtils.isNotEmpty(paypalIdModel.getCorrelation_id())) {
                            correlationId = paypalIdModel.getCorrelation_id();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // Progress is hidden whatever the result, so the select button can be used even
                // without a correlation id.
                hideProgress();
            }
        });
    }

    /**
     * Builds the receipt rows in a fixed order: phone number, PayPal account, amount and date,
     * followed by the backend rows as given.
     */
    private ArrayList<ReceiptItemModel> buildReceiptItems(ArrayList<ReceiptItemModel> receiptItems) {
        // The local variable phoneNumber hides the field, so the field is reached through
        // NativePaymentPaypalActivity.this; the number is formatted by ContactSyncManager before
        // display.
        ReceiptItemModel phoneNumber = new ReceiptItemModel(getString(R.string.hint_streetNumber), ContactSyncManager.getInstance().formatPhoneNumber(NativePaymentPaypalActivity.this.phoneNumber));
        ReceiptItemModel paymentAccount = new ReceiptItemModel(getResources().getString(R.string.payment_account), paypalEmail);
        // The amount row puts amountText into the value_with_euro_sign format string, so an amount
        // of 15 fills it with "15".
        ReceiptItemModel amount = new ReceiptItemModel(getResources().getString(R.string.amount_label), getResources().getString(R.string.value_with_euro_sign, amountText));
        // The time is taken when the rows are built, just after the payment reply, so it can
        // differ slightly from the timestamp in the email receipt.
        ReceiptItemModel dateAndTime = new ReceiptItemModel(getResources().getString(R.string.payment_info_date_and_time), DateUtils.formatDateTime(new Date().getTime()));

        ArrayList<ReceiptItemModel> receiptItemModelsLocal = new ArrayList<>();

        receiptItemModelsLocal.add(phoneNumber);
        receiptItemModelsLocal.add(paymentAccount);
        receiptItemModelsLocal.add(amount);
        receiptItemModelsLocal.add(dateAndTime);
        // A null list from the backend would make addAll throw, so the reply is expected to always
        // carry a receipt list.
        receiptItemModelsLocal.addAll(receiptItems);

        return receiptItemModelsLocal;
    }
}
