package gr.valdato.kmmsharedmodule.logic.evdaRen.models

import kotlinx.serialization.Serializable

/** What a reload-it token type shows: its texts, badge and, for a contest token, the contest. */
@Serializable
data class TokenConfigurationModel(
    var tokenType: String? = null,
    var description: String? = null,
    var subDescription: String? = null,
    var unclaimedDescription: String? = null,
    var unclaimedImagePath: String? = null,
    var badgeImagePath: String? = null,
    var contestId: String? = null,
    var contestGiftDuration: String? = null
)
