/*
 * Maps each coupon history category to the lowercase string id it carries.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models

enum class CategoryIdEnum(val categoryId: String) {
    BOX("box"),
    DEALS_FOR_YOU("deals_for_you"),
    CONTESTS("contests"),
    COUPONS("coupons")
}
