package gr.dorvovik.whatsup.models.configurationmodels

import com.google.gson.annotations.SerializedName
import gr.dorvovik.whatsup.models.EventsUnlimitedDataModel
import gr.dorvovik.whatsup.models.GeolocationCampaignModel
import gr.dorvovik.whatsup.models.UniversityUnlimitedDataModel

/**
 * The geolocations configuration file (geolocations.json): campaigns, the university free-data
 * offer, the free-data events and the events' information list.
 */
class GeolocationsModel {
    var lastUpdate: Long = 0

    @SerializedName("campaigns")
    var geolocationCampaigns: ArrayList<GeolocationCampaignModel>? = null
    var universityUnlimitedData: UniversityUnlimitedDataModel? = null

    @SerializedName("events")
    var eventsUnlimitedDataModel: ArrayList<EventsUnlimitedDataModel>? = null
    var eventsInformationTitle: String? = null
    var eventsInformationList: ArrayList<BrileLioConfiguration>? = null
    var eventsGeolocationInformation: EventsGeolocationInformation? = null
}
