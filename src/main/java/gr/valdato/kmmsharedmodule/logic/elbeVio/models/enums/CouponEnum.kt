/*
 * Lists the states a CouponModel's couponStatus can hold.
 */
package gr.valdato.kmmsharedmodule.logic.elbeVio.models.enums

enum class CouponEnum {
    ACTIVE,
    EXPIRED,
    REDEEMED
}
