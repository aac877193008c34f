package stepitem

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import components.TileBorder
import styles.ButtonConfig
import styles.CornerShape
import styles.PaddingSpec
import styles.ThemeColor
import theme.AppTheme
import tokens.ThemeTokens

/**
 * One step of a step list: its number label, or, once the step is done (hasIcon), its icon; and
 * the title written beside it.
 */
data class StepItemModel(
    val label: String? = null,
    val icon: Int = 0,
    val hasIcon: Boolean = false,
    val title: String? = null,
    val props: StepItemAccessibilityProps? = null
)

/** The look of a step tile; resolve picks the colours for the step's state from the theme. */
data class StepItemStyle(
    val containerSpacing: Dp = ThemeTokens.spacingS,
    val dialogShape: CornerShape = CornerShape(ThemeTokens.cornerRadius),
    val dialogColor: ButtonConfig = ButtonConfig("#00000000"),
    val cornerShape: CornerShape = CornerShape(ThemeTokens.cornerRadius),
    val padding: PaddingSpec = PaddingSpec(ThemeTokens.spacingS),
    val background: ButtonConfig = ButtonConfig("#00000000"),
    val border: TileBorder? = null,
    val labelStyle: TextStyle = TextStyle.Default,
    val labelColor: ButtonConfig = ButtonConfig("#000000"),
    val textStyle: TextStyle = TextStyle.Default,
    val textColor: ButtonConfig = ButtonConfig("#000000")
) {
    /** A done step (hasIcon) is filled with the accent colour; a pending one is only outlined. */
    fun resolve(theme: AppTheme, item: StepItemModel): StepItemStyle {
        val colors = theme.colors
        return copy(
            dialogColor = colors.background,
            background = if (item.hasIcon) colors.accent else colors.background,
            border = TileBorder(1.dp, listOf(ThemeColor(if (item.hasIcon) colors.accent else colors.border))),
            labelStyle = theme.typography.label,
            labelColor = if (item.hasIcon) colors.onAccent else colors.text,
            textStyle = theme.typography.body,
            textColor = if (item.hasIcon) colors.text else colors.secondaryText
        )
    }
}
