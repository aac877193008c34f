package app.util

import android.content.Context
import android.text.SpannableStringBuilder
import app.util3.LocaleHelper
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.box.elbeVio.customViews.BoxView

object WeekdayFormatter {
    
    /**
     * Names follow the app's language choice: Greek when Greek is selected, English otherwise.
     */
    enum class Weekday(
        private val greekName: String,
        private val englishName: String
    ) {
        MONDAY("Δευτέρα", "Monday"),
        TUESDAY("Τρίτη", "Tuesday"),
        WEDNESDAY("Τετάρτη", "Wednesday"),
        THURSDAY("Πέμπτη", "Thursday"),
        FRIDAY("Παρασκευή", "Friday"),
        SATURDAY("Σάββατο", "Saturday"),
        SUNDAY("Κυριακή", "Sunday");
        
        fun getDisplayName(): String {
            return if (LocaleHelper.isGreekSelected()) greekName else englishName
        }
    }
    
    /**
     * Convert day of week number to day name.
     */
    fun getDayName(dayOfWeekNumber: Int): String {
        // Numbering runs 1 = Monday to 7 = Sunday, as in java.time, not Calendar where Sunday is
        // 1. Any other number yields an empty string.
        return when (dayOfWeekNumber) {
            1 -> Weekday.MONDAY.getDisplayName()
            2 -> Weekday.TUESDAY.getDisplayName()
            3 -> Weekday.WEDNESDAY.getDisplayName()
            4 -> Weekday.THURSDAY.getDisplayName()
            5 -> Weekday.FRIDAY.getDisplayName()
            6 -> Weekday.SATURDAY.getDisplayName()
            7 -> Weekday.SUNDAY.getDisplayName()
            else -> ""
        }
    }
    
    /**
     * Return the color for the level of the given value.
     * @return Color resource ID
     */
    fun getColorForValue(value: Double): Int {
        // Uses the same value-to-level mapping as BoxView
        val level = BoxView.RatingLevelMapper.levelFor(value)
        // Ok and Good use the lower saturations. Every other level gets greenRegular.
        return when (level) {
            BoxView.RatingLevel.Ok -> R.color.greenLowSaturation
            BoxView.RatingLevel.Good -> R.color.greenMidSaturation
            else -> R.color.greenRegular
        }
    }
    
    /**
     * Format value with one decimal digit and a comma as decimal separator.
     * If value = 0 show a hyphen instead.
     */
    fun formatValue(value: Double, context: Context): SpannableStringBuilder {
        val resultString: String
        // Only an exact 0.0 shows the hyphen. Even a value like 0.04 goes through the numeric
        // format.
        if (value == 0.0) {
            resultString = context.resources.getString(R.string.hyphen)
        } else {
            // Turns the dot from the format into a comma, e.g. 4.5 is shown as 4,5. Where the
            // locale already uses a comma, nothing changes.
            resultString = context.resources.getString(R.string.float_with_one_digit, value)
                .replace(".", ",")
        }
        return SpannableStringBuilder(resultString)
    }
}
