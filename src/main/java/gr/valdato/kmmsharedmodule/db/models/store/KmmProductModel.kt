/*
 * Describes one product of a package, with a nullable Double price kept next to its display text,
 * priceText.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A product a package consists of.
 */
@Serializable
class KmmProductModel : RealmObject {
    var productId: String? = null
    var name: String? = null
    var price: Double? = null
    var priceText: String? = null
    var description: String? = null
}
