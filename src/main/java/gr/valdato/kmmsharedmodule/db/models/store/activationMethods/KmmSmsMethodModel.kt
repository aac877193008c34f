/*
 * Describes activation by SMS: the number to send to, the message text and the button title, all
 * nullable.
 */
package gr.valdato.kmmsharedmodule.db.models.store.activationMethods

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * Activation by sending an SMS.
 */
@Serializable
class KmmSmsMethodModel : RealmObject {
    var number: String? = null
    var text: String? = null
    var buttonTitle: String? = null
}
