package listeners;

/**
 * Told which entry of a list dialog was picked, or that the dialog was cancelled.
 */
public interface ContactChoiceListener {
    default void onContactSelected(String contact) {
    }

    default void onCancel() {
    }
}
