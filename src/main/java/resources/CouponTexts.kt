/*
 * CouponMessages returns unresolved StringResource handles whose %1$s the caller fills.
 * CouponTitles resolves its text through KmmStringUtils on every call.
 */
package resources

import app.resource.StringResource
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.base.KmmStringUtils

/** The coupon texts with a date in them (%1$s). */
object CouponMessages {
    fun expiresIn() = StringResource(R.string.coupon_expires_in)
    fun expired() = StringResource(R.string.coupon_expired_on)
    fun redeemed() = StringResource(R.string.coupon_redeemed_on)
}

object CouponTitles {
    fun redeemed(): String = KmmStringUtils.getKmmString(StringResource(R.string.coupon_redeemed_title))
}
