package app.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import footer.sticky.FooterButtonConfig
import gr.dorvovik.whatsup.DSQApplication
import ui.buttons.ActionButton
import ui.components.AccentColor
import ui.components.AppText
import ui.components.DecorationIcon
import ui.components.ImageFactory
import ui.extensions.noRippleClickable
import ui.icons.VectorResources
import ui.layout.RADDRow
import ui.semantics.AccessibilityNode
import ui.semantics.setAccessibility
import ui.theme.AppTypography
import ui.theme.Dimens
import ui.tokens.CornerShape

/**
 * Header row with an optional back icon, a title section, an optional close icon
 * and an optional trailing button.
 */
@Composable
fun TitleRow(
    titleRowProps: TitleRowProps = TitleRowProps(),
    shape: CornerShape = CornerShape(Dimens.spacingMedium),
    onBack: () -> Unit = {},
    onClose: () -> Unit = {},
    onExtra: () -> Unit = {},
) {
    // TitleSection is the only weighted child, so it takes whatever width the icons and the
    // optional button leave over.
    RADDRow(
        modifier = Modifier.fillMaxWidth()
            .setAccessibility(titleRowProps.accessibilityNode?.node),
        shape = shape,
        horizontalArrangement = Arrangement.d,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            if (titleRowProps.hasBackIcon) BackIcon(
                onBack,
                titleRowProps.accessibilityNode?.backButtonNode,
            )

            // Label on left and close icon on right
            TitleSection(
                modifier = Modifier.weight(1f),
                title = titleRowProps.label,
                icon = titleRowProps.titleDecorationIcon,
            )

            if (titleRowProps.hasCloseIcon) {
                // The spacer is added only when the back icon is shown. With neither icon, the
                // title section starts at the row's leading edge with nothing balancing it on the
                // other side.
                CloseIcon(
                    onClick = onClose,
                    node = titleRowProps.accessibilityNode?.closeButtonNode,
                )
            } else if (titleRowProps.hasBackIcon) {
                // Takes the place of the close icon so both sides match
                Spacer(modifier = Modifier.size(Dimens.iconSize))
            }
            titleRowProps.button?.let { TitleRowButton(button = it, onClick = onExtra) }
        },
    )
}

/**
 * The Spacer and RADDRow here are emitted straight into the caller's row, so they sit as siblings
 * after the close icon or its spacer.
 */
@Composable
private fun TitleRowButton(
    button: FooterButtonConfig,
    onClick: () -> Unit = {},
) {
    // The gap comes with the button, so a row without a button gets no trailing gap.
    Spacer(modifier = Modifier.width(Dimens.spacingMedium))
    // Height is fixed to iconSize so the button lines up vertically with the back and close icons.
    RADDRow(
        modifier = Modifier.height(Dimens.iconSize),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            ActionButton(
                label = button.label,
                onClick = onClick,
                variant = button.style,
                size = 44.dp,
                accentColor = AccentColor.Default,
                enabled = button.enabled,
                leadingIcon = button.icon,
            )
        },
    )
}

/**
 * The tap target is an iconSize square, the same size as the spacer that stands in for the close
 * icon.
 */
@Composable
private fun BackIcon(onClick: () -> Unit = {}, node: AccessibilityNode? = null) {
    RADDRow(
        modifier = Modifier.size(Dimens.iconSize)
            .setAccessibility(node)
            .noRippleClickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            DecorationIcon(imageFactory = VectorResources.arrowLeft)
        },
    )
}

@Composable
private fun CloseIcon(onClick: () -> Unit = {}, node: AccessibilityNode? = null) {
    RADDRow(
        modifier = Modifier.size(Dimens.iconSize)
            .setAccessibility(node)
            .noRippleClickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            DecorationIcon(imageFactory = VectorResources.closeInvert)
        },
    )
}

/**
 * Icon and title are both optional. A null or empty title renders no text, yet the section still
 * takes its weighted width.
 */
@Composable
private fun TitleSection(
    modifier: Modifier = Modifier,
    title: String? = null,
    icon: ImageFactory? = null,
    startPadding: Dp? = Dimens.iconPadding,
    endPadding: Dp? = Dimens.iconPadding,
    node: AccessibilityNode? = null,
) {
    RADDRow(
        modifier = modifier.setAccessibility(node),
        spacing = Dimens.spacingSmall,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            if (icon != null) {
                DecorationIcon(
                    imageFactory = icon, start = startPadding,
                    end = endPadding,
                )
            }
            if (!title.isNullOrEmpty()) {
                // The text gets its own new AccessibilityNode, separate from the section's node.
                AppText(
                    text = title,
                    textStyle = AppTypography.title,
                    weight = DSQApplication.instance().fontWeight(),
                    modifier = Modifier.setAccessibility(AccessibilityNode()),
                )
            }
        },
    )
}
