/*
 * Holds one segment's status, starting IDLE, and millisecond duration, default zero.
 */
package app.homepage.events

data class TimerSegmentProps(
    var status: TimerStatus = TimerStatus.IDLE,
    var durationMs: Int = 0
)
