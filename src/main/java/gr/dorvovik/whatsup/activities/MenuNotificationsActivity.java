/*
 * Lists the stored notifications, newest grouping by day, and lets the user open, delete or leave
 * them. On create it loads every row from DBHelper, deletes expired ones from the database, sorts
 * the rest and rewrites each date field into a display day string. It then shows the list or an
 * empty state. Opening a notification that has a promo code but no promo info first fetches that
 * data from ApiCalls, fills the model, stores it and opens NotificationDetailsActivity with
 * request code 1. Expiry must be checked before formatting, because formatting overwrites the date
 * that holds the expiration.
 */
package gr.dorvovik.whatsup.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import app.api.ApiCalls;
import app.api.ResponseCallback;
import app.state.AppSettings;
import app.util3.DateUtils;
import app.util3.DialogUtils;
import app.util3.JsonUtils;
import app.util3.StringUtils;

import events.ReadNotificationsEvent;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.adapters.NotificationsAdapter;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.NotificationModel;
import gr.dorvovik.whatsup.models.comparators.NotificationDateComparator;
import gr.dorvovik.whatsup.services.domainmodels.GetPromoDataResponse;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.joda.time.DateTime;

import org.greenrobot.eventbus.EventBus;

import listeners.DialogButtonListener;

/**
 * Receives click and delete callbacks from NotificationsAdapter, so the adapter and this activity
 * share the same notifications list object.
 */
public class MenuNotificationsActivity extends SessionActivity implements NotificationsAdapter.NotificationActionListener {

    /**
     * Backs the adapter directly; it is cleared and refilled in place so the adapter keeps
     * pointing at the same list.
     */
    private ArrayList<NotificationModel> notifications = new ArrayList<>();

    private ListView listView;
    /**
     * Stays null when the list was empty on create; only paths reachable from a shown list use it.
     */
    private NotificationsAdapter adapter;
    private FrameLayout emptyStateLayout;

    @Override
    public void onNotificationClick(NotificationModel notification) {

        // Notifications that still need promo data go through the fetch, which opens the details
        // itself once the data arrives; all others open at once.
        if (!notification.isHasPromoInfo() && StringUtils.isNotEmpty(notification.getPromoCodeId()))
            fetchPromoData(notification, true);
        else {
            startNotificationDetails(notification);
        }
    }

    @Override
    public void onDeleteClick(final NotificationModel notification) {


        // Only the right button deletes; cancel, the left button and dismissal leave the
        // notification untouched.
        DialogUtils.showTwoButtonDialog(new WeakReference<>(this), -1, getString(R.string.notificationDeleteTitle), getString(R.string.notificationDeleteText), getString(R.string.cancelButton),
            getString(R.string.notificationDeleteButton), new DialogButtonListener() {
                @Override
                public void rightButtonPressed() {
                    adapter.removeNotification(notification);
                }

                @Override
                public void leftButtonPressed() {

                }

                @Override
                public void onCancel() {

                }
            });
    }

    /**
     * With shouldShowDetails false this is a silent background fill: no progress, no model update,
     * only the database write and list reload.
     */
    private void fetchPromoData(final NotificationModel notification, final boolean shouldShowDetails) {

        // Without a session token nothing happens at all, so a click on such a notification opens
        // nothing.
        if (StringUtils.isEmpty(AppSettings.getInstance().getToken()))
            return;

        if (shouldShowDetails)
            setProgressVisible2(true);

        ApiCalls.promoData(notification.getPromoCodeId(), new ResponseCallback<GetPromoDataResponse>(this) {
            @Override
            public void onError(ErrorMessageAndTitleModel error) {

                // The error dialog shows whether or not the fetch was user-triggered; only the
                // progress indicator depends on the flag.
                DialogUtils.showOkDialog(new WeakReference<>(MenuNotificationsActivity.this), R.layout.item_custom_error_dialog, -1, error.getTitle(), error.getMessage(), null, null);

                if (shouldShowDetails)
                    setProgressVisible2(false);
            }

            @Override
            public void onSuccess(GetPromoDataResponse response) {
                super.onSuccess(response);

                if (shouldShowDetails) {
                    setProgressVisible2(false);

                    // The model is filled only when it is about to be sent to the details screen;
                    // the background path relies on the reload from the database instead.
                    notification.setImageURL(response.getImageURL());
                    notification.setBody(response.getText());
                    notification.setHtmlBody(response.getHtmlText());
                    notification.setProcess(response.getProcess());
                    notification.setSecondProcess(response.getSecondProcess());
                    notification.setThirdProcess(response.getThirdProcess());
                    notification.setFourthProcess(response.getFourthProcess());
                    notification.setService(response.getServiceName());
                    notification.setSecondService(response.getSecondServiceName());
                    notification.setThirdService(response.getThirdServiceName());
                    notification.setFourthService(response.getFourthServiceName());
                    notification.setFirstDeal(response.getFirstDeal());
                    notification.setSecondDeal(response.getSecondDeal());
                    notification.setThirdDeal(response.getThirdDeal());
                    notification.setFourthDeal(response.getFourthDeal());
                    notification.setInternet(response.getInternetLink());
                    notification.setSecondInternet(response.getSecondInternetLink());
                    notification.setButton(response.getButton());
                    notification.setSecondButton(response.getSecondButton());
                    notification.setBackButton(response.isBack());
                    notification.setSecondBackButton(response.isSecondBack());
                    notification.setType(response.getType());
                    notification.setExperienceId(response.getExperienceId());
                    notification.setContestId(response.getContestId());
                    notification.setWon(response.isWon());
                    // The date field carries the expiration date here, so the details screen
                    // receives that rather than the formatted day.
                    notification.setDate(response.getExpirationDate());
                    notification.setOfferCode(response.getOfferCode());
                    notification.setTreatmentCode(response.getTreatmentCode());
                    notification.setContextual(response.isContextual());

                    startNotificationDetails(notification);
                }

                // Runs on both paths. The two false values after isContextual take the places
                // where updateStoredNotifications passes the read and interest event flags, so
                // those stored flags are reset.
                DBHelper.updateNotification(notification.getId(), response.getImageURL(), response.getText(), response.getHtmlText(), response.getProcess(), response.getSecondProcess(),
                    response.getServiceName(), response.getSecondServiceName(), response.getInternetLink(), response.getSecondInternetLink(), response.getButton(), response.getSecondButton(),
                    response.isBack(), response.isSecondBack(), response.getType(), response.getThirdProcess(), response.getThirdServiceName(), response.getFourthProcess(), response.getFourthServiceName(),
                    response.getFirstDeal(), response.getSecondDeal(), response.getThirdDeal(), response.getFourthDeal(), response.getExperienceId(), response.getContestId(), response.isWon(),
                    response.getExpirationDate(), response.getOfferCode(), response.getTreatmentCode(), response.isContextual(), false, false, notification.isExternal(), notification.getDeepLink());

                // Reloading replaces the list objects, so the in-memory model passed to the
                // details screen is no longer the one shown.
                refreshNotificationsList();
            }
        });
    }

    // Stores notifications without promo info; stops at the first one that needs its promo data fetched
    private void updateStoredNotifications() {

        // Only one fetch is started per call; nothing here calls this again after a fetch
        // completes, so later notifications with promo codes wait for another visit.
        for (NotificationModel notification : notifications) {

            if (notification.isHasPromoInfo())
                continue;

            if (notification.getPromoCodeId() != null) {
                fetchPromoData(notification, false);
                break;
            } else
                // A notification without promo info is stored with no expiration date, and getDate
                // holds the shown day by now, so null is written back for the date.
                DBHelper.updateNotification(notification.getId(), notification.getImageURL(), notification.getBody(), notification.getHtmlBody(), notification.getProcess(),
                    notification.getSecondProcess(), notification.getService(), notification.getSecondService(), notification.getInternet(), notification.getSecondInternet(), notification.getButton(),
                    notification.getSecondButton(), notification.isBackButton(), notification.isSecondBackButton(), notification.getType(), notification.getThirdProcess(), notification.getThirdService(),
                    notification.getFourthProcess(), notification.getFourthService(), notification.getFirstDeal(), notification.getSecondDeal(), notification.getThirdDeal(),
                    notification.getFourthDeal(), notification.getExperienceId(), notification.getContestId(), notification.isWon(), null, notification.getOfferCode(),
                    notification.getTreatmentCode(), notification.isContextual(), notification.isHasCalledEventRead(), notification.isHasCalledEventInterest(), notification.isExternal(),
                    notification.getDeepLink());
        }
    }

    /**
     * A null date means no expiration and the notification is kept. If the date parses to a moment
     * before now, the notification is deleted from the database at once.
     */
    private void removeExpiredNotifications() {

        // Removals are gathered first because removing from the list while iterating it would
        // throw ConcurrentModificationException.
        ArrayList<NotificationModel> toRemove = new ArrayList<>();

        for (NotificationModel notification : notifications) {
            if (notification.getDate() != null) {
                if (new DateTime().compareTo(DateUtils.toDateTime(notification.getDate())) > 0) {
                    toRemove.add(notification);
                    DBHelper.deleteSingleNotification(notification.getId());
                }
            }
        }

        notifications.removeAll(toRemove);
    }

    /**
     * Passes the same redirection flag up to whichever activity started this one, so the jump back
     * to experiences can chain through several screens.
     */
    private void returnToExperiences() {

        Intent data = new Intent();
        data.putExtra("ExperiencesRedirection", true);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void startNotificationDetails(NotificationModel notification) {

        Intent intent = JsonUtils.putJsonExtra(new Intent(this, NotificationDetailsActivity.class), "NOTIFICATION_TAG", notification);
        startActivityForResult(intent, 1);
    }

    /**
     * Unlike onCreate this does not drop expired rows; it reloads, re-sorts and reformats, then
     * tells the adapter.
     */
    private void refreshNotificationsList() {

        notifications.clear();
        notifications.addAll(DBHelper.getAllNotifications());
        sortAndFormatNotifications();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list is reloaded for any result, including a cancelled one, so it matches the
        // database after the details screen closes.
        if (requestCode == 1) {

            refreshNotificationsList();

            boolean toExperiences = false;
            boolean toHomeScreen = false;
            if (resultCode == Activity.RESULT_OK && data != null) {
                toExperiences = data.getBooleanExtra("ExperiencesRedirection", false);
                toHomeScreen = data.getBooleanExtra("HomePageRedirection", false);
            }

            // If both flags are set, the experiences redirection wins and the home flag is
            // ignored.
            if (toExperiences) {
                returnToExperiences();
                return;
            }

            if (toHomeScreen) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Leaving marks every stored notification read and posts ReadNotificationsEvent for
        // subscribers, then finishes without calling super.
        DBHelper.readAllNotifications();
        EventBus.getDefault().post(new ReadNotificationsEvent());

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_notifications);


        notifications.addAll(DBHelper.getAllNotifications());
        removeExpiredNotifications();
        sortAndFormatNotifications();

        if (notifications.size() != 0) {
            //set the listview to get value from ArrayList
            listView = (ListView) findViewById(R.id.notification_list);

            adapter = new NotificationsAdapter(this, notifications, this);
            listView.setAdapter(adapter);

            // The background promo fill is started only when there is a list to refresh
            // afterwards.
            updateStoredNotifications();
        } else {
            //emptyState
            emptyStateLayout = (FrameLayout) findViewById(R.id.empty_state);
            emptyStateLayout.setVisibility(View.VISIBLE);
            TextView txtViewTitle = (TextView) findViewById(R.id.textView_section_title);
            TextView txtViewMessage = (TextView) findViewById(R.id.textView_section_message);

            txtViewTitle.setText(R.string.no_notification_found);
            txtViewMessage.setText("");
        }

        setupCloseButton();
    }

    @Override
    protected void onDestroy() {
        unregisterEventBus();
        super.onDestroy();
    }

    /**
     * Called after every load. Each date is replaced by the timestamp formatted as short weekday
     * name and day/month/year, in the first app locale or English if none is set.
     */
    public void sortAndFormatNotifications() {
        // sort notifications by date

        Collections.sort(notifications, new NotificationDateComparator());

        Locale defaultLocale = Locale.ENGLISH;
        LocaleListCompat appLocales = AppCompatDelegate.getApplicationLocales();
        if (!appLocales.isEmpty()) {
            defaultLocale = appLocales.get(0);
        }
        DateFormat dateFormat = new SimpleDateFormat("E, dd/MM/yyyy", defaultLocale);

        int index = 0;
        for (NotificationModel notification : notifications) {

            notification.setDate(dateFormat.format(notification.getTimestamp()));

            // A day header is flagged when the formatted day differs from the previous entry's.
            // For days A, A, B the flags are true, false, true, so headers are right only if the
            // sort keeps same-day entries adjacent.
            if (index == 0) {

                notification.setFirstOfThisDay(true);
            } else {

                String currDateStr = notification.getDate();
                if (currDateStr.equals(notifications.get(index - 1).getDate())) {

                    notification.setFirstOfThisDay(false);
                } else {

                    notification.setFirstOfThisDay(true);
                }
            }
            ++index;
        }
    }

    /**
     * The close button goes through onBackPressed so both exits mark notifications read.
     */
    public void setupCloseButton() {
        RelativeLayout closeButton = (RelativeLayout) findViewById(R.id.close_button_wrapper);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }
}
