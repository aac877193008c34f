/*
 * Holds the three image paths of a top-up package (normal, big and square), each starting null.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * The images of a top-up package.
 */
@Serializable
class KmmTopUpImagesModel : RealmObject {
    var imagePath: String? = null
    var bigImagePath: String? = null
    var squareImagePath: String? = null
}
