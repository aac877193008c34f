package gr.dorvovik.whatsup.models

import io.realm.RealmObject

/**
 * The bring-a-friend invitation bottom sheet of the configuration.
 */
open class BafInvitationBottomSheetModel : RealmObject() {
    var bottomSheetTitle: String? = null
    var bottomSheetText: String? = null
    var bottomSheetTextDayBefore: String? = null
    var bottomSheetButton: String? = null
    var iconUrl: String? = null
}
