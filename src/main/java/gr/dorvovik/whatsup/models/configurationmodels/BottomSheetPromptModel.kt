package gr.dorvovik.whatsup.models.configurationmodels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A prompt bottom sheet of the configuration, with how often and when it was last shown.
 */
open class BottomSheetPromptModel : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var packageId: String? = null
    var bottomSheetTitle: String? = null
    var bottomSheetText: String? = null
    var bottomSheetButton: String? = null
    var iconUrl: String? = null
    var maxAppearances: Int? = null
    var appearances: Int? = 0
    var lastAppearanceDate: Long? = 0
}
