package app.ui.genericbottomsheet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import gr.dorvovik.whatsup.DSQApplication
import ui.components.RADDBox
import ui.components.RADDColumn
import ui.components.RADDRow
import ui.elements.RADDIcon
import ui.elements.RADDText
import ui.extensions.noRippleClickable
import ui.semantics.setAccessibility
import ui.theme.ThemeTokens
import ui.tokens.Background
import ui.tokens.ThemeColor

@Composable
private fun BottomSheetContent(
    config: BottomSheetConfig = BottomSheetConfig(),
    theme: BottomSheetTheme = BottomSheetTheme()
) {
    when {
        // Custom content wins over text; when both are absent or the text is empty, nothing is
        // drawn here.
        config.customContent != null -> config.customContent()
        !config.text.isNullOrEmpty() -> RADDText(
            modifier = Modifier.fillMaxWidth(),
            text = config.text!!,
            typography = theme.contentText.typography,
            color = theme.contentText.color
        )
    }
}

@Composable
private fun BottomSheetHeader(
    config: BottomSheetConfig = BottomSheetConfig(),
    theme: BottomSheetTheme = BottomSheetTheme(),
    onDismiss: () -> Unit = {}
) {
    // A supplied header replaces the whole default row, including the close control, so the caller
    // must provide its own way to close.
    config.headerContent
        ?.let { it() }
        ?: RADDRow(
            modifier = Modifier
                .padding(vertical = theme.verticalPadding)
                .fillMaxWidth(),
            backgrounds = listOf(Background(theme.headerBackground)),
            shape = theme.headerShape,
            border = theme.border,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (!config.title.isNullOrEmpty()) {
                // The weight makes the title take the spare width and keeps the close control at
                // the row's end.
                RADDText(
                    modifier = Modifier.weight(1f).setAccessibility(config.labels?.first),
                    text = config.title,
                    typography = theme.titleText.typography,
                    color = theme.titleText.color
                )
            }
            // Close control: closes the sheet, then notifies the caller
            RADDRow(
                modifier = Modifier
                    .size(theme.closeButton.size, theme.closeButton.size)
                    .noRippleClickable {
                        // The close control ignores config.dismissable; only the dimmed area
                        // checks it.
                        config.visible.value = false
                        // Here onDismiss also clears visible before calling callbacks.onDismiss,
                        // so the flag is set to false twice, in the same order.
                        onDismiss()
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Text takes precedence over the icon; the icon's accessibility label comes from
                // the second element of labels.
                if (!config.closeText.isNullOrEmpty()) {
                    RADDRow {
                        Text(
                            text = config.closeText,
                            style = theme.titleText.typography.textStyle.copy(color = theme.titleText.color.value)
                        )
                        Spacer(Modifier.width(16.dp))
                    }
                } else {
                    RADDIcon(
                        icon = config.icon,
                        modifier = Modifier.setAccessibility(config.labels?.second)
                    )
                }
            }
        }
}

/**
 * Opt-in is required for invisibleToUser, which hides the dimmed area from accessibility services.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GenericBottomSheet(
    modifier: Modifier = Modifier,
    config: BottomSheetConfig = BottomSheetConfig(),
    theme: BottomSheetTheme = BottomSheetTheme(),
    callbacks: BottomSheetCallbacks = BottomSheetCallbacks()
) {
    // While hidden, nothing is composed; reading the state recomposes this when visible changes.
    if (config.visible.value) {
        RADDColumn(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Dimmed area above the sheet; tapping it dismisses the sheet when allowed
            RADDBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .noRippleClickable {
                        // With dismissable false, taps on the dimmed area are consumed and do
                        // nothing.
                        if (config.dismissable) {
                            config.visible.value = false
                            callbacks.onDismiss()
                        }
                    }
                    .semantics { invisibleToUser() },
                backgrounds = listOf(Background(ThemeColor("#000000", 0.4f)))
            ) {}
            RADDColumn(
                modifier = modifier,
                backgrounds = listOf(Background(DSQApplication.colors.background)),
                cornerRadius = 16.dp,
                border = theme.border
            ) {
                BottomSheetHeader(
                    config,
                    theme,
                    onDismiss = {
                        config.visible.value = false
                        callbacks.onDismiss()
                    }
                )
                if (config.showBanner) {
                    RADDBox(
                        modifier = Modifier.fillMaxWidth(),
                        backgrounds = listOf(Background(DSQApplication.colors.divider)),
                        height = ThemeTokens.height.dp
                    ) {}
                }
                BottomSheetContent(config, theme)
                // The body is drawn after, and in addition to, the custom content or text.
                config.body?.invoke()
            }
        }
    }
}
