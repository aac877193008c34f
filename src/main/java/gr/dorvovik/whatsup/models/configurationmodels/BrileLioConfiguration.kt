package gr.dorvovik.whatsup.models.configurationmodels

import io.realm.RealmObject

/**
 * One entry of an information list: a title and its message.
 */
open class BrileLioConfiguration : RealmObject() {
    var title: String? = null
    var message: String? = null
}
