package app.listeners;

/**
 * Answer of the day/month picker (ExperienceUtils.showDatePickerDialog): the picked day and month,
 * or that the picker was dismissed.
 */
public interface DatePickerCallback {
    void onDateSelected(int day, int month);

    void onCancel();
}
