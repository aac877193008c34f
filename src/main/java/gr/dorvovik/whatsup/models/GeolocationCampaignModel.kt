package gr.dorvovik.whatsup.models

import io.realm.RealmList
import io.realm.RealmObject

/**
 * A geolocation campaign: its regions and when it was last shown on this device.
 */
open class GeolocationCampaignModel : RealmObject() {
    var campaignId: String? = null
    var lastDisplayDate: Long = 0
    var regions: RealmList<GeotificationModel> = RealmList()
}
