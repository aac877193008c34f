/*
 * Shows the signed-in user's profile on one screen: a personal-details list, a saved-address list,
 * a saved-card list, an edit button and an optional certificate button. The screen is first built
 * from data already cached in AppSettings. Cards are fetched again only after the edit activity
 * returns OK, and a fetch that fails with a known error is retried after a delay. Tapping the
 * birthday row opens a day-and-month picker. A picked date is sent to the server first, and only
 * on success is it written into the list row and the cached token summary. A shared loading
 * overlay covers each request and is hidden on every outcome.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.activities.SessionActivity;
import gr.dorvovik.whatsup.activities.UserProfileActivity;
import gr.dorvovik.whatsup.activities.UserProfileEditInfoActivity;
import gr.dorvovik.whatsup.adapters.AddressAdapter;
import gr.dorvovik.whatsup.adapters.CardListAdapter2;
import gr.dorvovik.whatsup.adapters.PersonalInfoAdapter;
import gr.dorvovik.whatsup.customViews.NonScrollListView;
import gr.dorvovik.whatsup.customViews.button.BasicButtonView;
import gr.dorvovik.whatsup.customViews.button.SecondaryButtonView;
import gr.dorvovik.whatsup.models.CardListModel;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.PersonalInfoViewModel;
import gr.dorvovik.whatsup.models.enums.PersonalInfoItemTypeEnum;
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;
import gr.dorvovik.whatsup.services.domainmodels.DefineDateOfBirthResponse;
import gr.dorvovik.whatsup.services.domainmodels.RecurringPaymentInfoResponse;
import gr.dorvovik.whatsup.services.request.DefineDateOfBirthRequest;
import gr.dorvovik.whatsup.services.request.RecurringPaymentInfoRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.api.ApiCalls;
import app.api.ResponseCallback;
import app.bundles.IdIntroducer;
import app.bundles.StorePackageRepository;
import app.state.AppSettings;
import app.util3.ContactSyncManager;
import app.util3.DateUtils;
import app.util3.DialogUtils;
import app.util3.EventTracker;
import app.util3.ExperienceUtils;
import app.util3.CollectionUtils;
import app.util3.NetworkUtils;
import app.util3.StringUtils;

import redirection.PackageRedirectionHelper;
import redirection.PackageRedirectionProps;

import app.listeners.DatePickerCallback;
import listeners.DialogButtonListener;

public class UserInfoFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Section containers. Each section is shown or hidden depending on whether its cached data is
     * present.
     */
    private LinearLayout personInfoLayout, addressInfoLayout, cardInfoLayout;

    /**
     * List views inside the sections. personalList is the only one with an item click listener.
     */
    private NonScrollListView personalList, addressList, cardList;

    private PersonalInfoAdapter personalInfoAdapter;
    private AddressAdapter addressAdapter;
    private CardListAdapter2 cardAdapter;

    /**
     * Backing list for cardAdapter. It is taken from the AppSettings card list on creation and
     * replaced by the server's list after a successful fetch.
     */
    private ArrayList<CardListModel> cards;

    /**
     * Counts known-error failures of loadCards for this fragment instance. It is only ever
     * incremented, so the retry budget covers all fetches made by one instance.
     */
    private int retryCount = 0;
    /**
     * With 2, the first and second known errors each schedule a retry, and the third shows the
     * give-up dialog.
     */
    private int maxRetries = 2;

    private ProgressBar progressBar;
    private FrameLayout loadingLayout;
    private BasicButtonView editInfoButton;
    /**
     * Rows behind personalInfoAdapter. onItemClick indexes this list with the adapter position, so
     * it must stay the exact list the adapter was built over.
     */
    private ArrayList<PersonalInfoViewModel> personalInfoItems;
    private IdIntroducer dialogRequest;
    private SecondaryButtonView certificateButton;

    /**
     * Request code for the edit activity. onActivityResult reloads cards only when this code comes
     * back with RESULT_OK.
     */
    private static int editRequestCode = 1;
    /**
     * Key used to look up the store package that drives the certificate button.
     */
    private static String certificateOwnershipKey = "certificate_of_ownership";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first: it binds the loading overlay and the lists, and the later
        // setup reads the views through getView().
        initViews();
        initEditInfoButton();
        initCertificateButton();
    }

    /**
     * Asks the server for the saved cards and rebuilds the card section from the answer. Only
     * onActivityResult calls it, plus the delayed retry below.
     */
    private void loadCards() {
        // The overlay stays up until one of the callbacks hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        ApiCalls.getPaymentInfo(new RecurringPaymentInfoRequest(), new ResponseCallback<RecurringPaymentInfoResponse>() {
            @Override
            public void onError(ErrorMessageAndTitleModel errorMessageAndTitleModel) {
                // A generic error ends the fetch with no retry and no dialog; the overlay is
                // simply removed.
                super.onError(errorMessageAndTitleModel);

                loadingLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onKnownError(String message, String id) {
                super.onKnownError(message, id);

                // Once the user has left the screen there is nothing to retry or show.
                if (!isAdded()) return;

                retryCount++;

                if (retryCount <= maxRetries) {

                    String appVersion = ExperienceUtils.getAppVersion(getActivity());

                    // Built with the current activity, app version and mobile-data state whenever
                    // a retry is scheduled. It is stored in the field and not read again here.
                    dialogRequest = new IdIntroducer(
                            new WeakReference<SessionActivity>((SessionActivity) getActivity()),
                            appVersion,
                            false,
                            String.valueOf(NetworkUtils.isMobileDataConnected(DSQApplication.getAppContext())),
                            false);

                    // Retries after 3000 ms. The isAdded check inside skips the reload if the
                    // fragment has been detached during the wait.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) loadCards();
                        }
                    }, 3000);

                } else {
                    // Retry budget spent: the overlay goes away and a one-button error dialog is
                    // shown.
                    loadingLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    DialogUtils.showOkDialog(
                            new WeakReference<SessionActivity>((SessionActivity) getActivity()),
                            R.layout.item_custom_error_dialog,
                            -1,
                            getResources().getString(R.string.Whats_up_caps),
                            getResources().getString(R.string.try_again_later),
                            getResources().getString(R.string.ok), null);

                }
            }

            @Override
            public void onSuccess(RecurringPaymentInfoResponse recurringPaymentInfoResponse) {
                // Only a non-empty card list counts as having cards. A null response, null list
                // and empty list all take the else branch.
                if (recurringPaymentInfoResponse != null && recurringPaymentInfoResponse.getCards() != null && CollectionUtils.isNotEmpty(recurringPaymentInfoResponse.getCards())) {
                    // The cache is updated first, so initEditInfoButton and later screens see the
                    // same list.
                    AppSettings.getInstance().setCardList(recurringPaymentInfoResponse.getCards());
                    cardInfoLayout.setVisibility(View.VISIBLE);

                    // The adapter on screen is notified and then replaced, because bindCardAdapter
                    // builds a new adapter over the new list (while the screen is still there).
                    cards = recurringPaymentInfoResponse.getCards();
                    if (cardAdapter != null) {
                        cardAdapter.notifyDataSetChanged();
                    }
                    if (isAdded()) bindCardAdapter();

                } else {
                    // No cards came back, so any cached cards are cleared and the section is
                    // hidden. The edit button's visibility is not changed here.
                    if (AppSettings.getInstance().getCardList() != null && CollectionUtils.isNotEmpty(AppSettings.getInstance().getCardList()))
                        AppSettings.getInstance().getCardList().clear();
                    cardInfoLayout.setVisibility(View.GONE);
                }

                // Reached on both branches, so the overlay is always hidden after a successful
                // call.
                loadingLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The item and local settings are updated only once the server has stored the date. The error
     * callbacks only hide the overlay and show a dialog.
     */
    private void saveBirthday(Calendar birthCalendar) {

        // The overlay blocks further taps while the date is being saved.
        loadingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // The request carries the whole picked calendar, formatted by DateUtils.formatMillis. The
        // same formatter later produces the text shown in the row.
        ApiCalls.defineDateOfBirth(new DefineDateOfBirthRequest(DateUtils.formatMillis(birthCalendar.getTimeInMillis())), new ResponseCallback<DefineDateOfBirthResponse>() {
            @Override
            public void onError(ErrorMessageAndTitleModel errorMessageAndTitleModel) {

                // Building the dialog reads resources and the activity. If that throws, for
                // example after the fragment has detached, the error is only printed.
                try {
                    loadingLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    DialogUtils.showOkDialog(
                            new WeakReference<SessionActivity>((SessionActivity) getActivity()),
                            R.layout.item_custom_error_dialog,
                            -1,
                            getResources().getString(R.string.Whats_up_caps),
                            getResources().getString(R.string.try_again_later), "OK", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorWithMessage(ErrorMessageAndTitleModel errorMessageAndTitleModel, String defineDateOfBirthResponse) {
                try {
                    loadingLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    DialogUtils.showOkDialog(
                            new WeakReference<SessionActivity>((SessionActivity) getActivity()),
                            R.layout.item_custom_error_dialog,
                            -1,
                            getResources().getString(R.string.Whats_up_caps),
                            getResources().getString(R.string.profile_date_change_error_text), "OK", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(DefineDateOfBirthResponse defineDateOfBirthResponse) {

                loadingLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                // The overlay is cleared first, then the row and the cached summary are updated.
                updateBirthdayItem(birthCalendar);
            }
        });
    }

    /**
     * Builds the birthday row. When no date is stored, its value is the date-format placeholder
     * string and it is editable. A stored date that parses as day/month replaces the placeholder
     * and marks the row as having a date.
     */
    private PersonalInfoViewModel createBirthdayItem() {
        PersonalInfoViewModel model = new PersonalInfoViewModel(getResources().getString(R.string.profile_date_text),
                getResources().getString(R.string.date_format_for_birthday),
                PersonalInfoItemTypeEnum.BIRTHDAY_TOKEN_ITEM);
        model.setIsEditable(true);

        // Check if has birthday
        if (AppSettings.getInstance().getTokenSummary() != null && StringUtils.isNotEmpty(AppSettings.getInstance().getTokenSummary().getBirthdate())) {

            // The stored text is read as "dd/MM". If parsing returns null, the row keeps its
            // placeholder and is not marked as having a date, so a tap opens the picker.
            Date parsedDate = DateUtils.parseDate(AppSettings.getInstance().getTokenSummary().getBirthdate(), "dd/MM", Locale.US);
            if (parsedDate != null) {
                // Update birthday item
                model.setHasBirthdayDate(true);
                model.setValue(DateUtils.formatMillis(parsedDate.getTime()));
            }

            // The server flag overrides the editable default of true only when it is present. A
            // null flag leaves the row editable.
            if (AppSettings.getInstance().getTokenSummary().getCanChangeBirthdate() != null) {
                model.setIsEditable((boolean) AppSettings.getInstance().getTokenSummary().getCanChangeBirthdate());
            }
        }

        return model;
    }

    private void initEditInfoButton() {
        editInfoButton = (BasicButtonView) getView().findViewById(R.id.edit_info_button);

        editInfoButton.setText(getActivity().getResources().getString(R.string.user_profile_edit_button));

        // Shown only when cached cards exist. Otherwise the button keeps the visibility set in the
        // layout.
        if (AppSettings.getInstance().getCardList() != null && CollectionUtils.isNotEmpty(AppSettings.getInstance().getCardList()))
            editInfoButton.setVisibility(View.VISIBLE);

        editInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cast assumes the host is UserProfileActivity. The null check covers a tap
                // that arrives after the fragment has been detached.
                UserProfileActivity userProfileActivity = (UserProfileActivity) getActivity();
                if (userProfileActivity == null) {
                    return;
                }
                Intent intent = new Intent(userProfileActivity, UserProfileEditInfoActivity.class);
                // Started from the fragment, so the result is delivered to this fragment's
                // onActivityResult.
                startActivityForResult(intent, editRequestCode);


            }
        });
    }

    /**
     * A new adapter is built over the current cards list each time, so later changes to that list
     * show only after this is called again.
     */
    private void bindCardAdapter() {
        // Set Adapter
        cardAdapter = new CardListAdapter2(getActivity(), cards, false, null, null);
        if (cardList != null) cardList.setAdapter(cardAdapter);
    }

    private void initCertificateButton() {
        certificateButton = (SecondaryButtonView) getView().findViewById(R.id.open_certificate_button);

        // The button appears only when the package exists and has both a non-empty id and a
        // non-empty title. In every other case it is hidden.
        StorePackageModel certificatePackage = StorePackageRepository.findById(certificateOwnershipKey);

        if (certificatePackage != null && StringUtils.isNotEmpty(certificatePackage.getPackageId()) && StringUtils.isNotEmpty(certificatePackage.getTitle())) {
            certificateButton.setVisibility(View.VISIBLE);
            certificateButton.setText(certificatePackage.getTitle());

            certificateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (getActivity() != null) {

                        // The context package and the "profile" source travel with the package id
                        // into PackageRedirectionHelper, which decides where the tap leads.
                        PackageRedirectionProps props = new PackageRedirectionProps(
                                false,
                                false,
                                false,
                                false,
                                certificatePackage.getContextualPackage(),
                                "",
                                null,
                                null,
                                "profile",
                                null);

                        PackageRedirectionHelper.determineRedirection(getActivity(), props, certificatePackage.getPackageId(), null);
                    }

                }
            });

            certificateButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Whatever animateButtonTouch returns is passed back to Android, which decides
                    // whether the touch event is consumed.
                    return ExperienceUtils.animateButtonTouch(v, event);
                }
            });

        } else {
            certificateButton.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view before initPersonalInfo and the bind methods run, since those use the
     * layouts and lists. It then fills the lists only from cached data.
     */
    private void initViews() {

        loadingLayout = (FrameLayout) getView().findViewById(R.id.loading_layout);
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);

        personInfoLayout = (LinearLayout) getView().findViewById(R.id.person_info_layout);
        personalList = (NonScrollListView) getView().findViewById(R.id.personal_list);

        addressInfoLayout = (LinearLayout) getView().findViewById(R.id.address_info_layout);
        addressList = (NonScrollListView) getView().findViewById(R.id.address_list);

        cardInfoLayout = (LinearLayout) getView().findViewById(R.id.card_info_layout);
        cardList = (NonScrollListView) getView().findViewById(R.id.card_list);


        personalList.setOnItemClickListener(this);

        initPersonalInfo();

        // The address section is bound once from the cache. No network refresh for addresses
        // happens in this fragment.
        if (AppSettings.getInstance().getAddresses() != null && CollectionUtils.isNotEmpty(AppSettings.getInstance().getAddresses())) {
            addressInfoLayout.setVisibility(View.VISIBLE);
            bindAddressAdapter();
        }

        if (AppSettings.getInstance().getCardList() != null && CollectionUtils.isNotEmpty(AppSettings.getInstance().getCardList())) {
            cardInfoLayout.setVisibility(View.VISIBLE);

            // The card adapter is backed by the list AppSettings returns.
            cards = AppSettings.getInstance().getCardList();
            bindCardAdapter();
        }

        // Nothing is loading at startup, so the overlay is hidden whatever the layout declares.
        loadingLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void bindAddressAdapter() {
        // Set Adapter
        addressAdapter = new AddressAdapter(getActivity(), AppSettings.getInstance().getAddresses());
        if (addressList != null) addressList.setAdapter(addressAdapter);
    }

    /**
     * There are two variants. Full user data gives name, surname, email, username, mobile and
     * birthday. With only getToken() set, the list has mobile and birthday. With neither, the
     * list is empty but an adapter is still set.
     */
    private void initPersonalInfo() {
        personInfoLayout.setVisibility(View.VISIBLE);


        PersonalInfoViewModel model;
        personalInfoItems = new ArrayList<>();

        // The full variant needs both hasUserData and a non-null user-info object. Each text field
        // is added only when it is non-empty, so rows can be missing but keep this order.
        if (ExperienceUtils.hasUserData() && AppSettings.getInstance().getDorvovikIdUserInfo() != null) {

            if (StringUtils.isNotEmpty(AppSettings.getInstance().getDorvovikIdUserInfo().getFirstname())) {
                model = new PersonalInfoViewModel(getResources().getString(R.string.student_form_name), AppSettings.getInstance().getDorvovikIdUserInfo().getFirstname(), PersonalInfoItemTypeEnum.INFO_ITEM);
                personalInfoItems.add(model);
            }

            if (StringUtils.isNotEmpty(AppSettings.getInstance().getDorvovikIdUserInfo().getLastname())) {
                model = new PersonalInfoViewModel(getResources().getString(R.string.student_form_surname2), AppSettings.getInstance().getDorvovikIdUserInfo().getLastname(), PersonalInfoItemTypeEnum.INFO_ITEM);
                personalInfoItems.add(model);
            }

            if (StringUtils.isNotEmpty(AppSettings.getInstance().getDorvovikIdUserInfo().getEmail())) {
                model = new PersonalInfoViewModel(getResources().getString(R.string.student_form_email), AppSettings.getInstance().getDorvovikIdUserInfo().getEmail(), PersonalInfoItemTypeEnum.INFO_ITEM);
                personalInfoItems.add(model);
            }

            if (StringUtils.isNotEmpty(AppSettings.getInstance().getDorvovikIdUserInfo().getUsername())) {
                model = new PersonalInfoViewModel(getResources().getString(R.string.form_username), AppSettings.getInstance().getDorvovikIdUserInfo().getUsername(), PersonalInfoItemTypeEnum.INFO_ITEM);
                personalInfoItems.add(model);
            }

            if (StringUtils.isNotEmpty(AppSettings.getInstance().getMsisdn())) {
                // The stored number is shown through ContactSyncManager's formatter, not as raw
                // text.
                model = new PersonalInfoViewModel(getResources().getString(R.string.form_mobile_number), ContactSyncManager.getInstance().formatPhoneNumber(AppSettings.getInstance().getMsisdn()), PersonalInfoItemTypeEnum.INFO_ITEM);
                personalInfoItems.add(model);
            }

            // Add birthday item.
            model = createBirthdayItem();
            personalInfoItems.add(model);

        } else if (StringUtils.isNotEmpty(AppSettings.getInstance().getToken())) {
            // Add Msisdn item
            if (StringUtils.isNotEmpty(AppSettings.getInstance().getMsisdn())) {
                model = new PersonalInfoViewModel(getResources().getString(R.string.form_mobile_number), ContactSyncManager.getInstance().formatPhoneNumber(AppSettings.getInstance().getMsisdn()), PersonalInfoItemTypeEnum.INFO_ITEM);
                personalInfoItems.add(model);
            }

            // Add birthday item.
            model = createBirthdayItem();
            personalInfoItems.add(model);
        }


        // Set Adapter
        personalInfoAdapter = new PersonalInfoAdapter(getActivity(), personalInfoItems);
        if (personalList != null) personalList.setAdapter(personalInfoAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A cancelled edit, or any other request code, leaves the cards as they are.
        if (requestCode == editRequestCode && resultCode == Activity.RESULT_OK) {
            loadCards();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the birthday row reacts to taps. Plain info rows do nothing.
        if (personalInfoItems.get(position).getItemType() == PersonalInfoItemTypeEnum.BIRTHDAY_TOKEN_ITEM) {

            // Open DatePicker if has no birthday date.
            if (!personalInfoItems.get(position).hasBirthdayDate()) {
                showDatePicker();
            }

            // Can edit birthday
            if (personalInfoItems.get(position).getIsEditable() && personalInfoItems.get(position).hasBirthdayDate()) {
                showBirthdayChangeDialog();
            }
        }

    }

    /**
     * Turns the picker's day and month into a Calendar and saves it. The year is fixed at 2004 and
     * the time of day is whatever Calendar.getInstance gave.
     */
    private void buildBirthdayCalendar(int day, int month) {

        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.set(Calendar.YEAR, 2004);
        birthdayCalendar.set(Calendar.DAY_OF_MONTH, day);
        // The picker month is one-based and Calendar.MONTH is zero-based, so a picked 3 becomes 2,
        // which Calendar treats as March.
        birthdayCalendar.set(Calendar.MONTH, (month - 1));

        saveBirthday(birthdayCalendar);

    }

    private void showDatePicker() {
        if (getActivity() != null) {
            // Day labels come from DateUtils, and month names come from resources via the
            // activity.
            String[] days = DateUtils.getDays();
            String[] months = DateUtils.getMonthNames(getActivity());

            ExperienceUtils.showDatePickerDialog(
                    new WeakReference<SessionActivity>((SessionActivity) getActivity()),
                    days,
                    months,
                    new DatePickerCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDateSelected(int day, int month) {

                            // Picking a date saves it at once. Cancelling does nothing.
                            buildBirthdayCalendar(day, month);
                        }
                    }
            );

        }
    }

    /**
     * Confirms a birthday change before reopening the picker. Only the right button continues. The
     * left button and dismissing the dialog do nothing.
     */
    private void showBirthdayChangeDialog() {
        DialogUtils.showTwoButtonDialog(
                new WeakReference<SessionActivity>((SessionActivity) getActivity()),
                -1,
                getString(R.string.reward_date_change_title),
                getString(R.string.reward_date_change_text),
                getString(R.string.feedback_cancel),
                getString(R.string.ct_settings_change_button_title),
                new DialogButtonListener() {
                    @Override
                    public void leftButtonPressed() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void rightButtonPressed() {
                        // Open Calendar
                        showDatePicker();
                    }
                }
        );
    }

    /**
     * The editable flag is read from the token summary after saveBirthdateLocally has changed it,
     * so the item shows the flag that is stored.
     */
    private void updateBirthdayItem(Calendar birthCalendar) {

        // Must run before the loop, which reads the changed canChangeBirthdate from the token
        // summary.
        saveBirthdateLocally(birthCalendar);

        // Update birthday item.
        if (personalInfoItems != null) {
            // Every birthday row in the list is updated. The lists built here hold at most one.
            for (PersonalInfoViewModel item : personalInfoItems) {
                if (item.getItemType() == PersonalInfoItemTypeEnum.BIRTHDAY_TOKEN_ITEM) {

                    // Update birthday item
                    item.setHasBirthdayDate(true);
                    // Uses the same formatter as the request, so the row shows what the server was
                    // sent.
                    item.setValue(DateUtils.formatMillis(birthCalendar.getTimeInMillis()));

                    if (AppSettings.getInstance().getTokenSummary() != null && AppSettings.getInstance().getTokenSummary().getCanChangeBirthdate() != null) {
                        item.setIsEditable((boolean) AppSettings.getInstance().getTokenSummary().getCanChangeBirthdate());
                    }
                }
            }
        }

        // Redraws the personal list with the changed row values. The adapter is set in
        // initPersonalInfo, so it is present whenever this runs.
        personalInfoAdapter.notifyDataSetChanged();

        // Logged only after the server accepted the date and the row was updated.
        EventTracker.logEvent("birthday_set");
    }

    /**
     * Writes the new date into the cached token summary. If no summary is cached, nothing is
     * stored.
     */
    private void saveBirthdateLocally(Calendar birthCalendar) {

        if (AppSettings.getInstance().getTokenSummary() != null) {

            // Update canChange
            if (StringUtils.isNotEmpty(AppSettings.getInstance().getTokenSummary().getBirthdate()))
                AppSettings.getInstance().getTokenSummary().setCanChangeBirthdate(false);

            // Update birthday
            AppSettings.getInstance().getTokenSummary().setBirthdate(DateUtils.formatMillis(birthCalendar.getTimeInMillis()));
        }
    }


}
