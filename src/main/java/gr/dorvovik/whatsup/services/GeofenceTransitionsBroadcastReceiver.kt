/*
 * Handles geofence broadcast intents. It sorts the triggering geofences by transition type, saves
 * the triggering location in AppSettings, and passes each non-empty group to the matching
 * LocationStore handler. An event that reports an error is dropped without logging. A null event
 * or any other transition type goes to the error log branch. Each event carries one
 * geofenceTransition value, so at most one of the three groups is filled per broadcast.
 */
package gr.dorvovik.whatsup.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import app.geolocation.LocationStore
import gr.dorvovik.whatsup.models.UserLocation
import app.state.AppSettings

class GeofenceTransitionsBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        // Only a non-null event with an error returns here. A null event goes on and reaches the
        // final else.
        if (geofencingEvent != null && geofencingEvent.hasError()) {
            return
        }

        // Null when the event is null, so the check below fails for a null event.
        val geofenceTransition = geofencingEvent?.geofenceTransition

        if (geofencingEvent != null && (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
            geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL ||
            geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT)
        ) {

            val triggeringGeofences = geofencingEvent.triggeringGeofences

            // Every geofence in one event shares its single transition, so only the list matching
            // that transition gets entries.
            val dwellGeofences = ArrayList<Geofence>()
            val enterGeofences = ArrayList<Geofence>()
            val exitGeofences = ArrayList<Geofence>()

            // With a null or empty list nothing is grouped and no handler runs, but the location
            // below is still saved.
            if (!triggeringGeofences.isNullOrEmpty()) {
                for (triggeringGeofence in triggeringGeofences) {
                    when (geofenceTransition) {
                        Geofence.GEOFENCE_TRANSITION_DWELL -> {
                            dwellGeofences.add(triggeringGeofence)
                            Log.e(
                                "GeofenceTransition",
                                "Dwell Transition for ${triggeringGeofence.requestId} and location ${geofencingEvent.getTriggeringLocation()?.latitude}:${geofencingEvent.getTriggeringLocation()?.longitude}"
                            )
                        }
                        Geofence.GEOFENCE_TRANSITION_ENTER -> {
                            enterGeofences.add(triggeringGeofence)
                            Log.e(
                                "GeofenceTransition",
                                "Enter Transition for ${triggeringGeofence.requestId} and location ${geofencingEvent.getTriggeringLocation()?.latitude}:${geofencingEvent.getTriggeringLocation()?.longitude}"
                            )
                        }
                        Geofence.GEOFENCE_TRANSITION_EXIT -> {
                            exitGeofences.add(triggeringGeofence)
                            Log.e("GeofenceTransition", "Exit Transition for ${triggeringGeofence.requestId} and location ${geofencingEvent.getTriggeringLocation()?.latitude}:${geofencingEvent.getTriggeringLocation()?.longitude}")
                        }
                    }
                }
            }


            // Saved for every accepted event, even one with no geofences. A missing triggering
            // location is stored as latitude 0.0, longitude 0.0.
            AppSettings.getInstance().setUserLocation(
                UserLocation(
                    latitude = geofencingEvent.triggeringLocation?.latitude ?: 0.0,
                    longitude = geofencingEvent.triggeringLocation?.longitude ?: 0.0
                )
            )

            // Each handler gets the raw triggering location, which may be null, not the 0.0
            // fallback saved above.
            if (dwellGeofences.isNotEmpty()) {
                LocationStore.handleDwell(
                    context,
                    dwellGeofences,
                    geofencingEvent.triggeringLocation
                )
            }
            if (enterGeofences.isNotEmpty()) {
                LocationStore.handleEnter(
                    context,
                    enterGeofences,
                    geofencingEvent.triggeringLocation
                )
            }
            if (exitGeofences.isNotEmpty()) {
                LocationStore.handleExit(
                    context,
                    exitGeofences,
                    geofencingEvent.triggeringLocation
                )
            }
        } else {
            // Reached for a null event or a transition other than enter, dwell or exit.
            Log.e("GeofenceTransition", "Something went wrong")
        }
    }
}
