/*
 * Holds the nullable width, height and border width that CheckBoxColors.withScheme copies.
 */
package dm

import androidx.compose.ui.unit.Dp

data class CheckBoxTokens(
    val checkBoxWidth: Dp?,
    val checkBoxHeight: Dp?,
    val checkBoxBorderWidth: Dp?
)
