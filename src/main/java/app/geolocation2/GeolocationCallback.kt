/*
 * Stores whether the geolocations request succeeded as a preference flag: true on success, false
 * on error. GeolocationViewModel.fetchGeolocation reads that flag to stop requesting once a
 * success is stored.
 */
package app.geolocation2

import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.configurationmodels.GeolocationsModel
import app.util3.PrefsHelper
import app.api.ResponseCallback

class GeolocationCallback : ResponseCallback<GeolocationsModel>() {
    /**
     * The response body is not used; only the fact of success is stored.
     */
    override fun onSuccess(response: GeolocationsModel?) {
        PrefsHelper.putBoolean(
            true,
            "geolocationResponseIsSuccessful",
            "geolocationResponseIsSuccessful"
        )
    }

    override fun onError(model: ErrorMessageAndTitleModel) {
        PrefsHelper.putBoolean(
            false,
            "geolocationResponseIsSuccessful",
            "geolocationResponseIsSuccessful"
        )
    }
}
