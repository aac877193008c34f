package gr.valdato.kmmsharedmodule.logic.store

import gr.valdato.kmmsharedmodule.base.ServiceRegistry
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.communication.apiRequests.ApiAttributeModel
import gr.valdato.kmmsharedmodule.communication.apiRequests.addonService.KmmApiOnlineProductAddonRequest
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmBalanceExtensionEnum
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState

/**
 * The rules the package detail view models share: whether the balance covers a price, which way a
 * short balance is extended, the ONLINEPRODUCTSERVICE request that buys a product, and the error
 * that means the session has ended.
 */
object StorePackageRules {
    const val INVALID_TOKEN = "AUTERR08"

    /** The user's balance as the app holds it ("12,50"); unreadable reads as 0. */
    fun userBalance(): Double =
        ServiceRegistry.getProvider()?.getUserBalance()?.replace(",", ".")?.toDoubleOrNull() ?: 0.0

    fun footerStateFor(price: Double?, isFree: Boolean): KmmFooterState =
        if (isFree || (price ?: 0.0) <= userBalance()) KmmFooterState.Normal else KmmFooterState.NotEnoughBalance

    /** A short balance is boosted when the package allows it and the add-on is active (the store lists it). */
    fun balanceExtensionFor(footerState: KmmFooterState, packageModel: KmmStorePackageModel?): KmmBalanceExtensionEnum =
        when {
            footerState != KmmFooterState.NotEnoughBalance -> KmmBalanceExtensionEnum.None
            packageModel?.eligibleForBalanceBoost == true &&
                ServiceRegistry.getProvider()?.isServiceAddonActive() == true -> KmmBalanceExtensionEnum.BalanceBoost
            else -> KmmBalanceExtensionEnum.BalanceRenew
        }

    /** ONLINEPRODUCTSERVICE for one product id (PUID). */
    fun purchaseRequest(productId: String?): KmmApiOnlineProductAddonRequest =
        KmmApiOnlineProductAddonRequest().apply {
            requestBody.attributes?.attribute?.add(ApiAttributeModel(productId ?: "", "PUID"))
        }

    fun isSessionEnded(error: KmmErrorWrapperModel?): Boolean = error?.apiError?.message == INVALID_TOKEN
}
