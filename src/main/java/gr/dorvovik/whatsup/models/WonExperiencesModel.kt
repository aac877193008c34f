package gr.dorvovik.whatsup.models

import app.bundles.RealmHelper
import gr.dorvovik.whatsup.DSQApplication
import io.realm.RealmObject

/**
 * A contest the user won, with its coupon and whether it is still pending, accepted or shared.
 */
open class WonExperiencesModel : RealmObject() {
    var contestId: String? = null
    var category: String? = null
    var status: String? = null
    var couponCode: String? = null
    var couponGroupId: String? = null
    var activationDate: String? = null
    var needsConfirmationTill: Long = 0
    var sharedAt: Long = 0
    var isClaimed: Boolean = false

    companion object {
        private fun all(): List<WonExperiencesModel> {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext()) ?: return emptyList()
            return realm.copyFromRealm(realm.where(WonExperiencesModel::class.java).findAll())
        }

        @JvmStatic
        fun getWinningById(contestId: Int): WonExperiencesModel? =
            all().firstOrNull { it.contestId == contestId.toString() }

        /** The winnings of one category that are no longer pending (status other than "pending"). */
        @JvmStatic
        fun getAcceptedWinnings(category: String?): ArrayList<WonExperiencesModel> =
            ArrayList(all().filter { it.category == category && !it.status.equals("pending", true) })

        /** All winnings of one category, pending or not. */
        @JvmStatic
        fun getAcceptedOrPendingWinnings(category: String?): ArrayList<WonExperiencesModel> =
            ArrayList(all().filter { it.category == category })
    }
}
