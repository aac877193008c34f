package events

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.selectorbox.BundleItem
import app.util3.DateUtils
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceModel
import icons.BundleIcon
import theme.appTheme

/** The date a live contest runs until (its expiry, in epoch seconds), after the given icon. */
@Composable
fun EventDateRow(model: KmmExperienceModel, resId: Int, textStyle: TextStyle, size: Dp) {
    BundleItem(
        icon = BundleIcon(resId),
        iconSize = size,
        spacing = 4.dp,
        text = DateUtils.formatDate(model.contestExpiryDate * 1000),
        textColor = appTheme.colors.text,
        textStyle = textStyle
    )
}
