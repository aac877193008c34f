/*
 * State types of the DIY package screen. The view model's withSelection rebuilds DiyMainState on
 * each choice. The coupon part, with its partner, is filled in only after a purchase whose product
 * belongs to the configured TV coupon offer.
 */
package gr.valdato.kmmsharedmodule.logic.store.diy

import gr.valdato.kmmsharedmodule.db.models.KmmThirdPartyCouponModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultModel
import gr.valdato.kmmsharedmodule.logic.store.diy.models.DiyConfigurationModel
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmBalanceExtensionEnum
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState

/** The partner whose coupon comes with the purchase. */
data class DiyThirdPartyModel(
    val title: String? = null,
    val logoImagePath: String? = null
)

/**
 * The coupon of a finished purchase, its partner's name and logo, and the label of the button that
 * opens the coupons history. It stays null in the state until GETTHIRDPARTYCOUPON answers.
 */
data class DiyCouponModel(
    val coupon: KmmThirdPartyCouponModel? = null,
    val thirdPartyModel: DiyThirdPartyModel? = null,
    val historyButtonText: String? = null
)

/** selectedIndexes holds, per category, the index of the chosen item (-1 for none). */
data class DiyMainState(
    val loading: Boolean = false,
    val packageModel: KmmStorePackageModel? = null,
    val configurationModel: DiyConfigurationModel? = null,
    val selectedIndexes: ArrayList<Int> = arrayListOf(),
    val footerButtonText: String? = null,
    val footerButtonPrice: String? = null,
    val footerState: KmmFooterState = KmmFooterState.UserNotEligible,
    val footerDescription: String? = null,
    val balanceExtension: KmmBalanceExtensionEnum = KmmBalanceExtensionEnum.None,
    val extraInfoSelectionText: String? = null,
    val mustScrollForExtraInfo: Boolean = false,
    val activationResultModel: KmmActivationResultModel? = null,
    val coupon: DiyCouponModel? = null
)
