package gr.valdato.kmmsharedmodule.logic.elbeVio.models

import kotlinx.serialization.Serializable

/** The Box offer page's discount tile: the amount and what it is for. */
@Serializable
data class BoxExclusiveMainConfigurationModel(
    var discountAmount: String? = null,
    var discountDescription: String? = null
)

/** The Box offer's info page: title, text (may hold line breaks and links), the info lines, the details and its button. */
@Serializable
data class BoxExclusiveInfoConfigurationModel(
    var title: String? = null,
    var description: String? = null,
    var infoTitles: ArrayList<String>? = null,
    var details: String? = null,
    var buttonTitle: String? = null
)

/** The sheet that sends the user on to the Box app, for users with and without a Box account, with its button and image. */
@Serializable
data class BoxExclusiveEntryConfigurationModel(
    var pageTitle: String? = null,
    var withoutAccountSubtitle: String? = null,
    var withoutAccountDescription: String? = null,
    var withAccountSubtitle: String? = null,
    var withAccountDescription: String? = null,
    var benefitsListTitle: String? = null,
    var buttonTitle: String? = null,
    var imagePath: String? = null,
    var benefits: ArrayList<BoxExclusiveBenefitsConfigurationModel>? = null
)
