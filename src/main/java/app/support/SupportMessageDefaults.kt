package app.support

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.text.style.TextAlign
import wb.IconTintTokens
import wb.ThemeTokens

/**
 * Every icon dimension takes the same theme icon size, so all three message types get equal icons
 * by default.
 */
private val defaultStyle = SupportMessageTokens(
    gap = ThemeTokens.gapSpacing(),
    verticalAlignment = Alignment.Companion.l(),
    horizontalAlignment = Alignment.Companion.k(),
    horizontalArrangement = Arrangement.SpaceEvenly,
    informationWidthTypeInformative = ThemeTokens.iconSize(),
    informationHeightTypeInformative = ThemeTokens.iconSize(),
    errorWidthTypeError = ThemeTokens.iconSize(),
    errorHeightTypeError = ThemeTokens.iconSize(),
    successWidthTypeSuccess = ThemeTokens.iconSize(),
    successHeightTypeSuccess = ThemeTokens.iconSize(),
    labelTextStyle = IconTintTokens.labelStyle(),
    labelTextAlign = TextAlign.Companion.d()
)

/**
 * Always refers to defaultStyle.
 */
val currentStyle: SupportMessageTokens = defaultStyle
