/*
 * Starts fused location tracking. startLocationTracking checks permissions and then
 * connectGoogleApi connects a GoogleApiClient. Its onConnected callback calls
 * startLocationUpdates, which removes any earlier callback and registers a new one on the main
 * looper. Each delivered result also registers pending-intent updates to
 * LocationUpdatesBroadcastReceiver and hands the locations to LocationStore.processLocations. The
 * callback lives in the companion, so a later instance can remove one registered by an earlier
 * instance.
 */
package app.geolocation

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import gr.dorvovik.whatsup.geolocation.receivers.LocationUpdatesBroadcastReceiver
import app.util3.GeofenceHelper

class LocationUpdateManager {

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null

    companion object {
        // Shared by all instances, as each caller tracks with a new LocationUpdateManager.
        private var activeLocationCallback: LocationCallback? = null
    }

    /**
     * Uses the same target, action and request code 0 on every call, so each call yields a
     * PendingIntent that Android treats as the same one.
     */
    private fun buildPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, LocationUpdatesBroadcastReceiver::class.java)
        intent.setAction("com.google.android.gms.location.sample.backgroundlocationupdates.action.PROCESS_UPDATES")
        return PendingIntent.getBroadcast(context, 0, intent, GeofenceHelper.getPendingIntentFlags())
    }

    /**
     * Reuses one LocationRequest per instance and overwrites its settings on each call. It asks
     * for updates every 5 minutes, no faster than every minute, at high accuracy, with batches
     * delivered at most 20 minutes apart.
     */
    private fun createLocationRequest() {
        if (locationRequest == null) {
            locationRequest = LocationRequest()
        }

        locationRequest?.setInterval(300_000L)
        locationRequest?.setFastestInterval(60_000L)
        locationRequest?.setPriority(Priority.PRIORITY_HIGH_ACCURACY)
        locationRequest?.setMaxWaitTime(1_200_000L)
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates(context: Context) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        // Removing the previous callback before registering leaves a single active callback, even
        // when an earlier instance started tracking.
        activeLocationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }
        activeLocationCallback = null
        createLocationRequest()

        val locationCallback: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)

                // Every result registers the pending-intent updates again with the current
                // request, before the locations are processed.
                val request = locationRequest
                if (request != null) {
                    fusedLocationClient?.requestLocationUpdates(request, buildPendingIntent(context))
                }

                LocationStore.processLocations(context, locationResult.locations)
            }
        }

        val request = locationRequest
        if (request != null) {
            fusedLocationClient?.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
            activeLocationCallback = locationCallback
        }
    }

    private fun connectGoogleApi(context: Context) {
        GoogleApiClient.Builder(context).addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
            override fun onConnected(bundle: Bundle?) {
                startLocationUpdates(context)
            }

            override fun onConnectionSuspended(cause: Int) {}

        }).addApi(LocationServices.API).build().connect()
    }

    /**
     * Returns early only when both fine and coarse permission are denied on API 23 and above.
     * Either one is enough to continue, and older versions skip the check.
     */
    fun startLocationTracking(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return
        }

        connectGoogleApi(context)
    }
}
