package gr.dorvovik.whatsup.models

import app.bundles.RealmHelper
import app.util3.DateUtils
import gr.dorvovik.whatsup.DSQApplication
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A Deals For You code the user generated, with its validity and the uses made of it.
 */
open class DealsForYouCodeDetailsModel : RealmObject() {
    @PrimaryKey
    var code: String? = null
    var channel: String? = null
    var channelId: String? = null
    var creationTimeStamp: String? = null
    var msisdn: String? = null
    var tsoId: String? = null
    var validityEnd: String? = null
    var lastUpdate: Long = 0
    var redemptions: RealmList<DealsForYouCodeRedemptionModel> = RealmList()

    companion object {
        /** The stored codes still valid: no validity end, or one that has not passed. */
        @JvmStatic
        fun getAllEligibleModels(): ArrayList<DealsForYouCodeDetailsModel> {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext()) ?: return ArrayList()
            val all = realm.copyFromRealm(realm.where(DealsForYouCodeDetailsModel::class.java).findAll())
            return ArrayList(all.filter { model ->
                val end = DateUtils.parseDate(model.validityEnd)
                end == null || !DateUtils.isExpired(end)
            })
        }
    }
}
