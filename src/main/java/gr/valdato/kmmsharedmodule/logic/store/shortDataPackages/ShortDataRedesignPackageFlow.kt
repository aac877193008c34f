/*
 * Lists the one-time signals the short data package view model emits through updateFlow:
 * navigation targets, a login redirect, activation and viewed events, and the eligibility error
 * dialog.
 */
package gr.valdato.kmmsharedmodule.logic.store.shortDataPackages

import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel

sealed class ShortDataRedesignPackageFlow {
    data object GoBack : ShortDataRedesignPackageFlow()
    data object GoToBalanceExtension : ShortDataRedesignPackageFlow()
    data object GoToBalanceBoost : ShortDataRedesignPackageFlow()
    data object RedirectToLogin : ShortDataRedesignPackageFlow()
    /**
     * The view model passes the package id, or an empty string when it has none, and the negation
     * of the package's refreshBalance flag.
     */
    data class SendActivatedEvent(val packageId: String, val shouldNotRefreshHome: Boolean) : ShortDataRedesignPackageFlow()
    /**
     * Null when the package could not be found in the local store.
     */
    data class SendRedesignPackageViewedEvent(val packageModel: KmmStorePackageModel?) : ShortDataRedesignPackageFlow()
    data class ShowEligibilityErrorDialog(val errorModel: KmmErrorWrapperModel?) : ShortDataRedesignPackageFlow()
}
