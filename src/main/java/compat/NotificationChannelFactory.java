package compat;

import android.app.NotificationChannel;

/**
 * Builds the notification channels the app posts to (Android O and later).
 */
public final class NotificationChannelFactory {

    public static NotificationChannel create(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
