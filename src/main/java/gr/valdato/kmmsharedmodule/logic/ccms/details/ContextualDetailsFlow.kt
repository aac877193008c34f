/*
 * Lists the navigation events for the contextual offer screen, which ContextualDetailsViewModel
 * emits through updateFlow. The data objects carry nothing, while the data classes carry the url
 * to open and, for an internal page, an optional title.
 */
package gr.valdato.kmmsharedmodule.logic.ccms.details

sealed class ContextualDetailsFlow {
    data object GoBack : ContextualDetailsFlow()
    data object RedirectToLogin : ContextualDetailsFlow()
    data object CallGetOffers : ContextualDetailsFlow()
    data object GoToBalanceBoost : ContextualDetailsFlow()
    data object GoToBalanceExtension : ContextualDetailsFlow()
    data object CloseWithReject : ContextualDetailsFlow()
    data class RedirectToExternalUrl(val urlString: String) : ContextualDetailsFlow()
    data class RedirectToInternalUrl(val title: String?, val urlString: String?) : ContextualDetailsFlow()
    data class RedirectToDeepLink(val urlString: String) : ContextualDetailsFlow()
}
