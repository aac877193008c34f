/*
 * Shows a stack of image cards that the user swipes left or right to cycle through, with a dot
 * page indicator underneath. Each image becomes a rotated, bordered card whose draw order comes
 * from its swipe state's zIndex. Swipe callbacks record the drag direction and the dismissed index
 * in remembered state, and ask CardStackRotator to reorder images and cards together. Two
 * LaunchedEffects react to that state: one resets the z-order and steps the selected dot with
 * wrap-around, and the other restores the z-order after a reorder.
 */
package app.selectorbox

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.storecard.PageIndicator
import app.swipe.CardStackRotator
import app.swipe.SwipeDirection
import app.swipe.rememberSwipeableCards
import app.swipe.swipeCardAnimation
import app.util3.ImageHelper
import components.ButtonWidth
import components.TileBorder
import gr.dorvovik.whatsup.R
import images.BundleImage
import radd.RADDBox
import radd.RADDColumn
import styles.CornerShape
import styles.ThemeColor
import theme.appTheme

@Composable
fun SwipeImageCarousel(
    modifier: Modifier = Modifier,
    width: ButtonWidth = ButtonWidth.Fill,
    height: Dp? = null,
    cornerRadius: CornerShape = CornerShape(),
    images: ArrayList<String> = arrayListOf()
) {
    // The width option picks the horizontal sizing, and Fixed supplies its own width value.
    val carouselModifier = when (width) {
        ButtonWidth.Fill -> modifier.fillMaxWidth()
        ButtonWidth.Wrap -> modifier.wrapContentWidth(Alignment.CenterHorizontally)
        is ButtonWidth.Fixed -> modifier.width(width.width)
    }
    // Height is added only when one is given; with null, the column sizes to its content.
    val sizedModifier = height?.let { carouselModifier.then(Modifier.height(it)) } ?: carouselModifier

    RADDColumn(
        modifier = sizedModifier,
        shape = cornerRadius
    ) {
        // Holds one swipe state per image, read by the same position as images, so both lists must
        // always be reordered together.
        val cards = rememberSwipeableCards(carouselList = images)
        // Holds the index of the card being flung away, or null when there is none; each change
        // reruns the first LaunchedEffect.
        val isDismissed = remember { mutableStateOf<Int?>(null) }
        // Starts at 0, the first card, so a first Left swipe makes it 1.
        val cardSelectedPosition = remember { mutableIntStateOf(0) }
        // Holds the direction the current drag began in or last switched to, which
        // onDirectionChange compares against.
        val prevSwipedDirection = remember { mutableStateOf(SwipeDirection.Right) }
        // A request flag for the second LaunchedEffect, which sets it back to false so that a
        // later true runs the effect again.
        val swipeUp = remember { mutableStateOf(false) }
        // Read when the null branch of the first effect runs, to move the indicator forward for
        // Left and back otherwise.
        val lastSwipeDirection = remember { mutableStateOf(SwipeDirection.Left) }

        RADDBox(
            modifier = Modifier
                .wrapContentSize()
                .defaultMinSize(minHeight = height ?: 0.dp),
            shape = CornerShape(16.dp, 24.dp),
            contentAlignment = Alignment.Center
        ) {
            // A later index gets a larger tilt, while the stacking comes from each card's zIndex
            // rather than from composition order.
            images.forEachIndexed { index, item ->
                RADDBox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = height ?: 0.dp)
                        // Fans the stacked cards out slightly
                        .rotate(index * 2f)
                        .zIndex(cards[index].zIndex)
                        .swipeCardAnimation(
                            state = cards[index],
                            onSwiped = {
                                cards[index].zIndex = -1f
                                isDismissed.value = index
                            },
                            startSwipe = { direction ->
                                prevSwipedDirection.value = direction
                                if (direction == SwipeDirection.Right) {
                                    // Only a Right drag reorders when it starts; a Left drag
                                    // changes nothing here until the direction flips.
                                    CardStackRotator.moveLastCardUnderTop(images, cards)
                                    swipeUp.value = true
                                }
                            },
                            onSwipeCancel = {

                            },
                            onSwipedAnimationEnd = { direction ->
                                lastSwipeDirection.value = direction
                                CardStackRotator.advanceCards(images, cards, direction)
                                isDismissed.value = null
                            },
                            onDirectionChange = { newDirection ->
                                if (prevSwipedDirection.value != newDirection) {
                                    // A reversal mid-drag applies the opposite reorder: Right to
                                    // Left calls moveSecondCardToEnd, and Left to Right calls
                                    // moveLastCardUnderTop.
                                    if (prevSwipedDirection.value == SwipeDirection.Right && newDirection == SwipeDirection.Left) {
                                        CardStackRotator.moveSecondCardToEnd(images, cards)
                                    } else if (prevSwipedDirection.value == SwipeDirection.Left && newDirection == SwipeDirection.Right) {
                                        CardStackRotator.moveLastCardUnderTop(images, cards)
                                    }
                                    // Any direction other than Left is stored as Right.
                                    prevSwipedDirection.value = if (newDirection == SwipeDirection.Left) SwipeDirection.Left else SwipeDirection.Right
                                    swipeUp.value = true
                                }
                            },
                            blockedDirections = listOf(
                                SwipeDirection.Down,
                                SwipeDirection.Up
                            )
                        ),
                    shape = CornerShape(4.dp),
                    border = TileBorder(1.dp, listOf(ThemeColor(appTheme.colors.border))),
                ) {
                    // Resolves the item through ImageHelper, with the loading drawable as its
                    // placeholder.
                    BundleImage(
                        image = ImageHelper.resolveIconModelWithPlaceholder(item, R.drawable.ic_loading_data),
                        modifier = Modifier.fillMaxSize().defaultMinSize(minHeight = height ?: 0.dp),
                        contentScale = ContentScale.Crop)
                }
            }
        }

        // Reads cardSelectedPosition, which the first LaunchedEffect moves.
        PageIndicator(
            count = images.size,
            selectedIndex = cardSelectedPosition.intValue,
            selectedIcon = R.drawable.dot_indicator_selected_background,
            unselectedIcon = R.drawable.dot_icon)

        // Restacks the cards when a drag starts or ends; a finished swipe also moves the page indicator
        LaunchedEffect(isDismissed.value) {
            // While a card is dismissed, the others get size-1-index, and the dismissed one keeps
            // -1 from onSwiped so it draws beneath them. With 3 images and index 0 dismissed,
            // index 1 gets 1 and index 2 gets 0.
            if (isDismissed.value != null) {
                images.forEachIndexed { index, item ->
                    if (isDismissed.value == null || index != isDismissed.value) {
                        cards[index].zIndex = (images.size - 1 - index).toFloat()
                    }
                }
            } else {
                // Resets the stack so that index 0 is on top; with 3 images the zIndex values are
                // 3, 2 and 1.
                images.forEachIndexed { index, item ->
                    cards[index].zIndex = ((images.size - index) * 1f)
                }
                if (lastSwipeDirection.value == SwipeDirection.Left) {
                    // Left advances with wrap-around: with 3 images, position 2 is set to -1 and
                    // then incremented to 0.
                    if (cardSelectedPosition.intValue == images.size - 1) {
                        cardSelectedPosition.intValue = -1
                    }
                    cardSelectedPosition.intValue = cardSelectedPosition.intValue + 1
                } else {
                    // Right steps back with wrap-around: with 3 images, position 0 is set to 3 and
                    // then decremented to 2.
                    if (cardSelectedPosition.intValue == 0) {
                        cardSelectedPosition.intValue = images.size
                    }
                    cardSelectedPosition.intValue = cardSelectedPosition.intValue - 1
                }
            }
        }

        // Restores the stacking order after the drag direction changed
        LaunchedEffect(swipeUp.value) {
            // Applies the same size-index order as the end of a dismissal, then clears the flag.
            if (swipeUp.value) {
                images.forEachIndexed { index, item ->
                    cards[index].zIndex = ((images.size - index) * 1f)
                }
                swipeUp.value = false
            }
        }
    }
}
