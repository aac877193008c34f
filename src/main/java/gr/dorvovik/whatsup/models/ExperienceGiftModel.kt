package gr.dorvovik.whatsup.models

import io.realm.RealmObject

/**
 * One gift of an experience, as its gift list shows it: a name and an icon; a win names its gift by
 * the win's coupon group.
 */
open class ExperienceGiftModel : RealmObject() {
    var giftId: String? = null
    var giftNameTitle: String? = null
    var giftExpiryDate: Long? = null
    var giftListName: String? = null
    var giftListIcon: String? = null
}
