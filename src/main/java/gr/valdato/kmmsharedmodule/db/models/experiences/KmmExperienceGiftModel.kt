/*
 * Realm-stored gift record, nested in an experience's gifts list; every field is nullable and null
 * when absent.
 */
package gr.valdato.kmmsharedmodule.db.models.experiences

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A gift an experience offers.
 */
@Serializable
class KmmExperienceGiftModel : RealmObject {
    var giftId: String? = null
    var title: String? = null
    var description: String? = null
    var imagePath: String? = null
}
