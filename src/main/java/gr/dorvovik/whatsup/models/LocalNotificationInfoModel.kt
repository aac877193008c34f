package gr.dorvovik.whatsup.models

import io.realm.RealmObject

/**
 * The reminder a deal schedules when its code is generated: shown presentAfterDays days later,
 * opening the deal destinationDealId.
 */
open class LocalNotificationInfoModel : RealmObject() {
    var destinationDealId: Int = 0
    var title: String? = null
    var message: String? = null
    var presentAfterDays: Long = 0
}
