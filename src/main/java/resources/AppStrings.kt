package resources

import app.resource.StringResource
import gr.dorvovik.whatsup.R

/** The coupon history screen's texts: tab titles, footer buttons and the deal code dialog. */
object AppStrings {
    fun historyTitle() = StringResource(R.string.coupon_history_title)
    fun dealsForYouTitle() = StringResource(R.string.coupon_history_deals_tab)
    fun dealsForYouDescription() = StringResource(R.string.coupon_history_deals_button)
    fun boxTitle() = StringResource(R.string.coupon_history_box_tab)
    fun boxDescription() = StringResource(R.string.coupon_history_box_button)
    fun couponsTitle() = StringResource(R.string.coupon_history_coupons_tab)
    fun couponsDescription() = StringResource(R.string.coupon_history_coupons_button)
    fun contestsTitle() = StringResource(R.string.coupon_history_contests_tab)
    fun contestsDescription() = StringResource(R.string.coupon_history_contests_button)
    fun dealCodeDialogTitle() = StringResource(R.string.deal_code_dialog_title)
    fun dealCodeDialogFallbackMessage() = StringResource(R.string.deal_code_dialog_message)
    fun dealCodeDialogPositiveButton() = StringResource(R.string.deal_code_dialog_positive)
    fun dealCodeDialogNegativeButton() = StringResource(R.string.deal_code_dialog_negative)
}
