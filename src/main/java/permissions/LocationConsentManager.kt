package permissions

import app.api.ApiCalls
import app.util3.PrefsHelper
import gr.dorvovik.whatsup.geolocation.LocationServicesSelectionActivity

/**
 * The user's consent to free data by location, kept under "universityGeolocationEnabled" and sent
 * to the backend (GEO_CONSENT) as the location-services screen sends it.
 */
object LocationConsentManager {

    fun isConsentGiven(): Boolean =
        PrefsHelper.getBoolean("universityGeolocationEnabled", "universityGeolocationEnabled", false)

    fun setConsentGiven(given: Boolean) {
        PrefsHelper.putBoolean(given, "universityGeolocationEnabled", "universityGeolocationEnabled")
        ApiCalls.updateConsentValue(given, LocationServicesSelectionActivity.ConsentUpdateCallback())
    }
}
