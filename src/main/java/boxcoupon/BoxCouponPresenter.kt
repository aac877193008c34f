package boxcoupon

import java.lang.ref.WeakReference
import mvi.base.WeakDestroyListener

sealed class BoxCouponState {
    data object ShowPage : BoxCouponState()
    data object OpenBox : BoxCouponState()
    data object CopyCoupon : BoxCouponState()
    data object Close : BoxCouponState()
}

/** The Box coupon page, as its presenter sees it. */
interface BoxCouponView {
    fun onViewState(state: BoxCouponState)
}

/** The Box coupon page: shows the page, opens Box from its button, copies the code, closes. */
class BoxCouponPresenter(delegate: WeakReference<BoxCouponView>) : WeakDestroyListener<BoxCouponView>() {
    private var viewRef: WeakReference<BoxCouponView>? = delegate

    private fun setState(state: BoxCouponState) {
        viewRef?.get()?.onViewState(state)
    }

    fun init() = setState(BoxCouponState.ShowPage)

    fun closeAction() = setState(BoxCouponState.Close)

    fun buttonAction() = setState(BoxCouponState.OpenBox)

    fun couponAction() = setState(BoxCouponState.CopyCoupon)

    override fun clearReference(ref: WeakReference<BoxCouponView>?) {
        viewRef = ref
    }
}
