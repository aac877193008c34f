/*
 * Registers circular geofences with the Play services location APIs for two model lists:
 * university free-data ones, which also report dwell, and event ones, which report only enter and
 * exit. updateGeofences is the entry point. It takes the two GeofencingClient instances kept in
 * AppSettings, creating and storing them when absent, and asks both clients to remove what is tied
 * to the shared broadcast PendingIntent. It then builds and submits the new requests, gated by the
 * universityGeolocationEnabled preference and the background permission, and records the outcome
 * in lastGeofenceSettingHasFailed.
 */
package app.geolocation

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import app.state.AppSettings
import app.util3.GeofenceHelper
import app.util3.PrefsHelper
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.models.GeotificationModel
import gr.dorvovik.whatsup.services.GeofenceTransitionsBroadcastReceiver
import app.util3.ExperienceUtils
import kotlin.math.min

@SuppressLint("MissingPermission")
object GeofenceManager {
    private var geofencePendingIntent: PendingIntent? = null

    /**
     * Event geofences share the university toggle. With an empty list, or with
     * universityGeolocationEnabled off (default false), nothing is submitted and the failure
     * preference keeps its previous value.
     */
    private fun addEventGeofences(freeEventDataModels: java.util.ArrayList<GeotificationModel>, freeEventDataGeofenceClient: GeofencingClient?) {
        if (!freeEventDataModels.isEmpty() && PrefsHelper.getBoolean("universityGeolocationEnabled", "universityGeolocationEnabled", false)) {
            addGeofencesRequest(buildGeofencingRequest(freeEventDataModels), freeEventDataGeofenceClient)
        }
    }

    /**
     * The request is submitted only when the background location permission is granted. A denied
     * permission, a null PendingIntent or a null client ends the call silently, and success or
     * failure arrives later through the Task listeners.
     */
    private fun addGeofencesRequest(builder: GeofencingRequest.Builder, geofencingClient: GeofencingClient?) {
        if (ContextCompat.checkSelfPermission(DSQApplication.appContext, GeofenceHelper.getBackgroundPermission())
            == PackageManager.PERMISSION_GRANTED) {
            getGeofencePendingIntent()?.let { geofenceIntent ->
                val fl = geofencingClient?.addGeofences(builder.build(), geofenceIntent)

                fl?.addOnSuccessListener {
                    PrefsHelper.putBoolean(false, "lastGeofenceSettingHasFailed", "lastGeofenceSettingHasFailed")
                    Log.e("GeofencesCreation", "Added ${builder.build().geofences.size}GeoFences")
                    DSQApplication.reportCrash("GeofencesCreation", "${builder.build().geofences.size}GeoFences", "", "")
                }

                fl?.addOnFailureListener { onAddGeofencesFailure(it) }
            }
        }
    }

    /**
     * Both add requests share this failure path. It sets lastGeofenceSettingHasFailed to true,
     * overwriting what the previous attempt stored, then logs and reports the exception message.
     */
    private fun onAddGeofencesFailure(e: java.lang.Exception) {
        e.printStackTrace()
        PrefsHelper.putBoolean(true, "lastGeofenceSettingHasFailed", "lastGeofenceSettingHasFailed")
        Log.e("GeofencesCreation", "Failure when adding GeoFences")
        DSQApplication.reportCrash("GeofencesCreation", e.message, "", "")
    }

    /**
     * Free-data geofences need the same non-empty list and toggle as events, and also need
     * ExperienceUtils.isNotStudentPromo() to return false. The loitering delay is given in
     * milliseconds, so 3000000 means dwell is reported after 50 minutes inside a region.
     */
    private fun addFreeDataGeofences(uniModels: java.util.ArrayList<GeotificationModel>, freeDataGeofenceClient: GeofencingClient?) {
        if (!uniModels.isEmpty() && PrefsHelper.getBoolean("universityGeolocationEnabled", "universityGeolocationEnabled", false)) {
            if (!ExperienceUtils.isNotStudentPromo()) {
                addGeofencesRequest(buildLoiteringGeofencingRequest(uniModels, 3000000), freeDataGeofenceClient)
            }
        }
    }

    /**
     * Uses at most the first 100 models, keyed by regionId. With 130 models, indices 0 to 99
     * become geofences and the last 30 are dropped. Callers reach this only with a non-empty list.
     */
    private fun buildGeofencingRequest(models: java.util.ArrayList<GeotificationModel>): GeofencingRequest.Builder{
        val builder = GeofencingRequest.Builder()
        val geofenceList = arrayListOf<Geofence>()

        for (i in 0 until min(100, models.size)) {
            models[i]?.let {
                geofenceList.add(Geofence.Builder()
                    .setRequestId(it.regionId)
                    .setCircularRegion(it.latitude, it.longitude, it.regionRadius)
                    // Int overflow of 30 days in milliseconds
                    .setExpirationDuration(-1702967296L)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build())
            }
        }

        builder.addGeofences(geofenceList)

        return builder
    }

    /**
     * Builds geofences the same way as buildGeofencingRequest, but also adds the dwell transition.
     * loiteringTime is how long, in milliseconds, the device must stay inside after entry before
     * dwell is reported.
     */
    private fun buildLoiteringGeofencingRequest(models: java.util.ArrayList<GeotificationModel>, loiteringTime: Int): GeofencingRequest.Builder {
        val builder = GeofencingRequest.Builder()
        val geofenceList = arrayListOf<Geofence>()

        for (i in 0 until min(100, models.size)) {
            models[i]?.let {
                geofenceList.add(Geofence.Builder()
                    .setRequestId(it.regionId)
                    .setCircularRegion(it.latitude, it.longitude, it.regionRadius)
                    // Int overflow of 30 days in milliseconds
                    .setExpirationDuration(-1702967296L)
                    .setLoiteringDelay(loiteringTime)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT or Geofence.GEOFENCE_TRANSITION_DWELL)
                    .build())
            }
        }

        builder.addGeofences(geofenceList)

        return builder
    }

    /**
     * When geofencePendingIntent is null, this builds a broadcast to
     * GeofenceTransitionsBroadcastReceiver with request code 0. The same component and request
     * code are used on every call, so removeGeofences(PendingIntent) matches what earlier adds
     * registered.
     */
    private fun getGeofencePendingIntent(): PendingIntent? {
        geofencePendingIntent?.let { return geofencePendingIntent }
        val intent = Intent(DSQApplication.appContext, GeofenceTransitionsBroadcastReceiver::class.java)
        return PendingIntent.getBroadcast(DSQApplication.appContext, 0, intent, GeofenceHelper.getPendingIntentFlags())
    }

    /**
     * Both removals key on the shared PendingIntent. Success is ignored and failures are only
     * logged, and the calls return before removal completes, so the adds that follow in
     * updateGeofences are issued without waiting.
     */
    private fun removeAllGeofences(freeDataGeofenceClient: GeofencingClient?, freeEventDataGeofenceClient: GeofencingClient?) {
        getGeofencePendingIntent()?.let {
            val freeDataResults = freeDataGeofenceClient?.removeGeofences(it)

            freeDataResults?.addOnSuccessListener { }
            freeDataResults?.addOnFailureListener { onRemoveFreeDataFailure(it) }
        }

        getGeofencePendingIntent()?.let {
            val eventResults = freeEventDataGeofenceClient?.removeGeofences(it)

            eventResults?.addOnSuccessListener { }
            eventResults?.addOnFailureListener { onRemoveEventFailure(it) }
        }
    }

    private fun onRemoveFreeDataFailure(e: java.lang.Exception) {
        Log.e("UniGeofences", "Failure when removing Free Data GeoFences")
        e.printStackTrace()
    }

    private fun onRemoveEventFailure(e: java.lang.Exception) {
        Log.e("EventGeofences", "Failure when removing Free Event Data GeoFences")
        e.printStackTrace()
    }

    /**
     * Reached only when updateGeofences finds no stored backupGeofencingClient. It always stores a
     * new client and reads it back through a second getInstance() call.
     */
    private fun getEventGeofencingClient(): GeofencingClient? {
        val settings = AppSettings.getInstance()
        // Stores a fresh client in AppSettings. If AppSettings.getInstance() is null this returns null,
        // and all later add and remove calls become no-ops.
        settings?.backupGeofencingClient = LocationServices.getGeofencingClient(DSQApplication.appContext)

        return AppSettings.getInstance()?.backupGeofencingClient
    }

    private fun getFreeDataGeofencingClient(): GeofencingClient? {
        val settings = AppSettings.getInstance()
        settings?.fallbackGeofencingClient = LocationServices.getGeofencingClient(DSQApplication.appContext)

        return AppSettings.getInstance()?.fallbackGeofencingClient
    }

    /**
     * Clients are created only when their AppSettings field is null. Removal is issued before the
     * adds so the new lists take the place of the old registrations. Each list is gated on its
     * own, so an empty event list still clears old geofences without adding new ones.
     */
    @JvmStatic
    fun updateGeofences(freeDataModels: ArrayList<GeotificationModel>, freeEventDataModels: ArrayList<GeotificationModel>) {
        val freeDataClient = AppSettings.getInstance()?.fallbackGeofencingClient ?: getFreeDataGeofencingClient()
        val eventClient = AppSettings.getInstance()?.backupGeofencingClient ?: getEventGeofencingClient()

        removeAllGeofences(freeDataClient, eventClient)

        addFreeDataGeofences(freeDataModels, freeDataClient)
        addEventGeofences(freeEventDataModels, eventClient)
    }
}
