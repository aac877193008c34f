package gr.dorvovik.callingtunesv2.data.interfaces

import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiCategoryModel

/** A category or subcategory chip tapped on or off. */
interface CtCategoryListener {
    fun onCategorySelected(item: CtApiCategoryModel?, isSubCategory: Boolean)
    fun onCategoryDeselected(item: CtApiCategoryModel?, isSubCategory: Boolean)
}
