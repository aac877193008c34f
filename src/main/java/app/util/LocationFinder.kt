/*
 * Obtains one device location fix for a SessionActivity and reports progress through
 * LocationCallback2. start first checks the GPS provider, then the fine-location permission,
 * requesting it through the activity when missing, and only then asks for a single location. On
 * Android R and later the one-shot request uses getCurrentLocation on the activity's main
 * executor, while older versions use requestSingleUpdate. Failures are reported as the strings
 * NO_GPS_PROVIDER or NO_LOCATION_PERMISSION.
 */
package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import listeners.PermissionCallback
import app.util3.EventTracker
import app.util3.GeofenceHelper
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.activities.SessionActivity
import java.util.function.Consumer

class LocationFinder(
    private val activity: SessionActivity?,
    private val listener: LocationCallback2
) {
    
    /**
     * onLocationRequested fires as soon as a request is issued, before any fix arrives, and
     * onLocationFound may follow later or not at all.
     */
    interface LocationCallback2 {
        fun onLocationRequested()
        fun onLocationFailed(failureType: String)
        fun onLocationFound(location: Location)
    }
    
    /**
     * Logs the pop-up event and asks for permission. Granting continues to requestLocation, denial
     * reports NO_LOCATION_PERMISSION, and the rationale case produces no callback. An exception
     * thrown while asking is also reported as a permission failure.
     */
    private fun requestLocationPermission() {
        try {
            activity?.let { act ->
                EventTracker.logEvent("location_pop_up")
                act.requestPermissionWithCallback(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    object : PermissionCallback {
                        override fun onGranted() {
                            requestLocation()
                        }
                        
                        override fun onDenied() {
                            listener.onLocationFailed("NO_LOCATION_PERMISSION")
                        }
                        
                        override fun onRationale() {
                            // No action needed for rationale
                        }
                    }
                )
            }
        } catch (e: Exception) {
            println(e.message ?: "")
            listener.onLocationFailed("NO_LOCATION_PERMISSION")
        }
    }
    
    /**
     * Uses the application context, so this check needs no activity. Disabled GPS stops the chain
     * before any permission prompt.
     */
    private fun checkGpsEnabled() {
        val lm = DSQApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!gpsEnabled) {
            listener.onLocationFailed("NO_GPS_PROVIDER")
        } else {
            checkLocationPermission()
        }
    }
    
    private fun checkLocationPermission() {
        // A null activity is sent to the permission request rather than to the location request.
        if (activity == null || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission()
        } else {
            requestLocation()
        }
    }
    
    private fun requestLocation() {
        val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // When GeofenceHelper finds no provider, nothing is requested and no listener method runs.
        val provider = GeofenceHelper.getBestProvider(locationManager)
        
        if (provider != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestCurrentLocation(locationManager, provider)
            } else {
                requestLegacyLocation(locationManager, provider)
            }
            listener.onLocationRequested()
        }
    }
    
    @SuppressLint("MissingPermission")
    private fun requestCurrentLocation(locationManager: LocationManager, provider: String) {
        // getCurrentLocation can deliver null when no fix is available, and such a result is
        // dropped without calling the listener.
        val consumer = Consumer<Location> { location ->
            location?.let { listener.onLocationFound(it) }
        }
        
        // Without an activity there is no executor, so no request is made.
        activity?.mainExecutor?.let { executor ->
            locationManager.getCurrentLocation(
                provider,
                null,
                executor,
                consumer
            )
        }
    }
    
    @SuppressLint("MissingPermission")
    private fun requestLegacyLocation(locationManager: LocationManager, provider: String) {
        // With a null Looper, the single update is delivered on the calling thread's looper.
        locationManager.requestSingleUpdate(provider, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                listener.onLocationFound(location)
            }
            
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                // No action needed for status changes
            }
            
            override fun onProviderEnabled(provider: String) {
                // No action needed when provider is enabled
            }
            
            override fun onProviderDisabled(provider: String) {
                // No action needed when provider is disabled
            }
        }, null)
    }
    
    fun start() {
        checkGpsEnabled()
    }
}
