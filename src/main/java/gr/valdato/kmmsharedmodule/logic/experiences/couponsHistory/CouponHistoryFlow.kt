/*
 * Lists the distinct events the coupon history logic can emit, each data class carrying the values
 * its receiver needs. Because the class is sealed, a when over it can cover every case without an
 * else branch.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory

sealed class CouponHistoryFlow {
    data object GoBack: CouponHistoryFlow()
    data class CopyCodeToClipboard(  val code: String): CouponHistoryFlow()
    data class GoToElbeVio(var isFromBoxOffer :Boolean): CouponHistoryFlow()
    data class SaveNewDealsForYouCode(var code: String, var expiryDate:String): CouponHistoryFlow()
    data object GoToExperiences: CouponHistoryFlow()
    /**
     * The experience id is nullable, so receivers must handle a missing id.
     */
    data class GoToContest(var experienceId: Int?): CouponHistoryFlow()
    data class GoToThirdPartyCoupon(var experienceId: Int?): CouponHistoryFlow()
    data object GoToRedemptions: CouponHistoryFlow()
    data class GoToPackage(var packageId: String?): CouponHistoryFlow()
    data class GoToDealForYou(var experienceId: Int?): CouponHistoryFlow()
    data object GoToDealsForYouCodeDetails : CouponHistoryFlow()
    data class GoToVideo(var experienceId: Int?): CouponHistoryFlow()
}
