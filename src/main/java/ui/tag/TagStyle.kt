package ui.tag

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import styles.ButtonConfig
import styles.CornerShape
import theme.appTheme

/** The kinds of tag ComposeTag draws when no style is given. */
enum class TagType { TextTag, ActiveTag, ImageTag }

/**
 * The look of a tag. Null height, shape, spacing and text style fall back to ComposeTag's
 * defaults; a null icon colour keeps the icon's own colours.
 */
data class TagStyle(
    val contentColor: ButtonConfig = appTheme.colors.text,
    val background: ButtonConfig = appTheme.colors.surface,
    val borderWidth: Dp = 0.dp,
    val borderColor: ButtonConfig = appTheme.colors.border,
    val height: Dp? = null,
    val shape: CornerShape? = null,
    val spacing: Dp? = null,
    val padding: Dp = 0.dp,
    val textStyle: TextStyle? = null,
    val textDecoration: TextDecoration? = null,
    val iconColor: ButtonConfig? = null,
    val endIconColor: ButtonConfig? = null
) {
    companion object {
        val Default = TagStyle()

        fun text() = Default

        fun active() = TagStyle(contentColor = appTheme.colors.onAccent, background = appTheme.colors.accent)

        fun image() = TagStyle(background = appTheme.colors.background, padding = 4.dp)

        /** A low tag, as list rows carry beside their text. */
        fun small() = TagStyle(height = 20.dp, padding = 4.dp)
    }
}
