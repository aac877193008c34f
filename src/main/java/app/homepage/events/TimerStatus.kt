/*
 * Three states a timer segment can report: idle, in progress, complete.
 */
package app.homepage.events

enum class TimerStatus {
    IDLE,
    IN_PROGRESS,
    COMPLETE
}
