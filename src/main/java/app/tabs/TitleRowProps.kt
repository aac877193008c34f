/*
 * Describes a title row: an optional label and button, back and close icon flags, a decoration
 * icon with its size, and accessibility nodes.
 */
package app.tabs

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import footer.sticky.FooterButtonConfig
import icons.BundleIcon

data class TitleRowProps(
    val label: String? = null,
    val button: FooterButtonConfig? = null,
    val hasBackIcon: Boolean = false,
    val hasCloseIcon: Boolean = false,
    val titleDecorationIcon: BundleIcon? = null,
    val decorationImageWith: Dp? = 0.dp,
    val decorationImageHeight: Dp? = 0.dp,
    val titleRowAccessibilityProps: TitleRowAccessibilityProps? = null
)
