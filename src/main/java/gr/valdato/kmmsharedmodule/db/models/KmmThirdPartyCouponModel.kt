package gr.valdato.kmmsharedmodule.db.models

import kotlinx.serialization.Serializable

/** A partner's coupon given with a purchase. */
@Serializable
data class KmmThirdPartyCouponModel(
    val couponCode: String? = null,
    val expirationDate: String? = null,
    val couponType: String? = null
)
