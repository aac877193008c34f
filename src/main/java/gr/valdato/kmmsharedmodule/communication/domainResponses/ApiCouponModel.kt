/*
 * Coupon data decoded from the box coupon history. The main model nests the shop, the redemptions,
 * the discounts and the errors, and each list stays null when its field is absent.
 */
package gr.valdato.kmmsharedmodule.communication.domainResponses

import gr.valdato.kmmsharedmodule.logic.elbeVio.models.ShopModel
import kotlinx.serialization.Serializable

/** A box coupon as the coupon history lists it; dates are ISO-8601 UTC texts. */
@Serializable
data class ApiCouponModel(
    var code: String? = null,
    var title: String? = null,
    var shop: ShopModel? = null,
    var expiresAt: String? = null,
    var createdAt: String? = null,
    var redemptions: List<ApiCouponRedemptionModel>? = null,
    var discount: List<ApiCouponDiscountModel>? = null,
    var errors: List<ApiCouponErrorModel>? = null
)

/**
 * One use of the coupon, holding only the time it happened.
 */
@Serializable
data class ApiCouponRedemptionModel(var createdAt: String? = null)

/**
 * value is a Double whose meaning depends on type.
 */
@Serializable
data class ApiCouponDiscountModel(var type: String? = null, var value: Double? = null)

/**
 * An error attached to the coupon: a code and a message.
 */
@Serializable
data class ApiCouponErrorModel(var code: String? = null, var message: String? = null)
