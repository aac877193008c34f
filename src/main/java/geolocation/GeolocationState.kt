/*
 * Holds the full state of the geolocation screen in one immutable value. It covers permission and
 * GPS status, the loaded package and university data, toggles, calibration, and the dialog
 * currently shown. Each change produces a new copy. It starts with no package, no dialog and every
 * flag off.
 */
package geolocation

import gr.dorvovik.whatsup.models.UniversityUnlimitedDataModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import states.GeolocationEventState
import states.PermissionState

/** What the geolocation screen shows; GeolocationViewModel changes it with copy. */
data class GeolocationState(
    val launchingForData: Boolean = false,
    val storePackage: KmmStorePackageModel? = null,
    val universityData: UniversityUnlimitedDataModel? = null,
    val isGpsStatusEnabled: Boolean = false,
    val isLocationPermissionGranted: Boolean = false,
    val locationRequested: Boolean = false,
    val permissionState: PermissionState = PermissionState.CONSENT,
    val geolocationEventState: GeolocationEventState = GeolocationEventState.NOT_ACTIVE,
    val isLocationToggleChecked: Boolean = false,
    val isPromptVisibilityState: Boolean = false,
    val calibrationInProgress: Boolean = false,
    val dialog: GeolocationDialog? = null,
    val showLocationRequest: Boolean = false,
    val isPrivacyChecked: Boolean = false
)

/**
 * Chooses how a dialog behaves. INFORMATION only informs, while CONSENT_WARNING asks the user to
 * confirm removing consent with its primary button.
 */
enum class GeolocationDialogType {
    INFORMATION,
    CONSENT_WARNING
}

/** A dialog over the geolocation screen; a consent warning's primary button confirms the removal. */
data class GeolocationDialog(
    val type: GeolocationDialogType = GeolocationDialogType.INFORMATION,
    val title: String? = null,
    val message: String? = null,
    val secondaryButtonText: String? = null,
    val primaryButtonText: String? = null,
    val linkText: String? = null
)
