package theme

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import styles.ButtonConfig
import tokens.ThemeTokens

/** The colours of the app's look, each a design-system colour. */
class AppColors(
    val background: ButtonConfig = ButtonConfig("#FFFFFF"),
    val surface: ButtonConfig = ButtonConfig("#F5F5F5"),
    val headerBackground: ButtonConfig = ButtonConfig("#FFFFFF"),
    val text: ButtonConfig = ButtonConfig("#1A1A1A"),
    val secondaryText: ButtonConfig = ButtonConfig("#666666"),
    val accent: ButtonConfig = ButtonConfig("#E60000"),
    val onAccent: ButtonConfig = ButtonConfig("#FFFFFF"),
    val border: ButtonConfig = ButtonConfig("#D9D9D9"),
    val borderDisabled: ButtonConfig = ButtonConfig("#EEEEEE"),
    val divider: ButtonConfig = ButtonConfig("#E0E0E0"),
    val neutral: ButtonConfig = ButtonConfig("#BDBDBD"),
    val disabled: ButtonConfig = ButtonConfig("#9E9E9E"),
    val thumb: ButtonConfig = ButtonConfig("#FFFFFF"),
    val shadow: ButtonConfig = ButtonConfig("#000000", 0.25f),
    val screenBackground: ButtonConfig = ButtonConfig("#F5F5F5"),
    val refreshIndicatorBackground: ButtonConfig = ButtonConfig("#FFFFFF"),
    val refreshIndicatorContent: ButtonConfig = ButtonConfig("#E60000")
)

/** The text styles of the app's look. */
class AppTypography(
    val heading: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold),
    val title: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold),
    val body: TextStyle = TextStyle(fontSize = 14.sp),
    val label: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium),
    val button: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold),
    val caption: TextStyle = TextStyle(fontSize = 11.sp)
) {
    /** The body text styles by weight. */
    class BodyStyles(private val body: TextStyle) {
        fun normal() = body
    }

    companion object {
        fun bodyStyles() = BodyStyles(AppTheme.current.typography.body)
    }
}

/**
 * The app's theme: the one object that screens read colours and text styles from, through
 * appTheme. Replacing current restyles every screen composed after.
 */
class AppTheme(
    val colors: AppColors = AppColors(),
    val typography: AppTypography = AppTypography()
) {
    companion object {
        @JvmStatic
        var current: AppTheme = AppTheme()
    }
}

/** The theme in force. */
val appTheme: AppTheme get() = AppTheme.current

/** The theme in force, for callers that read it through a call. */
fun appTheme(): AppTheme = AppTheme.current

/** Span styles drawn inside a text of this style. */
class SpanStyles(style: TextStyle) {
    val price: SpanStyle = style.copy(fontWeight = FontWeight.Bold).toSpanStyle()
}

val TextStyle.spanStyles: SpanStyles get() = SpanStyles(this)

/** The text styles of primary and secondary texts. */
object IconTintTokens {
    class Style(val textStyle: TextStyle)

    val primary: Style get() = Style(AppTheme.current.typography.body)
    val secondary: Style get() = Style(AppTheme.current.typography.label)
}

/** Gaps between the design system's items. */
object AppSpacing {
    fun itemSpacing() = ThemeTokens.itemSpacing()
}
