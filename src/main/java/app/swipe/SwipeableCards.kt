/*
 * Builds one SwipeableCardState for each item, using the screen size converted to pixels, and
 * remembers the resulting list across recompositions.
 */
package app.swipe

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlin.math.tan

@Composable
fun <T> rememberSwipeableCards(
    carouselList: List<T>
): List<SwipeableCardState> {
  val density= LocalDensity.current
    val height=LocalConfiguration.current
    val width=LocalConfiguration.current
    val widthPx = with(density) { width.screenWidthDp.dp.toPx() }
    val heightPx = with(density) { height.screenHeightDp.dp.toPx() }

    // remember has no keys, so the states are built only once, and later changes to carouselList
    // or to the screen size are not picked up.
    return remember {
        carouselList.map {
            SwipeableCardState(
                maxWidth = widthPx,
                maxHeight = heightPx,
                tan = tan(widthPx / heightPx),
                zIndex = (carouselList.size - carouselList.indexOf(it)) * 1f
            )
        }.toMutableStateList()
    }

}
