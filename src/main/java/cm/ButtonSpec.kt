package cm

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import styles.ButtonConfig
import styles.CornerShape
import styles.PaddingSpec
import theme.appTheme

/**
 * Everything ComposeButton draws a button with, for the enabled and the disabled state. The
 * presets follow the theme in force each time they are read.
 */
data class ButtonSpec(
    val backgroundColor: ButtonConfig,
    val borderColor: ButtonConfig,
    val textColor: ButtonConfig,
    val leadingIconColor: ButtonConfig? = null,
    val trailingIconColor: ButtonConfig? = null,
    val disabledBackgroundColor: ButtonConfig = backgroundColor,
    val disabledBorderColor: ButtonConfig = borderColor,
    val disabledTextColor: ButtonConfig = textColor,
    val disabledLeadingIconColor: ButtonConfig? = leadingIconColor,
    val disabledTrailingIconColor: ButtonConfig? = trailingIconColor,
    val borderWidth: Dp = 0.dp,
    val shape: CornerShape = CornerShape(8.dp),
    val textStyle: TextStyle? = null,
    val textDecoration: TextDecoration? = null,
    val disabledAlpha: Float = 0.5f,
    val elevation: Dp = 0.dp,
    val contentPadding: PaddingSpec? = null,
    val iconSize: Dp = 24.dp,
    val iconSpacing: Dp = 8.dp
) {
    companion object {
        private val transparent get() = ButtonConfig("#00000000")

        /** Filled with the accent colour. */
        val Primary: ButtonSpec
            get() = appTheme.colors.let {
                ButtonSpec(backgroundColor = it.accent, borderColor = it.accent, textColor = it.onAccent,
                    disabledBackgroundColor = it.disabled, disabledBorderColor = it.disabled)
            }

        /** Outlined in the accent colour on the background. */
        val Secondary: ButtonSpec
            get() = appTheme.colors.let {
                ButtonSpec(backgroundColor = it.background, borderColor = it.accent, textColor = it.accent,
                    borderWidth = 1.dp, disabledBorderColor = it.disabled, disabledTextColor = it.disabled)
            }

        /** Outlined in white, for dark backgrounds. */
        val SecondaryOnBlack: ButtonSpec
            get() = ButtonSpec(backgroundColor = transparent, borderColor = ButtonConfig("#FFFFFF"),
                textColor = ButtonConfig("#FFFFFF"), borderWidth = 1.dp)

        /** Text only. */
        val Tertiary: ButtonSpec
            get() = ButtonSpec(backgroundColor = transparent, borderColor = transparent, textColor = appTheme.colors.text)

        /** An underlined link in the accent colour. */
        val Redirection: ButtonSpec
            get() = ButtonSpec(backgroundColor = transparent, borderColor = transparent, textColor = appTheme.colors.accent,
                textDecoration = TextDecoration.Underline)
    }
}
