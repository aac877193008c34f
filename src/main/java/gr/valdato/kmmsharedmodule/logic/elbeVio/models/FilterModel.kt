/*
 * Holds shop filter choices and sort order, with the sort defaulting to recommended.
 */
package gr.valdato.kmmsharedmodule.logic.elbeVio.models

class FilterModel {
    var selectedDeliveryFilter: ShopOrderType? = null
    var sortingType: FiltersSortingEnum? = FiltersSortingEnum.RECOMMENDED
    var selectedMajorCuisines = ArrayList<CuisinesModel>()

    fun clone(): FilterModel {
        val myCopy = FilterModel()
        myCopy.sortingType = this.sortingType
        // Only the list is new; the copy shares the CuisinesModel instances with the original.
        myCopy.selectedMajorCuisines.addAll(this.selectedMajorCuisines)
        myCopy.selectedDeliveryFilter = this.selectedDeliveryFilter
        return myCopy
    }

    /**
     * Sort order is ignored, so a changed sort alone returns false.
     */
    fun hasFilters(): Boolean = selectedMajorCuisines.isNotEmpty() || selectedDeliveryFilter != null
}
