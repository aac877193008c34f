/*
 * Groups the layout values of a support message: spacing, alignment and arrangement, an icon width
 * and height for each message type, and the label's text style and alignment.
 */
package app.support

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.text.style.TextAlign
import theme.TypographyStyle
import androidx.compose.ui.unit.Dp

/**
 * As a data class, it lets a variant be made with copy while keeping the other values.
 */
data class SupportMessageTokens(
    val gap: Dp,
    val verticalAlignment: Alignment.Vertical,
    val horizontalAlignment: Alignment.Horizontal,
    val horizontalArrangement: Arrangement.Horizontal,
    val informationWidthTypeInformative: Dp,
    val informationHeightTypeInformative: Dp,
    val errorWidthTypeError: Dp,
    val errorHeightTypeError: Dp,
    val successWidthTypeSuccess: Dp,
    val successHeightTypeSuccess: Dp,
    val labelTextStyle: TypographyStyle,
    val labelTextAlign: TextAlign
)
