/*
 * Holds one coupon history category: its id, titles, coupon list, empty-state content, and footer
 * state with its two button labels.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models

import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState

data class KmmCouponHistoryCategoryModel(
    val categoryId: String? = null,
    val title: String? = null,
    val listTitle: String? = null,
    val couponsList: ArrayList<KmmCouponModel> = arrayListOf(),
    val emptyState: KmmCouponHistoryEmptyStateProps? = null,
    val footerState: KmmFooterState = KmmFooterState.Normal,
    val footerSecondaryButtonText: String? = null,
    val footerPrimaryButtonText: String? = null,
)
