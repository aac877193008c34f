package gr.valdato.kmmsharedmodule.logic.elbeVio.filtering

import gr.valdato.kmmsharedmodule.logic.elbeVio.models.FilterModel

sealed class KmmBoxFilteringState {
    data object InitState : KmmBoxFilteringState()
    data object CloseState : KmmBoxFilteringState()
    data class ApplyFilteringState(val filters: FilterModel) : KmmBoxFilteringState()
}

/** The Box filter page, as its view model sees it. */
interface IKmmBoxFilteringViewModel {
    fun updateKmmBoxFilteringState(state: KmmBoxFilteringState)
}
