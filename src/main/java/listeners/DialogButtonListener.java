package listeners;

/**
 * Told which button of a two-button dialog was pressed, or that the dialog was cancelled.
 */
public interface DialogButtonListener {
    default void leftButtonPressed() {
    }

    default void rightButtonPressed() {
    }

    default void onCancel() {
    }
}
