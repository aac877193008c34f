package gr.valdato.kmmsharedmodule.communication.domainResponses

import kotlinx.serialization.Serializable

/** The Box coupon a reload-it token gave: its code, expiry and whether it was used. */
@Serializable
data class BoxCouponModel(
    var boxCoupon: String? = null,
    var boxCouponExpDate: String? = null,
    var isRedeemed: Boolean? = null
)
