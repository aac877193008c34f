/*
 * Shows a searchable list of tax offices and returns the id of the one the user picks. The list
 * comes from the sticky TaxOfficeResponseModel event that the invoice form posts on EventBus, and
 * the screen closes immediately if no such event is present. Picking an office returns its id
 * under "taxId" with RESULT_OK. The adapter filters on each search keystroke and calls
 * onEmptyStateChanged to swap between the list and the empty-state view.
 */
package gr.dorvovik.whatsup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.adapters.TaxOfficesListAdapter;
import gr.dorvovik.whatsup.models.TaxOfficeModel;
import gr.dorvovik.whatsup.models.configurationmodels.TaxOfficeResponseModel;

import org.greenrobot.eventbus.EventBus;

public class InvoiceTaxSelectionActivity extends SessionActivity implements TaxOfficesListAdapter.TaxOfficeListener {

    private LinearLayout searchLayout;
    private RelativeLayout closeButtonWrapper;
    private boolean firstFlag = false;
    private boolean secondFlag = false;
    private boolean thirdFlag = false;
    private boolean fourthFlag = false;
    private boolean fifthFlag = false;

    private ListView officesList;
    private TaxOfficesListAdapter adapter;
    private TaxOfficeResponseModel pass;
    private EditText searchField;
    private LinearLayout emptyStateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_tax_offices_list);
        // Read in onCreate, before any view setup, because initViews and the adapter both need
        // this list.
        pass = EventBus.getDefault().getStickyEvent(TaxOfficeResponseModel.class);
        if (pass == null) {
            finish();
        } else {
            initViews();
            setupCloseButton();
        }
    }

    @Override
    protected void onDestroy() {
        // The isFinishing check removes the event only when the screen is really closing. A
        // configuration-change recreation keeps it, so the new instance still finds it in
        // onCreate.
        if (isFinishing() && pass != null) {
            EventBus.getDefault().removeStickyEvent(pass);
        }
        super.onDestroy();
    }

    private void setupAdapter() {
        adapter = new TaxOfficesListAdapter(this, pass.getTaxOfficeModels(), this);
        officesList.setAdapter(adapter);
    }

    private void initViews(){
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        officesList = (ListView) findViewById(R.id.offices_list);
        searchField = (EditText) findViewById(R.id.search_field);
        emptyStateLayout = (LinearLayout) findViewById(R.id.empty_state_layout);

        setupAdapter();
        setupSearch();

    }


    @Override
    public void onOfficeSelected(TaxOfficeModel taxOfficeModel) {
        // Reuses the launching intent as the result. The "taxId" key must match what
        // InvoiceFormActivity.onActivityResult reads.
        Intent resultIntent = getIntent();
        resultIntent.putExtra("taxId", taxOfficeModel.getId());
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onEmptyStateChanged(boolean show) {
        if(show) {
            officesList.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.VISIBLE);
        } else {
            officesList.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
        }
    }

    public void setupCloseButton() {
        closeButtonWrapper = (RelativeLayout)findViewById(R.id.close_button_wrapper);
        closeButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void setupSearch() {
        searchField.setMaxLines(1);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the whole current search text on every change, and the adapter shows the
                // filtered result.
                if (adapter!=null)
                    adapter.filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
}
