/*
 * Bundles a padding flag with a list of segment durations; they default to false and empty.
 */
package app.homepage.events

data class CarouselTimerProps(
    val padding: Boolean = false,
    val segments: List<SegmentDurationModel> = emptyList()
)
