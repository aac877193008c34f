package gr.valdato.kmmsharedmodule.db.models.store

import gr.valdato.kmmsharedmodule.base.communication.repositories.EntityModel
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import yx.j_2

// Realm-backed store package: each property is read from the Realm object when the model is managed,
// and otherwise from the value stored on the model itself.
@j_2
open class KmmStorePackageModel : EntityModel(), RealmObject {
    var packageId: String? = null

    var randomId: String? = null

    var secondaryPackageId: String? = null

    /**
     * Defaults to an empty list rather than null, so callers can iterate without a check; the
     * other list properties follow the same rule.
     */
    var productModelArrayList: RealmList<KmmProductModel> = realmListOf()

    var poweredByIcon: String? = null

    var presented: Boolean = false

    var position: Int = 0

    var refreshBalance: Boolean = false

    var mediumStateTitle: String? = null

    var mediumStateDescription: String? = null

    /**
     * Nullable, so a missing price stays distinct from a price of zero.
     */
    var price: Double? = null

    var priceText: String? = null

    var lastPurchase: String? = null

    var longDescription: String? = null

    var onlyForRatePlan: RealmList<String> = realmListOf()

    var notAvailableOnlyForUserLists: RealmList<String> = realmListOf()

    var listDetails: RealmList<KmmListDetails> = realmListOf()

    var recentUnregistrationDescription: String? = null
}
