/*
 * Receives the StorePackageModel a caller reports as selected.
 */
package gr.dorvovik.whatsup.adapters

import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel

interface PackageSelectionListener {
    fun onPackageSelected(item: StorePackageModel)
}
