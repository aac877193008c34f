package app.selectorbox

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import styles.ButtonConfig
import styles.PaddingSpec
import theme.appTheme
import tokens.ThemeTokens

/**
 * Defaults come from the theme in force (appTheme) whenever an argument is
 * omitted. spaceBetweenTitleAndContent is a plain Int, not a Dp like the other spacing fields.
 */
data class ExpandableTextProperties(
    val cardBackgroundColor: ButtonConfig = appTheme.colors.background,
    val cardContentColor: ButtonConfig = appTheme.colors.text,
    val cardElevation: Dp = ThemeTokens.spacingS,
    val contentPadding: PaddingSpec = PaddingSpec(ThemeTokens.spacingS),
    val titleLabelColor: ButtonConfig = appTheme.colors.text,
    val titleLabelTypography: TextStyle = appTheme.typography.body,
    val titleLabelDecoration:  TextDecoration? = null,
    val contentTextColor: ButtonConfig = appTheme.colors.text,
    val contentTextTypography: TextStyle = appTheme.typography.body,
    val contentTextDecoration: TextDecoration? = null,
    val iconColor: ButtonConfig = appTheme.colors.text,
    val iconSize: Dp = ThemeTokens.iconSize,
    val spaceBetweenIconAndText: Dp = ThemeTokens.spacingS,
    val spaceBetweenTitleAndContent: Int = 8
)
