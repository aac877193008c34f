package gr.valdato.kmmsharedmodule.communication.domainResponses

import kotlinx.serialization.Serializable

/** A cuisine (shop category) of the box partner's API (PROCESS BOXDISCOVERITEMS). */
@Serializable
data class ApiBoxCuisinesModel(
    var _id: String? = null,
    var key: String? = null,
    var name: String? = null,
    var parent: String? = null,
    var parentCategoryId: String? = null,
    var businessVertical: String? = null,
    var title: String? = null,
    var categoryIndex: Int = 0,
    var enabled: Boolean = true,
    var visible: Boolean = true,
    var backGroundColor: String? = null,
    var textShadowColor: String? = null,
    var tileImageMobile: ApiImageModel? = null,
    var collapsedImageMobile: ApiImageModel? = null,
    var filterImage: ApiImageModel? = null
)
