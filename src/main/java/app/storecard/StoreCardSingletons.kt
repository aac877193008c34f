package app.storecard

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope

/**
 * One shared lambda instance, used where the indicator shows nothing.
 */
object StoreCardSingletons {
    // Empty content for the swipe carousel indicator box.
    val swipeIndicatorContent: @Composable BoxScope.() -> Unit = {}
}
