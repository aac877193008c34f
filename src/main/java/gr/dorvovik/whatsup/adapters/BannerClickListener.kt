/*
 * Callback carrying the StorePackageModel whose banner row was tapped.
 */
package gr.dorvovik.whatsup.adapters

import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel

interface BannerClickListener {
    fun onBannerClick(item: StorePackageModel)
}
