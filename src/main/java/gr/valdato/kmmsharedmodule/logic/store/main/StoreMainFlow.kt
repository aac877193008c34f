/*
 * Sealed set of four navigation events, so a when over them needs no else branch.
 */
package gr.valdato.kmmsharedmodule.logic.store.main

sealed class StoreMainFlow {
    /**
     * Both fields are nullable and mutable; diyPreselectedProduct defaults to null.
     */
    data class GoToOffer(var packageId: String?, var diyPreselectedProduct: String? = null): StoreMainFlow()
    data object GoToExtras: StoreMainFlow()
    data object GoToRechargeOptions: StoreMainFlow()
    data object GoBack: StoreMainFlow()
}
