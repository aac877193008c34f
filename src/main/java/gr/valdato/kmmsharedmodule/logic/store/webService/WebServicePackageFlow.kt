/*
 * Lists the one-time signals of a web service package screen: navigation targets, a login
 * redirect, two recurring-deactivation dialogs, and activation and viewed events.
 */
package gr.valdato.kmmsharedmodule.logic.store.webService

import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel

sealed class WebServicePackageFlow {
    data object GoBack : WebServicePackageFlow()
    data object GoToBalanceExtension : WebServicePackageFlow()
    data object GoToBalanceBoost : WebServicePackageFlow()
    data object RedirectToLogin : WebServicePackageFlow()
    data class ShowRecurringDeactivationDialog(val dialogMessage: String) : WebServicePackageFlow()
    /**
     * Unlike the recurring deactivation dialog, its message may be null.
     */
    data class ShowRecurringOtherPackageDeactivation(val dialogMessage: String?) : WebServicePackageFlow()
    data class SendActivatedEvent(val packageId: String, val shouldNotRefreshHome: Boolean) : WebServicePackageFlow()
    /**
     * The package model may be null.
     */
    data class SendPackageViewedEvent(val packageModel: KmmStorePackageModel?) : WebServicePackageFlow()
}
