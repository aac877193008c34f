package gr.dorvovik.whatsup.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The bring-a-friend invitation bottom sheet of the configuration.
 */
open class BafInvitationBottomSheetModel : RealmObject() {
    /** There is one invitation; a newer one replaces it. */
    @PrimaryKey
    var id: Int = 0
    var bottomSheetTitle: String? = null
    var bottomSheetText: String? = null
    var bottomSheetTextDayBefore: String? = null
    var bottomSheetButton: String? = null
    var iconUrl: String? = null
}
