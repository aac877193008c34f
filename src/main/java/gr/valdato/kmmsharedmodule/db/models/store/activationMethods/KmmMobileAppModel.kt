/*
 * Describes activation in another mobile app, given by its package name and a url, plus the button
 * title.
 */
package gr.valdato.kmmsharedmodule.db.models.store.activationMethods

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * Activation in another mobile app.
 */
@Serializable
class KmmMobileAppModel : RealmObject {
    var packageName: String? = null
    var url: String? = null
    var buttonTitle: String? = null
}
