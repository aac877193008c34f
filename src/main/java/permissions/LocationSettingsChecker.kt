/*
 * Every check is read live each time it is called: GPS from the location manager, the permissions
 * from the permission checker, and consent from LocationConsentManager. getPermissionState
 * combines three of them into the next step to ask for.
 */
package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.util3.GeofenceHelper
import gr.dorvovik.whatsup.DSQApplication
import states.PermissionState

/** Reads the device state free data by location needs: GPS, the location permissions, the consent. */
object LocationSettingsChecker {

    /**
     * Uses the application context, so it works without any screen.
     */
    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(DSQApplication.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED

    fun isGpsEnabled(): Boolean =
        (DSQApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(LocationManager.GPS_PROVIDER)

    fun isLocationPermissionGranted(): Boolean = isGranted(Manifest.permission.ACCESS_FINE_LOCATION)

    fun isBackgroundLocationEnabled(): Boolean = isGranted(GeofenceHelper.getBackgroundPermission())

    /** The first missing step, in order: consent, background location, GPS. */
    fun getPermissionState(): PermissionState = when {
        !LocationConsentManager.isConsentGiven() -> PermissionState.CONSENT
        // Android 10 (Q) and later ask for FULL_LOCATION, older versions for LOCATION; for
        // example, consent given but no background permission on Android 9 gives LOCATION.
        !isBackgroundLocationEnabled() ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) PermissionState.FULL_LOCATION else PermissionState.LOCATION
        !isGpsEnabled() -> PermissionState.GPS
        else -> PermissionState.NOTHING
    }
}
