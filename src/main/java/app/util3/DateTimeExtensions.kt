package app.util3

import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.PeriodType
import java.util.Date

/** The epoch milliseconds as a Date. */
fun Long.toDate(): Date = Date(this)

fun Date.toDateTime(): DateTime = DateTime(this)

fun Long.toDateTime(): DateTime = DateTime(this)

private fun DateTime.periodFrom(now: DateTime): Period =
    if (isAfter(now)) Period(now, this, PeriodType.dayTime()) else Period.ZERO

/** Whole days from now until this time; 0 once it has passed. */
fun DateTime.daysUntil(now: DateTime): Long = periodFrom(now).days.toLong()

/** The hours left over after the whole days until this time. */
fun DateTime.hoursUntil(now: DateTime): Long = periodFrom(now).hours.toLong()

/** The minutes left over after the whole hours until this time. */
fun DateTime.minutesUntil(now: DateTime): Long = periodFrom(now).minutes.toLong()

/** The seconds left over after the whole minutes until this time. */
fun DateTime.secondsUntil(now: DateTime): Long = periodFrom(now).seconds.toLong()
