/*
 * Mobile security screen events: back, login redirect, and an app-rating check after activation.
 */
package gr.valdato.kmmsharedmodule.logic.store.mobileSecurity

sealed class MobileSecurityDetailsFlow {
    data object GoBack : MobileSecurityDetailsFlow()
    data object RedirectToLogin : MobileSecurityDetailsFlow()
    data object CheckForAppRating : MobileSecurityDetailsFlow()
}
