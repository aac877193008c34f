/*
 * Supports location-based free data: it checks the preference flags, GPS state and location
 * permission, decides when geofences should be requested again, filters locations near a recent
 * mock fix, and matches triggered geofences against stored models and configured events. The
 * object keeps the last mock location and a counter of non-mock locations, and these persist
 * across calls for the life of the process. hasTriggeredFreeEvent writes the "GeoEventId"
 * preference. getGeoEventId reads it, and sendFreeDataNotifications passes it on when event free
 * data is deactivated.
 */
package app.util3

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.bundles.RealmHelper
import app.geolocation.GeoDataController
import app.geolocation.GeofenceTriggerHandler
import app.state.AppSettings
import com.google.android.gms.location.Geofence
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.models.EventsUnlimitedDataModel
import java.util.Date
import java.util.concurrent.TimeUnit

object GeofenceHelper {
    /**
     * Most recent mock-provider location, cleared once 20 non-mock locations have arrived after
     * it.
     */
    private var lastMockLocation: Location? = null
    /**
     * Non-mock locations seen since the last mock one, reset to 0 by each mock location.
     */
    private var mockLocationCount = 0

    /**
     * Check if university free data is ON, user has GPS on and the location permission is granted
     */
    @JvmStatic
    fun canUseFreeDataLocation() : Boolean {
        val locationManager = DSQApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE)
                as LocationManager
        return PrefsHelper.getBoolean("UniversityFreeDataIsOn", "UniversityFreeDataIsOn", false) &&
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && ContextCompat.checkSelfPermission(
            DSQApplication.getAppContext(),
            getBackgroundPermission()) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns null when there is no current geo event or either time is missing, otherwise whether
     * that event is in progress.
     */
    @JvmStatic
    fun getEventActiveStatus(): Boolean? {
        return AppUtils.findCurrentGeoEvent()?.let {
            val currentEventStartTime = it.eventStartTime?.toLong() ?: return@let null
            val currentEventEndTime = it.eventEndTime?.toLong() ?: return@let null

            isEventInProgress(currentEventStartTime, currentEventEndTime)
        }
    }

    /**
     * Check if current date-time is between the start and end times
     */
    @JvmStatic
    fun isEventInProgress(eventStartTime: Long, eventEndTime: Long) : Boolean {
        return DateUtils.hasPassed(eventStartTime) && !DateUtils.hasPassed(eventEndTime)
    }

    /**
     * Gets the stored active geo event id
     * @return The event ID
     */
    @JvmStatic
    fun getGeoEventId(): String {
        // Returns "0" when no event id has been stored yet.
        val geoEventId = PrefsHelper.getInt(
            "GeoEventId",
            "GeoEventId",
            0
        )

        return geoEventId.toString()
    }

    /**
     * Flags for an updatable PendingIntent, mutable on Android 12 and later
     */
    @JvmStatic
    fun getPendingIntentFlags(): Int {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        }
    }

    /**
     * Adds the IMMUTABLE flag to the given flags on Android 12 and later
     */
    @JvmStatic
    fun withImmutableFlag(flag: Int): Int {
        return flag or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            0
        }
    }

    /**
     * Adds the MUTABLE flag to the given flags on Android 12 and later
     */
    @JvmStatic
    fun withMutableFlag(flag: Int): Int {
        return flag or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
    }

    /**
     * Returns the network provider if available, else the GPS provider, else null
     */
    @JvmStatic
    fun getBestProvider(locationManager: LocationManager): String? {
        return when {
            // This only checks that the provider exists in allProviders, not that it is enabled,
            // so it can return network even when that provider is switched off.
            locationManager.allProviders.contains(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
            locationManager.allProviders.contains(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
            else -> null
        }
    }

    /**
     * Location permission to check: background location on Q and later, fine location below
     */
    @JvmStatic
    fun getBackgroundPermission(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        } else {
            Manifest.permission.ACCESS_FINE_LOCATION
        }
    }

    /**
     * When GPS is off, deactivates the University or Event free data that is on
     */
    @JvmStatic
    fun sendFreeDataNotifications() {
        val context = DSQApplication.getAppContext()
        // A null context or service leaves isProviderEnabled false, so any free data that is on
        // gets deactivated.
        val isGeolocationOn = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        val isProviderEnabled = isGeolocationOn?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
        val geoEventId = getGeoEventId()
        
        if (!isProviderEnabled && PrefsHelper.getBoolean("UniversityFreeDataIsOn", "UniversityFreeDataIsOn", false)) {
            // The university deactivation passes a null event id and the university model. The
            // event deactivation below passes the event id and a null model. Both run when both
            // flags are on.
            GeoDataController.onErrorDeactivateGeo(
                DSQApplication.getAppContext(),
                0,
                null,
                GeofenceTriggerHandler.getUniversityModel()
            )
        }

        if (!isProviderEnabled && PrefsHelper.getBoolean("EventFreeDataIsOn", "EventFreeDataIsOn", false)) {
            GeoDataController.onErrorDeactivateGeo(
                DSQApplication.getAppContext(),
                0,
                geoEventId,
                null
            )
        }
    }

    @JvmStatic
    fun shouldRequestGeofenceUpdate(): Boolean {
        val savedHasCtaForGeolocation = PrefsHelper.getBoolean(
            "hasCtaForGeolocation",
            "hasCtaForGeolocation",
            false
        )
        // The call-to-action flag is used only once, because it is reset to false before returning
        // true. The failure flag below is not reset here.
        if (savedHasCtaForGeolocation) {
            PrefsHelper.putBoolean(
                false,
                "hasCtaForGeolocation",
                "hasCtaForGeolocation"
            )
            return true
        }
        if (PrefsHelper.getBoolean("lastGeofenceSettingHasFailed", "lastGeofenceSettingHasFailed", false)) {
            return true
        }
        val lastLocationUpdateInMillis = PrefsHelper.getLong(
            "gr.dorvovik.whatsup.lastLocationUpdate",
            "gr.dorvovik.whatsup.lastLocationUpdate",
            0L
        )
        // Five-minute cooldown: with a last update at 10:00, this returns false until 10:05 and
        // true from then on. If nothing was stored, the default of 0 makes it true.
        val cooldownEnd = lastLocationUpdateInMillis + TimeUnit.MINUTES.toMillis(5)
        val now = Date().time
        return cooldownEnd <= now
    }

    /**
     * @return true if the location is less than 1 kilometer from the last mock location,
     * as long as fewer than 20 non-mock locations have arrived since that mock location
     */
    @JvmStatic
    fun isDuplicateMockLocation(location: Location): Boolean {
        // A mock location is compared with itself below, at distance 0, so it always returns true.
        if (location.isFromMockProvider) {
            lastMockLocation = location
            mockLocationCount = 0
        } else {
            // Capped so the counter cannot overflow during long runs without mock locations.
            mockLocationCount = (mockLocationCount + 1).coerceAtMost(1_000_000)
        }

        // Example: a mock fix followed by 19 real ones keeps the comparison active, and the 20th
        // real fix clears it, so the result is false from then on.
        val resetMock = mockLocationCount >= 20
        if (resetMock) {
            lastMockLocation = null
        }

        return lastMockLocation?.let {
            val distance = location.distanceTo(it)
            distance < 1000
        } ?: false
    }

    fun hasTriggeredFreeEvent(
        triggeredGeofence: ArrayList<Geofence>,
        triggeredLocation: Location
    ) : Boolean {
        // Any exception, including a NumberFormatException from a non-numeric id passed to toInt,
        // is printed and gives false.
        val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
        try {
            val geofencedStoreModels = DBHelper.getGeofencedStoreModels(
                realm,
                triggeredGeofence,
                triggeredLocation
            )?.filter { it?.isFreeEventData == true } ?: ArrayList()
            // Falls back to the detached list of a fresh EventsUnlimitedDataModel when no
            // geolocation events are configured.
            val geolocations = AppSettings.getInstance().geolocations
            val geolocationEvents = geolocations?.eventsUnlimitedDataModel
                ?: EventsUnlimitedDataModel().eventDataModelDetached

            // Stops at the first free-event model whose regionId matches a configured event that
            // is in progress. Models without a matching event are skipped.
            geofencedStoreModels.forEach { geotificationModel ->
                val event = geolocationEvents?.find {
                    it.eventId?.toInt() == geotificationModel.regionId.toInt()
                } ?: return@forEach

                // Check if is in Progress
                val eventStartTime = event.eventStartTime?.toLong() ?: 0L
                // A missing start or end time becomes 0L before the progress check.
                val eventEndTime = event.eventEndTime?.toLong() ?: 0L
                if (!isEventInProgress(eventStartTime, eventEndTime)) {
                    return@forEach
                }

                // Stores the matched event id so that getGeoEventId and a later deactivation refer
                // to this event.
                event.eventId?.let { eventId ->
                    PrefsHelper.putInt(eventId.toInt(), "GeoEventId", "GeoEventId")
                }
                return true
            }
        } catch(error: Exception) {
            println(error.message)
        }

        return false
    }

    fun hasFreeDataGeofence(
        triggeredGeofence: ArrayList<Geofence>,
        triggeredLocation: Location
    ) : Boolean {
        val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
        try {
            // True as soon as any model for the triggered geofences is flagged as free data.
            val geofencedStoreModels = DBHelper.getGeofencedStoreModels(
                realm,
                triggeredGeofence,
                triggeredLocation
            )?.find { it?.isFreeData == true }

            geofencedStoreModels?.let {
                return true
            }
        } catch(error: Exception) {
            println(error.message)
        }

        return false
    }
}
