package listeners;

/**
 * Told which value of a list bottom sheet was picked.
 */
public interface ChoiceListener {
    void onValueChosen(String value);

    /** The sheet was closed without a pick. */
    default void onCancel() {
    }
}
