package rewards

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * A stand-in for the device's geocoding service (Robolectric's Geocoder knows no places): it answers
 * from the addresses a test puts in [places]. Tests use it with @Config(shadows = [GeocoderStandIn::class]).
 */
@Implements(Geocoder::class)
class GeocoderStandIn {
    companion object {
        val places = ArrayList<Address>()

        @JvmStatic @Implementation fun isPresent() = true
    }

    @Implementation fun getFromLocationName(name: String, max: Int): List<Address> =
        places.filter { it.getAddressLine(0).contains(name, ignoreCase = true) }.take(max)

    @Implementation fun getFromLocationName(name: String, max: Int, south: Double, west: Double, north: Double, east: Double): List<Address> =
        getFromLocationName(name, places.size).filter { it.latitude in south..north && it.longitude in west..east }.take(max)

    @Implementation fun getFromLocation(latitude: Double, longitude: Double, max: Int): List<Address> =
        places.sortedBy { (it.latitude - latitude) * (it.latitude - latitude) + (it.longitude - longitude) * (it.longitude - longitude) }.take(max)
}
