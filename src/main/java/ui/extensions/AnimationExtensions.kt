/*
 * Rotates a composable endlessly while enabled by driving a remembered angle from a coroutine and
 * applying it with rotate. Turning enabled off cancels that coroutine, and the angle snaps back to
 * the start angle.
 */
package ui.extensions

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.rotate

fun Modifier.infiniteRotation(
    enabled: Boolean,
    rotationAnimator: RotationAnimator = RotationAnimator(),
) = composed {
    var rotation by remember { mutableFloatStateOf(0f) }

    // Keyed on enabled, so each toggle cancels the running loop and starts this block again with
    // the new value.
    LaunchedEffect(enabled) {
        if (enabled) {
            // Restart the animation every time it completes
            while (true) {
                // With the defaults, each pass runs 0 to -360 degrees over 4000 ms. Restarting at
                // 0 then looks the same as the end angle, so the spin has no visible jump.
                animate(
                    initialValue = rotationAnimator.initialRotationAngle,
                    targetValue = rotationAnimator.targetRotationAngle,
                    animationSpec = tween(
                        durationMillis = rotationAnimator.animationDuration, easing = rotationAnimator.animationEasing
                    )
                ) { value, _ ->
                    rotation = value
                }
            }
        } else {
            rotation = rotationAnimator.initialRotationAngle
        }
    }
    rotate(rotation)
}
