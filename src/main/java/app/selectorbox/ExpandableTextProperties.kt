package app.selectorbox

import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import dimens.Dimensions
import gr.dorvovik.whatsup.DSQApplication
import style.AppTextStyle
import style.appTypography
import tokens.ColorToken
import tokens.Padding

/**
 * Defaults come from DSQApplication.getConfig() and appTypography() whenever an argument is
 * omitted. spaceBetweenTitleAndContent is a plain Int, not a Dp like the other spacing fields.
 */
data class ExpandableTextProperties(
    val cardBackgroundColor: ColorToken = DSQApplication.getConfig().backgroundColor(),
    val cardContentColor: ColorToken = DSQApplication.getConfig().contentColor(),
    val cardElevation: Dp = Dimensions.standard(),
    val contentPadding: Padding = Padding(Dimensions.standard()),
    val titleLabelColor: ColorToken = DSQApplication.getConfig().contentColor(),
    val titleLabelTypography: AppTextStyle = appTypography().body().regular(),
    val titleLabelDecoration:  TextDecoration? = null,
    val contentTextColor: ColorToken = DSQApplication.getConfig().contentColor(),
    val contentTextTypography: AppTextStyle = appTypography().body().regular(),
    val contentTextDecoration: TextDecoration? = null,
    val iconColor: ColorToken = DSQApplication.getConfig().contentColor(),
    val iconSize: Dp = Dimensions.iconSize(),
    val spaceBetweenIconAndText: Dp = Dimensions.iconSpacing(),
    val spaceBetweenTitleAndContent: Int = 8
)
