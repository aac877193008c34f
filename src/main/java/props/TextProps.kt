package props

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import styles.ButtonConfig

/** How a label is drawn: its text style, colour and decoration. */
data class TextProps(
    val textStyle: TextStyle,
    val textColor: ButtonConfig,
    val textDecoration: TextDecoration? = null
) {
    val style: State<TextStyle> get() = mutableStateOf(textStyle)
    val color: State<Color> get() = mutableStateOf(textColor.color)
}

/** How an icon is drawn: its tint and size. */
data class IconProps(val tint: ButtonConfig, val size: Dp)
