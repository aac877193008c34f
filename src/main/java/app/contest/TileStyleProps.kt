package app.contest

import theme.appTheme
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import components.TileBorder
import components.TileWidthType
import styles.BorderSpec
import styles.ButtonConfig
import styles.ThemeColor
import styles.TypographyStyle
import tokens.IconTintTokens
import tokens.ThemeTokens
import util.CollectionUtils

/**
 * Defaults that read appTheme or the token objects are evaluated on each
 * construction that omits the argument, so they reflect the config at that moment. With the
 * default sizes, the 112dp image box inside a 180dp tile leaves 68dp for the rest of the content.
 * expiredAlpha halves opacity against normalAlpha.
 */
data class TileStyleProps(
    val tileHeight: Dp? = 180.dp,
    val tileWidthType: TileWidthType = TileWidthType.Fixed(
        140.dp
    ),
    val tileBorder: TileBorder = TileBorder(
        1.dp,
        CollectionUtils.listOf(ThemeColor(appTheme.colors.border))
    ),

    val radius: BorderSpec = BorderSpec(ThemeTokens.cornerRadius()),
    val titleLabelColor: ButtonConfig = appTheme.colors.text,
    val titleLabelTypography: TypographyStyle = IconTintTokens.labelTypography(),
    val titleLabelDecoration: TextDecoration? = null,
    val descriptionLabelColor: ButtonConfig = appTheme.colors.secondaryText,
    val descriptionLabelTypography: TypographyStyle = IconTintTokens.labelTypography(),
    val descriptionLabelDecoration: TextDecoration? = null,
    val pastEventIndicatorBackground: ButtonConfig = appTheme.colors.accent,
    val pastEventLabelIndicatorTypography: TypographyStyle = IconTintTokens.labelTypography(),
    val pastEventLabelIndicatorColor: ButtonConfig = appTheme.colors.text,
    val pastEventLabelIndicatorDecoration: TextDecoration? = null,
    val imageBoxHeight: Dp = 112.dp,
    val expiredAlpha: Float = 0.5f,
    val normalAlpha: Float = 1f,
)
