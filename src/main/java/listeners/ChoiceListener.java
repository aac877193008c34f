package listeners;

/**
 * Told which value of a list bottom sheet was picked, or that it was cancelled.
 */
public interface ChoiceListener {
    void onValueChosen(String value);

    /** The sheet was closed without a choice. */
    default void onCancel() {
    }
}
