package dm

import y3.i_2

/**
 * Each size is nullable. The holder's defaults are 24 by 24, with zero border.
 */
data class CheckBoxTokens(
    val checkBoxWidth: i_2?,
    val checkBoxHeight: i_2?,
    val checkBoxBorderWidth: i_2?
)
