package gr.dorvovik.whatsup.models

import io.realm.RealmObject

/**
 * One gift of an experience, as its gift list shows it: a name and an icon.
 */
open class ExperienceGiftModel : RealmObject() {
    var giftListName: String? = null
    var giftListIcon: String? = null
}
