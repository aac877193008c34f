/*
 * Holds the immutable state of a web service package screen: loading, the package, footer and
 * balance-extension states, a description, and recurring and switch details. Every field is a val,
 * so changes are made by copying.
 */
package gr.valdato.kmmsharedmodule.logic.store.webService

import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultModel
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmBalanceExtensionEnum
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmSwitchStateEnum

/**
 * The defaults describe an unloaded, non-recurring package with a Normal footer, no balance
 * extension and a switch that can activate.
 */
data class WebServicePackageState(
    val loading: Boolean = false,
    val storePackageModel: KmmStorePackageModel? = null,
    val packageState: KmmFooterState = KmmFooterState.Normal,
    val balanceExtension: KmmBalanceExtensionEnum = KmmBalanceExtensionEnum.None,
    val descriptionMessage: String? = null,
    val isRecurring: Boolean = false,
    val switchState: KmmSwitchStateEnum = KmmSwitchStateEnum.CANACTIVATE,
    val switchLayoutGift: String? = null,
    val activationResultModel: KmmActivationResultModel? = null
)
