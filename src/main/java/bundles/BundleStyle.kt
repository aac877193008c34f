package bundles

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import styles.ButtonConfig
import styles.ThemeColor
import theme.appTheme

/** The look of a package's bundle layouts: the box, and the value, title and description texts. */
class BundleStyle(
    val background: List<ThemeColor> = listOf(ThemeColor(appTheme.colors.surface)),
    val borderWidth: Dp = 1.dp,
    val borderColor: ButtonConfig = appTheme.colors.border,
    val valueTypography: Typography = Typography(appTheme.typography.heading),
    val valueColor: ButtonConfig = appTheme.colors.text,
    val valueTextDecoration: TextDecoration? = null,
    val titleTypography: Typography = Typography(appTheme.typography.title),
    val subtitleTypography: Typography = Typography(appTheme.typography.label),
    val titleColor: ButtonConfig = appTheme.colors.text,
    val titleDecoration: TextDecoration? = null,
    val descriptionTypography: Typography = Typography(appTheme.typography.body),
    val descriptionColor: ButtonConfig = appTheme.colors.secondaryText,
    val descriptionDecoration: TextDecoration? = null,
    val secondDescriptionTypography: Typography = Typography(appTheme.typography.caption),
    val secondDescriptionColor: ButtonConfig = appTheme.colors.secondaryText,
    val secondDescriptionTextDecoration: TextDecoration? = null
) {
    /** One text style of the layout. */
    class Typography(val textStyle: TextStyle)
}
