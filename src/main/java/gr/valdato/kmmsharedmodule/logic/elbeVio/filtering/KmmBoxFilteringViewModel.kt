/*
 * Lets the filter screen edit sorting and delivery on a private FilterModel taken from the one it
 * is given, and publishes KmmBoxFilteringState through the setter to the weak delegate. Only
 * onMainButtonClicked sends the edits out, inside ApplyFilteringState.
 */
package gr.valdato.kmmsharedmodule.logic.elbeVio.filtering

import gr.valdato.kmmsharedmodule.base.KmmBaseViewModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.FilterModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.FiltersSortingEnum
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.ShopOrderType
import java.lang.ref.WeakReference

/**
 * The Box filter page: the sorting and delivery choices change a copy of the shown filters, and
 * only the main button hands that copy back; closing drops it.
 */
class KmmBoxFilteringViewModel(delegate: WeakReference<IKmmBoxFilteringViewModel>?) :
    KmmBaseViewModel<IKmmBoxFilteringViewModel>() {
    override var delegate: WeakReference<IKmmBoxFilteringViewModel>? = delegate

    private var filters = FilterModel()

    var state: KmmBoxFilteringState = KmmBoxFilteringState.InitState
        set(value) {
            field = value
            delegate?.get()?.updateKmmBoxFilteringState(field)
        }

    fun init(filterModel: FilterModel?) {
        // A null model starts from a default FilterModel; the edits go to what clone() returns,
        // not to the caller's object.
        filters = filterModel?.clone() ?: FilterModel()
        state = KmmBoxFilteringState.InitState
    }

    fun chooseSortingFilter(sortingType: FiltersSortingEnum) {
        filters.sortingType = sortingType
    }

    fun chooseDeliveryFilter(orderType: ShopOrderType?) {
        filters.selectedDeliveryFilter = orderType
    }

    fun onMainButtonClicked() {
        // Each apply hands out clone()'s result, so filters stays the one object this screen keeps
        // editing.
        state = KmmBoxFilteringState.ApplyFilteringState(filters.clone())
    }

    fun onCloseClicked() {
        state = KmmBoxFilteringState.CloseState
    }
}
