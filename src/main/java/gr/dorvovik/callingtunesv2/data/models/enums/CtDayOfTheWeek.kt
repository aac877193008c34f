package gr.dorvovik.callingtunesv2.data.models.enums

/** The days a tone plays on, by their order in a schedule (Monday 0 to Sunday 6), and the two presets. */
enum class CtDayOfTheWeek(val order: Int) {
    MONDAY(0), TUESDAY(1), WEDNESDAY(2), THURSDAY(3), FRIDAY(4), SATURDAY(5), SUNDAY(6), WEEKEND(-1), WORKDAYS(-1)
}
