package gr.dorvovik.whatsup.models

/**
 * The TV coupon offer of the build-your-own package.
 */
class DorvovikTvCouponDiyOfferModel
