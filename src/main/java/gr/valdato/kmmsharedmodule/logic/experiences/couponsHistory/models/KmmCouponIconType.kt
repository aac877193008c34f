/*
 * Icon types for a coupon: copy, redirection, or NONE.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models

enum class KmmCouponIconType {
    COPY,
    REDIRECTION,
    NONE,
}
