package gr.dorvovik.whatsup.models

import app.bundles.RealmHelper
import gr.dorvovik.whatsup.DSQApplication
import io.realm.Realm
import io.realm.RealmObject

/**
 * A coupon of a third-party brand the user was given.
 */
open class ThirdPartyCouponModel : RealmObject() {
    var couponCode: String? = null
    var couponType: String? = null
    var thirdPartyBrand: String? = null
    var createDate: String? = null
    var expirationDate: String? = null

    companion object {
        /** Every stored third-party coupon, as unmanaged copies. */
        @JvmStatic
        fun getAllCoupons(): ArrayList<ThirdPartyCouponModel> {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext()) ?: return ArrayList()
            return ArrayList(realm.copyFromRealm(realm.where(ThirdPartyCouponModel::class.java).findAll()))
        }

        /** Stores the coupon next to the ones the winnings sync saved. */
        fun insertNewCoupon(coupon: ThirdPartyCouponModel) {
            Realm.getDefaultInstance().executeTransaction { it.insert(coupon) }
        }
    }
}
