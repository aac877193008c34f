/*
 * Turns incoming Firebase push messages into system notifications, stored NotificationModel rows,
 * EventBus events or pending flags in AppInitializer, and logs each case through EventTracker.
 * Promo messages that carry a code go through fetchPromoData. Its Retrofit answer arrives in
 * PromoResponseCallback, which calls back into this service through the static invoke methods to
 * save and show the result. The remoteMessage field holds the message last received, so
 * saveNotification can read its id even when a callback calls it later. On Android O and above the
 * notifications use the "whats_up_channel" channel. Every builder except the foreground
 * calling-tunes case opens SplashScreenActivity, with tag extras that mark the notification's
 * kind.
 */
package gr.dorvovik.whatsup.notifications;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Pair;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import events.ContactsNotificationEvent;
import events.ReadNotificationsEvent;

import compat.NotificationChannelFactory;

import gr.dorvovik.callingtunesv2.data.events.CtNotificationEvent;
import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.Database_center.AppDatabase;
import gr.dorvovik.whatsup.Database_center.CustomFlowSQliteOpenHelper;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.activities.SplashScreenActivity;
import gr.dorvovik.whatsup.models.NotificationModel;
import gr.dorvovik.whatsup.services.request.PromoDataRequest;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

import java.security.SecureRandom;
import java.util.List;

import app.util3.AppUtils;
import app.util3.EventTracker;
import app.util3.StringUtils;

import app.schedule.AppInitializer;

import app.api.ApiProvider;

import app.state.AppSettings;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

public class AppFirebaseMessangingService extends FirebaseMessagingService {


    /**
     * Written at the start of each onMessageReceived and read by saveNotification for the message
     * id. saveNotification must not run before any message has arrived, or it calls getMessageId()
     * on null.
     */
    private RemoteMessage remoteMessage;

    /**
     * Routes on data keys in a fixed order: "t", then "deepLink", then "webLink", then
     * "callingTunes", and otherwise a contacts event. A message carrying "t" is handled as a promo
     * even if it also carries a link. Nothing happens when getData() returns null.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Stored before any branch runs, because the promo path reaches saveNotification, which
        // reads this field instead of taking the message as a parameter.
        this.remoteMessage = message;
        new StringBuilder().append("From: ").append(message.getFrom());

        if (message.getData() != null) {

            String notificationType = message.getData().get("t");
            String promotionCode = message.getData().get("p");
            String deepLinkUrl = message.getData().get("deepLink");
            String webLinkUrl = message.getData().get("webLink");
            // title and callingTuneseMessage both read the "message" key, so the calling-tunes
            // check below tests the same value that the other branches show as text.
            String title = message.getData().get("message");
            String callingTunes = message.getData().get("callingTunes");
            String callingTuneseMessage = message.getData().get("message");

            if (StringUtils.isNotEmpty(notificationType)) {
                // Only t equal to "1" with a non-empty p keeps the code. Any other non-empty t
                // still takes this promo branch, but with an empty code. For example, t="2" and
                // p="X" give promotionCode "" and lead to the plain path below.
                boolean validNotificationType = StringUtils.equalsSafe(notificationType, "1");
                boolean isValidPromotionCode = StringUtils.isNotEmpty(promotionCode);

                if (!validNotificationType || !isValidPromotionCode) {
                    promotionCode = "";
                }

                // The opened event is logged in both arms. The received event leaves out item_name
                // when the title is empty.
                if(StringUtils.isNotEmpty(title)){
                    EventTracker.logEvent("push_notification_opened", new Pair<>("item_name", title));
                    EventTracker.logEvent("push_notification_received", new Pair<>("item_name", title),new Pair<>("item_type", "promo"),new Pair<>("item_id", promotionCode));
                }
                else{
                    EventTracker.logEvent("push_notification_opened", new Pair<>("item_name", title));
                    EventTracker.logEvent("push_notification_received", new Pair<>("item_type", "promo"),new Pair<>("item_id", promotionCode));
                }

                // An empty code means no server lookup. The notification is shown and saved at
                // once, and saveNotificationToDatabase stores it with promotion code "-1".
                boolean proceedWithoutPromotion = StringUtils.isEmpty(promotionCode);

                if (proceedWithoutPromotion) {
                    showTaggedNotification(title, false, "");
                    saveNotificationToDatabase(message, title);
                } else {
                    // Nothing is displayed here. Showing and saving are left to fetchPromoData and
                    // the callback it enqueues.
                    fetchPromoData(promotionCode, title);
                }

            }
            // Deep link notification
            else if (StringUtils.isNotEmpty(deepLinkUrl)) {
                // The deep link reaches SplashScreenActivity in the "url" extra. Unlike the promo
                // path, this branch saves nothing to the database.
                showTaggedNotification(title, true, deepLinkUrl);
                EventTracker.logEvent("push_notification_opened", new Pair<>("item_name", title),new Pair<>("item_type", "deepLink"),new Pair<>("item_id", deepLinkUrl));
                EventTracker.logEvent("push_notification_received", new Pair<>("item_name", title),new Pair<>("item_type", "deepLink"),new Pair<>("item_id", deepLinkUrl));
            }
            // External browser link notification
            else if (StringUtils.isNotEmpty(webLinkUrl)) {
                // Unlike showTaggedNotification, this path posts no ReadNotificationsEvent. Like
                // the deep-link branch, it stores no row.
                showExternalBrowserNotification(title, webLinkUrl);
                EventTracker.logEvent("push_notification_opened", new Pair<>("item_name", title),new Pair<>("item_type", "webLink"),new Pair<>("item_id", webLinkUrl));
                EventTracker.logEvent("push_notification_received", new Pair<>("item_name", title),new Pair<>("item_type", "webLink"),new Pair<>("item_id", webLinkUrl));
            } else if(StringUtils.isNotEmpty(callingTunes) && StringUtils.isNotEmpty(callingTuneseMessage)) {
                // Only "gift" and "migration" are acted on. Any other callingTunes value does
                // nothing and logs nothing.
                if (StringUtils.equalsSafe(callingTunes, "gift")) {
                    // The flag is persisted before the notification is built, so it is set even if
                    // showing the notification throws.
                    AppInitializer.setGiftNotificationPending(this,true);
                    showCallingTunesNotification((getString(R.string.ct_notification_gift_title)));
                    EventTracker.logEvent("push_notification_opened", new Pair<>("item_name", "gift"));
                    EventTracker.logEvent("push_notification_received", new Pair<>("item_type", "gift"));
                } else if (StringUtils.equalsSafe(callingTunes, "migration")){
                    // Migration shows no notification. The flag is kept for later, and the sticky
                    // post lets an EventBus subscriber that registers after this call still
                    // receive the event.
                    AppInitializer.setNotificationPending(this,true);
                    if (isAppInForeground(this)) {
                        EventBus.getDefault().postSticky(new CtNotificationEvent());
                    }
                    EventTracker.logEvent("push_notification_opened", new Pair<>("item_name", "migration"));
                    EventTracker.logEvent("push_notification_received", new Pair<>("item_type", "migration"));

                }
            }
            else{
                // Reached for any data map without "t", "deepLink", "webLink" or a complete
                // calling-tunes pair, and that includes an empty map.
                EventBus.getDefault().post(new ContactsNotificationEvent());
                EventTracker.logEvent("push_notification_opened", new Pair<>("item_type", "contacts"),new Pair<>("item_id", ""));
            }
        }
    }


    /**
     * Builds the promo notification with the downloaded bitmap as its large icon. In the code
     * shown, it is reached only through invokeShowNotificationWithImage.
     */
    private void showNotificationWithImage(String title, Bitmap bitmapImage){

        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.putExtra("NOTIFICATION_TAG","NOTIFICATION_TAG");
        intent.putExtra("Notification Title", title);
        // Request code 0 with FLAG_UPDATE_CURRENT gives one shared PendingIntent to
        // SplashScreenActivity for all notifications built this way, since intent matching ignores
        // extras. The extras in effect are those of the most recent such notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(title).setSmallIcon(getNotificationIcon());
        boolean oreoOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        notificationBuilder.setColor(getResources().getColor(R.color.dorvovikWhite));
        notificationBuilder.setLargeIcon(bitmapImage);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        notificationBuilder.setAutoCancel(true);
        Notification notificationObject = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // Android Oreo и выше
        if (oreoOrAbove) {
            String CHANNEL_ID = "whats_up_channel";
            notificationBuilder.setChannelId(CHANNEL_ID);
            // Rebuilt after setChannelId, so on O and above the posted object carries the channel
            // id, and the first build is replaced.
            notificationObject = notificationBuilder.build();
            String CHANNEL_NAME = "WHAT'S UP";
            NotificationChannel channel = NotificationChannelFactory.create(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            // Runs before every notify. Creating a channel whose id already exists does not reset
            // settings the user changed for it.
            notificationManager.createNotificationChannel(channel);
        }

        // The id is drawn from 0 to 999 for each notification. Two notifications can share an id,
        // and the later one then replaces the earlier one.
        int randomNumber = new SecureRandom().nextInt(1000);
        notificationManager.notify(randomNumber, notificationObject);

        // Posted only after notify has been called, so subscribers hear of the new notification
        // after it is posted.
        EventBus.getDefault().post(new ReadNotificationsEvent());
    }

    /**
     * Builds the text-only notification. With isDeepLink true, the intent carries
     * "DEEPLINK_NOTIFICATION_TAG" and the "url" extra. With it false, the intent carries the plain
     * "NOTIFICATION_TAG", and deepLinkUrl is ignored.
     */
    private void showTaggedNotification(String title, boolean isDeepLink, String deepLinkUrl){

        Intent intent = new Intent(this, SplashScreenActivity.class);
        PendingIntent pendingIntent;
        if(isDeepLink) {

            intent.putExtra("DEEPLINK_NOTIFICATION_TAG","DEEPLINK_NOTIFICATION_TAG");
            intent.putExtra("Notification Title", title);
            intent.putExtra("url", deepLinkUrl);
             pendingIntent = PendingIntent.getActivity(this, 0, intent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        }
        else{
            intent.putExtra("Notification Title", title);
            intent.putExtra("NOTIFICATION_TAG","NOTIFICATION_TAG");
            pendingIntent = PendingIntent.getActivity(this, 0, intent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        }

        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(title).setSmallIcon(getNotificationIcon());
        boolean oreoOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

        notificationBuilder.setColor(getResources().getColor(R.color.dorvovikWhite));

        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        notificationBuilder.setAutoCancel(true);
        Notification notificationObject = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // Android Oreo и выше
        if (oreoOrAbove) {
            String CHANNEL_ID = "whats_up_channel";
            notificationBuilder.setChannelId(CHANNEL_ID);
            notificationObject = notificationBuilder.build();
            String CHANNEL_NAME = "WHAT'S UP";
            NotificationChannel channel = NotificationChannelFactory.create(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        int randomNumber = new SecureRandom().nextInt(1000);
        notificationManager.notify(randomNumber, notificationObject);

        EventBus.getDefault().post(new ReadNotificationsEvent());
    }

    private void showExternalBrowserNotification(String title, String externalUrl){

        // Same shape as showTaggedNotification, but the intent is tagged for an external browser
        // and carries the URL in the "url" extra.
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.putExtra("EXTERNAL_BROWSER_NOTIFICATION_TAG","EXTERNAL_BROWSER_NOTIFICATION_TAG");
        intent.putExtra("Notification Title", title);
        intent.putExtra("url", externalUrl);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(title).setSmallIcon(getNotificationIcon());
        boolean oreoOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

        notificationBuilder.setColor(getResources().getColor(R.color.dorvovikWhite));

        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        notificationBuilder.setAutoCancel(true);
        Notification notificationObject = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // Android Oreo и выше
        if (oreoOrAbove) {
            String CHANNEL_ID = "whats_up_channel";
            notificationBuilder.setChannelId(CHANNEL_ID);
            notificationObject = notificationBuilder.build();
            String CHANNEL_NAME = "WHAT'S UP";
            NotificationChannel channel = NotificationChannelFactory.create(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        int randomNumber = new SecureRandom().nextInt(1000);
        notificationManager.notify(randomNumber, notificationObject);
    }

    /**
     * The one small icon used by every notification built in this class.
     */
    private int getNotificationIcon() {
        return R.drawable.ic_heart_transparent;
    }

    /**
     * Requests promo details for promoCode; the notification is stored and shown once the answer
     * comes back. If the token is null or empty, or if building or enqueueing the call throws, the
     * notification is stored without promo data and the plain notification is shown at once.
     */
    private void fetchPromoData(String promoCode, String message) {
        try {
            final PromoDataRequest request = new PromoDataRequest(promoCode);
            // Building the call can throw. That sends control to the catch block below, which
            // stores and shows the bare notification.
            final Call<ApiMultipleAttributeResponse> call = ApiProvider.getApiService().promoData("",
                    request.getProcess(), request);


            // A missing or empty token skips the network request. The call built above is then
            // never enqueued.
            if(AppSettings.getInstance().getToken() == null || StringUtils.equalsSafe(AppSettings.getInstance().getToken(), "")) {
                // Every string except promoCode and message is null, and every boolean is false.
                // The stored row holds only the code and the title, with hasPromotionData false.
                saveNotification(promoCode,false, message, null, null,
                        null, null, null,
                        null, null, null,
                        null, null, null,
                        false,
                        false, null, null,
                        null, null, null,
                        null, null, null, null,
                        null, null, false, null, null, null,false, false,
                        false, false, null);
                showSimpleNotification(message);
                return;
            }

            // The callback holds this service and calls its save and show methods later. The promo
            // notification therefore appears only after the request completes.
            call.enqueue(new PromoResponseCallback(this, promoCode, message));

        } catch (Exception e) {
            // Writes the same bare row as the missing-token case, so a failure while setting up
            // the request still leaves a stored notification.
            saveNotification(promoCode,false, message, null, null,
                    null, null, null,
                    null, null, null,
                    null, null, null,
                    false,
                    false, null, null,
                    null, null, null,
                    null, null, null, null,
                    null, null, false, null, null, null,false, false,
                    false, false, null);

            showSimpleNotification(message);
        }
    }

    /**
     * Takes the top activity of the most recent task through getRunningTasks(1) and compares its
     * package with this app's package, ignoring case. An empty task list counts as background.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        if(taskInfo.isEmpty()){
            return false;
        }
        ComponentName componentName = taskInfo.get(0).topActivity;
        return componentName.getPackageName().equalsIgnoreCase(context.getPackageName());
    }

    /**
     * Shorthand for the non-deep-link form of showTaggedNotification.
     */
    private void showSimpleNotification(String title){
        showTaggedNotification(title, false, "");
    }

    /**
     * Stores a non-promo notification with promotion code "-1" and hasPromotionData false, taking
     * the message id from the message parameter. A null message returns without saving. Errors are
     * printed and swallowed, so onMessageReceived carries on.
     */
    private void saveNotificationToDatabase(RemoteMessage message, String title){
        if(message == null){  return; };
        try {
            BaseModel nm = new NotificationModel(false, message.getMessageId(),"-1", false,  null, title,
                    null,null, null,null,null,
                    null, null, null, null,
                    null, false, false, null,
                    null,null, null, null, null,
                    null, null, null, null,
                    null, false, null,
                    null, null,false,false, false,
                    false, null);


            // FlowManager is configured before each write, with AppDatabase opened through
            // CustomFlowSQliteOpenHelper, instead of relying on earlier setup elsewhere.
            FlowManager.init(new FlowConfig.Builder(this).addDatabaseConfig(new DatabaseConfig.Builder
                    (AppDatabase.class).openHelper(new DatabaseConfig.OpenHelperCreator() {
                @Override
                public OpenHelper createHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener helperListener) {
                    return new CustomFlowSQliteOpenHelper(databaseDefinition, helperListener, DSQApplication.getInstance());
                }
            }).build()).build());

            // The save is queued asynchronously. The catch below covers building the model and
            // initialising FlowManager.
            nm.async().save();

        }catch (Exception ex){
            System.out.println(ex.getMessage());
        }

    }

    /**
     * Stores one NotificationModel whose message id comes from the remoteMessage field. Unlike
     * saveNotificationToDatabase it catches nothing, so a failure reaches the caller: the catch in
     * fetchPromoData, or the Retrofit callback.
     */
    private void saveNotification(String promotionCode, boolean hasPromotionData, String title,
                                  String text, String htmlText, String imageUrl,
                                  String process, String secondProcess,
                                  String serviceName, String secondServiceName,
                                  String internetLink, String secondInternetLink,
                                  String button, String secondButton,
                                  boolean isBack, boolean isSecondBack,
                                  String type, String thirdProcess,
                                  String thirdServiceName, String fourthProcess,
                                  String fourthServiceName, String firstDeal,
                                  String secondDeal, String thirdDeal, String fourthDeal,
                                  String experienceId, String contestId,
                                  boolean isWon, String expirationDate,
                                  String offerCode, String treatmentCode,
                                  boolean isContextual, boolean isHidden, boolean isDismissed, boolean isExternal,
                                  String deepLink){

        // Arguments are passed by position after a leading false. Many neighbouring parameters are
        // Strings, so swapping two of them still compiles but stores values under the wrong
        // fields.
        BaseModel nm = new NotificationModel(false, remoteMessage.getMessageId(), promotionCode, hasPromotionData,  imageUrl, title, text,
                htmlText, process,secondProcess,serviceName,secondServiceName,internetLink,
                secondInternetLink,button,secondButton,isBack,isSecondBack,type,
                thirdProcess, thirdServiceName,fourthProcess,fourthServiceName,firstDeal,
                secondDeal,thirdDeal,fourthDeal,experienceId,contestId,isWon,expirationDate,
                offerCode,treatmentCode,isContextual,isHidden,isDismissed,isExternal,
                deepLink);


        FlowManager.init(new FlowConfig.Builder(this).addDatabaseConfig(new DatabaseConfig.Builder
                (AppDatabase.class).openHelper(new DatabaseConfig.OpenHelperCreator() {
            @Override
            public OpenHelper createHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener helperListener) {
                return new CustomFlowSQliteOpenHelper(databaseDefinition, helperListener, DSQApplication.getInstance());
            }
        }).build()).build());

        nm.async().save();
    }

    // Entry points used by the promo data callbacks
    static void invokeShowNotificationWithImage(AppFirebaseMessangingService service, String title, Bitmap bitmapImage) {
        // Static entry points let PromoResponseCallback, a separate class in this package, reach
        // these private instance methods through the service it holds.
        service.showNotificationWithImage(title, bitmapImage);
    }

    static void invokeShowSimpleNotification(AppFirebaseMessangingService service, String title) {
        service.showSimpleNotification(title);
    }

    static void invokeSaveNotification(AppFirebaseMessangingService service, String promotionCode,
                                       boolean hasPromotionData, String title,
                                       String text, String htmlText, String imageUrl,
                                       String process, String secondProcess,
                                       String serviceName, String secondServiceName,
                                       String internetLink, String secondInternetLink,
                                       String button, String secondButton,
                                       boolean isBack, boolean isSecondBack,
                                       String type, String thirdProcess,
                                       String thirdServiceName, String fourthProcess,
                                       String fourthServiceName, String firstDeal,
                                       String secondDeal, String thirdDeal, String fourthDeal,
                                       String experienceId, String contestId,
                                       boolean isWon, String expirationDate,
                                       String offerCode, String treatmentCode,
                                       boolean isContextual, boolean isHidden, boolean isDismissed, boolean isExternal,
                                       String deepLink) {
        // Forwards all 36 values unchanged and in the same order.
        service.saveNotification(promotionCode, hasPromotionData, title, text, htmlText, imageUrl,
                process, secondProcess, serviceName, secondServiceName, internetLink, secondInternetLink,
                button, secondButton, isBack, isSecondBack, type, thirdProcess, thirdServiceName,
                fourthProcess, fourthServiceName, firstDeal, secondDeal, thirdDeal, fourthDeal,
                experienceId, contestId, isWon, expirationDate, offerCode, treatmentCode,
                isContextual, isHidden, isDismissed, isExternal, deepLink);
    }


    /**
     * Titled with R.string.menu_ct_text rather than the app name. In the background a tap opens
     * SplashScreenActivity with the calling-tunes tag. In the foreground the content intent has no
     * target, and a sticky CtNotificationEvent is posted instead.
     */
    private void showCallingTunesNotification(String title) {
        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setContentTitle(getString(R.string.menu_ct_text))
                .setContentText(title)
                .setSmallIcon(getNotificationIcon())
                .setColor(getResources().getColor(R.color.dorvovikWhite));
        PendingIntent pendingIntent;
        Intent intent = new Intent(this, SplashScreenActivity.class);
        if(!isAppInForeground(this)) {
            intent.putExtra("Notification Title", title);
            intent.putExtra("CALLING_TUNES_NOTIFICATION_TAG", "CALLING_TUNES_NOTIFICATION_TAG");
            pendingIntent = PendingIntent.getActivity(this, 0, intent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            Intent newIntent = new Intent();
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent matching this empty intent
            // before creating a new one.
            pendingIntent = PendingIntent.getActivity(this, 0, newIntent, AppUtils.withImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));
            EventBus.getDefault().postSticky(new CtNotificationEvent());
        }
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        notificationBuilder.setAutoCancel(true);
        Notification notificationObject = notificationBuilder.build();
        if(isAppInForeground(this)){
            notificationObject.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Android Oreo и выше
        boolean oreoOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (oreoOrAbove) {
            String CHANNEL_ID = "whats_up_channel";
            notificationBuilder.setChannelId(CHANNEL_ID);
            notificationObject = notificationBuilder.build();
            String CHANNEL_NAME = "WHAT'S UP";
            NotificationChannel channel = NotificationChannelFactory.create(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // A fixed id, unlike the random ids elsewhere, so a new calling-tunes notification
        // replaces the previous one instead of stacking beside it.
        int notificationId = 12345;
        notificationManager.notify(notificationId, notificationObject);

        EventBus.getDefault().post(new ReadNotificationsEvent());
    }

    @Override
    public void onMessageSent(String sent) {
        super.onMessageSent(sent);
        new StringBuilder().append("onMessageSent: ").append(sent);
    }
}
