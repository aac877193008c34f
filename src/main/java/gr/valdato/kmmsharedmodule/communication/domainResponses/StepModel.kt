package gr.valdato.kmmsharedmodule.communication.domainResponses

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * A step of a "did you know" feature.
 */
@Serializable
class StepModel : RealmObject {
    var title: String? = null
    var description: String? = null
    var imagePath: String? = null
    var position: Int = 0
}
