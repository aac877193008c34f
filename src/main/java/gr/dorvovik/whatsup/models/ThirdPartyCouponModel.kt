/*
 * Stores third-party coupons in Realm and looks them up. Each lookup reads every stored coupon as
 * detached copies and filters them in memory. Insertion writes one coupon in its own transaction.
 */
package gr.dorvovik.whatsup.models

import app.bundles.RealmHelper
import gr.dorvovik.whatsup.DSQApplication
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
        private fun all(): List<ThirdPartyCouponModel> {
            // When RealmHelper gives no Realm, lookups see an empty list: getAllCoupons returns an
            // empty list and both finders return null.
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext()) ?: return emptyList()
            // The detached copies can be kept and changed without a transaction, and such changes
            // are not written back.
            return realm.copyFromRealm(realm.where(ThirdPartyCouponModel::class.java).findAll())
        }

        @JvmStatic
        fun getAllCoupons(): ArrayList<ThirdPartyCouponModel> = ArrayList(all())

        @JvmStatic
        fun getCouponByCouponCode(couponCode: String): ThirdPartyCouponModel? = all().firstOrNull { it.couponCode == couponCode }

        @JvmStatic
        fun getCouponByCouponType(couponType: String): ThirdPartyCouponModel? = all().firstOrNull { it.couponType == couponType }

        /** Stores a coupon just claimed. */
        @JvmStatic
        fun insertNewCoupon(coupon: ThirdPartyCouponModel) {
            // Does nothing when no Realm is available.
            RealmHelper.getRealm(DSQApplication.getAppContext())?.executeTransaction { it.insert(coupon) }
        }
    }
}
