package styles

import androidx.compose.ui.text.TextStyle
import theme.appTheme

/** Colours and text styles of the app's dialogs; the defaults follow the theme in force. */
data class DialogStyle(
    val backgroundColor: ButtonConfig = appTheme.colors.background,
    val titleColor: ButtonConfig = appTheme.colors.text,
    val titleStyle: TextStyle = appTheme.typography.title,
    val messageColor: ButtonConfig = appTheme.colors.text,
    val messageStyle: TextStyle = appTheme.typography.body,
    val buttonTextColor: ButtonConfig = appTheme.colors.onAccent,
    val secondaryButtonTextColor: ButtonConfig = appTheme.colors.text,
    val tertiaryButtonTextColor: ButtonConfig = appTheme.colors.text
) {
    companion object {
        fun default() = DialogStyle()

        /** An error's dialog: its title in the accent colour. */
        val error: DialogStyle get() = DialogStyle(titleColor = appTheme.colors.accent)
    }
}
