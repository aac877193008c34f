package app.support

import e2.Alignment
import v0.Arrangement
import v3.TextAlign
import vb.TextStyleToken
import y3.Dp

/**
 * Icon width and height are separate per message type, so each type's icon can be sized
 * independently.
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
    val labelTextStyle: TextStyleToken,
    val labelTextAlign: TextAlign
)
