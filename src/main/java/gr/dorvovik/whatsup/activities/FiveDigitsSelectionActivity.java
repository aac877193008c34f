/*
 * Lets the user pick short codes from a JSON list passed in the "shortCodes" extra, either one row
 * at a time or through two bulk toggles: all codes, or all non-charity codes. The selection lives
 * in each ShortCodeModel's selected flag, while selectAllSelected and noCharitySelected track
 * which bulk toggle is shown as active. Selecting code "19019", alone or through a bulk toggle,
 * first shows a two-button dialog that decides whether it stays selected. The store button becomes
 * enabled after the first change and sends the list, serialized again, to
 * FiveDigitsConfirmationActivity. An OK result from that screen closes this one with OK too.
 */
package gr.dorvovik.whatsup.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.adapters.ShortCodesListAdapter;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;
import gr.dorvovik.whatsup.services.domainmodels.ShortCodeModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.util3.CollectionUtils;
import app.util3.DialogUtils;
import app.util3.ShortCodeUtils;
import app.util3.StringUtils;

import listeners.DialogButtonListener;

/**
 * Implements ShortCodesListAdapter.ItemListener so the adapter can report row taps through
 * onItemSelected and empty or non-empty results through onEmptyStateChanged.
 */
public class FiveDigitsSelectionActivity extends SessionActivity implements ShortCodesListAdapter.ItemListener{

    /**
     * Handed to the adapter and changed in place by every selection method, then serialized for
     * the confirmation screen, so the selected flags set here are what the next screen receives.
     */
    private ArrayList<ShortCodeModel> shortCodes;
    private TextView selectAllText, selectNoCharityText, allMtMessage;
    private LinearLayout selectAllLayout, selectAllNoCharityLayout, searchLayout, emptyStateLayout;
    private ListView codesList;
    private ImageView selectAllCheckbox, noCharityCheckbox;
    private EditText searchField;
    private BasicDarkButtonView storeButton;
    private RelativeLayout closeButtonWrapper;
    private ShortCodesListAdapter adapter;
    /**
     * At most one of these two flags is true: applySelectionState sets one and clears the other,
     * and toggleShortCode clears both.
     */
    private boolean noCharitySelected = false;
    private boolean selectAllSelected = false;
    /**
     * Starts false and is never reset, so the store button stays enabled after the first change.
     */
    private boolean hasChanges = false;
    /**
     * Both values are forwarded unchanged to the confirmation screen; isAllMt also shows
     * allMtMessage.
     */
    private boolean isAllMt = false;
    private boolean isAllMoMt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_digits_selection);

        String mShortCodes = getIntent().getStringExtra("shortCodes");
        // Gson returns null for a missing extra, so the next check handles both an absent and an
        // empty list.
        shortCodes = (ArrayList<ShortCodeModel>) new Gson().fromJson(mShortCodes, new TypeToken<ArrayList<ShortCodeModel>>(){}.getType());
        if(shortCodes == null || CollectionUtils.isEmpty(shortCodes)){
            finish();
            // Returning here keeps initViews from running on an activity that is already
            // finishing.
            return;
        }

        // These are read before initViews because initViews uses isAllMt to decide whether to show
        // the message.
        isAllMt = getIntent().getBooleanExtra("isAllMt", false);
        isAllMoMt = getIntent().getBooleanExtra("isAllMoMt", false);

        initViews();

        setupCloseButton();

    }

    private void setupAdapter(){
        adapter = new ShortCodesListAdapter(this, shortCodes, this);
        ViewGroup footer = (ViewGroup) getLayoutInflater().inflate(R.layout.five_digits_selection_listview_footer, codesList, false);
        // The footer is added before setAdapter because older platform versions reject footers
        // added after the adapter is set.
        codesList.addFooterView(footer);
        codesList.setAdapter(adapter);
    }

    private void setupSelectAllButtons(){
        int codesCount = shortCodes.size();
        // The count excludes charity codes: 12 codes with 3 charity codes shows "9".
        String showCount = String.valueOf(codesCount - ShortCodeUtils.getCharityCodes(shortCodes).size());
        selectNoCharityText.setText(getString(R.string.five_digits_all_but_charity, showCount));

        selectAllNoCharityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on an active toggle deselects without a dialog; turning it on goes
                // through checkDealSelection.
                if(noCharitySelected){
                    selectAllButCharity(false, false);
                }else {
                    selectAllButCharity(true, true);
                }
            }
        });

        // This count covers every code, charity included, so 12 codes shows "12".
        showCount = String.valueOf(shortCodes.size());
        selectAllText.setText(getString(R.string.five_digits_all_selection, showCount));
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectAllSelected){
                    selectAllCodes(false, false);
                }else {
                    selectAllCodes(true, true);
                }
            }
        });
    }

    private void setupStoreButton(){
        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConfirmation();
            }
        });
    }

    private void setupScrollShadows(){
        final View topScrollShadow = findViewById(R.id.view_list_top_shadow);
        final View bottomScrollShadow = findViewById(R.id.view_list_bottom_shadow);
        // Only the top shadow's presence is checked, so the bottom shadow view must also exist in
        // the layout.
        if(topScrollShadow != null && codesList != null) {
            codesList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    // Shadow visibility changes only while the first row is on screen, so after
                    // scrolling further the shadows keep their last state.
                    if (codesList.getFirstVisiblePosition() == 0) {
                        // show the shadows once the first row is scrolled past the top
                        View v = codesList.getChildAt(0);
                        // A negative top means the first row is partly above the list edge: a top
                        // of -20 shows both shadows, a top of 0 hides them.
                        int offset = (v == null) ? 0 : v.getTop();
                        if (offset < 0) {
                            topScrollShadow.setVisibility(View.VISIBLE);
                            bottomScrollShadow.setVisibility(View.VISIBLE);
                        } else {
                            topScrollShadow.setVisibility(View.GONE);
                            bottomScrollShadow.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Views are bound before the setup calls that use them. setupAdapter must run before
     * setupSearchField and before any selection, because both check the adapter for null.
     */
    private void initViews(){
        selectAllLayout = (LinearLayout) findViewById(R.id.select_all);
        selectAllNoCharityLayout = (LinearLayout) findViewById(R.id.select_all_no_charity);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        codesList = (ListView) findViewById(R.id.codes_list);
        selectAllText = (TextView) findViewById(R.id.select_all_text);
        selectNoCharityText = (TextView) findViewById(R.id.select_no_charity);
        selectAllCheckbox = (ImageView) findViewById(R.id.select_all_checkbox);
        noCharityCheckbox = (ImageView) findViewById(R.id.no_charity_checkbox);
        searchField = (EditText) findViewById(R.id.search_field);
        storeButton = (BasicDarkButtonView) findViewById(R.id.storeButtonLayout);
        storeButton.setText(getString(R.string.five_digits_bar_selected_button));
        // Starts disabled; updateStoreButton enables it only after hasChanges becomes true.
        storeButton.applyEnabled(false, false);
        allMtMessage = (TextView) findViewById(R.id.all_mt_message);
        emptyStateLayout = (LinearLayout) findViewById(R.id.empty_state_layout);

        if(isAllMt){
            allMtMessage.setVisibility(View.VISIBLE);
        }

        setupScrollShadows();
        setupSelectAllButtons();
        setupAdapter();
        setupSearchField();
        updateStoreButton();
        setupStoreButton();
    }

    /**
     * Updates only the bulk toggle flags and their checkbox images, not the model flags. When
     * changes is true and removeChecks is false, all picks which toggle becomes active: true gives
     * select-all, false gives all-but-charity. Every other combination clears both toggles.
     */
    private void applySelectionState(boolean changes, boolean all, boolean removeChecks){
        if(changes){
            if (!removeChecks) {
                if (all) {
                    selectAllSelected = true;
                    noCharitySelected = false;
                    selectAllCheckbox.setImageResource(R.drawable.drawable_2131231516);
                    noCharityCheckbox.setImageResource(R.drawable.drawable_2131231518);
                } else {
                    selectAllSelected = false;
                    noCharitySelected = true;
                    selectAllCheckbox.setImageResource(R.drawable.drawable_2131231518);
                    noCharityCheckbox.setImageResource(R.drawable.drawable_2131231516);
                }
            } else {
                if (all) {
                    selectAllSelected = false;
                    noCharitySelected = false;
                    selectAllCheckbox.setImageResource(R.drawable.drawable_2131231518);
                    noCharityCheckbox.setImageResource(R.drawable.drawable_2131231518);
                } else {
                    selectAllSelected = false;
                    noCharitySelected = false;
                    selectAllCheckbox.setImageResource(R.drawable.drawable_2131231518);
                    noCharityCheckbox.setImageResource(R.drawable.drawable_2131231518);
                }
            }
        } else {
            if (all) {
                selectAllSelected = false;
                noCharitySelected = false;
                selectAllCheckbox.setImageResource(R.drawable.drawable_2131231518);
                noCharityCheckbox.setImageResource(R.drawable.drawable_2131231518);
            } else {
                selectAllSelected = false;
                noCharitySelected = false;
                selectAllCheckbox.setImageResource(R.drawable.drawable_2131231518);
                noCharityCheckbox.setImageResource(R.drawable.drawable_2131231518);
            }
        }

        // The adapter is null until setupAdapter runs, and hasChanges is set only inside this
        // check.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
            hasChanges = true;
        }

        updateStoreButton();
    }

    private void openConfirmation(){
        Intent intent = new Intent(FiveDigitsSelectionActivity.this, FiveDigitsConfirmationActivity.class);
        // The list is serialized again here so that the current selected flags reach the
        // confirmation screen.
        String parsedShortCodes = new Gson().toJson(shortCodes);
        intent.putExtra("shortCodes", parsedShortCodes);
        intent.putExtra("isAllMt", isAllMt);
        intent.putExtra("isAllMoMt", isAllMoMt);
        // This value is false after any single-row toggle, because toggleShortCode clears
        // selectAllSelected.
        intent.putExtra("isAllSelected", selectAllSelected);
        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(intent, 1);
    }

    /**
     * Deselects only the first model with code "19019", then clears both toggles, since the list
     * no longer matches a full bulk selection. Because removeChecks is true, the all argument does
     * not change the outcome.
     */
    private void clearDealSelection(boolean all){
        for(ShortCodeModel shortCode : shortCodes){
            if(StringUtils.equalsSafe(shortCode.getShortCode(), "19019")){
                shortCode.setSelected(false);
                break;
            }
        }
        applySelectionState(true, all, true);
    }

    /**
     * Any single change clears both bulk toggles first, because the list may no longer match them.
     */
    private void toggleShortCode(ShortCodeModel shortCode){
        if(noCharitySelected) {
            noCharitySelected = false;
            noCharityCheckbox.setImageResource(R.drawable.drawable_2131231518);
        }
        if(selectAllSelected) {
            selectAllSelected = false;
            selectAllCheckbox.setImageResource(R.drawable.drawable_2131231518);
        }

        // Flips the model's flag; the adapter only shows the change after notifyDataSetChanged
        // below.
        if(shortCode.isSelected()){
            shortCode.setSelected(false);
        }else{
            shortCode.setSelected(true);
        }

        if(adapter != null) {
            adapter.notifyDataSetChanged();
            hasChanges = true;
        }

        updateStoreButton();
    }

    /**
     * Callers pass (true, true) to select every code and (false, false) to deselect every code.
     * Selecting goes through the "19019" check; deselecting clears both toggles directly.
     */
    private void selectAllCodes(boolean dealCheck, boolean check){
        for(ShortCodeModel shortCode : shortCodes){
            if(check) {
                shortCode.setSelected(true);
            }else{
                shortCode.setSelected(false);
            }
        }
        if(dealCheck){
            checkDealSelection(true);
        } else {
            applySelectionState(false, true, false);
        }
    }

    /**
     * Charity codes are deselected when selecting and skipped when deselecting, so a deselect here
     * keeps any charity codes the user picked by hand.
     */
    private void selectAllButCharity(boolean dealCheck, boolean check){
        for(ShortCodeModel shortCode : shortCodes){
            if(!shortCode.isCharity()){
                if(check) {
                    shortCode.setSelected(true);
                }else {
                    shortCode.setSelected(false);
                }
            } else if(check) {
                shortCode.setSelected(false);
            }
        }
        // Passing false to checkDealSelection makes all-but-charity the toggle to activate, not
        // select-all.
        if(dealCheck){
            checkDealSelection(false);
        } else {
            applySelectionState(false, false, false);
        }
    }

    /**
     * The check argument is passed on as applySelectionState's all value, so true means select-all
     * and false means all-but-charity. It does not mean check or uncheck.
     */
    private void checkDealSelection(final boolean check){
        boolean dealSelection = false;
        for(ShortCodeModel shortCode : shortCodes){
            if(StringUtils.equalsSafe(shortCode.getShortCode(), "19019") && shortCode.isSelected()) {
                dealSelection = true;
                break;
            }
        }

        // The models are already selected at this point, but the adapter refresh and store button
        // update wait for the user's answer. The right button keeps "19019" and activates the
        // toggle. The left button or cancelling deselects it and clears both toggles.
        if(dealSelection){
            WeakReference<SessionActivity> refActivity = new WeakReference<>(this);
            DialogUtils.showTwoButtonDialog(refActivity, -1, getString(R.string.Whats_up_caps), getString(R.string.five_digits_deals_message),
                    getString(R.string.remove_button), getString(R.string.disconnect_first_button), new DialogButtonListener() {
                        @Override
                        public void rightButtonPressed() {
                            applySelectionState(true, check, false);
                        }

                        @Override
                        public void leftButtonPressed() {
                            clearDealSelection(check);
                        }

                        @Override
                        public void onCancel() {
                            clearDealSelection(check);
                        }
                    });
        }else {
            applySelectionState(true, check, false);
        }
    }

    private void updateStoreButton(){
        // Second argument false in both calls; its effect is inside BasicDarkButtonView.
        if(hasChanges) {
            storeButton.applyEnabled(true, false);
        }else {
            storeButton.applyEnabled(false, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1){
            // Any other result, such as the user backing out, keeps this screen open with the
            // current selections.
            if(resultCode == Activity.RESULT_OK){
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    public void setupCloseButton(){
        closeButtonWrapper = (RelativeLayout) findViewById(R.id.close_button_wrapper);
        closeButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling setResult, so the caller gets the default cancelled
                // result.
                finish();
            }
        });
    }

    public void setupSearchField(){

        // A single line keeps the search field to one row.
        searchField.setMaxLines(1);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke sends the whole current text to the adapter's filter, not just
                // the change.
                if(adapter != null)
                    adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onEmptyStateChanged(boolean emptyState) {
        // When nothing matches, the bulk toggles are hidden along with the list, so they cannot
        // act on rows the user cannot see.
        if(emptyState){
            codesList.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.VISIBLE);
            selectAllLayout.setVisibility(View.GONE);
            selectAllNoCharityLayout.setVisibility(View.GONE);
        }else {
            codesList.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.VISIBLE);
            selectAllNoCharityLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemSelected(final ShortCodeModel shortCode) {
        // The dialog appears only when "19019" is about to go from unselected to selected. The
        // right button selects it; the left button or cancelling leaves it unselected and keeps
        // the bulk toggles as they are. Deselecting it toggles at once.
        if(StringUtils.equalsSafe(shortCode.getShortCode(), "19019") && !shortCode.isSelected()) {
            WeakReference<SessionActivity> refActivity = new WeakReference<>(this);
            DialogUtils.showTwoButtonDialog(refActivity, -1, getString(R.string.Whats_up_caps), getString(R.string.five_digits_deals_message),
                    getString(R.string.remove_button), getString(R.string.disconnect_first_button), new DialogButtonListener() {
                        @Override
                        public void rightButtonPressed() {
                            toggleShortCode(shortCode);
                        }

                        @Override
                        public void leftButtonPressed() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            toggleShortCode(shortCode);
        }
    }
}
