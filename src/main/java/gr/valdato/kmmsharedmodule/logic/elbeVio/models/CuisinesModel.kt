/*
 * Builds a cuisine entry from an API cuisine record and flags whether any given shop lists this
 * cuisine among its merchant cuisine ids. The API constructor copies every field before computing
 * hasShops, because that check compares against _id.
 */
package gr.valdato.kmmsharedmodule.logic.elbeVio.models

import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiBoxCuisinesModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiImageModel

class CuisinesModel() {

    var _id: String = ""
    var key: String = ""
    /**
     * Defaults to "food" only for instances made with the empty constructor; the API constructor
     * overwrites it, possibly with null.
     */
    var businessVertical: String? = "food"
    var enabled: Boolean = true
    var isVisible: Boolean = true
    var name: String? = null
    var parentCategoryId: String? = null
    var parentCategoryIdforFoodShops: String? = null
    var title: String? = null
    var position = 0
    var isFavorite  = false
    var color: String?  = null
    var textShadowColor: String?  = null
    var tileImage: ApiImageModel? = null
    var collapsedImage: ApiImageModel? = null
    var filterImage: ApiImageModel? = null
    var hasShops = false


    constructor( cuisine: ApiBoxCuisinesModel , shops:ArrayList<ShopModel>?):this(){
        _id = cuisine._id ?: ""
        key = cuisine.key ?: ""
        name = cuisine.name
        parentCategoryId = cuisine.parent
        parentCategoryIdforFoodShops = cuisine.parentCategoryId
        businessVertical = cuisine.businessVertical
        title = cuisine.title
        position = cuisine.categoryIndex
        enabled = cuisine.enabled
        isVisible = cuisine.visible
        color = cuisine.backGroundColor
        textShadowColor  = cuisine.textShadowColor
        tileImage = cuisine.tileImageMobile
        collapsedImage = cuisine.collapsedImageMobile
        filterImage = cuisine.filterImage
        hasShops = setHasShops(shops)

    }

    /**
     * Returns false for a null or empty list. Otherwise it is true when at least one shop's
     * cuisineIdsByMerchant has an entry whose cuisineId equals _id. Shops with a null id list
     * never match.
     */
    fun setHasShops(shops:ArrayList<ShopModel>?):Boolean{
        return if(!shops.isNullOrEmpty()) shops.any { it.cuisineIdsByMerchant?.map { it.cuisineId}?.contains(_id) == true }  else false
    }
}
