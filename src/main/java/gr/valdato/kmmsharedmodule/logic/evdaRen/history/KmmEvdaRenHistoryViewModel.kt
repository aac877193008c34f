package gr.valdato.kmmsharedmodule.logic.evdaRen.history

import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.KmmBaseViewModel
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetTokenHistoryRequest
import gr.valdato.kmmsharedmodule.logic.evdaRen.KmmEvdaRenRepository
import gr.valdato.kmmsharedmodule.logic.evdaRen.models.HistoryToken
import java.lang.ref.WeakReference

/**
 * The reward history: loads the redeemed tokens (TOKENHISTORY) and splits them into the data,
 * voice and coupon tabs. A token that gave a Box coupon or a contest entry goes to coupons; the
 * others go by their token type. The coupon tab opens first when openCouponTab is set.
 */
class KmmEvdaRenHistoryViewModel(
    delegate: WeakReference<IKmmEvdaRenHistoryViewModel>?,
    val prefs: PreferencesContract?,
    private var openCouponTab: Boolean,
    private val repository: KmmEvdaRenRepository = KmmEvdaRenRepository()
) : KmmBaseViewModel<IKmmEvdaRenHistoryViewModel>() {
    override var delegate: WeakReference<IKmmEvdaRenHistoryViewModel>? = delegate

    var state: KmmEvdaRenHistoryState = KmmEvdaRenHistoryState.InitState
        set(value) {
            field = value
            delegate?.get()?.updateState(field)
        }

    fun init() {
        loadHistory()
    }

    fun refreshData(openCoupons: Boolean) {
        openCouponTab = openCoupons
        loadHistory()
    }

    fun dataTabClicked() {
        state = KmmEvdaRenHistoryState.ShowDataState
    }

    fun voiceTabClicked() {
        state = KmmEvdaRenHistoryState.ShowVoiceState
    }

    fun couponsTabClicked() {
        state = KmmEvdaRenHistoryState.ShowCouponsState
    }

    fun topUpClicked() {
        state = KmmEvdaRenHistoryState.TopUpState
    }

    fun closeClicked() {
        state = KmmEvdaRenHistoryState.CloseState
    }

    private fun loadHistory() {
        state = KmmEvdaRenHistoryState.LoadingState
        repository.getTokenHistory(
            KmmGetTokenHistoryRequest(),
            { response -> showHistory(response.tokens) },
            // A failed call shows every tab empty rather than leaving the loader on.
            { showHistory(emptyList()) }
        )
    }

    private fun showHistory(tokens: List<HistoryToken>) {
        val coupons = ArrayList(tokens.filter { it.boxCouponModel != null || it.contestModel != null })
        val others = tokens - coupons.toSet()
        val data = ArrayList(others.filter { it.tokenType?.tokenType == DATA })
        val voice = ArrayList(others.filter { it.tokenType?.tokenType == VOICE })

        state = if (data.isEmpty()) KmmEvdaRenHistoryState.EmptyDataState else KmmEvdaRenHistoryState.DataState(data)
        state = if (voice.isEmpty()) KmmEvdaRenHistoryState.EmptyVoiceState else KmmEvdaRenHistoryState.VoiceState(voice)
        state = if (coupons.isEmpty()) KmmEvdaRenHistoryState.EmptyCouponsState else KmmEvdaRenHistoryState.CouponState(coupons)
        state = if (openCouponTab) KmmEvdaRenHistoryState.ShowCouponsState else KmmEvdaRenHistoryState.ShowDataState
    }

    private companion object {
        const val DATA = "DATA"
        const val VOICE = "VOICE"
    }
}
