/*
 * Declares the actions the box history screen forwards to its view model, with onDestroy taken
 * from BaseIntents.
 */
package gr.valdato.kmmsharedmodule.logic.elbeVio.history

import gr.valdato.kmmsharedmodule.base.BaseIntents
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CouponModel

interface KmmBoxHistoryIntents : BaseIntents {
    fun closeButtonClicked()
    fun init()
    fun initCouponsList(couponsList: ArrayList<CouponModel>?)
    override fun onDestroy()
    fun topUpClicked()
}
