package ui.headers.experiences

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import icons.IconParams
import styles.ButtonConfig
import styles.CornerShape
import styles.PaddingSpec
import components.TileBorder
import theme.appTheme
import tokens.ThemeTokens

/** The look of SimpleHeader: gaps, padding and the title and description text styles. */
data class HeaderStyle(
    val gap: Dp = ThemeTokens.spacingS,
    val padding: PaddingSpec? = PaddingSpec(ThemeTokens.spacingM),
    val titleColor: ButtonConfig = appTheme.colors.text,
    val titleTypography: TextStyle = appTheme.typography.title,
    val titleTextDecoration: TextDecoration? = null,
    val descriptionColor: ButtonConfig = appTheme.colors.secondaryText,
    val descriptionTypography: TextStyle = appTheme.typography.body,
    val descriptionTextDecoration: TextDecoration? = null
)

/** The look of the redirection button of ExperiencesHeader; null fields take the theme's. */
data class HeaderButtonStyle(
    val backgroundColor: ButtonConfig? = null,
    val shape: CornerShape? = null,
    val border: TileBorder? = null,
    val textColor: ButtonConfig? = null,
    val textDecoration: TextDecoration? = null,
    val textStyle: TextStyle? = null,
    val iconSize: Dp? = null
)

/** The redirection button of ExperiencesHeader: drawn only when text is given. */
data class HeaderButtonModel(
    val text: String? = null,
    val icon: IconParams? = null,
    val style: HeaderButtonStyle? = null
)
