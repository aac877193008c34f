package listeners;

/**
 * Told which button of a three-button dialog was pressed, or that the dialog was cancelled.
 */
public interface ThreeButtonDialogListener {
    default void leftButtonPressed() {
    }

    default void middleButtonPressed() {
    }

    default void rightButtonPressed() {
    }

    default void onCancel() {
    }
}
