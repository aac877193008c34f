package footer.sticky

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cm.ButtonStyle
import cm.ComposeButton
import radd.RADDColumn
import styles.PaddingSpec
import styles.ThemeColor
import theme.appTheme
import tokens.ThemeTokens

/** The situation a sticky footer reports; Error draws its description in the accent colour. */
enum class StickyFooterType { Normal, Eligible, Error, NotEnoughBalance, PackageActive, UserNotEligible }

/**
 * The footer pinned under a screen: an optional description, then the primary, secondary and
 * tertiary buttons, each drawn only when given.
 */
@Composable
fun stickyFooter(
    modifier: Modifier = Modifier,
    type: StickyFooterType = StickyFooterType.Normal,
    description: String? = null,
    primaryButton: FooterButtonConfig? = null,
    secondaryButton: FooterButtonConfig? = null,
    tertiaryButton: FooterButtonConfig? = null,
    primaryAction: () -> Unit = {},
    secondaryAction: () -> Unit = {},
    tertiaryAction: () -> Unit = {}
) {
    RADDColumn(
        modifier = modifier.fillMaxWidth(),
        backgrounds = listOf(ThemeColor(appTheme.colors.background)),
        padding = PaddingSpec(ThemeTokens.spacingM),
        spacing = ThemeTokens.spacingS
    ) {
        if (!description.isNullOrEmpty()) {
            val color = if (type == StickyFooterType.Error) appTheme.colors.accent else appTheme.colors.text
            Text(text = description, style = appTheme.typography.body, color = color.color)
        }
        primaryButton?.let { FooterButton(it, primaryAction) }
        secondaryButton?.let { FooterButton(it, secondaryAction) }
        tertiaryButton?.let { FooterButton(it, tertiaryAction) }
    }
}

@Composable
private fun FooterButton(button: FooterButtonConfig, onClick: () -> Unit) {
    ComposeButton(
        enabled = button.enabled,
        text = button.text,
        annotatedText = button.annotatedText,
        style = button.style,
        leadingIcon = button.icon,
        onClick = onClick
    )
}
