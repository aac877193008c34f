package app.listeners;

/**
 * Answer of the number picker (ExperienceUtils.showNumberPickerDialog): the picked index, or that
 * the picker was dismissed.
 */
public interface NumberPickerCallback {
    void onValueSelected(int value);

    void onCancel();
}
