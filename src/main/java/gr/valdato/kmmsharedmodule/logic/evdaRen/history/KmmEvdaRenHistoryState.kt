package gr.valdato.kmmsharedmodule.logic.evdaRen.history

import gr.valdato.kmmsharedmodule.logic.evdaRen.models.HistoryToken

/**
 * What the reward history screen shows. Each tab's list (or its empty flag) is sent first, then a
 * Show state selects the tab on screen.
 */
sealed class KmmEvdaRenHistoryState {
    data object InitState : KmmEvdaRenHistoryState()
    data object LoadingState : KmmEvdaRenHistoryState()
    data class DataState(val data: ArrayList<HistoryToken>) : KmmEvdaRenHistoryState()
    data object EmptyDataState : KmmEvdaRenHistoryState()
    data object ShowDataState : KmmEvdaRenHistoryState()
    data class VoiceState(val voice: ArrayList<HistoryToken>) : KmmEvdaRenHistoryState()
    data object EmptyVoiceState : KmmEvdaRenHistoryState()
    data object ShowVoiceState : KmmEvdaRenHistoryState()
    data class CouponState(val coupons: ArrayList<HistoryToken>) : KmmEvdaRenHistoryState()
    data object EmptyCouponsState : KmmEvdaRenHistoryState()
    data object ShowCouponsState : KmmEvdaRenHistoryState()
    data object TopUpState : KmmEvdaRenHistoryState()
    data object CloseState : KmmEvdaRenHistoryState()
}
