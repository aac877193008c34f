package wb

import androidx.compose.ui.text.TextStyle
import theme.appTheme

/** Text styles of the design system's small texts, read from the theme in force. */
object IconTintTokens {
    class Style(val textStyle: TextStyle) {
        fun textStyle() = textStyle
    }

    val typography: Style get() = Style(appTheme.typography.label)

    fun bodyStyle() = Style(appTheme.typography.body)
}
