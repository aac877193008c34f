/*
 * Draws a row of equal-width story progress bars and decides which one runs. StoriesCarouselTimer
 * passes the caller's segment index and pause flag to StoriesCarouselTimerContainer. The container
 * gives each segment in props a status from its position relative to that index and renders it
 * with StoriesTimerSegment. When the running segment finishes, it reports its index through
 * onSegmentCompleted; the next index comes only from the caller's segmentIndex.
 */
package app.homepage.events

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import radd.RADDRow
import styles.PaddingSpec

@Composable
public fun StoriesCarouselTimer(
    modifier: Modifier = Modifier,
    props: CarouselTimerProps = CarouselTimerProps(),
    segmentIndex: Int = 0,
    isPaused: Boolean = true,
    onSegmentCompleted: (Int) -> Unit = {},
) {
    var currentSegment by remember { mutableIntStateOf(0) }
    // The state is overwritten with segmentIndex on every recomposition, so the container always
    // receives the caller's current index.
    currentSegment = segmentIndex

    StoriesCarouselTimerContainer(
        modifier = modifier,
        props = props,
        currentSegment = currentSegment,
        onSegmentCompleted = { onSegmentCompleted(it) },
        isPaused = isPaused,
    )
}

@Composable
public fun StoriesCarouselTimerContainer(
    modifier: Modifier = Modifier,
    props: CarouselTimerProps,
    currentSegment: Int,
    onSegmentCompleted: (Int) -> Unit,
    isPaused: Boolean,
) {
    RADDRow(
        modifier = modifier.fillMaxWidth(),
        spacing = 6.dp,
        padding = PaddingSpec(top = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
    ) {
        // Status follows position. With currentSegment 2 and four segments, indices 0 and 1 are
        // COMPLETE, 2 is IN_PROGRESS and 3 is IDLE. A negative index leaves every segment IDLE,
        // and an index past the end marks every segment COMPLETE.
        props.segments.indices.forEach { index ->
            val status = when {
                index == currentSegment -> TimerStatus.IN_PROGRESS
                index < currentSegment -> TimerStatus.COMPLETE
                else -> TimerStatus.IDLE
            }
            val durationMs = props.segments[index].durationMs
            val segmentProps = TimerSegmentProps(
                status = status,
                durationMs = durationMs,
            )
            val onFinished = remember(index, currentSegment, onSegmentCompleted) {
                {
                    // Segments that are already COMPLETE also reach full progress and call
                    // onFinished, so this guard lets only the running segment report completion.
                    if (index == currentSegment) {
                        onSegmentCompleted(index)
                    }
                }
            }

            StoriesTimerSegment(
                props = segmentProps,
                isPaused = isPaused,
                onFinished = onFinished,
                modifier = Modifier.weight(1f),
            )
        }
    }
}
