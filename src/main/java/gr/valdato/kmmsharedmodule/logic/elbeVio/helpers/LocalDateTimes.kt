/*
 * Small kotlinx-datetime helpers for reading the current local time and comparing or shifting it
 * by days.
 */
package gr.valdato.kmmsharedmodule.logic.elbeVio.helpers

import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime

/** Now, in the device's time zone. */
fun getLocalDateTime(): LocalDateTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

fun LocalDateTime.isBefore(other: LocalDateTime): Boolean = this < other

/**
 * Subtracts calendar days from the date and keeps the time of day unchanged; a negative count
 * moves forward instead.
 */
fun LocalDateTime.minusDays(days: Int): LocalDateTime = LocalDateTime(date.minus(DatePeriod(days = days)), time)
