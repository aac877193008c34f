/*
 * Holds one card's animated drag offset along with its screen bounds, a tan value and a zIndex.
 * Callers drive the offset through the suspend functions: snapTo and reset move it to a point, and
 * swipe pushes it past the screen edge on one axis and then records the direction. Because the
 * functions suspend, they must run inside a coroutine.
 */
package app.swipe

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset

class SwipeableCardState(
    val maxWidth: Float,
    val maxHeight: Float,
     var tan: Float,
    var zIndex: Float
) {
    val offset = Animatable(packOffset(0f, 0f), Offset.VectorConverter)
    private var direction by mutableStateOf<SwipeDirection?>(null)

    private fun packOffset(x: Float, y: Float): Offset {
        return Offset(x, y)
    }

    suspend fun snapTo(x: Float, y: Float) {
        // This animates with the Animatable's default spec rather than jumping straight to the
        // target.
        offset.animateTo(packOffset(x, y))
    }

    suspend fun reset() {
        offset.animateTo(packOffset(0f, 0f), tween(100))
    }

    suspend fun swipe(
        direction: SwipeDirection,
        animationSpec: AnimationSpec<Offset> = tween(100)
    ) {
        // Move the card fully off screen along the swipe axis, keeping the other coordinate
        val targetOffset = when (direction) {
            SwipeDirection.Left -> packOffset(-maxWidth, this.offset.value.y)
            SwipeDirection.Right -> packOffset(maxWidth, this.offset.value.y)
            SwipeDirection.Up -> packOffset(this.offset.value.x, -maxHeight)
            SwipeDirection.Down -> packOffset(this.offset.value.x, maxHeight)
        }
        offset.animateTo(targetOffset, animationSpec = animationSpec)
        // The direction is only recorded after the animation completes, so cancelling the
        // coroutine mid-swipe leaves it unchanged.
        this.direction = direction
    }



}
