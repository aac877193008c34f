/*
 * Turns geofence enter and exit triggers into free-data requests. Entries call GeoDataController
 * to activate or keep alive, exits hand off to GeolocationDelayScheduler, and an event entry that
 * does not qualify cancels the pending EVENTS job. refreshSpots rebuilds the geofences from the
 * stored university model and the event list. Along the way it caches the university model in the
 * companion and the keep-alive interval in the instance. The on/off prefs written by
 * GeoDataController decide which branch each trigger takes.
 */
package app.geolocation

import android.content.Context
import android.location.Location
import app.bundles.RealmHelper
import com.google.android.gms.location.Geofence
import enums.GeolocationOrigin
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.models.EventsUnlimitedDataModel
import gr.dorvovik.whatsup.models.GeotificationModel
import gr.dorvovik.whatsup.models.UniversityUnlimitedDataModel
import gr.dorvovik.whatsup.models.UserLocation
import java.util.Date
import app.util3.AppUtils
import app.util3.ExperienceUtils
import app.util3.GeofenceHelper
import app.util3.PrefsHelper

class GeofenceTriggerHandler {

    /**
     * Companion fields are shared by every instance. universityModel is filled by getFreeUniSpots
     * and passed with university activations; eventModel is set when an event trigger qualifies.
     */
    companion object {
        private var eventModel: EventsUnlimitedDataModel? = null

        private var universityModel: UniversityUnlimitedDataModel? = null

        fun getEventModel(): EventsUnlimitedDataModel? {
            return eventModel
        }

        fun getUniversityModel(): UniversityUnlimitedDataModel? {
            return universityModel
        }
    }

    // Keep-alive interval in minutes.
    private var keepAliveInterval: Long = 0L

    private fun getFreeEventSpots(tempEventModel: ArrayList<EventsUnlimitedDataModel>?, location: Location): ArrayList<GeotificationModel> {
        var allFreeEventDataSpots = ArrayList<GeotificationModel>()

        if (tempEventModel != null) {
            val userLocation = UserLocation(location.getLatitude(), location.getLongitude(), 2000)
            allFreeEventDataSpots = GeotificationModel.getAllFreeEventDataSpots(tempEventModel, userLocation)
        }

        return allFreeEventDataSpots
    }

    /**
     * Returns an empty list when the model is null or ExperienceUtils.isNotStudentPromo() is true.
     * Otherwise it also refreshes the cached universityModel and keepAliveInterval, so a skipped
     * call leaves both at their previous values.
     */
    private fun getFreeUniSpots(tempUniModel: UniversityUnlimitedDataModel?, location: Location): ArrayList<GeotificationModel> {
        var allFreeDataSpots = ArrayList<GeotificationModel>()

        if (tempUniModel != null && !ExperienceUtils.isNotStudentPromo()) {
            universityModel = UniversityUnlimitedDataModel(tempUniModel)
            keepAliveInterval = tempUniModel.getKeepAliveTimeInterval()
            val userLocation = UserLocation(location.getLatitude(), location.getLongitude(), 2000)
            allFreeDataSpots = GeotificationModel.getAllFreeDataSpots(tempUniModel, userLocation)
        }

        return allFreeDataSpots
    }

    /**
     * Milliseconds since the stamp written on university activation. With no stamp, the default 0L
     * makes this the full current epoch time, larger than either interval tested below.
     */
    private fun timeSinceLastActivation(): Long {
        return Date().time - PrefsHelper.getLong("LastFreeDataActivation", "LastFreeDataActivation", 0L)
    }

    /**
     * Activation needs a triggered free-event fence, EventFreeDataIsOn still false and
     * getEventActiveStatus() exactly true. Any other case cancels the pending EVENTS job, so
     * re-entering while data is on stops a job scheduled by an earlier exit.
     */
    fun onEventGeofenceEntered(context: Context, triggeredGeofence: ArrayList<Geofence>, triggeredLocation: Location) {
        if (GeofenceHelper.hasTriggeredFreeEvent(triggeredGeofence, triggeredLocation) &&
            !PrefsHelper.getBoolean("EventFreeDataIsOn", "EventFreeDataIsOn", false) &&
            GeofenceHelper.getEventActiveStatus() == true) {

            eventModel = AppUtils.findCurrentGeoEvent()
            GeoDataController.onErrorActivateGeo(context, 0, GeofenceHelper.getGeoEventId(), null)

        } else {
            GeolocationDelayScheduler.cancelForOrigin(GeolocationOrigin.EVENTS)
        }
    }

    fun onEventGeofenceExited(context: Context, triggeredGeofence: ArrayList<Geofence>, triggeredLocation: Location) {
        if (GeofenceHelper.hasTriggeredFreeEvent(triggeredGeofence, triggeredLocation) &&
            PrefsHelper.getBoolean("EventFreeDataIsOn", "EventFreeDataIsOn", false) &&
            GeofenceHelper.getEventActiveStatus() == true) {

            eventModel = AppUtils.findCurrentGeoEvent()
            GeolocationDelayScheduler.scheduleForOrigin(GeolocationOrigin.EVENTS)
        }
    }

    /**
     * Any exception is printed and swallowed. The finally block closes the Realm whether or not
     * updateGeofences ran.
     */
    fun refreshSpots(location: Location) {
        val realm = RealmHelper.getRealm(DSQApplication.getAppContext())

        try {
            val model = realm.where(UniversityUnlimitedDataModel::class.java).findFirst() as UniversityUnlimitedDataModel?
            val eventDataModelDetached = EventsUnlimitedDataModel().getEventDataModelDetached()

            GeofenceManager.updateGeofences(getFreeUniSpots(model, location), getFreeEventSpots(eventDataModelDetached, location))

        } catch (e: Exception) {
            println(e.message)

        } finally {
            if (realm != null && !realm.isClosed()) {
                realm.close()
            }
        }
    }

    fun onUniversityGeofenceEntered(context: Context, triggeredGeofence: ArrayList<Geofence>, triggeredLocation: Location) {
        if (!GeofenceHelper.hasFreeDataGeofence(triggeredGeofence, triggeredLocation)) {
            return
        }

        if (!PrefsHelper.getBoolean("UniversityFreeDataIsOn", "UniversityFreeDataIsOn", false)) {
            GeoDataController.onErrorActivateGeo(context, 0, null, universityModel)
            return
        }

        // Inside a fence with data already on, any pending exit job is cancelled before deciding
        // whether to refresh.
        GeolocationDelayScheduler.cancelForOrigin(GeolocationOrigin.UNIVERSITY)

        // Example with keepAliveInterval 60: after 70 minutes, elapsed time exceeds 3,600,000 ms
        // and triggers reactivation. After 45 minutes it exceeds only 1,800,000 and sends a
        // keep-alive, and after 20 minutes nothing is sent. While keepAliveInterval is still 0,
        // any positive elapsed time takes the reactivation branch.
        if (timeSinceLastActivation() > (keepAliveInterval * 60_000)) {
            GeoDataController.onErrorActivateGeo(context, 0, null, universityModel)

        } else if (timeSinceLastActivation() > 1_800_000L) {
            GeoDataController.onErrorSendKeepAlive(context, 0, universityModel)
        }
    }

    /**
     * An exit schedules the UNIVERSITY job only when a free-data fence fired and the university
     * flag is on.
     */
    fun onUniversityGeofenceExited(context: Context, triggeredGeofence: ArrayList<Geofence>, triggeredLocation: Location) {
        if (GeofenceHelper.hasFreeDataGeofence(triggeredGeofence, triggeredLocation) &&
            PrefsHelper.getBoolean("UniversityFreeDataIsOn", "UniversityFreeDataIsOn", false)) {

            GeolocationDelayScheduler.scheduleForOrigin(GeolocationOrigin.UNIVERSITY)
        }
    }

}
