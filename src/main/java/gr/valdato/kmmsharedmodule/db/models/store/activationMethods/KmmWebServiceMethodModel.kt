/*
 * Describes activation through a web service: the service name, the button title, the packageId to
 * send and an optional Double price.
 */
package gr.valdato.kmmsharedmodule.db.models.store.activationMethods

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * Activation through a TSO web service.
 */
@Serializable
class KmmWebServiceMethodModel : RealmObject {
    var serviceName: String? = null
    var buttonTitle: String? = null
    var packageId: String? = null
    var price: Double? = null
}
