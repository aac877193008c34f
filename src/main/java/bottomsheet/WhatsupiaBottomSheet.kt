/*
 * Draws a consent dialog wholly from a WhatsupiaBottomSheetProps and keeps no state of its own. It
 * hands every user action to the five callbacks. Visibility, both checkbox ticks and all texts
 * come from props, so a tap changes nothing on screen until the caller updates props and the sheet
 * recomposes. Accessibility nodes are read through nullable chains, so absent accessibility props
 * pass null to setAccessibility. SheetOption lays out each option row and is called twice, each
 * time with that option's text, tick, nodes and callback.
 */
package bottomsheet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import cm.ComposeButton
import gr.dorvovik.whatsup.R
import icons.BundleIcon
import images.BundleImage
import obsavan.WhatsupiaBottomSheetProps
import radd.RADDColumn
import radd.RADDRow
import radd.RADDText
import styles.PaddingSpec
import styles.ThemeColor
import theme.appTheme
import tokens.ThemeTokens
import ui.extensions.noRippleClickable
import ui.semantics.AccessibilityNode
import ui.semantics.setAccessibility

/**
 * The location-consent sheet, drawn over its screen while props.showHideBottomSheet is true: the
 * title with an info icon, the description, the two options with their checkboxes (option1 checked
 * from consentStatus, option2 from firstTimeConsent) and the main button.
 */
@Composable
fun WhatsupiaBottomSheet(
    props: WhatsupiaBottomSheetProps,
    onDismiss: () -> Unit = {},
    onInfoClick: () -> Unit = {},
    onPrivacyCheckedChange: (Boolean) -> Unit = {},
    onConsentCheckedChange: (Boolean) -> Unit = {},
    onMainCtaClick: () -> Unit = {},
) {
    // The flag is read on every composition; while it is false nothing is emitted, so the Dialog
    // below leaves composition and closes.
    if (!props.showHideBottomSheet.value) return
    val nodes = props.whatsupiaBottomSheetAccessibilityProps
    val contentNodes = nodes?.whatsupiaContentAccessibilityProps
    // A back press or outside tap only calls onDismiss; the dialog stays up until the caller sets
    // showHideBottomSheet to false.
    Dialog(onDismissRequest = onDismiss) {
        RADDColumn(
            modifier = Modifier.fillMaxWidth(),
            backgrounds = listOf(ThemeColor(appTheme.colors.background)),
            padding = PaddingSpec(ThemeTokens.spacingM),
            spacing = ThemeTokens.spacingS
        ) {
            RADDRow(verticalAlignment = Alignment.CenterVertically) {
                // Weight 1 gives the title all the width the icon leaves, which keeps the info
                // icon at the row's end.
                RADDText(props.headerTitle, Modifier.weight(1f).setAccessibility(nodes?.titleHeaderNode), appTheme.typography.title)
                // The icon is the only tap target for onInfoClick, and it reacts without a ripple.
                BundleImage(
                    BundleIcon(R.drawable.faqs_latest_info_icon),
                    Modifier.setAccessibility(nodes?.headerIconNode).noRippleClickable { onInfoClick() },
                    width = ThemeTokens.iconSize,
                    height = ThemeTokens.iconSize
                )
            }
            RADDText(props.longDescription)
            // Option 1 takes its tick from consentStatus and reports changes to
            // onPrivacyCheckedChange; option 2 takes firstTimeConsent and reports to
            // onConsentCheckedChange.
            SheetOption(props.option1, props.consentStatus, contentNodes?.bsOption1Node, contentNodes?.bsOption1CheckBoxNode, onPrivacyCheckedChange)
            SheetOption(props.option2, props.firstTimeConsent, contentNodes?.bsOption2Node, contentNodes?.bsOption2CheckBoxNode, onConsentCheckedChange)
            ComposeButton(modifier = Modifier.setAccessibility(contentNodes?.buttonNode), text = props.buttonText, onClick = onMainCtaClick)
        }
    }
}

/**
 * A row of a checkbox and its text, with separate accessibility nodes for the whole row and for
 * the checkbox. The checkbox passes the requested new value to onCheckedChange and shows only the
 * checked value it is given. The text's weight lets long option text wrap beside the box.
 */
@Composable
private fun SheetOption(
    text: String?,
    checked: Boolean,
    node: AccessibilityNode?,
    checkboxNode: AccessibilityNode?,
    onCheckedChange: (Boolean) -> Unit
) {
    RADDRow(modifier = Modifier.setAccessibility(node), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange, modifier = Modifier.setAccessibility(checkboxNode))
        RADDText(text, Modifier.weight(1f))
    }
}
