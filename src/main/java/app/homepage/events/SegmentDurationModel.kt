package app.homepage.events

/**
 * Holds one Int duration, which is 0 when not given.
 */
data class SegmentDurationModel (
    val duration: Int = 0,
)
