package app.storecard

import androidx.compose.runtime.Composable
import v0.d_2

/**
 * One shared lambda instance, used where the indicator shows nothing.
 */
object StoreCardSingletons {
    // Empty content for the swipe carousel indicator box.
    val swipeIndicatorContent: @Composable d_2.() -> Unit = {}
}
