package gr.valdato.kmmsharedmodule.db.models.store

import gr.valdato.kmmsharedmodule.base.communication.repositories.EntityModel
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import yx.j_2

/**
 * Store package persisted in Realm. While the instance is managed, the property setters
 * write through to the database; otherwise the values are kept in the plain fields.
 */
@j_2
open class KmmStorePackageModel() :
    EntityModel(),
    RealmObject {

    var randomId: String = ""

    /**
     * Starts as an empty list, so products can be appended before the object is stored without any
     * null check.
     */
    var productModelArrayList: RealmList<KmmProductModel> = realmListOf()

    var position: Int = 0

    var poweredByIcon: String? = null

    var presented: Boolean = false

    /**
     * Nullable, so an unset price stays distinct from a price of 0.0.
     */
    var price: Double? = null

    var priceText: String? = null

    var packageId: String? = null

    var recentUnregistrationDescription: String? = null

    var isRecentlyPurchasedIncluded: Boolean = false

    var refreshBalance: Boolean = false

    var isRealTimeOffer: Boolean = false
}
