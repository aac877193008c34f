package gr.dorvovik.whatsup.models

import io.realm.RealmObject

/**
 * The reminder a deal schedules when its code is taken: shown presentAfterDays days later, it
 * opens the deal named by destinationDealId.
 */
open class LocalNotificationInfoModel : RealmObject() {
    var destinationDealId: String? = null
    var title: String? = null
    var message: String? = null
    var presentAfterDays: Int = 0
}
