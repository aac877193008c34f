package gr.dorvovik.whatsup.geolocation.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.geolocation.GeoDataController
import app.geolocation.GeofenceTriggerHandler
import app.util3.GeofenceHelper

/**
 * The alarm GeolocationDelayScheduler sets after the user leaves a free-data zone: unless it was
 * cancelled meanwhile (the user came back), the university or event free data is turned off.
 */
class GeolocationDelayReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (toCancel || intent.getBooleanExtra("cancel", false)) return
        when (intent.action) {
            "gr.dorvovik.whatsup.geolocation.helpers.UNIVERSITY" ->
                GeoDataController.onErrorDeactivateGeo(context, 0, null, GeofenceTriggerHandler.getUniversityModel())
            "gr.dorvovik.whatsup.geolocation.helpers.EVENTS" ->
                GeoDataController.onErrorDeactivateGeo(context, 0, GeofenceHelper.getGeoEventId(), null)
        }
    }

    companion object {
        private var toCancel = false

        @JvmStatic
        fun setToCancel(cancel: Boolean) {
            toCancel = cancel
        }
    }
}
