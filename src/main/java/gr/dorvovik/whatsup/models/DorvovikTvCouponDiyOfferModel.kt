package gr.dorvovik.whatsup.models

/**
 * The TV coupon offer of the build-your-own package: buying one of productIds brings the coupon of
 * the partner campaign couponType; historyButtonText opens the coupons history from the result.
 */
class DorvovikTvCouponDiyOfferModel {
    var couponType: String? = null
    var productIds: ArrayList<String>? = null
    var historyButtonText: String? = null
}
