/*
 * Draws a one-line header row from a TitleRowProps: an optional back icon, a title section that
 * fills the spare width, then a close icon or a balancing spacer, and finally an optional button.
 * Taps are reported only through the onBack, onClose and onExtra lambdas, which default to doing
 * nothing. Accessibility nodes for the container and both icons come from
 * titleRowAccessibilityProps, and null is passed on when that is absent.
 */
package app.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cm.ComposeButton
import components.ButtonWidth
import footer.sticky.FooterButtonConfig
import icons.BundleIcon
import images.BundleImage
import radd.RADDRow
import styles.CornerShape
import theme.appTheme
import tokens.ThemeTokens
import ui.extensions.noRippleClickable
import ui.semantics.AccessibilityNode
import ui.semantics.setAccessibility

/**
 * Header row with an optional back icon, a title section, an optional close icon
 * and an optional trailing button.
 */
@Composable
fun TitleRow(
    titleRowProps: TitleRowProps = TitleRowProps(),
    shape: CornerShape = CornerShape(ThemeTokens.spacingM),
    onBack: () -> Unit = {},
    onClose: () -> Unit = {},
    onExtra: () -> Unit = {},
) {
    // SpaceBetween spreads the children, but TitleSection takes weight 1f and absorbs all leftover
    // width, so the icons and the button keep their own sizes at the edges.
    RADDRow(
        modifier = Modifier.fillMaxWidth()
            .setAccessibility(titleRowProps.titleRowAccessibilityProps?.containerNode),
        shape = shape,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            if (titleRowProps.hasBackIcon) BackIcon(
                onBack,
                titleRowProps.titleRowAccessibilityProps?.backButtonNode,
            )

            // Label on left and close icon on right
            TitleSection(
                modifier = Modifier.weight(1f),
                title = titleRowProps.label,
                icon = titleRowProps.titleDecorationIcon,
            )

            if (titleRowProps.hasCloseIcon) {
                // When both flags are set, the close icon is shown and no spacer is added. When
                // neither flag is set, only the optional button follows the title.
                CloseIcon(
                    onClick = onClose,
                    node = titleRowProps.titleRowAccessibilityProps?.closeButtonNode,
                )
            } else if (titleRowProps.hasBackIcon) {
                // Takes the place of the close icon so both sides match
                Spacer(modifier = Modifier.size(ThemeTokens.iconSize))
            }
            titleRowProps.button?.let { TitleRowButton(button = it, onClick = onExtra) }
        },
    )
}

/**
 * Draws the optional trailing button from a FooterButtonConfig, passing its text, style, enabled
 * flag and icon to ComposeButton at a fixed 44dp height and wrapped width. Taps go to the onExtra
 * lambda passed to TitleRow.
 */
@Composable
private fun TitleRowButton(
    button: FooterButtonConfig,
    onClick: () -> Unit = {},
) {
    // This keeps a spacingM gap between the button and whatever comes before it: the close icon,
    // the spacer or the title.
    Spacer(modifier = Modifier.width(ThemeTokens.spacingM))
    // At least iconSize high so the button lines up vertically with the back and close icons; a fixed
    // iconSize squeezed the 44dp button and cut its text.
    RADDRow(
        modifier = Modifier.heightIn(min = ThemeTokens.iconSize),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            ComposeButton(
                text = button.text,
                onClick = onClick,
                style = button.style,
                height = 44.dp,
                width = ButtonWidth.Wrap,
                enabled = button.enabled,
                leadingIcon = button.icon,
            )
        },
    )
}

/**
 * Tappable square of iconSize with its content centered; the click shows no ripple and only
 * forwards to onBack.
 */
@Composable
private fun BackIcon(onClick: () -> Unit = {}, node: AccessibilityNode? = null) {
    RADDRow(
        modifier = Modifier.size(ThemeTokens.iconSize)
            .setAccessibility(node)
            .noRippleClickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = TitleRowComposableSingletons.backIconContent,
    )
}

/**
 * Same layout as BackIcon; only the content lambda differs, and taps go to onClose.
 */
@Composable
private fun CloseIcon(onClick: () -> Unit = {}, node: AccessibilityNode? = null) {
    RADDRow(
        modifier = Modifier.size(ThemeTokens.iconSize)
            .setAccessibility(node)
            .noRippleClickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = TitleRowComposableSingletons.closeIconContent,
    )
}

/**
 * Shows an optional leading image and an optional title, spacingS apart. With neither set, the row
 * is empty but still takes its weighted width.
 */
@Composable
private fun TitleSection(
    modifier: Modifier = Modifier,
    title: String? = null,
    icon: BundleIcon? = null,
    startPadding: Dp? = ThemeTokens.iconPadding,
    endPadding: Dp? = ThemeTokens.iconPadding,
    node: AccessibilityNode? = null,
) {
    RADDRow(
        modifier = modifier.setAccessibility(node),
        spacing = ThemeTokens.spacingS,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            if (icon != null) {
                // A null padding becomes 0.dp on that side; both sides default to iconPadding.
                BundleImage(
                    image = icon,
                    modifier = Modifier.padding(start = startPadding ?: 0.dp, end = endPadding ?: 0.dp),
                )
            }
            if (!title.isNullOrEmpty()) {
                // Skipped for both null and empty titles. The Text gets its own
                // AccessibilityNode() rather than the section's node parameter.
                Text(
                    text = title,
                    style = appTheme.typography.title,
                    modifier = Modifier.setAccessibility(AccessibilityNode()),
                )
            }
        },
    )
}
