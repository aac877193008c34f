package gr.valdato.kmmsharedmodule.logic.evdaRen.models

import gr.valdato.kmmsharedmodule.communication.domainResponses.BoxCouponModel
import kotlinx.serialization.Serializable

/**
 * One redeemed reload-it token as the reward history lists it: what it was (tokenType), the gift
 * taken and when, and for a contest or Box gift the contest entry or the Box coupon it gave.
 */
@Serializable
data class HistoryToken(
    var tokenType: TokenConfigurationModel? = null,
    var giftDescription: String? = null,
    var redeemDate: String? = null,
    var contestModel: ContestTokenModel? = null,
    var boxCouponModel: BoxCouponModel? = null
)

/** The contest entry a token gave: its status (pending, won, rejected) and, once won, the coupon code. */
@Serializable
data class ContestTokenModel(
    var contestId: String? = null,
    var status: String? = null,
    var activationdate: String? = null,
    var couponCode: String? = null,
    var needsconfirmationtill: String? = null
)
