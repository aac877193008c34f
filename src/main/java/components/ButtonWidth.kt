package components

import androidx.compose.ui.unit.Dp

/** How wide a button, tag or carousel is laid out. */
sealed class ButtonWidth {
    object Fill : ButtonWidth()
    object Wrap : ButtonWidth()
    data class Fixed(val width: Dp) : ButtonWidth()
}
