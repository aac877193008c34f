package gr.dorvovik.whatsup.models.configurationmodels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A prompt bottom sheet of the configuration (what HomeActivity shows and where its button leads), with
 * how often and when it was last shown.
 */
open class BottomSheetPromptModel : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var packageId: String? = null
    var title: String? = null
    var description: String? = null
    var buttonText: String? = null
    var imagePath: String? = null
    var url: String? = null
    var openWebview: Boolean? = null
    var maxAppearances: Int? = null
    var appearances: Int? = 0
    var lastAppearanceDate: Long? = 0
}
