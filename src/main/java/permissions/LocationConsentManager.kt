package permissions

import app.util3.PrefsHelper

/** The user's consent to free data by location, kept under "universityGeolocationEnabled". */
object LocationConsentManager {

    fun isConsentGiven(): Boolean =
        PrefsHelper.getBoolean2("universityGeolocationEnabled", "universityGeolocationEnabled", false)

    fun setConsentGiven(given: Boolean) {
        PrefsHelper.putBoolean(given, "universityGeolocationEnabled", "universityGeolocationEnabled")
    }
}
