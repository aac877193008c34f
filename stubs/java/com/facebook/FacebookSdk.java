// Stand-in for the Facebook SDK's FacebookSdk (com.facebook.android:facebook-core), because the
// app uses it only for advertising app events, an ad service that is not rebuilt here. It keeps the
// switches the consent screen sets, so the app's own tracker choices can be read back.
package com.facebook;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class FacebookSdk {
    private static final Set<LoggingBehavior> LOGGING_BEHAVIORS = EnumSet.noneOf(LoggingBehavior.class);
    private static boolean autoLogAppEventsEnabled;
    private static boolean autoInitEnabled;
    private static boolean advertiserIdCollectionEnabled;

    private FacebookSdk() {
    }

    public static synchronized void setAutoLogAppEventsEnabled(boolean flag) {
        autoLogAppEventsEnabled = flag;
    }

    public static synchronized boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEventsEnabled;
    }

    public static synchronized void setAutoInitEnabled(boolean flag) {
        autoInitEnabled = flag;
    }

    public static synchronized boolean getAutoInitEnabled() {
        return autoInitEnabled;
    }

    public static synchronized void setAdvertiserIDCollectionEnabled(boolean flag) {
        advertiserIdCollectionEnabled = flag;
    }

    public static synchronized boolean getAdvertiserIDCollectionEnabled() {
        return advertiserIdCollectionEnabled;
    }

    public static synchronized void addLoggingBehavior(LoggingBehavior behavior) {
        LOGGING_BEHAVIORS.add(behavior);
    }

    public static synchronized void removeLoggingBehavior(LoggingBehavior behavior) {
        LOGGING_BEHAVIORS.remove(behavior);
    }

    /** A copy, as the SDK hands out: callers may remove behaviors while going through it. */
    public static synchronized Set<LoggingBehavior> getLoggingBehaviors() {
        return Collections.unmodifiableSet(EnumSet.copyOf(LOGGING_BEHAVIORS));
    }
}
