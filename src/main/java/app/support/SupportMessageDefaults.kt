package app.support

import e2.Alignment
import v0.Arrangement
import v3.TextAlign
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
    horizontalArrangement = Arrangement.f(),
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
