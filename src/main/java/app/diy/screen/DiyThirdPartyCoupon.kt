/*
 * Shows a singular deals subtitle, followed by a CouponCard when the state holds a coupon. The
 * card is built from the coupon's third-party title, code, logo and expiration date. Its strings
 * come from the application's resources through DSQApplication, and the card's lambda calls the
 * view model's coupon-copy handler.
 */
package app.diy.screen

import theme.appTheme
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import coupons.CouponCard
import coupons.CouponCardModel
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponIconType
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainState
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainViewModel
import theme.AppTypography
import utils.UiMapper
import utils.formatDate
import utils.parseDateFromPlainDateTimeString

class DiyThirdPartyCoupon(
    private val state: DiyMainState,
    private val viewModel: DiyMainViewModel,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // The subtitle is drawn even when there is no coupon.
        Text(
            text = DSQApplication.sharedInstance().getString(R.string.coupons_history_deals_subtitle_singular),
            color = appTheme.colors.text.color,
            style = AppTypography.bodyStyles().normal(),
        )
        state.coupon?.let { coupon ->
            val expirationDate = coupon.coupon?.expirationDate.orEmpty().parseDateFromPlainDateTimeString()
            val expirationDateTimestamp = expirationDate?.millis
            val image = UiMapper.mapImage(coupon.thirdPartyModel?.logoImagePath, R.drawable.img_place_holder)
            CouponCard(
                model = CouponCardModel(
                    titleText = coupon.thirdPartyModel?.title.orEmpty(),
                    subtitle = coupon.coupon?.couponCode.orEmpty(),
                    expirationDateText = DSQApplication.sharedInstance().getString(
                        R.string.vault_expiration_date,
                        formatDate(expirationDateTimestamp ?: 0L),
                    ),
                    iconType = KmmCouponIconType.COPY,
                    image = image,
                )
            ) {
                // The lambda calls the view model directly rather than going through
                // CouponCopyAction.
                viewModel.onCouponCopyClicked()
            }
        }
    }

}

@Composable
fun ColumnScope.diyThirdPartyCoupon(state: DiyMainState, viewModel: DiyMainViewModel) = DiyThirdPartyCoupon(state, viewModel)(this)
