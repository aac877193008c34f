package gr.dorvovik.whatsup.models.configurationmodels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A survey of the configuration: what it shows, where it leads and how often it may appear.
 */
open class SurveysModel : RealmObject() {
    @PrimaryKey
    var survey_id: String? = null
    var type: String? = null
    var packageId: String? = null
    var title: String? = null
    var description: String? = null
    var buttonText: String? = null
    var imagePath: String? = null
    var url: String? = null
    var externalBrowser: Boolean? = false
    var appearAfterDays: Int? = 0
    var maxAppearances: Int? = 0
    var appearances: Int? = 0
    var lastAppearanceDate: Long? = 0
}
