/*
 * Waits for the map to finish loading, then places markers, frames the targets, attaches the click
 * listener and reports distances. Each call starts from an empty LocationMarkers, so every target
 * gets a fresh marker.
 */
package map.markers

import android.content.Context

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

import java.util.ArrayList

fun GoogleMap.addPins(
    context: Context?,
    currentLocation: CurrentLocation? = null,
    targetLocations: ArrayList<TargetLocation>,
    callback: PinCallback? = null
) {
    this.setOnMapLoadedCallback {
        populatePins(
            this,
            context,
            currentLocation,
            targetLocations,
            callback
        )
    }
}

private fun populatePins(
    googleMap: GoogleMap,
    context: Context?,
    currentLocation: CurrentLocation?,
    targetLocations: ArrayList<TargetLocation>,
    callback: PinCallback?
) {
    // The cast picks the single-marker constructor, since a bare null would match both overloads.
    val pinsManagerResult =
        PinManager.LocationMarkers(null, null as Marker?)

    // The extension functions are members of PinManager, so with() brings them into scope.
    with(PinManager) {
        googleMap.updateMarkers(
            context,
            currentLocation,
            targetLocations,
            pinsManagerResult
        )

        googleMap.zoomToFit(
            context,
            targetLocations
        )

        googleMap.setOnPinClickListener(callback)

        // Distances are reported only when a current location exists.
        if (currentLocation != null) {
            callback?.onDistancesCalculated(
                calculateDistances(
                    currentLocation,
                    targetLocations
                )
            )
        }
    }
}
