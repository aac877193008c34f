package app.selectorbox

import androidx.compose.ui.unit.dp
import borders.TileBorder
import gr.dorvovik.whatsup.DSQApplication
import theme.AppTheme
import tokens.BorderSpec
import tokens.ButtonConfig
import tokens.ShadowLayer
import tokens.ShadowSpec
import tokens.ShadowType
import tokens.ThemeColor

/**
 * Default values are read from the app config and the current theme when an instance is built. An
 * instance kept across a theme change keeps the old colours.
 */
data class SelectorProperties(
    val idleBorder: TileBorder = TileBorder(
        borderWidth = 1.dp,
        gradientColors = arrayListOf(ThemeColor(DSQApplication.getConfig().borderColor)),
        cornerRadius = null
    ),
    val idleBackgroundColor: ButtonConfig = DSQApplication.getConfig().backgroundColor,

    val selectedBorder: TileBorder = TileBorder(
        borderWidth = 3.dp,
        gradientColors = arrayListOf(ThemeColor(AppTheme.current().colors.accent)),
        cornerRadius = null
    ),
    val selectedBackgroundColor: ButtonConfig = AppTheme.current().colors.surface,

    val disabledBorderColor: TileBorder = TileBorder(
        borderWidth = 1.dp,
        gradientColors = arrayListOf(ThemeColor(AppTheme.current().colors.borderDisabled)),
        cornerRadius = null
    ),
    val disabledBackgroundColor: ButtonConfig = AppTheme.current().colors.surface,
    val disabledOpacity: Float = 0.6f,

    val boxCorners: BorderSpec? = BorderSpec(
        radius = 8.dp,
        twoBorderRadius = null
    ),     // Default corner radius

    val onSelectedShadow: ShadowSpec = ShadowSpec(
        value = listOf(
            ShadowLayer(
                xValue = 3,
                yValue = -3,
                radius = 8,
                color = ButtonConfig(
                    colorCode = "#FFF055",
                    alpha = 0.5f
                ),
                type = ShadowType.DROP_SHADOW
            ),
            ShadowLayer(
                xValue = -4,
                yValue = 4,
                radius = 8,
                color = ButtonConfig(
                    colorCode = "#FFF055",
                    alpha = 0.5f
                ),
                type = ShadowType.DROP_SHADOW
            )
        )
    ),

    val onPressedShadow: ShadowSpec = ShadowSpec(
        value = listOf(
            ShadowLayer(
                xValue = 4,
                yValue = 4,
                radius = 6,
                color = ButtonConfig(
                    colorCode = "#FFFFFF",
                    alpha = 0.4f
                ),
                type = ShadowType.INNER_SHADOW
            ),
            ShadowLayer(
                xValue = -4,
                yValue = -4,
                radius = 6,
                color = ButtonConfig(
                    colorCode = "#FFFFFF",
                    alpha = 0.4f
                ),
                type = ShadowType.INNER_SHADOW
            )
        )
    )
)
