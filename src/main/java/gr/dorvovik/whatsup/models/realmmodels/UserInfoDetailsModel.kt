/*
 * Realm stores each var as a column, and the class is open because Realm builds a proxy subclass
 * for the objects it manages. The defaults below are what a fresh, unsaved object holds.
 */
package gr.dorvovik.whatsup.models.realmmodels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * The user's session, plan and renewal data, kept as the one row of its Realm table.
 */
open class UserInfoDetailsModel : RealmObject() {
    /**
     * Every new instance has key 0, so unless id is changed they all share one key, and Realm
     * keeps at most one row per key value.
     */
    @PrimaryKey
    var id: Int = 0
    var msisdn: String? = null
    var token: String? = null
    var imsi: String? = null
    var gdprId: String? = null
    var contextualSessionId: String? = null
    var realTimeContextualSessionId: String? = null
    var deviceId: String? = null
    var phonePlan: String? = null
    var photo: String? = null
    var contactPhoto: String? = null
    var initials: String? = null
    var availableForUserList: String? = null
    var lastContextualRenew: Date? = null
    var lastDataRenew: Date? = null
    var lastUniversityNotificationDate: Date? = null
    var lastStoreRenew: Long = 0
    var lastRealTimeContextualRenew: Long = 0
    var bundlesLastDataRenew: Long = 0
    var timeFormRestrictionStarted: Long = 0
    var paymentTermsLastSeen: Long = 0
    var appTermsOfUseLastSeen: Long = 0
    var studentFormTermsOfUseLastSeen: Long = 0
    var hasFingerprintEnabled: Boolean = false
    var hasScreenLockEnabled: Boolean = false
}
