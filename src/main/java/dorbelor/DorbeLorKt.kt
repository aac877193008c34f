/*
 * Builds a header composable: a column holding a title row with optional back and close buttons,
 * then an optional row that shows a decoration image between a prefix text and a suffix text.
 * Every value comes from the nullable DorbeLorProps. When props is null, the title row gets no
 * label and no icons, and the decoration row is skipped because its icon is null. Accessibility
 * nodes from the props go to the column, the title row parts and the decoration row. Back and
 * close clicks are handed straight to the title row.
 */
package dorbelor

import theme.appTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import icons.BundleIcon
import images.BundleImage
import radd.RADDText
import radd.RADDColumn
import radd.RADDRow
import styles.PaddingSpec
import app.tabs.TitleRow
import app.tabs.TitleRowAccessibilityProps
import app.tabs.TitleRowProps
import tokens.IconTintTokens
import tokens.ThemeTokens
import ui.semantics.AccessibilityNode
import ui.semantics.setAccessibility

@Composable
private fun PostFixTagLine(postfixText: String? = null) {
    // Null and empty text both render nothing, so no empty text node takes up spacing in the row.
    if (!postfixText.isNullOrEmpty()) {
        RADDText(
            text = postfixText,
            color = IconTintTokens.tagLine(),
            style = appTheme.typography.body
        )
    }
}

@Composable
private fun PrefixTagLine(prefixText: String? = null) {
    if (!prefixText.isNullOrEmpty()) {
        RADDText(
            text = prefixText,
            color = IconTintTokens.tagLine(),
            style = appTheme.typography.body
        )
    }
}

@Composable
private fun SponsoredByRow(
    icon: BundleIcon? = null,
    prefixText: String? = null,
    postfixText: String? = null,
    height: Dp? = null,
    width: Dp? = null,
    accessibilityNode: AccessibilityNode? = null,
) {
    // The whole row depends on the icon alone, so prefix or suffix text given without an icon is
    // never shown.
    if (icon != null) {
        RADDRow(
            modifier = Modifier.setAccessibility(accessibilityNode),
            spacing = ThemeTokens.spacingS,
            padding = PaddingSpec(horizontal = ThemeTokens.horizontalPadding),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceEvenly,
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            // Row order is prefix text, image, suffix text, spread evenly and centered vertically.
            PrefixTagLine(prefixText)
            BundleImage(image = icon, height = height, width = width)
            PostFixTagLine(postfixText)
        }
    }
}

@Composable
fun WhatsupiaHeader(
    modifier: Modifier = Modifier,
    props: DorbeLorProps? = null,
    onBackClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
) {
    RADDColumn(
        modifier = modifier.setAccessibility(props?.accessibilityProps?.headerContainer),
        spacing = ThemeTokens.spacingS
    ) {
        // A null props or a null flag turns both the back and the close icon off.
        TitleRow(
            titleRowProps = TitleRowProps(
                label = props?.label,
                hasBackIcon = props?.hasBackIcon ?: false,
                hasCloseIcon = props?.hasCloseIcon ?: false,
                titleRowAccessibilityProps = TitleRowAccessibilityProps(
                    titleNode = props?.accessibilityProps?.headerTitle,
                    backButtonNode = props?.accessibilityProps?.backButton,
                    closeButtonNode = props?.accessibilityProps?.closeButton
                )
            ),
            onBack = onBackClick,
            onClose = onCloseClick
        )
        SponsoredByRow(
            icon = props?.titleDecorationIcon,
            prefixText = props?.prefixText,
            postfixText = props?.postfixText,
            width = props?.decorationImageWidth,
            height = props?.decorationImageHeight,
            accessibilityNode = props?.accessibilityProps?.sponsoredByRow
        )
    }
}
