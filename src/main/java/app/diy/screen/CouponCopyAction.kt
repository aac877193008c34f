/*
 * Wraps the view model's coupon-copy handler as a no-argument function object.
 */
package app.diy.screen

import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainViewModel

class CouponCopyAction(
    private val viewModel: DiyMainViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onCouponCopyClicked()
    }

}
