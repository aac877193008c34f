package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * The extra offer that comes with a package.
 */
@Serializable
class KmmExtraOfferModel : RealmObject {
    var title: String? = null
    var description: String? = null
    var imagePath: String? = null
}
