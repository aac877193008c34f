package listeners;

/**
 * Told which value of a list bottom sheet was picked, or that the sheet was cancelled.
 */
public interface ChoiceListener {
    void onValueChosen(String value);

    void onCancel();
}
