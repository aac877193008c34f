/*
 * Events KsMultiButtonPackageViewModel can emit: back, login redirect, and the activated and
 * viewed events sent after purchase and load.
 */
package gr.valdato.kmmsharedmodule.logic.store.ksMutlibutton

import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel

sealed class KsMultiButtonPackagesFlow {
    data object GoBack : KsMultiButtonPackagesFlow()
    data object RedirectToLogin : KsMultiButtonPackagesFlow()
    data class SendActivatedEvent(val packageId: String, val shouldNotRefreshHome: Boolean) : KsMultiButtonPackagesFlow()
    data class SendRedesignPackageViewedEvent(val packageModel: KmmStorePackageModel?) : KsMultiButtonPackagesFlow()
}
