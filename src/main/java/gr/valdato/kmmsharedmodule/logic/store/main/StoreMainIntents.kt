/*
 * Actions and refresh hooks of the store tab; StoreMainViewModel implements them, and
 * updateActivatedList and updateStoreExternally both reload the store.
 */
package gr.valdato.kmmsharedmodule.logic.store.main

import gr.valdato.kmmsharedmodule.base.BaseIntents

interface StoreMainIntents : BaseIntents {
    fun onBackPressed()
    fun onBalanceClicked()
    fun onCarouselPackageSelected(packageId: String, originatedCarouselId: String, diyPreselectedProduct: String? = null)
    fun onCategorySelected(categoryIndex: Int)
    fun onExtrasClicked()
    fun onPackageSelected(packageIndex: Int)
    fun onRefreshContent()
    fun onTeaserDismissed(teaserId: String)
    fun updateActivatedList()
    fun updateBalance()
    fun updateStoreExternally()
}
