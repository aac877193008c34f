package gr.valdato.kmmsharedmodule.logic.evdaRen.models

import kotlinx.serialization.Serializable

/**
 * One reload-it token the user holds: what it is (tokenType), when it expires, and the gifts it
 * can be redeemed for; waitDays counts the days before a used-up token can be earned again.
 */
@Serializable
data class TokenModel(
    var tokenType: TokenConfigurationModel? = null,
    var expDate: String? = null,
    var waitDays: String? = null,
    var message: String? = null,
    var gifts: ArrayList<GiftModel> = arrayListOf()
)

/** The surprise token offered on top of the earned ones, until it expires. */
@Serializable
data class SurpriseTokenModel(
    var tokenType: TokenConfigurationModel? = null,
    var expDate: String? = null
)

/** The user's tokens and surprise token (JSON in the attribute JSONRESPONSE of PROCESS ACTIVETOKENS). */
@Serializable
data class KmmActiveTokensModel(
    var tokens: ArrayList<TokenModel> = arrayListOf(),
    var surpriseToken: SurpriseTokenModel? = null,
    var isSuspended: Boolean = false
)
