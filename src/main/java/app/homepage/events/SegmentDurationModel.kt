/*
 * Carries one segment's duration in milliseconds, which is zero unless given.
 */
package app.homepage.events

data class SegmentDurationModel (
    val durationMs: Int = 0,
)
