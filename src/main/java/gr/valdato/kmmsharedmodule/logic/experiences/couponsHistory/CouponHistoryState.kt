/*
 * Holds one snapshot of what the coupon history screen shows. As a data class it can be copied
 * with changed fields, while its var fields can also be changed in place on a shared instance.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory

import gr.valdato.kmmsharedmodule.db.models.KmmAlertDialogProperties
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponHistoryCategoryModel

import java.util.ArrayList

data class CouponHistoryState(
    var loading: Boolean = false,
    var title: String? = null,
    var categoryIndexSelected: Int = 0,
    var data: ArrayList<KmmCouponHistoryCategoryModel>? = ArrayList(),
    var isRefreshing: Boolean = false,
    val codeDialogModel: KmmAlertDialogProperties? = null,
    val errorDialogModel: KmmAlertDialogProperties? = null,
)
