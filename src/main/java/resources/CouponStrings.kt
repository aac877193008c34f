/*
 * Holds the coupon history lists' texts as StringResource vals, built once and shared. Each of the
 * four groups (deals, box history, third-party coupons and contests) has a label plus an
 * empty-state title and subtitle.
 */
package resources

import app.resource.StringResource
import gr.dorvovik.whatsup.R

/** The coupon history lists' titles and empty states; dealsDescriptionFormat takes the saved amount (%1$s). */
object CouponStrings {
    /**
     * dealsTitle reads the coupon_history_deal_code id. Only the deals group has a title and a
     * savings format besides its label.
     */
    val dealsTitle = StringResource(R.string.coupon_history_deal_code)
    val dealsLabel = StringResource(R.string.coupon_history_deals_label)
    val dealsDescriptionFormat = StringResource(R.string.coupon_history_deals_savings)
    val dealsEmptyTitle = StringResource(R.string.coupon_history_deals_empty_title)
    val dealsEmptySubtitle = StringResource(R.string.coupon_history_deals_empty_text)
    /**
     * The history, thirdParty and contest groups read the box, coupons and contests ids, so the
     * property prefixes differ from the ids behind them.
     */
    val historyLabel = StringResource(R.string.coupon_history_box_label)
    val historyEmptyTitle = StringResource(R.string.coupon_history_box_empty_title)
    val historyEmptySubtitle = StringResource(R.string.coupon_history_box_empty_text)
    val thirdPartyLabel = StringResource(R.string.coupon_history_coupons_label)
    val thirdPartyEmptyTitle = StringResource(R.string.coupon_history_coupons_empty_title)
    val thirdPartyEmptySubtitle = StringResource(R.string.coupon_history_coupons_empty_text)
    val contestLabel = StringResource(R.string.coupon_history_contests_label)
    val contestEmptyTitle = StringResource(R.string.coupon_history_contests_empty_title)
    val contestEmptySubtitle = StringResource(R.string.coupon_history_contests_empty_text)
}
