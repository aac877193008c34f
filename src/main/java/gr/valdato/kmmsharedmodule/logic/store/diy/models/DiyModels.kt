package gr.valdato.kmmsharedmodule.logic.store.diy.models

import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmFaqModel
import kotlinx.serialization.Serializable

/** One choice of a DIY category: an amount (0 = none) with its text, or a TV service image. */
@Serializable
data class DiyConfigurationItemModel(
    val itemId: String? = null,
    val amount: Int = 0,
    val amountDescription: String? = null,
    val backgroundImage: String? = null,
    val extraInfoText: String? = null
)

/** A DIY category (data, voice, TV, ...) and its choices. */
@Serializable
data class DiyConfigurationCategoryModel(
    val selectorTitle: String? = null,
    val selectorIcon: String? = null,
    val items: ArrayList<DiyConfigurationItemModel> = arrayListOf()
)

/** A product that can be bought: the item ids it combines, one per category, and its price. */
@Serializable
data class DiyProductsModel(
    val productId: String? = null,
    val name: String? = null,
    val price: Double = 0.0,
    val itemIds: ArrayList<String> = arrayListOf()
)

/** The DIY configuration file (diy.json). */
@Serializable
data class DiyConfigurationModel(
    val faqText: String? = null,
    val faqs: ArrayList<KmmFaqModel> = arrayListOf(),
    val extraOfferText: String? = null,
    val extraOfferIcon: String? = null,
    val buttonText: String? = null,
    val items: ArrayList<DiyConfigurationCategoryModel> = arrayListOf(),
    val products: ArrayList<DiyProductsModel> = arrayListOf()
) {
    val categories get() = items
}
