/*
 * Animates one story progress bar from 0 to 1 over the segment's duration. Depending on its status
 * and the pause flag, the bar holds, resumes, snaps to full or resets. Either runningProgress or
 * pausedProgress is chosen as the animation target, and animationDurationMs sets how long the
 * linear tween takes to reach it. The LaunchedEffect rewrites these values whenever status, pause
 * or didFinish changes, and the DisposableEffect calls onFinished once the animated value reaches
 * 1.
 */
package app.homepage.events

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import styles.CornerShape
import theme.appTheme

@Composable
public fun StoriesTimerSegment(
    modifier: Modifier = Modifier,
    props: TimerSegmentProps = TimerSegmentProps(),
    isPaused: Boolean = true,
    onFinished: () -> Unit = {},
) {
    var runningProgress by remember { mutableFloatStateOf(0f) }
    var pausedProgress by remember { mutableFloatStateOf(0f) }
    var animationDurationMs by remember { mutableIntStateOf(props.durationMs) }
    // This is set while the segment is COMPLETE, so that a later switch back to IN_PROGRESS
    // restarts the bar from zero.
    var didFinish by remember { mutableStateOf(false) }

    // While a running segment is paused, the target is frozen at the captured value, so the bar
    // stops where it was.
    val targetProgress = if (isPaused && props.status == TimerStatus.IN_PROGRESS) {
        pausedProgress
    } else {
        runningProgress
    }

    val animatedProgress by animateFloatAsState(
        targetValue = targetProgress,
        animationSpec = tween(
            durationMillis = if (props.status == TimerStatus.IDLE) 0 else animationDurationMs,
            delayMillis = 0,
            easing = LinearEasing,
        ),
        label = "",
    )

    LaunchedEffect(isPaused, didFinish, props.status) {
        when (props.status) {
            TimerStatus.IDLE -> {
                runningProgress = 0f
                animationDurationMs = props.durationMs
            }

            TimerStatus.COMPLETE -> {
                runningProgress = 1f + 1
                animationDurationMs = 0
                didFinish = true
            }

            TimerStatus.IN_PROGRESS -> {
                // Clearing didFinish relaunches this effect, which then goes on to the paused or
                // running branch below.
                if (didFinish) {
                    runningProgress = 0f
                    animationDurationMs = 0
                    didFinish = false
                } else if (isPaused) {
                    // Only the remaining share of the duration is kept. At 0.4 of 5000 ms, this
                    // leaves 3000 ms, so resuming continues at the same speed.
                    pausedProgress = animatedProgress
                    animationDurationMs = ((1f - animatedProgress) * props.durationMs).toInt()
                } else {
                    runningProgress = 1f
                    animationDurationMs = ((1f - animatedProgress) * props.durationMs).toInt()
                }
            }
        }
    }

    DisposableEffect(animatedProgress) {
        // This fires each time the animated value changes while it is at or above 1.
        if (animatedProgress >= 1f) {
            onFinished()
        }
        onDispose { }
    }

    LinearProgressIndicator(
        progress = { animatedProgress },
        color = appTheme.colors.accent.color,
        trackColor = appTheme.colors.neutral.color,
        strokeCap = StrokeCap.Round,
        modifier = modifier
            .clearAndSetSemantics { }
            .clip(CornerShape(4.dp).toShape())
            .height(4.dp)
            .fillMaxWidth(),
        gapSize = 0.dp,
        drawStopIndicator = {},
    )
}
