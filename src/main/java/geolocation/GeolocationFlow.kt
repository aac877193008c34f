/*
 * Lists the one-off steps the geolocation screen's activity performs, such as closing, navigating,
 * or reporting a loaded package, FAQ list, permission check or consent change.
 */
package geolocation

import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmFaqModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel

/** One-off steps GeolocationViewModel asks its screen's activity to take. */
sealed class GeolocationFlow {
    object Finish : GeolocationFlow()
    data class PackageLoaded(val value: KmmStorePackageModel?) : GeolocationFlow()
    data class ShowInformation(val value: ArrayList<KmmFaqModel>?) : GeolocationFlow()
    object CalibrationStarted : GeolocationFlow()
    /**
     * Carries the outcome of checking location permissions as true or false.
     */
    data class PermissionsChecked(val value: Boolean) : GeolocationFlow()
    data class LocationConsentChanged(val value: Boolean) : GeolocationFlow()
    object NavigateToSettings : GeolocationFlow()
    object NavigateToMaps : GeolocationFlow()
    /**
     * Asks the activity to open this app's system settings page.
     */
    object OpenApplicationSettings : GeolocationFlow()
}
