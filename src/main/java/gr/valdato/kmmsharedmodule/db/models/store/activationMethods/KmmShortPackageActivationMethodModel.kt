/*
 * Describes activation of a short data package through a named service, with titles for the
 * options list and for the button.
 */
package gr.valdato.kmmsharedmodule.db.models.store.activationMethods

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * Activation of a short data package.
 */
@Serializable
class KmmShortPackageActivationMethodModel : RealmObject {
    var optionsListTitle: String? = null
    var serviceName: String? = null
    var buttonTitle: String? = null
}
