package app.util

import android.location.Address
import android.location.Geocoder
import android.location.Location
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.models.AddressModel
import java.io.IOException
import java.util.Locale

/**
 * Turns a device location into an AddressModel via the platform Geocoder. Every path calls the
 * completion block exactly once, with a model or with null.
 */
object AddressManager {
    
    /**
     * Convert Android Address to AddressModel
     */
    private fun toAddressModel(apiAddress: Address?): AddressModel? {
        // A result without both coordinates yields null, because the model is built around a
        // position.
        if (apiAddress != null && apiAddress.hasLatitude() && apiAddress.hasLongitude()) {
            val deliveryAddress = AddressModel()
            deliveryAddress.addressId = 0
            deliveryAddress.latitude = apiAddress.latitude
            deliveryAddress.longitude = apiAddress.longitude
            
            // The literal locality "None" is treated like a missing one, so city stays unset.
            if (apiAddress.locality != null && apiAddress.locality != "None")
                deliveryAddress.city = apiAddress.locality
            
            if (apiAddress.thoroughfare != null)
                deliveryAddress.street = apiAddress.thoroughfare
            
            if (apiAddress.subThoroughfare != null)
                deliveryAddress.streetNumber = apiAddress.subThoroughfare
            
            if (apiAddress.postalCode != null)
                // Spaces are stripped from the postal code, e.g. "123 45" becomes "12345".
                deliveryAddress.zipcode = apiAddress.postalCode.replace(" ", "")
            
            return deliveryAddress
        }
        return null
    }
    
    /**
     * Reverse-geocodes the location and passes the first result that has a street, or null, to completionBlock.
     */
    fun reverseGeocode(coordinate: Location, completionBlock: (AddressModel?) -> Unit) {
        timber.log.Timber.tag("AddressManager").d("reverseGeocode")
        val context = DSQApplication.getAppContext()
        // Without an app context no Geocoder can be built, so the caller gets null at once.
        if (context == null) {
            completionBlock(null)
            return
        }
        
        val geocoder = Geocoder(context, Locale.getDefault())
        val addressCache = HashMap<String, List<Address>>()
        
        // First, let's check that we haven't done the same query before
        val key = "$coordinate.longitude $coordinate.latitude"
        var addresses = addressCache[key] ?: emptyList()
        
        // If cache is empty, perform one more query for the location
        if (addresses.isEmpty()) {
            try {
                // Asks for at most two results so there is a fallback when the first has no
                // street. A null result becomes an empty list.
                addresses = geocoder.getFromLocation(coordinate.latitude, coordinate.longitude, 2) ?: emptyList()
                addressCache[key] = addresses
            } catch (ex: IOException) {
                timber.log.Timber.e(ex)
                completionBlock(null)
                return
            }
        }
        
        if (addresses.isNotEmpty()) {
            val firstAddress = addresses[0].thoroughfare
            if (firstAddress != null) {
                // Make an Address Object to keep the first address that is returned from the Cache or a request
                completionBlock(toAddressModel(addresses[0]))
                return
            } else if (addresses.size > 1 && addresses[1].thoroughfare != null) {
                completionBlock(toAddressModel(addresses[1]))
                return
            }
        }
        
        completionBlock(null)
    }
}
