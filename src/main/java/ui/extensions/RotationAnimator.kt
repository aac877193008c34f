/*
 * Angles, duration in milliseconds and easing used for each tween pass of infiniteRotation.
 */
package ui.extensions

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing

data class RotationAnimator(
    val initialRotationAngle: Float = 0f,
    val targetRotationAngle: Float = -360f,
    val animationDuration: Int = 4000,
    val animationEasing: Easing = LinearEasing,
)
