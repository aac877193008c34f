package app.schedule

/** Whether a tone's start and end hours (0 to 24) make a range: an hour not set yet fits any other. */
object TimeValidator {

    fun isValidStartTime(start: Int?, end: Int?): Boolean = start == null || end == null || start < end

    fun isValidEndTime(end: Int?, start: Int?): Boolean = isValidStartTime(start, end)
}
