package gr.valdato.kmmsharedmodule.logic.elbeVio.history

import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CouponModel

/** What the box coupon history shows. */
sealed class KmmBoxHistoryState {
    data object InitState : KmmBoxHistoryState()
    data class DataState(val coupons: ArrayList<CouponModel>?) : KmmBoxHistoryState()
    data object EmptyCouponsState : KmmBoxHistoryState()
    data object CloseState : KmmBoxHistoryState()
}

/** The screen the box history view model drives. */
interface IKmmBoxHistoryViewModel {
    fun updateKmmBoxHistoryState(state: KmmBoxHistoryState)
}
