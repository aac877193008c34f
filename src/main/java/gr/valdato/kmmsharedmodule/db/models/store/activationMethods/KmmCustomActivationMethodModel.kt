/*
 * Describes activation through an in-app screen: identifier names the screen, with optional
 * experience and feature ids, a button title and gift text.
 */
package gr.valdato.kmmsharedmodule.db.models.store.activationMethods

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * Activation through an in-app screen named by identifier.
 */
@Serializable
class KmmCustomActivationMethodModel : RealmObject {
    var identifier: String? = null
    var buttonTitle: String? = null
    var experienceId: String? = null
    var featureId: String? = null
    var giftText: String? = null
}
