package app.contest

import theme.appTheme
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import components.ButtonWidth
import components.TileBorder
import styles.ButtonConfig
import styles.CornerShape
import styles.ThemeColor
import theme.TypographyStyle
import tokens.ThemeTokens

/**
 * Defaults that read appTheme or the token objects are evaluated on each
 * construction that omits the argument, so they reflect the config at that moment. With the
 * default sizes, the 112dp image box inside a 180dp tile leaves 68dp for the rest of the content.
 * expiredAlpha halves opacity against normalAlpha.
 */
data class TileStyleProps(
    val tileHeight: Dp? = 180.dp,
    val tileWidthType: ButtonWidth = ButtonWidth.Fixed(
        140.dp
    ),
    val tileBorder: TileBorder = TileBorder(
        1.dp,
        listOf(ThemeColor(appTheme.colors.border))
    ),

    val radius: CornerShape = CornerShape(ThemeTokens.cornerRadius),
    val titleLabelColor: ButtonConfig = appTheme.colors.text,
    val titleLabelTypography: TypographyStyle = appTheme.typography.label,
    val titleLabelDecoration: TextDecoration? = null,
    val descriptionLabelColor: ButtonConfig = appTheme.colors.secondaryText,
    val descriptionLabelTypography: TypographyStyle = appTheme.typography.label,
    val descriptionLabelDecoration: TextDecoration? = null,
    val pastEventIndicatorBackground: ButtonConfig = appTheme.colors.accent,
    val pastEventLabelIndicatorTypography: TypographyStyle = appTheme.typography.label,
    val pastEventLabelIndicatorColor: ButtonConfig = appTheme.colors.text,
    val pastEventLabelIndicatorDecoration: TextDecoration? = null,
    val imageBoxHeight: Dp = 112.dp,
    val expiredAlpha: Float = 0.5f,
    val normalAlpha: Float = 1f,
)
