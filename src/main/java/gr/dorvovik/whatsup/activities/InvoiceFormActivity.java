/*
 * Collects a customer's invoice details in a form, prefills it from a previously stored invoice
 * record, checks a few fields, and stores a replacement record in the local database before
 * closing with RESULT_OK. onCreate loads the old record, binds views, starts loading the tax
 * office list, attaches text watchers (which may then prefill the fields), and wires the continue
 * button. Every text change goes through readInputs, which copies all field text into the String
 * fields, recomputes the three validity flags and refreshes the continue button. The tax office is
 * picked in InvoiceTaxSelectionActivity: the loaded list is handed over as a sticky EventBus
 * event, and the chosen id comes back through onActivityResult and is matched against that list.
 */
package gr.dorvovik.whatsup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.TaxOfficeModel;
import gr.dorvovik.whatsup.models.configurationmodels.TaxOfficeResponseModel;
import gr.dorvovik.whatsup.models.dbmodels.InvoiceDataBaseModel;

import java.lang.ref.WeakReference;

import app.api.ApiCalls;
import app.api.ResponseCallback;
import app.util3.CollectionUtils;
import app.util3.DialogUtils;
import app.util3.StringUtils;

import org.greenrobot.eventbus.EventBus;
import listeners.DialogButtonListener;

public class InvoiceFormActivity extends SessionActivity {

    private RelativeLayout nameLayout;
    private RelativeLayout emailLayout;
    private RelativeLayout jobLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout townLayout;
    private RelativeLayout postCodeLayout;
    private RelativeLayout afmLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout taxLayout;

    private EditText nameInput;
    private EditText emailInput;
    private EditText jobInput;
    private EditText addressInput;
    private EditText townInput;
    private EditText postCodeInput;
    private EditText afmInput;
    private EditText phoneInput;

    private TextView taxOfficeText;
    private TextView countryText;


    private BasicButtonView continueButton;

    private ImageView taxTriangle;

    private String customerName;
    private String email;
    private String profession;
    private String street;
    private String city;
    private String postCode;
    private String taxOfficeName;
    private String taxOfficeId;
    private String taxRegistration;
    private String telephone;

    private TaxOfficeResponseModel taxOfficeResponse;
    private InvoiceDataBaseModel oldInvoice;

    /**
     * Set only by readInputs and read on the continue click. The button's enabled state checks
     * only that fields are non-empty, so an enabled button can still lead to the validation
     * dialog.
     */
    private boolean emailValid = false;
    private boolean postCodeValid = false;
    private boolean afmValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_form);
        // FLAG_SECURE keeps the window's content out of screenshots and recent-apps thumbnails.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Read before the views are bound but used only later, by setupTextWatchers, to prefill
        // the fields.
        oldInvoice = DBHelper.getOldInvoiceDataBaseModel();
        bindViews();
        setupCloseButton();
        // If this load has not stored its result by the time the form is prefilled, the stored tax
        // id finds no match in selectTaxOffice and the tax office stays empty.
        loadTaxOffices();
        // Must run after bindViews, because it touches the inputs and may prefill them.
        setupTextWatchers();
        setContinueListener();
    }


    /**
     * taxOfficeName is read back from the TextView, which only selectTaxOffice fills, so the
     * button stays disabled until an office has been matched.
     */
    private void readInputs() {
        customerName = nameInput.getText().toString();
        email = emailInput.getText().toString();
        profession = jobInput.getText().toString();
        street = addressInput.getText().toString();
        city = townInput.getText().toString();
        postCode = postCodeInput.getText().toString();
        taxRegistration = afmInput.getText().toString();
        taxOfficeName = taxOfficeText.getText().toString();
        telephone = phoneInput.getText().toString();

        emailValid = StringUtils.isNotEmpty(email) && StringUtils.isValidEmail(email);
        // Only length is checked: "12345" and "ABCDE" both pass, while "1234" fails.
        postCodeValid = StringUtils.isNotEmpty(postCode) && postCode.length() == 5;
        // A tax registration number is accepted at exactly 9 characters, so 8 or 10 characters
        // leave afmValid false.
        afmValid = StringUtils.isNotEmpty(taxRegistration) && taxRegistration.length() == 9;

        updateContinueButton();
    }

    /**
     * Email is not among the required fields, so the button can be enabled with an empty email;
     * the click then shows the email error because emailValid is false.
     */
    private void updateContinueButton() {
        if (StringUtils.isNotEmpty(customerName)
                && StringUtils.isNotEmpty(profession)
                && StringUtils.isNotEmpty(street)
                && StringUtils.isNotEmpty(city)
                && StringUtils.isNotEmpty(postCode)
                && StringUtils.isNotEmpty(taxRegistration)
                && StringUtils.isNotEmpty(taxOfficeName)
                && StringUtils.isNotEmpty(telephone)) {
            continueButton.setEnabled(true);
        } else {
            continueButton.setEnabled(false);
        }
    }

    /**
     * Uses the values last copied by readInputs, plus taxOfficeId, which only selectTaxOffice
     * sets. The stored record is deleted before the new one is inserted, so the new record
     * replaces it rather than being added beside it.
     */
    private void saveInvoice() {

        DBHelper.deleteInvoiceModel();

        // Every argument is a String, so the order must match the constructor's parameter order;
        // swapped arguments would still compile and would store values in the wrong columns.
        InvoiceDataBaseModel invoiceModel =
                new InvoiceDataBaseModel(customerName,
                        email,
                        city,
                        telephone,
                        profession,
                        street,
                        taxOfficeId,
                        taxRegistration,
                        postCode);

        DBHelper.insertInvoiceModel(invoiceModel);

        // RESULT_OK tells the caller that a record was saved.
        setResult(RESULT_OK);
        finish();
    }

    private void loadTaxOffices() {
        // The progress indicator is hidden either on a usable result or by showLoadErrorDialog.
        showProgress();
        ApiCalls.loadTaxOffices(new ResponseCallback<TaxOfficeResponseModel>(this) {
            @Override
            public void onError(ErrorMessageAndTitleModel errorMessageAndTitleModel) {
                showLoadErrorDialog();
            }

            @Override
            public void onSuccess(TaxOfficeResponseModel taxOfficeResponseModel) {
                // A null response, a null list or an empty list is treated the same as a network
                // error, since the tax office picker needs at least one entry.
                if (taxOfficeResponseModel != null
                        && taxOfficeResponseModel.getTaxOfficeModels() != null
                        && CollectionUtils.isNotEmpty(taxOfficeResponseModel.getTaxOfficeModels())) {
                    taxOfficeResponse = taxOfficeResponseModel;
                    hideProgress();
                } else {
                    showLoadErrorDialog();
                }
            }
        });
    }

    private void showLoadErrorDialog() {
        // Hides the progress indicator first so it does not stay on screen behind the dialog.
        hideProgress();

        DialogUtils.showTwoButtonDialog(
                new WeakReference<>(this),
                1,
                getString(R.string.sth_gone_wrong_title),
                getString(R.string.try_again_later),
                getString(R.string.rate_dialog_close),
                getString(R.string.payment_dialog_try_again),
                new DialogButtonListener() {
                    @Override
                    public void leftButtonPressed() {
                        // Closing gives up on the form, since no tax office could be chosen
                        // without the list.
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void rightButtonPressed() {
                        // Try again restarts the whole load, which shows the progress indicator
                        // again.
                        loadTaxOffices();
                    }
                }
        );
    }


    /**
     * Tapping any row layout focuses its EditText and asks for the soft keyboard, so the whole row
     * acts as a tap target. The tax row instead opens the selection screen.
     */
    private void setClickListeners() {
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(nameInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(emailInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        jobLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jobInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(jobInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addressInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(addressInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        townLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                townInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(townInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        postCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postCodeInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(postCodeInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        taxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InvoiceFormActivity.this, InvoiceTaxSelectionActivity.class);
                // The sticky event must be posted before the selection screen starts, because it
                // reads the event in onCreate and closes at once if there is none. If the list has
                // not loaded, nothing is posted here.
                if(taxOfficeResponse != null) {
                    EventBus.getDefault().postSticky(taxOfficeResponse);
                }
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });

        afmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                afmInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(afmInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(phoneInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }


    private void setContinueListener() {
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags reflect the last text change, and the button is enabled only when the
                // required fields are non-empty.
                if (emailValid && postCodeValid && afmValid) {
                    saveInvoice();
                } else {
                    showValidationErrorDialog();
                }
            }
        });
    }


    private void setupTextWatchers() {
        TextWatcher inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The uppercase filter is attached to the edited text after the change, so it
                // affects text inserted from then on and not characters already present.
                s.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                readInputs();
            }
        };

        nameInput.addTextChangedListener(inputWatcher);
        emailInput.addTextChangedListener(inputWatcher);
        jobInput.addTextChangedListener(inputWatcher);
        addressInput.addTextChangedListener(inputWatcher);
        townInput.addTextChangedListener(inputWatcher);
        postCodeInput.addTextChangedListener(inputWatcher);
        // countryText is watched so that a change there also refreshes the button state, although
        // readInputs does not read it.
        countryText.addTextChangedListener(inputWatcher);
        afmInput.addTextChangedListener(inputWatcher);
        phoneInput.addTextChangedListener(inputWatcher);

        // Prefilling runs after the watchers are attached, so each setText triggers readInputs and
        // the button state matches the restored values.
        if (oldInvoice != null) {
            fillFromOldInvoice();
        }
    }

    /**
     * Stored values that are empty are skipped, so those fields keep their layout defaults. The
     * tax office is restored by id through selectTaxOffice, which only works if the tax office
     * list has already been stored.
     */
    private void fillFromOldInvoice() {
        if (StringUtils.isNotEmpty(oldInvoice.getCustomerName())) {
            nameInput.setText(oldInvoice.getCustomerName());
        }

        if (StringUtils.isNotEmpty(oldInvoice.getEmail())) {
            emailInput.setText(oldInvoice.getEmail());
        }

        if (StringUtils.isNotEmpty(oldInvoice.getProfession())) {
            jobInput.setText(oldInvoice.getProfession());
        }

        if (StringUtils.isNotEmpty(oldInvoice.getCity())) {
            townInput.setText(oldInvoice.getCity());
        }

        if (StringUtils.isNotEmpty(oldInvoice.getStreet())) {
            addressInput.setText(oldInvoice.getStreet());
        }

        if (StringUtils.isNotEmpty(oldInvoice.getPostCode())) {
            postCodeInput.setText(oldInvoice.getPostCode());
        }

        if (StringUtils.isNotEmpty(oldInvoice.getTaxId())) {
            selectTaxOffice(oldInvoice.getTaxId());
        }

        if (StringUtils.isNotEmpty(oldInvoice.getTaxRgst())) {
            afmInput.setText(oldInvoice.getTaxRgst());
        }

        if (StringUtils.isNotEmpty(oldInvoice.getTelephone())) {
            phoneInput.setText(oldInvoice.getTelephone());
        }
    }

    private void bindViews() {
        nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
        emailLayout = (RelativeLayout) findViewById(R.id.email_layout);
        jobLayout = (RelativeLayout) findViewById(R.id.job_layout);
        addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
        townLayout = (RelativeLayout) findViewById(R.id.town_layout);
        postCodeLayout = (RelativeLayout) findViewById(R.id.tk_layout);
        taxLayout = (RelativeLayout) findViewById(R.id.tax_layout);
        afmLayout = (RelativeLayout) findViewById(R.id.afm_layout);
        phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);

        taxTriangle = (ImageView) findViewById(R.id.triangle_tax);
        continueButton = (BasicButtonView) findViewById(R.id.invoice_continue_button);
        continueButton.setText(getString(R.string.continueButton));
        // Disabled until readInputs finds every required field filled.
        continueButton.setEnabled(false);

        nameInput = (EditText) findViewById(R.id.user_input_name);
        emailInput = (EditText) findViewById(R.id.user_input_email);
        jobInput = (EditText) findViewById(R.id.user_input_job);
        addressInput = (EditText) findViewById(R.id.user_input_address);
        townInput = (EditText) findViewById(R.id.user_input_town);
        postCodeInput = (EditText) findViewById(R.id.user_input_tk);
        countryText = (TextView) findViewById(R.id.user_input_country);
        taxOfficeText = (TextView) findViewById(R.id.user_input_tax);
        afmInput = (EditText) findViewById(R.id.user_input_afm);
        phoneInput = (EditText) findViewById(R.id.user_input_phone);

        // Called last because the listeners need the layouts and inputs bound above.
        setClickListeners();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code used when the tax row opens the selection screen.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                // "taxId" is the key InvoiceTaxSelectionActivity.onOfficeSelected writes. A
                // cancelled or empty result leaves the current selection unchanged.
                String selectedTaxId = data.getStringExtra("taxId");

                if (StringUtils.isNotEmpty(selectedTaxId)) {
                    selectTaxOffice(selectedTaxId);
                }
            }
        }
    }

    /**
     * Scans the loaded offices in order and takes the first one whose id equals selectedTaxId. It
     * sets taxOfficeId, shows the office name and hides the dropdown triangle. With no match, or
     * no list loaded yet, nothing changes, but readInputs still runs so the button state is
     * refreshed.
     */
    private void selectTaxOffice(String selectedTaxId) {
        TaxOfficeModel selectedOffice;
        if (taxOfficeResponse != null && taxOfficeResponse.getTaxOfficeModels() != null) {
            for (TaxOfficeModel taxOfficeModel : taxOfficeResponse.getTaxOfficeModels()) {
                if (StringUtils.equalsSafe(taxOfficeModel.getId(), selectedTaxId)) {
                    selectedOffice = taxOfficeModel;
                    taxOfficeId = selectedOffice.getId();
                    taxOfficeText.setText(selectedOffice.getName());
                    taxTriangle.setVisibility(View.GONE);
                    break;
                }
            }
        }

        readInputs();
    }

    /**
     * Reports only the first failing check, in the order email, post code, tax number. For
     * example, a valid email with post code "123" and an 8-character tax number shows only the
     * post code message. The message stays empty if all three flags are true.
     */
    private void showValidationErrorDialog() {
        String errorMessage = "";

        if(!emailValid) {
            errorMessage = getString(R.string.invoice_email_error);
        } else if(!postCodeValid) {
            errorMessage = getString(R.string.invoice_postal_code_error);
        } else if (!afmValid) {
            errorMessage = getString(R.string.invoice_afm_error);
        }

        DialogUtils.showOkDialog(
                new WeakReference<>(this),
                R.layout.item_custom_error_dialog,
                -1,
                getString(R.string.sth_gone_wrong_title),
                errorMessage,
                getString(R.string.ok),
                null
        );
    }

    public void setupCloseButton() {
        RelativeLayout closeButton = (RelativeLayout) findViewById(R.id.close_button_wrapper);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller receives RESULT_CANCELED and nothing
                // is saved.
                finish();
            }
        });
    }

}
