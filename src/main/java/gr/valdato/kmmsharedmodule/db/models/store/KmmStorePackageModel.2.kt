package gr.valdato.kmmsharedmodule.db.models.store

import gr.valdato.kmmsharedmodule.base.communication.repositories.EntityModel
import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

@Serializable
open class KmmStorePackageModel: EntityModel(), RealmObject {
    /**
     * Defaults to true, unlike the other flags, when serialized input omits this key.
     */
    var isRecentlyPurchasedIncluded: Boolean = true

    var isRealTimeOffer: Boolean = false

    var isFlexyPackage: Boolean = false

    var isFree: Boolean = false

    var isCoupon: Boolean = false

    /**
     * Nullable texts stay null when absent from input.
     */
    var activateMsg: String? = null

    var activationMethod: KmmActivationMethodModel? = null

    var activationSuccessMessage: String? = null

}
