package gr.dorvovik.whatsup.models

/**
 * One row of the won experiences list: the experience with its win (coupon, status, the time it
 * must be confirmed by, when it was won), with its third-party coupon, or only the user's
 * participation in it.
 */
class ExperienceWinningsViewModel(val event: ExperiencesModel) {
    var isParticipation = false
    var coupon: String? = null
    var status: String? = null
    var needConfirmationTill: Long = 0
    var wonDate: String? = null

    constructor(event: ExperiencesModel, isParticipation: Boolean) : this(event) {
        this.isParticipation = isParticipation
    }

    constructor(event: ExperiencesModel, win: WonExperiencesModel) : this(event) {
        coupon = win.couponCode
        status = win.status
        needConfirmationTill = win.needsConfirmationTill
        wonDate = win.activationDate
    }

    constructor(event: ExperiencesModel, thirdPartyCoupon: ThirdPartyCouponModel) : this(event) {
        coupon = thirdPartyCoupon.couponCode
        wonDate = thirdPartyCoupon.createDate
    }
}
