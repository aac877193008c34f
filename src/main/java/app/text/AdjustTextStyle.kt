package app.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle

/** Largest font scale a text inside a fixed-size card follows. */
private const val MAX_FONT_SCALE = 1.3f

/** The style with its font size held to MAX_FONT_SCALE of the user's font scale, so the text fits its card. */
@Composable
fun adjustTextStyle(style: TextStyle): TextStyle {
    val scale = LocalDensity.current.fontScale
    return if (scale <= MAX_FONT_SCALE) style else style.copy(fontSize = style.fontSize * (MAX_FONT_SCALE / scale))
}
