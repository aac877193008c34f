package app.ui.genericbottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import components.TileBorder
import icons.IconParams
import styles.ButtonConfig
import styles.CornerShape
import theme.appTheme
import tokens.ThemeTokens
import ui.semantics.AccessibilityNode

/**
 * What GenericBottomSheet shows. visible opens and closes it; labels are the accessibility nodes
 * of the title (first) and of the close icon (second).
 */
data class BottomSheetConfig(
    val visible: MutableState<Boolean> = mutableStateOf(false),
    val dismissable: Boolean = true,
    val title: String? = null,
    val text: String? = null,
    val closeText: String? = null,
    val icon: IconParams? = null,
    val labels: Pair<AccessibilityNode?, AccessibilityNode?>? = null,
    val showBanner: Boolean = false,
    val headerContent: (@Composable () -> Unit)? = null,
    val customContent: (@Composable () -> Unit)? = null,
    val body: (@Composable () -> Unit)? = null
)

/** A text's style and colour. */
data class SheetText(val typography: TextStyle, val color: ButtonConfig)

/** The size of the close control's square. */
data class SheetCloseButton(val size: Dp = ThemeTokens.iconSize)

/** The look of GenericBottomSheet. */
data class BottomSheetTheme(
    val verticalPadding: Dp = ThemeTokens.spacingM,
    val headerBackground: ButtonConfig = appTheme.colors.background,
    val headerShape: CornerShape? = null,
    val border: TileBorder? = null,
    val titleText: SheetText = SheetText(appTheme.typography.title, appTheme.colors.text),
    val contentText: SheetText = SheetText(appTheme.typography.body, appTheme.colors.text),
    val closeButton: SheetCloseButton = SheetCloseButton()
)

/** Called after the sheet closed itself. */
data class BottomSheetCallbacks(val onDismiss: () -> Unit = {})
