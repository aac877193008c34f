/*
 * Records one package the user has activated: its id, an activation date kept as a string, and a
 * purchase count that starts at 0.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A package the user has activated.
 */
@Serializable
class KmmActivatedPackageModel : RealmObject {
    var packageId: String? = null
    var activationDate: String? = null
    var timesPurchased: Int = 0
}
