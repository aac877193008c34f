/*
 * Holds a Box partner shop as serialized data; a field missing from the JSON takes its default, so
 * it reads as null, zero, visible and not a supermarket. ShopOrderType and ShopCuisineModel sit
 * beside it.
 */
package gr.valdato.kmmsharedmodule.logic.elbeVio.models

import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiImageModel
import kotlinx.serialization.Serializable

/** A box partner shop. */
@Serializable
data class ShopModel(
    var _id: String? = null,
    var name: String? = null,
    var logoImage: ApiImageModel? = null,
    var cuisineIdsByMerchant: List<ShopCuisineModel>? = null,
    var statusEnum: String? = null,
    var isVisible: Boolean = true,
    var rating: Double = 0.0,
    var minimumOrderPrice: Double = 0.0,
    var deliveryTimeEstimation: Int = 0,
    var numberOfOrders: Int = 0,
    var nextOpeningDate: String? = null,
    var cuisinesTitles: List<String>? = null,
    var isSupermarket: Boolean = false,
    var deliveryFee: Double = 0.0,
    var couponState: String? = null,
    var couponNextMonthDate: String? = null,
    var couponExpiredDate: String? = null
)

/** How the user gets the order. */
enum class ShopOrderType {
    DELIVERY,
    TAKEAWAY
}

/**
 * One entry of ShopModel.cuisineIdsByMerchant; cuisineId stays null when the JSON lacks it.
 */
@Serializable
data class ShopCuisineModel(var cuisineId: String? = null)
