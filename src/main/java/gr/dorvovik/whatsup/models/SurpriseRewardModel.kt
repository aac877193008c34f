package gr.dorvovik.whatsup.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The surprise reward banner of the configuration, with how often it has been shown.
 */
open class SurpriseRewardModel : RealmObject() {
    @PrimaryKey
    var rewardId: String? = null
    var bannerTitle: String? = null
    var bannerText: String? = null
    var gifUrl: String? = null
    var bottomSheetTitle: String? = null
    var bottomSheetText: String? = null
    var bottomSheetButton: String? = null
    var maxAppearances: Int? = null
    var appearances: Int? = 0
}
