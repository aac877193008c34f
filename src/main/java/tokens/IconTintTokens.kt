package tokens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import styles.ButtonConfig
import theme.appTheme

/** Colours and text styles of the design system by role, read from the theme in force. */
object IconTintTokens {
    val tint: ButtonConfig get() = appTheme.colors.accent

    fun standard(): ButtonConfig = appTheme.colors.text

    fun titleColor(): ButtonConfig = appTheme.colors.text

    fun bodyColor(): ButtonConfig = appTheme.colors.secondaryText

    fun valueStyle(): TextStyle = appTheme.typography.title

    fun descriptionStyle(): TextStyle = appTheme.typography.body

    fun secondaryDescriptionStyle(): TextStyle = appTheme.typography.label

    fun giftDescriptionStyle(): TextStyle = appTheme.typography.label

    /** The "sponsored by" tag line around a header's decoration image. */
    fun tagLine(): ButtonConfig = appTheme.colors.secondaryText

    fun text() = TextColors

    /** The colours of texts by role. */
    object TextColors {
        fun primary(): Color = appTheme.colors.text.color
    }
}
