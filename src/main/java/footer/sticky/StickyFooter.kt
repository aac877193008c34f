/*
 * Lays out a footer pinned under a screen. It has an optional description row and up to three
 * buttons, each built from a FooterButtonConfig and paired with its own action. The type only
 * changes the description's colour. Buttons appear in primary, secondary, tertiary order, and any
 * that is null is skipped.
 */
package footer.sticky

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.swipe.tiltAnimation
import cm.ButtonStyle
import cm.ComposeButton
import images.BundleImage
import radd.RADDColumn
import radd.RADDRow
import styles.PaddingSpec
import styles.ThemeColor
import theme.appTheme
import tokens.ThemeTokens

/** The situation a sticky footer reports; Error draws its description in the accent colour. */
enum class StickyFooterType { Normal, Eligible, Error, NotEnoughBalance, PackageActive, UserNotEligible }

/**
 * The footer pinned under a screen: an optional description (its icon tilting while it asks to
 * animate), then the primary, secondary and
 * tertiary buttons, each drawn only when given.
 */
@Composable
fun stickyFooter(
    modifier: Modifier = Modifier,
    type: StickyFooterType = StickyFooterType.Normal,
    description: FooterDescription? = null,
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
        val text = description?.text
        // A null description or an empty or null text hides the whole row, including its icon.
        if (!text.isNullOrEmpty()) {
            // Only the Error type switches to the accent colour; every other type uses the normal
            // text colour.
            val color = if (type == StickyFooterType.Error) appTheme.colors.accent else appTheme.colors.text
            RADDRow(spacing = ThemeTokens.spacingS, verticalAlignment = Alignment.CenterVertically) {
                // description is non-null here because text was read from it. Its icon tilts only
                // while shouldAnimate is true.
                BundleImage(
                    image = description.icon,
                    modifier = Modifier.size(ThemeTokens.iconSize).tiltAnimation(isActive = description.shouldAnimate)
                )
                // The theme colour is a wrapper, so its color property is passed to Text.
                Text(text = text, style = appTheme.typography.body, color = color.color)
            }
        }
        // Each button is drawn only when its config is given. For example, passing just a tertiary
        // button draws one button wired to tertiaryAction.
        primaryButton?.let { FooterButton(it, primaryAction) }
        secondaryButton?.let { FooterButton(it, secondaryAction) }
        tertiaryButton?.let { FooterButton(it, tertiaryAction) }
    }
}

/**
 * Maps one config onto ComposeButton, putting the config's icon in the leading slot before the
 * text.
 */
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
