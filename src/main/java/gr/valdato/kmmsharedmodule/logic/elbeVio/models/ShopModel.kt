package gr.valdato.kmmsharedmodule.logic.elbeVio.models

import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiImageModel
import kotlinx.serialization.Serializable

/** A box partner shop. */
@Serializable
data class ShopModel(
    var _id: String? = null,
    var name: String? = null,
    var logoImage: ApiImageModel? = null,
    var cuisineIdsByMerchant: List<ShopCuisineModel>? = null
)

@Serializable
data class ShopCuisineModel(var cuisineId: String? = null)
