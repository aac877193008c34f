/*
 * Broadcast receiver that turns an intent carrying a "tag" extra into a local notification. It
 * handles three tags: LOCAL_NOTIFICATION_TAG with an offer id, UNI_NOTIFICATION_TAG, which also
 * logs an event and records the last sync date, and OPEN_PACKAGE_NOTIFICATION_TAG with a package
 * id. Each case builds a one-shot PendingIntent to SplashScreenActivity that carries the tag and
 * its id, then passes the "title" and "message" extras to showNotification. A missing or unmatched
 * tag shows nothing.
 */
package gr.dorvovik.whatsup.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;

import androidx.core.app.NotificationCompat;

import compat.NotificationChannelFactory;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.activities.SplashScreenActivity;

import java.security.SecureRandom;
import java.util.Date;

import app.util3.EventTracker;
import app.util3.AppUtils;
import app.util3.StringUtils;

import app.state.AppSettings;

public class NotificationPublisher extends BroadcastReceiver  {

    /**
     * Uses channel "gr.dorvovik.whatsup", which is separate from the "whats_up_channel" used for
     * push notifications. Ids are drawn from 0 to 999, so a repeated id replaces the notification
     * already shown under it.
     */
    private void showNotification(Context context, PendingIntent pendingIntent, String title, String body, NotificationManager notificationManager) {

        // BigTextStyle lets a long body expand past one line. Title and body are null when the
        // sender left out those extras.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "gr.dorvovik.whatsup")
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true);
        notificationBuilder.setColor(context.getResources().getColor(R.color.dorvovikWhite));

        // Android Oreo и выше
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "gr.dorvovik.whatsup";

            notificationBuilder.setChannelId(CHANNEL_ID);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = NotificationChannelFactory.create("gr.dorvovik.whatsup", "What's Up", NotificationManager.IMPORTANCE_DEFAULT);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        int randomNumber = new SecureRandom().nextInt(1000);

        notificationManager.notify(randomNumber, notificationBuilder.build());
    }

    /**
     * The same small icon the push notifications use.
     */
    private int getNotificationIcon() {
        return R.drawable.ic_heart_transparent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the tag matches none of the cases below, the receiver returns without showing or
        // logging anything.
        String tag = intent.getStringExtra("tag");

        Intent intent1;

        PendingIntent pendingIntent = null;
        // Drawn once per broadcast from the whole int range, negatives included. Distinct request
        // codes give distinct PendingIntents even though the intents differ only in extras, which
        // intent matching ignores.
        int requestCode = new SecureRandom().nextInt();
        // Defaults to 0 when the sender set no offerId. Only the local-offer case forwards it.
        int offerId = intent.getIntExtra("offerId",0);
        // Null when the sender set no "packageID". Only the open-package case uses it.
        String packageId = intent.getStringExtra("packageID");

        if(StringUtils.equalsSafe(tag, "LOCAL_NOTIFICATION_TAG")){
            intent1 = new Intent(context, SplashScreenActivity.class);

            intent1.putExtra("tag", "LOCAL_NOTIFICATION_TAG");
            intent1.putExtra("offerId", offerId);
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once. Each notification uses its
            // own request code with the same target activity.
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent1, AppUtils.withImmutableFlag(PendingIntent.FLAG_ONE_SHOT));

            if (pendingIntent != null) {
                String title = intent.getStringExtra("title");
                String body = intent.getStringExtra("message");
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                showNotification(context, pendingIntent, title, body, notificationManager);
            }
        }
        // University notification
        else if (StringUtils.equalsSafe(tag, "UNI_NOTIFICATION_TAG")) {


            // Only the tag is forwarded for this case, with no offer or package id.
            intent1 = new Intent(context, SplashScreenActivity.class);

            intent1.putExtra("tag", "UNI_NOTIFICATION_TAG");

            pendingIntent = PendingIntent.getActivity(context, requestCode, intent1, AppUtils.withImmutableFlag(PendingIntent.FLAG_ONE_SHOT));

            if (pendingIntent != null) {
                String title = intent.getStringExtra("title");
                String body = intent.getStringExtra("message");
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                showNotification(context, pendingIntent, title, body, notificationManager);
                // Logged only after the notification has been handed to the manager, and only in
                // this case.
                EventTracker.logEvent("local_notification_received", new Pair<>("item_type", "university") );

                // The last sync date is updated only for this tag, and it records the moment the
                // broadcast was handled.
                AppSettings.getInstance().setLastSyncDate(new Date());
            }
        }
        else if(StringUtils.equalsSafe(tag, "OPEN_PACKAGE_NOTIFICATION_TAG")){

            intent1 = new Intent(context, SplashScreenActivity.class);

            intent1.putExtra("tag", "OPEN_PACKAGE_NOTIFICATION_TAG");
            // The package id goes to SplashScreenActivity unchanged, including a null value.
            intent1.putExtra("packageID", packageId);
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent1, AppUtils.withImmutableFlag(PendingIntent.FLAG_ONE_SHOT));

            if (pendingIntent != null) {
                String title = intent.getStringExtra("title");
                String body = intent.getStringExtra("message");
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                showNotification(context, pendingIntent, title, body, notificationManager);
                // item_type is the package id itself, so it is null when the sender left out
                // "packageID".
                EventTracker.logEvent("local_notification_received", new Pair<>("item_type", packageId) );


            }
        }
    }

}
