package app.selectorbox

import androidx.compose.ui.unit.dp
import components.TileBorder
import styles.ButtonConfig
import styles.CornerShape
import styles.ShadowLayer
import styles.ShadowSpec
import styles.ShadowType
import styles.ThemeColor
import theme.appTheme

/**
 * Default values are read from the current theme when an instance is built. An
 * instance kept across a theme change keeps the old colours.
 */
data class SelectorProperties(
    val idleBorder: TileBorder = TileBorder(
        borderWidth = 1.dp,
        gradientColors = arrayListOf(ThemeColor(appTheme.colors.border))
    ),
    val idleBackgroundColor: ButtonConfig = appTheme.colors.background,

    val selectedBorder: TileBorder = TileBorder(
        borderWidth = 3.dp,
        gradientColors = arrayListOf(ThemeColor(appTheme.colors.accent))
    ),
    val selectedBackgroundColor: ButtonConfig = appTheme.colors.surface,

    val disabledBorderColor: TileBorder = TileBorder(
        borderWidth = 1.dp,
        gradientColors = arrayListOf(ThemeColor(appTheme.colors.borderDisabled))
    ),
    val disabledBackgroundColor: ButtonConfig = appTheme.colors.surface,
    val disabledOpacity: Float = 0.6f,

    val boxCorners: CornerShape? = CornerShape(8.dp),     // Default corner radius

    val onSelectedShadow: ShadowSpec = ShadowSpec(
        layers = listOf(
            ShadowLayer(
                offsetX = 3,
                offsetY = -3,
                blur = 8,
                color = ButtonConfig(
                    colorCode = "#FFF055",
                    alpha = 0.5f
                ),
                type = ShadowType.DROP_SHADOW
            ),
            ShadowLayer(
                offsetX = -4,
                offsetY = 4,
                blur = 8,
                color = ButtonConfig(
                    colorCode = "#FFF055",
                    alpha = 0.5f
                ),
                type = ShadowType.DROP_SHADOW
            )
        )
    ),

    val onPressedShadow: ShadowSpec = ShadowSpec(
        layers = listOf(
            ShadowLayer(
                offsetX = 4,
                offsetY = 4,
                blur = 6,
                color = ButtonConfig(
                    colorCode = "#FFFFFF",
                    alpha = 0.4f
                ),
                type = ShadowType.INNER_SHADOW
            ),
            ShadowLayer(
                offsetX = -4,
                offsetY = -4,
                blur = 6,
                color = ButtonConfig(
                    colorCode = "#FFFFFF",
                    alpha = 0.4f
                ),
                type = ShadowType.INNER_SHADOW
            )
        )
    )
)
