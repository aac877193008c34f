package gr.dorvovik.whatsup.models

import app.bundles.RealmHelper
import app.util3.DateUtils
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.services.domainmodels.GenerateDealsForYouCodeResponse
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * A Deals For You code the user generated, with its validity and the uses made of it.
 */
open class DealsForYouCodeDetailsModel() : RealmObject() {
    @PrimaryKey
    var code: String? = null
    var channel: String? = null
    var channelId: String? = null
    var creationTimeStamp: Date? = null
    var msisdn: String? = null
    var tsoId: String? = null
    var validityEnd: Date? = null
    var lastUpdate: Long = 0
    var redemptions: RealmList<DealsForYouCodeRedemptionModel> = RealmList()

    /** A code just generated: its code and the expiry date the answer gives. */
    constructor(response: GenerateDealsForYouCodeResponse) : this() {
        code = response.code
        validityEnd = DateUtils.parseDate(response.codeExpiryDate)?.toDate()
    }

    /** A code saved locally: its code and its expiry date as the backend writes it. */
    constructor(code: String?, expiration: String?) : this() {
        this.code = code
        validityEnd = DateUtils.parseDate(expiration)?.toDate()
    }

    companion object {
        /** The stored codes still valid: no validity end, or one that has not passed. */
        @JvmStatic
        fun getAllEligibleModelsDetached(): ArrayList<DealsForYouCodeDetailsModel> {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext()) ?: return ArrayList()
            val all = realm.copyFromRealm(realm.where(DealsForYouCodeDetailsModel::class.java).findAll())
            return ArrayList(all.filter { model ->
                val end = model.validityEnd
                end == null || !DateUtils.isExpired(end.time)
            })
        }
    }
}
