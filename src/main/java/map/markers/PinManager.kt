/*
 * Places and updates map markers for one current location and a list of targets, frames the camera
 * around the targets, routes marker clicks to a callback and computes great-circle distances.
 * updateMarkers either creates a marker through the upsert helpers or moves one it can reuse. New
 * markers get their icon through applyPinIcon, which sets a drawable at once or loads a URL
 * through Glide and sets the icon when the bitmap arrives. LocationMarkers is a holder owned by
 * the caller that updateMarkers mutates and returns. The GoogleMap extensions are members of this
 * object, so callers must bring it into scope, for example with with(PinManager).
 */
package map.markers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.toBitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import java.util.ArrayList

import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

import map.markers.PinIcon.PinSize

object PinManager {

    /**
     * Holder for the markers placed so far; each constructor fills either the single targetMarker
     * or the targetMarkers list and leaves the other null.
     */
    class LocationMarkers {
        var currentMarker: Marker? = null
        var targetMarker: Marker? = null
        var targetMarkers: ArrayList<Marker>? = null

        constructor(currentMarker: Marker?, targetMarker: Marker?) {
            this.currentMarker = currentMarker
            this.targetMarker = targetMarker
            this.targetMarkers = null
        }

        constructor(currentMarker: Marker?, targetMarkers: ArrayList<Marker>?) {
            this.currentMarker = currentMarker
            this.targetMarker = null
            this.targetMarkers = targetMarkers
        }
    }

    /**
     * Glide target that passes the decoded bitmap to onFinish; clearing the load is ignored.
     */
    class ImageTarget(private val onFinish: (Bitmap) -> Unit) : CustomTarget<Bitmap>() {
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            onFinish(resource)
        }
    }

    //region PUBLIC METHODS

    fun calculateDistances(
        currentLocation: CurrentLocation,
        targetLocations: ArrayList<TargetLocation>
    ): ArrayList<Pair<TargetLocation, Double>> {
        // One pair per target, in input order; an empty list gives an empty result.
        val result = arrayListOf<Pair<TargetLocation, Double>>()
        targetLocations.forEach {
            result.add(Pair(it, distanceKm(currentLocation, it)))
        }
        return result
    }

    /**
     * Replaces any earlier marker click listener on this map, so every click then goes through
     * onMarkerClick.
     */
    fun GoogleMap.setOnPinClickListener(callback: PinCallback?) {
        this.setOnMarkerClickListener { marker ->
            onMarkerClick(this, callback, marker)
        }
    }

    /**
     * Mutates and returns the same locationMarkers instance, so the caller's holder reflects the
     * new markers.
     */
    fun GoogleMap.updateMarkers(
        context: Context?,
        currentLocation: CurrentLocation?,
        targetLocations: ArrayList<TargetLocation>,
        locationMarkers: LocationMarkers
    ): LocationMarkers {
        // A null current location leaves the current marker untouched.
        if (currentLocation != null) {
            locationMarkers.currentMarker =
                upsertCurrentMarker(
                this,
                context,
                currentLocation,
                locationMarkers.currentMarker
            )
        }

        targetLocations.forEach { targetLocation ->
            val markerExistingForIndex = locationMarkers.targetMarkers?.firstOrNull {
                it.position.latitude == targetLocation.latitude &&
                        it.position.longitude == targetLocation.longitude
            }

            // Each iteration overwrites targetMarker, so after the loop it holds the marker for
            // the last target, or keeps its old value when the list is empty.
            locationMarkers.targetMarker =
                upsertTargetMarker(
                    this,
                    context,
                    targetLocation,
                    markerExistingForIndex
                )
        }

        return locationMarkers
    }

    /**
     * Two or more targets frame their bounding box, exactly one is centred at zoom 15, and an
     * empty list leaves the camera as it is.
     */
    fun GoogleMap.zoomToFit(
        context: Context?,
        targetLocations: ArrayList<TargetLocation>
    ) {
        if (targetLocations.size > 1) {
            val listPoints = ArrayList<LatLng>()
            for (i in 0 until targetLocations.size) {
                listPoints.add(LatLng(targetLocations[i].latitude, targetLocations[i].longitude))
            }

            val boundsBuilder = LatLngBounds.builder()
            for (point in listPoints) {
                boundsBuilder.include(point)
            }

            listPoints.clear()
            // Without a context the padding can't be derived, so the camera is not moved at all.
            if (context != null) {
                // Converts 96 dp to pixels, rounded by adding 0.5 before truncating: at density
                // 1.33 this is 127.68 + 0.5 = 128.18, giving 128 px.
                val padding = (96 * context.resources.displayMetrics.density + 0.5f).toInt()

                // newLatLngBounds with only a padding needs the map to have been laid out, which
                // is why addPins runs this after the map has loaded.
                this.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        boundsBuilder.build(), padding
                    )
                )
            }
        } else if (targetLocations.isNotEmpty()) {
            val latLng =
                LatLng(targetLocations[0].latitude, targetLocations[0].longitude)
            val cameraPosition = CameraPosition.Builder()
                .target(latLng)
                .zoom(15.0f)
                .build()

            this.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        }
    }

    //endregion

    //region PRIVATE METHODS

    // Spherical law of cosines: angular distance in degrees, converted to statute miles, then to kilometres
    private fun distanceKm(currentLocation: CurrentLocation, targetLocation: TargetLocation) : Double {
        // Example: same longitude with latitudes 0 and 1 gives theta 0 and dist = cos(1°), so the
        // angle is 1°, which is 69.09 miles or about 111.19 km.
        val theta = currentLocation.longitude - targetLocation.longitude
        val dist = sin(
            currentLocation.latitude.toRadians()
        ) * sin(
            targetLocation.latitude.toRadians()
        ) + cos(
            currentLocation.latitude.toRadians()
        ) * cos(
            targetLocation.latitude.toRadians()
        ) * cos(theta.toRadians())
        // Rounding can push dist slightly past ±1, where acos would return NaN; clamping keeps
        // identical points at 0 km.
        var result = acos(dist.coerceIn(-1.0, 1.0))
        result = result.toDegrees()
        result *= 69.09
        result *= 1.609344
        return result
    }

    private fun Double.toRadians(): Double = this * Math.PI / 180
    private fun Double.toDegrees(): Double = this * 180 / Math.PI

    private fun loadBitmap(
        context: Context?,
        url: String,
        forcedSize: PinSize?,
        onFinish: (Bitmap) -> Unit
    ) {
        val target = ImageTarget {
            onFinish(it)
        }
        // The override size is applied only when forcedSize is set; otherwise the target's default
        // sizing applies.
        if (forcedSize != null) {
            // With a null context nothing is loaded and onFinish is never called, so the marker
            // keeps the default pin.
            context?.let {
                Glide.with(it)
                    .asBitmap()
                    .load(url)
                    .override(forcedSize.width, forcedSize.height)
                    .into(target)
            }
        } else {
            context?.let {
                Glide.with(it)
                    .asBitmap()
                    .load(url)
                    .into(target)
            }
        }
    }

    private fun onMarkerClick(
        googleMap: GoogleMap,
        callback: PinCallback?,
        marker: Marker
    ): Boolean {
        // The camera jumps to the clicked marker at zoom 15 before the tag check, so this happens
        // for every marker.
        moveCamera(googleMap, marker.position)
        // Only tagged markers, meaning targets with an associatedObject, show their info window
        // and reach the callback. Returning true consumes the click so the map's default handling
        // is skipped. Returning false for untagged markers, such as the current-location one, lets
        // the default handling run.
        return if (marker.tag != null) {
            marker.showInfoWindow()
            callback?.onPinClicked(marker.tag)
            true
        } else {
            false
        }
    }

    private fun upsertCurrentMarker(
        googleMap: GoogleMap,
        context: Context?,
        currentLocation: CurrentLocation,
        marker: Marker?
    ) : Marker? {
        val latLng = LatLng(currentLocation.latitude, currentLocation.longitude)

        // The icon is applied only when the marker is created; an existing marker is just moved,
        // so a changed pinIcon on a later call is not shown.
        return if (marker == null) {
            val newMarker = googleMap.addMarker(
                MarkerOptions()
                    .position(latLng)
            )

            newMarker?.let {
                applyPinIcon(it, context, currentLocation.pinIcon.drawable, currentLocation.pinIcon.url, currentLocation.pinIcon.size)
            }

            newMarker
        } else {
            marker.position = latLng

            marker
        }
    }

    private fun upsertTargetMarker(
        googleMap: GoogleMap,
        context: Context?,
        targetLocation: TargetLocation,
        marker: Marker?
    ): Marker? {
        val latLng = LatLng(targetLocation.latitude, targetLocation.longitude)

        return if (marker == null) {
            val newMarker = googleMap.addMarker(
                MarkerOptions()
                    .position(latLng)
            )

            newMarker?.let {
                applyPinIcon(it, context, targetLocation.pinIcon.drawable, targetLocation.pinIcon.url, targetLocation.pinIcon.size)
            }

            // onMarkerClick checks this tag and passes it to onPinClicked, so a null
            // associatedObject keeps clicks on this marker from reaching the callback.
            newMarker?.tag = targetLocation.associatedObject

            if (targetLocation.title.isNotEmpty() && newMarker != null) {
                newMarker.title = targetLocation.title
            }

            newMarker
        } else {
            // An existing target keeps its icon, tag and title; only its position is refreshed.
            marker.position = latLng
            marker
        }
    }

    /**
     * A present drawable is set at once, while the URL icon arrives later on Glide's callback and
     * replaces it if both are given.
     */
    private fun applyPinIcon(
        marker: Marker,
        context: Context?,
        pinDrawable: Drawable?,
        pinUrl: String?,
        forcedSize: PinSize?
    ) {
        pinDrawable?.let {
            val icon = BitmapDescriptorFactory.fromBitmap(pinDrawable.toBitmap())
            marker.setIcon(icon)
        }
        pinUrl?.let {
            loadBitmap(context, pinUrl, forcedSize) { bitmap ->
                val icon = BitmapDescriptorFactory.fromBitmap(bitmap)
                marker.setIcon(icon)
            }
        }
    }

    /**
     * Centres on position at a fixed zoom of 15, without animation.
     */
    private fun moveCamera(googleMap: GoogleMap, position: LatLng) {
        val cameraPositionBuilder = CameraPosition.Builder()
            .target(position)
        cameraPositionBuilder.zoom(15f)

        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPositionBuilder.build())
        googleMap.moveCamera(cameraUpdate)
    }

    //endregion
}
