package gr.dorvovik.whatsup.models

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

/**
 * A shop (location) where an experience can be used, with its distance from the user once known.
 */
open class StoreLocationsModel : RealmObject() {
    var id: String? = null
    var title: String? = null
    var address: String? = null
    var roadNumber: String? = null
    var municipality: String? = null
    var telephone: String? = null
    var lat: String? = null
    var lng: String? = null
    var partnerId: String? = null
    var contestId: String? = null
    var offers: RealmList<ExperiencesModel>? = null
    var imageUrl: String? = null
    var distanceBetweenMe: Double = 0.0
    @Ignore
    var locationsOffers: ArrayList<ExperiencesModel> = ArrayList()

    fun getLatDouble(): Double = lat?.toDoubleOrNull() ?: 0.0

    fun getLngDouble(): Double = lng?.toDoubleOrNull() ?: 0.0

    /** Metres from the given point to this shop. */
    fun getDestDistance(from: LatLng): Double {
        val result = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, getLatDouble(), getLngDouble(), result)
        return result[0].toDouble()
    }

    /** Copies the ids of the experience this shop belongs to. */
    fun migrateUsefulFields(experience: ExperiencesModel) {
        partnerId = experience.partnerId
        contestId = experience.contestId
    }
}
