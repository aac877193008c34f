package gr.dorvovik.whatsup.models

import io.realm.RealmObject

/**
 * One gift of an experience, as its gift list shows it: a name and an icon; the id a win names it
 * by, with the title and expiry (epoch ms) the won gift shows.
 */
open class ExperienceGiftModel : RealmObject() {
    var giftListName: String? = null
    var giftListIcon: String? = null
    var giftId: String? = null
    var giftNameTitle: String? = null
    var giftExpiryDate: Long? = null
}
