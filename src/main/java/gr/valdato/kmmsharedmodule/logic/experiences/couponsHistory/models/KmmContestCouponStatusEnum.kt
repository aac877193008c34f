/*
 * Contest coupon statuses, each holding a string identical to its constant name.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models

enum class KmmContestCouponStatusEnum(val status: String) {
    PENDING("PENDING"),
    ACCEPTED("ACCEPTED"),
    NONE("NONE")
}
