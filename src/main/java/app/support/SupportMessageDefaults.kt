/*
 * Builds the single default SupportMessageTokens set and exposes it as currentStyle for
 * support-message layouts.
 */
package app.support

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.text.style.TextAlign
import theme.appTheme
import tokens.ThemeTokens

/**
 * All six icon dimensions are ThemeTokens.iconSize, so the icon of every message type is the same
 * square; the label is centered.
 */
private val defaultStyle = SupportMessageTokens(
    gap = ThemeTokens.baseSpacing,
    verticalAlignment = Alignment.CenterVertically,
    horizontalAlignment = Alignment.CenterHorizontally,
    horizontalArrangement = Arrangement.SpaceEvenly,
    informationWidthTypeInformative = ThemeTokens.iconSize,
    informationHeightTypeInformative = ThemeTokens.iconSize,
    errorWidthTypeError = ThemeTokens.iconSize,
    errorHeightTypeError = ThemeTokens.iconSize,
    successWidthTypeSuccess = ThemeTokens.iconSize,
    successHeightTypeSuccess = ThemeTokens.iconSize,
    labelTextStyle = appTheme.typography.label,
    labelTextAlign = TextAlign.Center
)

/**
 * Always points to defaultStyle; no other token set can be chosen here.
 */
val currentStyle: SupportMessageTokens = defaultStyle
