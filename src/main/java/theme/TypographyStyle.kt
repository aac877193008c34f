package theme

import androidx.compose.ui.text.TextStyle

/** A text style of the theme's typography (appTheme.typography.*). */
typealias TypographyStyle = TextStyle
