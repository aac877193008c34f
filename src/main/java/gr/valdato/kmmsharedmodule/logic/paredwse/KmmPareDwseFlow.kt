/*
 * Navigation events of the Pare Dwse screen. SendActivatedEvent carries the package id and whether
 * home should skip refreshing.
 */
package gr.valdato.kmmsharedmodule.logic.paredwse

sealed class KmmPareDwseFlow {
    data object GoBack : KmmPareDwseFlow()
    data object RedirectToLogin : KmmPareDwseFlow()
    data object CheckForAppRating : KmmPareDwseFlow()
    data class SendActivatedEvent(val packageId: String, val shouldNotRefreshHome: Boolean) : KmmPareDwseFlow()
}
