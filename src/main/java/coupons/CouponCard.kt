package coupons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponIconType
import icons.BundleIcon
import images.BundleImage
import radd.RADDColumn
import radd.RADDRow
import radd.RADDText
import styles.CornerShape
import styles.PaddingSpec
import styles.ThemeColor
import theme.appTheme

/** What a coupon card shows: the partner's image, a title, the code and its expiry line. */
data class CouponCardModel(
    val titleText: String,
    val subtitle: String,
    val expirationDateText: String,
    val iconType: KmmCouponIconType,
    val image: BundleIcon?
)

/** A coupon as a tappable card; the tap is the card's action (copy or redirect, as iconType says). */
@Composable
fun CouponCard(model: CouponCardModel, onClick: () -> Unit) {
    RADDRow(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        backgrounds = listOf(ThemeColor(appTheme.colors.surface)),
        shape = CornerShape(8.dp),
        padding = PaddingSpec(12.dp),
        spacing = 12.dp,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BundleImage(model.image, Modifier.size(48.dp))
        RADDColumn(modifier = Modifier.weight(1f), spacing = 4.dp, verticalArrangement = Arrangement.Center) {
            RADDText(model.titleText, style = appTheme.typography.title)
            RADDText(model.subtitle)
            RADDText(model.expirationDateText, style = appTheme.typography.caption, color = appTheme.colors.secondaryText)
        }
    }
}
