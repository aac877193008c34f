package app.geolocation

import android.content.Context
import android.location.Location
import app.state.AppSettings
import app.util3.GeofenceHelper
import app.util3.PrefsHelper
import com.google.android.gms.location.Geofence
import gr.dorvovik.whatsup.models.UserLocation
import java.util.Date

/**
 * Where the user's locations and geofence transitions arrive. A location becomes the user's
 * location and, when GeofenceHelper allows it (at most every five minutes, or after a failed
 * setup), the free-data geofences around it are set again. Transitions go to one
 * GeofenceTriggerHandler, so the keep-alive interval it learns stays known.
 */
object LocationStore {
    private val triggerHandler = GeofenceTriggerHandler()

    fun saveLocation(context: Context, location: Location) {
        // A location close to a recent mock location is dropped.
        if (GeofenceHelper.isDuplicateMockLocation(location)) return
        AppSettings.getInstance().setUserLocation(UserLocation(location.latitude, location.longitude))
        if (GeofenceHelper.shouldRequestGeofenceUpdate()) {
            PrefsHelper.putLong(Date().time, "gr.dorvovik.whatsup.lastLocationUpdate", "gr.dorvovik.whatsup.lastLocationUpdate")
            triggerHandler.refreshSpots(location)
        }
    }

    fun processLocations(context: Context, locations: List<Location>) {
        locations.lastOrNull()?.let { saveLocation(context, it) }
    }

    fun handleEnter(context: Context, geofences: ArrayList<Geofence>, location: Location?) {
        location ?: return
        triggerHandler.onUniversityGeofenceEntered(context, geofences, location)
        triggerHandler.onEventGeofenceEntered(context, geofences, location)
    }

    fun handleDwell(context: Context, geofences: ArrayList<Geofence>, location: Location?) =
        handleEnter(context, geofences, location)

    fun handleExit(context: Context, geofences: ArrayList<Geofence>, location: Location?) {
        location ?: return
        triggerHandler.onUniversityGeofenceExited(context, geofences, location)
        triggerHandler.onEventGeofenceExited(context, geofences, location)
    }
}
