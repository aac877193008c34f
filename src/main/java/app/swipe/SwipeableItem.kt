/*
 * Turns drag gestures into left or right card swipes. A composed Modifier feeds each drag delta
 * into SwipeableCardState, clamped to the state's width and height, and draws the offset as
 * translation, tilt and scale. When the drag ends, handleDragEnded clamps the target offset
 * against blocked directions. It then either resets the card or swipes it to the side given by the
 * sign of the horizontal offset. The first drag event of a gesture fires startSwipe, and later
 * events fire onDirectionChange only when the side flips.
 */
package app.swipe

import android.annotation.SuppressLint
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import kotlin.math.abs
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.swipeCardAnimation(
    state: SwipeableCardState,
    onSwiped: () -> Unit,
    startSwipe: (SwipeDirection) -> Unit,
    onSwipeCancel: () -> Unit,
    onSwipedAnimationEnd: (SwipeDirection) -> Unit,
    onDirectionChange: (SwipeDirection) -> Unit,
    blockedDirections: List<SwipeDirection>
): Modifier = composed {
    // swipeStartOffset marks that startSwipe already fired for the current gesture and is cleared
    // on end or cancel. lastDirection is never cleared, so a new gesture reports a change only if
    // its side differs from the last reported one.
    var swipeStartOffset: Offset? = null
    var lastDirection: SwipeDirection? = null

    this
        .pointerInput(Unit) {
            coroutineScope {
                detectDragGestures(
                    onDragStart = { /* No-op */ },
                    onDragEnd = {
                        launch {
                            handleDragEnded(state, blockedDirections, onSwipeCancel, onSwipedAnimationEnd, onSwiped)
                            swipeStartOffset = null
                        }
                    },
                    onDragCancel = {
                        launch {
                            state.reset()
                            onSwipeCancel()
                            swipeStartOffset = null
                        }
                    },
                    onDrag = { change: PointerInputChange, offset: Offset ->
                        launch {
                            if (swipeStartOffset != null) {
                                // Uses the accumulated target plus this delta, so a target x of 30
                                // with a delta of -40 gives -10, which is Left.
                                val direction = directionBetween(Offset.Zero, state.offset.targetValue + offset)
                                if (lastDirection != direction) {
                                    onDirectionChange(direction)
                                    lastDirection = direction
                                }
                            } else {
                                // The first event has no accumulated offset yet, so only its own
                                // delta decides the starting side.
                                val direction = directionBetween(Offset.Zero, offset)
                                swipeStartOffset = offset
                                startSwipe(direction)
                            }

                            // Apply swipe changes
                            val targetOffset = state.offset.targetValue + offset
                            // Blocked directions are not applied here, so the card can still be
                            // dragged toward a blocked side until the drag ends.
                            val offsetInRange = Offset(
                                x = targetOffset.x.coerceIn(-state.maxWidth, state.maxWidth),
                                y = targetOffset.y.coerceIn(-state.maxHeight, state.maxHeight)
                            )

                            // Only changes that actually moved are consumed.
                            if (change.positionChange() != Offset.Zero) {
                                change.consume()
                            }
                            state.snapTo(offsetInRange.x, offsetInRange.y)
                        }
                    }
                )
            }
        }.graphicsLayer {
            translationX = state.offset.value.x
            // Taking abs(x) makes both sides tilt the same way.
            rotationZ = -abs(state.offset.value.x) * state.tan
            // An x of 300 lifts the card by 3, and the lift stops growing past an x of 600.
            translationY = -((state.offset.value.x / 100).coerceIn(-6f, 6f))
            // A positive x gives more than 1 and is clamped to 1, so only leftward drags shrink
            // the card. For example, -200 gives 0.8, and the 0.7 floor is reached at -300.
            scaleX = (1 - (-state.offset.value.x / 1000f)).coerceIn(0.7f, 1f)
            scaleY = (1 - (-state.offset.value.x / 1000f)).coerceIn(0.7f, 1f)
        }
}

private fun clampOffset(
    offset: Offset,
    blockedDirections: List<SwipeDirection>,
    maxHeight: Float,
    maxWidth: Float
): Offset {
    // Each blocked side has its bound set to 0.
    val clampedX = offset.x.coerceIn(
        minimumValue = if (blockedDirections.contains(SwipeDirection.Left)) 0f else -maxWidth,
        maximumValue = if (blockedDirections.contains(SwipeDirection.Right)) 0f else maxWidth
    )
    val clampedY = offset.y.coerceIn(
        minimumValue = if (blockedDirections.contains(SwipeDirection.Up)) 0f else -maxHeight,
        maximumValue = if (blockedDirections.contains(SwipeDirection.Down)) 0f else maxHeight
    )
    return Offset(clampedX, clampedY)
}

private fun isWithinSwipeThreshold(
    state: SwipeableCardState,
    offset: Offset
): Boolean {
    // With a maxWidth of 800, a horizontal offset under 200 does not count as a swipe, and exactly
    // 200 does.
    val threshold = 4
    return abs(offset.x) < state.maxWidth / threshold && abs(offset.y) < state.maxHeight / threshold
}

private fun directionBetween(start: Offset, end: Offset): SwipeDirection {
    // An x difference of zero resolves to Left.
    return if (end.x - start.x > 0) {
        SwipeDirection.Right
    } else {
        SwipeDirection.Left
    }
}

private suspend fun handleDragEnded(
    state: SwipeableCardState,
    blockedDirections: List<SwipeDirection>,
    onSwipeCancel: () -> Unit,
    onSwipedAnimationEnd: (SwipeDirection) -> Unit,
    onSwiped: () -> Unit
) {
    // A drag only toward a blocked side clamps to 0 on that axis and so falls within the
    // threshold.
    val clampedOffset = clampOffset(state.offset.targetValue, blockedDirections, state.maxHeight, state.maxWidth)

    if (isWithinSwipeThreshold(state, clampedOffset)) {
        onSwipeCancel()
        state.reset()
    } else {
        // Uses the unclamped x, and zero counts as Left.
        val horizontalDirection = if (state.offset.targetValue.x > 0) {
            SwipeDirection.Right
        } else {
            SwipeDirection.Left
        }
        // A swipe that resolves to a blocked side is cancelled, as a drag toward it is.
        if (blockedDirections.contains(horizontalDirection)) {
            onSwipeCancel()
            state.reset()
            return
        }

        // onSwiped runs once state.swipe returns. The card is then reset before
        // onSwipedAnimationEnd receives the side.
        state.swipe(horizontalDirection)
        onSwiped()
        state.reset()
        onSwipedAnimationEnd(horizontalDirection)
    }
}
