/*
 * Works out the geolocation screen's state from stored preferences, the background-location
 * permission and whether the GPS provider is on, and publishes it through LiveData fields.
 * refreshAll runs the refresh steps in sequence, and each step reads the platform and preferences
 * afresh before writing one LiveData value. Three of the steps also set a one-time "completed"
 * flag the first time their condition holds. fetchGeolocation sends its request only until
 * GeolocationCallback has stored a success. All fields are written through .value, so the refresh
 * methods must run on the main thread.
 */
package app.geolocation2

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import gr.dorvovik.whatsup.DSQApplication
import app.util3.GeofenceHelper
import app.util3.PrefsHelper
import app.api.ApiCalls
import states.GeolocationEventState
import states.PermissionState

class GeolocationViewModel : ViewModel() {

    /**
     * The three Boolean fields mirror consent, background permission and the GPS provider;
     * permissionState and geolocationEventState are derived from the same sources.
     */
    val universityGeolocationEnabled = MutableLiveData<Boolean>()
    val locationPermissionGranted = MutableLiveData<Boolean>()
    val gpsEnabled = MutableLiveData<Boolean>()
    val permissionState = MutableLiveData<PermissionState>()
    val geolocationEventState = MutableLiveData<GeolocationEventState>()

    /**
     * Reports the first missing prerequisite in the order consent, background permission, GPS. For
     * example, consent given and permission granted but GPS off gives GPS, and all three present
     * gives NOTHING.
     */
    private fun updatePermissionState() {
        val appContext = DSQApplication.getAppContext()
        val hasConsent = PrefsHelper.getBoolean(
            "universityGeolocationEnabled",
            "universityGeolocationEnabled",
            false
        )
        if (hasConsent) {
            val hasBackgroundLocPer =
                ContextCompat.checkSelfPermission(appContext, GeofenceHelper.getBackgroundPermission()) == PackageManager.PERMISSION_GRANTED
            if (hasBackgroundLocPer) {
                val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    permissionState.value = PermissionState.NOTHING
                } else {
                    permissionState.value = PermissionState.GPS
                }
            } else {
                // Without the background permission, API level Q and above map to FULL_LOCATION
                // and older levels map to LOCATION.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permissionState.value = PermissionState.FULL_LOCATION
                } else {
                    permissionState.value = PermissionState.LOCATION
                }
            }
        } else {
            permissionState.value = PermissionState.CONSENT
        }
    }

    /**
     * Publishes the stored consent flag and marks the consent flow completed the first time
     * consent is seen enabled. Nothing here clears the completed flag, so it stays true if consent
     * is later withdrawn.
     */
    private fun refreshConsentState() {
        val enabled = PrefsHelper.getBoolean(
            "universityGeolocationEnabled",
            "universityGeolocationEnabled",
            false
        )
        val alreadyCompleted = PrefsHelper.getBoolean(
            "hasCompletedZalleTorFlow",
            "hasCompletedZalleTorFlow",
            false
        )
        if (alreadyCompleted.not() && enabled) {
            PrefsHelper.putBoolean(
                true,
                "hasCompletedZalleTorFlow",
                "hasCompletedZalleTorFlow"
            )
        }
        universityGeolocationEnabled.value = enabled
    }

    /**
     * Follows the same pattern as refreshConsentState, but for the GPS provider and the GPS flow
     * flag.
     */
    private fun refreshGpsState() {
        val appContext = DSQApplication.getAppContext()
        val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val alreadyCompleted = PrefsHelper.getBoolean(
            "hasCompletedGeoGpsFlow",
            "hasCompletedGeoGpsFlow",
            false
        )
        if (alreadyCompleted.not() && isEnabled) {
            PrefsHelper.putBoolean(
                true,
                "hasCompletedGeoGpsFlow",
                "hasCompletedGeoGpsFlow"
            )
        }
        gpsEnabled.value = isEnabled
    }

    /**
     * Follows the same pattern for the background-location permission. The granted check is redone
     * on every call, so a permission revoked in system settings shows up as false.
     */
    private fun refreshLocationPermissionState() {
        val appContext = DSQApplication.getAppContext()
        val hasBackgroundLocation =
            ContextCompat.checkSelfPermission(appContext, GeofenceHelper.getBackgroundPermission()) == PackageManager.PERMISSION_GRANTED
        val alreadyCompleted = PrefsHelper.getBoolean(
            "hasCompletedGeoLocationFlow",
            "hasCompletedGeoLocationFlow",
            false
        )
        if (alreadyCompleted.not() && hasBackgroundLocation) {
            PrefsHelper.putBoolean(
                true,
                "hasCompletedGeoLocationFlow",
                "hasCompletedGeoLocationFlow"
            )
        }
        locationPermissionGranted.value = hasBackgroundLocation
    }

    /**
     * Branches are checked in order: university offer on and not from geolocation gives ACTIVE;
     * event offer on and from geolocation gives ACTIVE; otherwise NOT_IN_LOCATION when consent,
     * permission and GPS are all present, else NOT_ACTIVE. For example, university offer on with
     * isGeolocationEventOffer true skips the first branch, and with the event offer off it falls
     * through to the prerequisite check.
     */
    private fun refreshEventState() {
        val appContext = DSQApplication.getAppContext()
        val universityEventActive = PrefsHelper.getBoolean(
            "UniversityFreeDataIsOn",
            "UniversityFreeDataIsOn",
            false
        )
        val isFromGeo = PrefsHelper.getBoolean(
            "isGeolocationEventOffer",
            "isGeolocationEventOffer",
            false
        )
        // The early return keeps a later branch from overwriting ACTIVE.
        if (universityEventActive && isFromGeo.not()) {
            geolocationEventState.value = GeolocationEventState.ACTIVE
            return
        }
        val isEventFreeDataOfferOn = PrefsHelper.getBoolean(
            "EventFreeDataIsOn",
            "EventFreeDataIsOn",
            false
        )
        if (isEventFreeDataOfferOn && isFromGeo) {
            geolocationEventState.value = GeolocationEventState.ACTIVE
            return
        }
        val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Repeats the three prerequisite checks directly instead of reading the other LiveData
        // fields, so this result does not depend on call order.
        if (
            PrefsHelper.getBoolean(
                "universityGeolocationEnabled",
                "universityGeolocationEnabled",
                false
            ) &&
            ContextCompat.checkSelfPermission(appContext, GeofenceHelper.getBackgroundPermission()) == PackageManager.PERMISSION_GRANTED &&
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        ) {
            geolocationEventState.value = GeolocationEventState.NOT_IN_LOCATION
        } else {
            geolocationEventState.value = GeolocationEventState.NOT_ACTIVE
        }
    }

    /**
     * An error stores false, so a failed request is retried on the next call, while a stored
     * success suppresses every later request.
     */
    fun fetchGeolocation() {
        val isAlreadySucceeded = PrefsHelper.getBoolean(
            "geolocationResponseIsSuccessful",
            "geolocationResponseIsSuccessful",
            false
        )
        if (isAlreadySucceeded) return
        ApiCalls.getGeolocations(GeolocationCallback())
    }

    /**
     * Each step reads preferences and the platform directly, not the other fields, so the order
     * only decides the order in which observers see updates.
     */
    fun refreshAll() {
        refreshConsentState()
        refreshLocationPermissionState()
        refreshGpsState()
        updatePermissionState()
        refreshEventState()
    }
}
