package gr.dorvovik.whatsup.models

/**
 * The Box coupon page: its title, image and texts, the coupon (code, text, expiry in epoch
 * seconds) and the Box app link the coupon opens.
 */
class BoxCouponPageInfoModel {
    var title: String? = null
    var imagePath: String? = null
    var description: String? = null
    var details: String? = null
    var couponCode: String? = null
    var couponDescription: String? = null
    var couponExpiration: String? = null
    var boxDeepLink: String? = null
}
