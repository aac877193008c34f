package utils

import java.util.Date

/** Whether the bring-a-friend campaign still runs: its end date lies ahead. */
object BafDateChecker {
    @JvmStatic
    fun isBafActive(endDate: Date?): Boolean = endDate != null && Date().before(endDate)
}
