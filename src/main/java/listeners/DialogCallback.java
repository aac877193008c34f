package listeners;

/**
 * Told that a one-button dialog was confirmed or cancelled.
 */
public interface DialogCallback {
    default void okButtonPressed() {
    }

    default void onCancel() {
    }
}
