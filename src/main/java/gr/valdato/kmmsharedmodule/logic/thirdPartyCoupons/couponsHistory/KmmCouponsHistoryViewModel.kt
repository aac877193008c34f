/*
 * Turns the legacy coupons history's tab and button clicks into states pushed to a weakly held
 * delegate. The starting tab depends on the two origin flags given at construction, and the Box
 * tab shows the Box coupons list passed in with them. Every assignment to state notifies the
 * delegate, including repeated values.
 */
package gr.valdato.kmmsharedmodule.logic.thirdPartyCoupons.couponsHistory

import gr.valdato.kmmsharedmodule.base.KmmBaseViewModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CouponModel
import java.lang.ref.WeakReference

sealed class KmmCouponsHistoryStates {
    data class InitialState(val isFromBoxOffer: Boolean) : KmmCouponsHistoryStates()
    data class LoadingState(val showLoader: Boolean) : KmmCouponsHistoryStates()
    data object DealsForYouCodesState : KmmCouponsHistoryStates()
    data object ContestsHistoryState : KmmCouponsHistoryStates()
    data class BoxHistoryState(val boxCouponsList: ArrayList<CouponModel>) : KmmCouponsHistoryStates()
    data object RedirectToBoxOfferState : KmmCouponsHistoryStates()
    data object RedirectToRedemptionsState : KmmCouponsHistoryStates()
    data object GetNewDealsCodeState : KmmCouponsHistoryStates()
    data object CloseState : KmmCouponsHistoryStates()
}

/** The legacy coupons history (deal codes, contests, Box coupons), as its view model sees it. */
interface IKmmCouponsHistoryViewModel {
    fun kmmCouponsHistoryUpdates(state: KmmCouponsHistoryStates)
}

/**
 * The legacy coupons history: three tabs, opened on the Box tab when it came from the Box offer
 * and on the contests tab when it came from a coupon; every click becomes a state for the view.
 */
class KmmCouponsHistoryViewModel(
    delegate: WeakReference<IKmmCouponsHistoryViewModel>?,
    private val isFromBox: Boolean,
    private val isFromCoupon: Boolean,
    private val boxCoupons: ArrayList<CouponModel>
) : KmmBaseViewModel<IKmmCouponsHistoryViewModel>() {
    override var delegate: WeakReference<IKmmCouponsHistoryViewModel>? = delegate

    /**
     * The initial value is not sent; only the assignments, starting with init's, reach the
     * delegate.
     */
    private var state: KmmCouponsHistoryStates = KmmCouponsHistoryStates.InitialState(isFromBox)
        set(value) {
            field = value
            delegate?.get()?.kmmCouponsHistoryUpdates(value)
        }

    /**
     * From the Box offer, the view gets InitialState(true). From a coupon only, it gets
     * InitialState(false) and then ContestsHistoryState. With neither flag, it gets
     * InitialState(false). When both are set, the Box origin wins.
     */
    fun init() {
        state = KmmCouponsHistoryStates.InitialState(isFromBox)
        if (isFromCoupon && !isFromBox) state = KmmCouponsHistoryStates.ContestsHistoryState
    }

    fun onDealsTabClicked() {
        state = KmmCouponsHistoryStates.DealsForYouCodesState
    }

    fun onContestsTabClicked() {
        state = KmmCouponsHistoryStates.ContestsHistoryState
    }

    fun onBoxTabClicked() {
        // Shows the same list instance given at construction each time.
        state = KmmCouponsHistoryStates.BoxHistoryState(boxCoupons)
    }

    fun onSeeBoxOfferClicked() {
        state = KmmCouponsHistoryStates.RedirectToBoxOfferState
    }

    fun onSeeRedemptionsClicked() {
        state = KmmCouponsHistoryStates.RedirectToRedemptionsState
    }

    fun onGetNewCodeClicked() {
        state = KmmCouponsHistoryStates.GetNewDealsCodeState
    }

    fun onCloseClicked() {
        state = KmmCouponsHistoryStates.CloseState
    }

    fun showLoader(show: Boolean) {
        // Sends the loader as a state of its own, replacing the last one as current.
        state = KmmCouponsHistoryStates.LoadingState(show)
    }
}
