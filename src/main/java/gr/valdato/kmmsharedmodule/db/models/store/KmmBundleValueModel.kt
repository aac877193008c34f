/*
 * Describes one amount of a bundle, with value and unit kept as strings, an unlimited flag that
 * defaults to false, and the texts shown in details.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A value (amount and unit) of a package bundle.
 */
@Serializable
class KmmBundleValueModel : RealmObject {
    var value: String? = null
    var unit: String? = null
    var type: String? = null
    var isUnlimited: Boolean = false
    var icon: String? = null
    var detailsValueDescription: String? = null
    var detailsSecondDescription: String? = null
    var detailsGiftDescription: String? = null
}
