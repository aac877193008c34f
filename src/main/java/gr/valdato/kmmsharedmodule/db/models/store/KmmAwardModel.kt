/*
 * Holds the award a package gives as a serializable Realm object; value is a string, so any amount
 * stays unparsed.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * The award a package gives.
 */
@Serializable
class KmmAwardModel : RealmObject {
    var title: String? = null
    var awardDescription: String? = null
    var awardImagePath: String? = null
    var value: String? = null
}
