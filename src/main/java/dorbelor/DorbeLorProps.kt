package dorbelor

import androidx.compose.ui.unit.Dp
import icons.BundleIcon

/** What the Whatsupia header shows: a title row and, under it, an optional "sponsored by" row. */
data class DorbeLorProps(
    val label: String? = null,
    val hasBackIcon: Boolean = false,
    val hasCloseIcon: Boolean = false,
    val titleDecorationIcon: BundleIcon? = null,
    val prefixText: String? = null,
    val postfixText: String? = null,
    val decorationImageWidth: Dp? = null,
    val decorationImageHeight: Dp? = null,
    val accessibilityProps: WhatsupiaHeaderAccessibilityProps? = null
)
