package gr.valdato.kmmsharedmodule.logic.elbeVio.models

import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiCouponErrorModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiCouponModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.enums.CouponEnum

/** A box coupon with its state in the history (active, expired or redeemed at redeemedAt). */
class CouponModel(
    coupon: ApiCouponModel? = null,
    var couponStatus: CouponEnum? = null,
    var discountText: String? = null,
    var redeemedAt: String? = null
) {
    var code: String? = coupon?.code
    var shop: ShopModel? = coupon?.shop
    var expiresAt: String? = coupon?.expiresAt
    var createdAt: String? = coupon?.createdAt
    var errors: List<ApiCouponErrorModel>? = coupon?.errors
}
