package gr.dorvovik.whatsup.models

import io.realm.RealmObject
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * One geofenced region (centre and radius in metres) and how often the user visited it.
 */
open class GeotificationModel : RealmObject() {
    var regionId: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var regionRadius: Float = 0f
    var visits: Int = 0
    /** Set by DBHelper.getGeofencedStoreModels: a region of the university offer, or of an event. */
    var isFreeData: Boolean = false
    var isFreeEventData: Boolean = false

    /** Whether this region's centre lies within the user's radius (metres) of the user. */
    fun isNear(userLocation: UserLocation): Boolean {
        val dLat = Math.toRadians(latitude - userLocation.latitude)
        val dLon = Math.toRadians(longitude - userLocation.longitude)
        val a = sin(dLat / 2).pow(2) +
            cos(Math.toRadians(userLocation.latitude)) * cos(Math.toRadians(latitude)) * sin(dLon / 2).pow(2)
        return 2 * 6371000.0 * asin(sqrt(a)) <= userLocation.radius
    }

    companion object {
        /** The regions of the university free-data offer near the user. */
        @JvmStatic
        fun getAllFreeDataSpots(model: UniversityUnlimitedDataModel, userLocation: UserLocation): ArrayList<GeotificationModel> =
            ArrayList(model.regions.orEmpty().filter { it.isNear(userLocation) })

        /** The regions of every free-data event near the user. */
        @JvmStatic
        fun getAllFreeEventDataSpots(events: ArrayList<EventsUnlimitedDataModel>, userLocation: UserLocation): ArrayList<GeotificationModel> =
            ArrayList(events.flatMap { it.regions.orEmpty() }.filter { it.isNear(userLocation) })
    }
}
