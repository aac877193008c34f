/*
 * Every outcome is an empty default method, so an implementer overrides only the outcomes it
 * handles and the rest do nothing.
 */
package listeners;

/**
 * Told how a runtime permission request ended.
 */
public interface PermissionCallback {
    default void onGranted() {
    }

    default void onDenied() {
    }

    default void onAlreadyGranted() {
    }

    default void onPermanentlyDenied() {
    }

    default void onRationale() {
    }

    default void onDismissed() {
    }

    default void onFinished() {
    }

    default void onComplete() {
    }
}
