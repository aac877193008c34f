/*
 * Shows a modal bottom sheet whose visibility lives in config.visible.value: while it is true, a
 * full-screen column stacks a dimmed tap area above a rounded panel holding a header, an optional
 * divider strip, the content and an extra body. Either way of dismissing sets visible to false
 * before calling callbacks.onDismiss, so the sheet drops out of the tree on the next
 * recomposition. Header and content each use a caller-supplied composable when present, or else a
 * default built from the title or text and the theme.
 */
package app.ui.genericbottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import icons.Icon
import radd.RADDBox
import radd.RADDColumn
import radd.RADDRow
import styles.CornerShape
import styles.ThemeColor
import theme.appTheme
import tokens.ThemeTokens
import ui.extensions.noRippleClickable
import ui.semantics.setAccessibility

@Composable
private fun BottomSheetContent(
    config: BottomSheetConfig = BottomSheetConfig(),
    theme: BottomSheetTheme = BottomSheetTheme()
) {
    // customContent wins over text; when customContent is null and text is null or empty, nothing
    // is drawn here.
    when {
        config.customContent != null -> config.customContent()
        !config.text.isNullOrEmpty() -> Text(
            modifier = Modifier.fillMaxWidth(),
            text = config.text!!,
            style = theme.contentText.typography,
            color = theme.contentText.color.color
        )
    }
}

@Composable
private fun BottomSheetHeader(
    config: BottomSheetConfig = BottomSheetConfig(),
    theme: BottomSheetTheme = BottomSheetTheme(),
    onDismiss: () -> Unit = {}
) {
    // A non-null headerContent replaces the whole default row, close control included, so a custom
    // header has to offer its own way to dismiss.
    config.headerContent
        ?.let { it() }
        ?: RADDRow(
            modifier = Modifier
                .padding(vertical = theme.verticalPadding)
                .fillMaxWidth(),
            backgrounds = listOf(ThemeColor(theme.headerBackground)),
            shape = theme.headerShape,
            border = theme.border,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (!config.title.isNullOrEmpty()) {
                // Weight 1f lets the title take the free width and pushes the close control to the
                // end; labels.first labels the title and labels.second labels the icon.
                Text(
                    modifier = Modifier.weight(1f).setAccessibility(config.labels?.first),
                    text = config.title,
                    style = theme.titleText.typography,
                    color = theme.titleText.color.color
                )
            }
            // Close control: closes the sheet, then notifies the caller
            RADDRow(
                modifier = Modifier
                    .size(theme.closeButton.size, theme.closeButton.size)
                    .noRippleClickable {
                        // Hiding happens before the callback runs, so onDismiss already sees
                        // visible as false.
                        config.visible.value = false
                        onDismiss()
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A non-empty closeText shows a text label with a 16dp trailing gap in place of
                // config.icon.
                if (!config.closeText.isNullOrEmpty()) {
                    RADDRow {
                        Text(
                            text = config.closeText,
                            style = theme.titleText.typography.copy(color = theme.titleText.color.color)
                        )
                        Spacer(Modifier.width(16.dp))
                    }
                } else {
                    Icon(
                        params = config.icon,
                        modifier = Modifier.setAccessibility(config.labels?.second)
                    )
                }
            }
        }
}

/**
 * The opt-in is needed for invisibleToUser on the dimmed area.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GenericBottomSheet(
    modifier: Modifier = Modifier,
    config: BottomSheetConfig = BottomSheetConfig(),
    theme: BottomSheetTheme = BottomSheetTheme(),
    callbacks: BottomSheetCallbacks = BottomSheetCallbacks()
) {
    // When visible is false, nothing is composed, not even the dimmed overlay.
    if (config.visible.value) {
        // The dimmed box's weight(1f) takes whatever height the panel leaves, which keeps the
        // panel pinned to the bottom.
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
                        // When the sheet is not dismissable, taps on the dimmed area are still
                        // caught but do nothing.
                        if (config.dismissable) {
                            config.visible.value = false
                            callbacks.onDismiss()
                        }
                    }
                    .semantics { invisibleToUser() },
                backgrounds = listOf(ThemeColor("#000000", 0.4f))
            ) {}
            // The caller's modifier applies only to the panel, not to the full-screen column.
            RADDColumn(
                modifier = modifier,
                backgrounds = listOf(ThemeColor(appTheme.colors.background)),
                shape = CornerShape(16.dp),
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
                // showBanner adds a strip spacingXs tall in the divider colour between header and
                // content.
                if (config.showBanner) {
                    RADDBox(
                        modifier = Modifier.fillMaxWidth().height(ThemeTokens.spacingXs),
                        backgrounds = listOf(ThemeColor(appTheme.colors.divider))
                    ) {}
                }
                BottomSheetContent(config, theme)
                // body is drawn after the content, so a sheet can have both text and a body.
                config.body?.invoke()
            }
        }
    }
}
