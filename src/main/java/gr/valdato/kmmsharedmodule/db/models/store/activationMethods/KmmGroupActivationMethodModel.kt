/*
 * Describes activation of a package group by a type string and the button title shown.
 */
package gr.valdato.kmmsharedmodule.db.models.store.activationMethods

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * Activation of a package group.
 */
@Serializable
class KmmGroupActivationMethodModel : RealmObject {
    var type: String? = null
    var buttonTitle: String? = null
}
