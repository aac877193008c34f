/*
 * Hands the locations of a fused location result broadcast to LocationStore.processLocations; any
 * other action, or an intent with no extractable result, is ignored.
 */
package gr.dorvovik.whatsup.geolocation.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.geolocation.LocationStore
import com.google.android.gms.location.LocationResult

/** Background location updates that LocationUpdateManager asked for, handed to LocationStore. */
class LocationUpdatesBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_PROCESS_UPDATES) return
        val locations = LocationResult.extractResult(intent)?.locations ?: return
        LocationStore.processLocations(context, locations)
    }

    companion object {
        /**
         * Only intents carrying exactly this action string are processed.
         */
        const val ACTION_PROCESS_UPDATES =
            "com.google.android.gms.location.sample.backgroundlocationupdates.action.PROCESS_UPDATES"
    }
}
