/*
 * Plain JUnit test of KmmBoxFilteringViewModel through a fake page that records every state pushed
 * to it. Sorting and delivery choices reach the page only inside ApplyFilteringState, once the
 * main button is clicked. The FilterModel passed to init keeps its RECOMMENDED default, and the
 * close click pushes CloseState.
 */
package rewards

import gr.valdato.kmmsharedmodule.logic.elbeVio.filtering.IKmmBoxFilteringViewModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.filtering.KmmBoxFilteringState
import gr.valdato.kmmsharedmodule.logic.elbeVio.filtering.KmmBoxFilteringViewModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.FilterModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.FiltersSortingEnum
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.ShopOrderType
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Test

/** J42: the Box filter page hands back its choices only through its main button. */
class BoxFilteringTest {
    private val states = ArrayList<KmmBoxFilteringState>()
    /**
     * The view model receives this page only through a WeakReference, so holding it in a field
     * keeps it reachable for the whole test.
     */
    private val page = object : IKmmBoxFilteringViewModel {
        override fun updateKmmBoxFilteringState(state: KmmBoxFilteringState) {
            states.add(state)
        }
    }

    @Test
    fun choicesApplyOnTheMainButtonAndLeaveTheShownFiltersUntouched() {
        val shown = FilterModel()
        val viewModel = KmmBoxFilteringViewModel(WeakReference(page))
        viewModel.init(shown)
        viewModel.chooseSortingFilter(FiltersSortingEnum.RATING)
        viewModel.chooseDeliveryFilter(ShopOrderType.DELIVERY)
        viewModel.onMainButtonClicked()

        // The last recorded state must be the apply state; the cast fails the test if the click
        // pushed anything else.
        val applied = (states.last() as KmmBoxFilteringState.ApplyFilteringState).filters
        assertEquals(FiltersSortingEnum.RATING, applied.sortingType)
        assertEquals(ShopOrderType.DELIVERY, applied.selectedDeliveryFilter)
        // The model given to init still shows RECOMMENDED, so the view model must keep its choices
        // apart from it.
        assertEquals(FiltersSortingEnum.RECOMMENDED, shown.sortingType)

        viewModel.onCloseClicked()
        assertEquals(KmmBoxFilteringState.CloseState, states.last())
    }
}
