package gr.valdato.kmmsharedmodule.logic.evdaRen.models

import kotlinx.serialization.Serializable

/**
 * A gift a token can be redeemed for. preferred marks the one the user picked; purchaseId is what
 * the redeem request sends.
 */
@Serializable
data class GiftModel(
    var purchaseId: String? = null,
    var giftName: String? = null,
    var giftDescription: String? = null,
    var type: String? = null,
    var contestId: String? = null,
    var redeemConfirmationDescription: String? = null,
    var redeemSuccessDescription: String? = null,
    var giftSuccessDescription: String? = null,
    var preferred: Boolean? = null
)
