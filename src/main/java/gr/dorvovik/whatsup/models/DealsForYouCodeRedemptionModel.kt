/*
 * A Realm-stored use of a code, with the offer, partner and point of redemption, the amount and
 * the time; the companion reads them all back.
 */
package gr.dorvovik.whatsup.models

import app.bundles.RealmHelper
import gr.dorvovik.whatsup.DSQApplication
import io.realm.RealmObject
import java.util.Date

/**
 * One use of a Deals For You code at a partner.
 */
open class DealsForYouCodeRedemptionModel : RealmObject() {
    var code: String? = null
    var amount: String? = null
    var eventTimeStamp: Date? = null
    var offer: String? = null
    var offerId: String? = null
    var partner: String? = null
    var partnerId: String? = null
    var redemptionPoint: String? = null
    var redemptionPointId: String? = null

    companion object {
        /** Every stored redemption, detached from Realm. */
        @JvmStatic
        fun getAllModelsDetached(): ArrayList<DealsForYouCodeRedemptionModel> {
            // No Realm gives an empty list, never null.
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext()) ?: return ArrayList()
            // copyFromRealm returns unmanaged objects that stay usable after the Realm closes.
            return ArrayList(realm.copyFromRealm(realm.where(DealsForYouCodeRedemptionModel::class.java).findAll()))
        }
    }
}
