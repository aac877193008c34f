/*
 * Feeds coupon lists to the box-history view model and records every state it pushes to a test
 * screen. The screen is handed over through a WeakReference, and the assertions read only the last
 * recorded state.
 */
package gr.valdato.kmmsharedmodule.logic

import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiCouponErrorModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiCouponModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.history.IKmmBoxHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.history.KmmBoxHistoryState
import gr.valdato.kmmsharedmodule.logic.elbeVio.history.KmmBoxHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CouponModel
import java.lang.ref.WeakReference
import kotlinx.datetime.Clock
import kotlin.time.Duration.Companion.days
import org.junit.Assert.assertEquals
import org.junit.Test

class KmmBoxHistoryViewModelTest {
    /**
     * The test keeps a strong reference to screen in a field, so the WeakReference given to the
     * view model stays reachable for the whole test.
     */
    private val states = ArrayList<KmmBoxHistoryState>()
    private val screen = object : IKmmBoxHistoryViewModel {
        override fun updateKmmBoxHistoryState(state: KmmBoxHistoryState) {
            states.add(state)
        }
    }
    private val viewModel = KmmBoxHistoryViewModel(WeakReference(screen))

    /**
     * Builds a coupon whose createdAt is now minus daysAgo days, as an ISO string, or null when
     * daysAgo is null. A given error becomes its only error code.
     */
    private fun coupon(code: String, daysAgo: Int?, error: String? = null) = CouponModel(
        ApiCouponModel(
            code = code,
            createdAt = daysAgo?.let { (Clock.System.now() - it.days).toString() },
            errors = error?.let { listOf(ApiCouponErrorModel(it)) }
        )
    )

    @Test
    fun recentCouponsWithoutTheMonthlyLimitErrorAreShownAndNoneLeftShowsTheEmptyState() {
        viewModel.initCouponsList(
            arrayListOf(coupon("recent", 5), coupon("undated", null), coupon("old", 61), coupon("limited", 5, "LIMIT0012"))
        )
        // Of the four coupons, the 61-day-old one and the one carrying LIMIT0012 are dropped. The
        // undated one is kept, and the input order is preserved.
        val shown = (states.last() as KmmBoxHistoryState.DataState).coupons!!.map { it.code }
        assertEquals(listOf("recent", "undated"), shown)

        viewModel.initCouponsList(arrayListOf(coupon("old", 90)))
        // A list in which every coupon is dropped yields EmptyCouponsState rather than a DataState
        // with an empty list.
        assertEquals(KmmBoxHistoryState.EmptyCouponsState, states.last())
    }
}
