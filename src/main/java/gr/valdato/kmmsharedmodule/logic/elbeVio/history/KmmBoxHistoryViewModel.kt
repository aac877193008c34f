/*
 * Filters a coupon list for the box history screen and reports the outcome as a
 * KmmBoxHistoryState. The view calls initCouponsList with its list. Coupons older than the day
 * limit and coupons whose first error carries the monthly limit code are dropped, and the state
 * becomes EmptyCouponsState or DataState. Every assignment to state is pushed at once to the
 * weakly held delegate, so a collected delegate receives nothing.
 */
package gr.valdato.kmmsharedmodule.logic.elbeVio.history

import gr.valdato.kmmsharedmodule.base.KmmBaseViewModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.helpers.getLocalDateTime
import gr.valdato.kmmsharedmodule.logic.elbeVio.helpers.isBefore
import gr.valdato.kmmsharedmodule.logic.elbeVio.helpers.minusDays
import gr.valdato.kmmsharedmodule.logic.elbeVio.history.KmmBoxHistoryState.CloseState
import gr.valdato.kmmsharedmodule.logic.elbeVio.history.KmmBoxHistoryState.DataState
import gr.valdato.kmmsharedmodule.logic.elbeVio.history.KmmBoxHistoryState.EmptyCouponsState
import gr.valdato.kmmsharedmodule.logic.elbeVio.history.KmmBoxHistoryState.InitState
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CouponModel
import java.lang.ref.WeakReference
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class KmmBoxHistoryViewModel(delegate: WeakReference<IKmmBoxHistoryViewModel>?) :
    KmmBaseViewModel<IKmmBoxHistoryViewModel>(),
    KmmBoxHistoryIntents {
    /**
     * Held weakly, so the view model never keeps its delegate alive; when get() returns null,
     * state updates reach no one.
     */
    override var delegate: WeakReference<IKmmBoxHistoryViewModel>? = delegate
    private var coupons: ArrayList<CouponModel>? = arrayListOf()
    var state: KmmBoxHistoryState = InitState
        set(value) {
            field = value
            delegate?.get()?.updateKmmBoxHistoryState(field)
        }

    override fun init() {
        state = InitState
    }

    override fun initCouponsList(couponsList: ArrayList<CouponModel>?) =
        initCouponsListState(couponsList)

    override fun closeButtonClicked() {
        state = CloseState
    }

    /**
     * A top-up click ends in the same CloseState as the close button.
     */
    override fun topUpClicked() {
        state = CloseState
    }

    private fun initCouponsListState(couponsList: ArrayList<CouponModel>?) {
        // Clearing first means a null couponsList ends in EmptyCouponsState instead of keeping the
        // previous coupons.
        coupons?.clear()
        couponsList?.let {
            // A coupon stays when its createdAt is null or within the limit and its first error,
            // if any, has a code other than LIMIT0012; a createdAt that Instant.parse cannot read
            // throws out of this call.
            coupons = ArrayList(
                it.filter { coupon ->
                    coupon.isBeforeLimit().not() && hasReachedTheMonthlyLimit(coupon).not()
                }
            )
        }
        // coupons is non-null at the !! because isNullOrEmpty was false.
        state = if (coupons.isNullOrEmpty()) EmptyCouponsState else DataState(coupons = coupons!!)
    }

    // True when the first error of the coupon carries the monthly limit code
    private fun hasReachedTheMonthlyLimit(couponModel: CouponModel) =
        (couponModel.errors.isNullOrEmpty().not()) &&
                (couponModel.errors?.get(0)?.code.equals("LIMIT0012"))

    // True when the coupon was created more than MONTH_LIMIT days ago
    private fun CouponModel.isBeforeLimit() = createdAt?.let { string ->
        Instant.parse(string).let { instant ->
            instant.toLocalDateTime(TimeZone.currentSystemDefault()).let { localDateTime ->
                localDateTime.isBefore(getLocalDateTime().minusDays(MONTH_LIMIT))
            }
        }
    } ?: false

    companion object {
        /**
         * A count of days, passed to minusDays when deciding whether a coupon is too old to show.
         */
        private const val MONTH_LIMIT = 60
    }
}
