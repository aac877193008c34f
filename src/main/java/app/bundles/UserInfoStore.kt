/*
 * Reads the first user-details record in Realm and mirrors it into app settings. Each update
 * method reads a detached copy through readUserInfoDetails, changes one field, and writes the
 * whole copy back with copyToRealmOrUpdate inside a transaction, printing and swallowing any
 * exception. saveFromDatabase builds a fresh record from a database model and writes it the same
 * way. syncUserInfo reads the record. Within 60 days of its last data renew, it copies the fields
 * into AppSettings and analytics; otherwise it may erase all stored data.
 */
package app.bundles

import android.util.Pair
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.models.UserInfo
import gr.dorvovik.whatsup.models.dbmodels.PackagesDataBaseModel
import gr.dorvovik.whatsup.models.dbmodels.UserInfoDataBaseModel
import gr.dorvovik.whatsup.models.realmmodels.UserInfoDetailsModel
import io.realm.Realm
import app.state.AppSettings
import app.util3.EventTracker
import app.util3.PermissionUtils
import app.util3.SessionManager
import java.util.Calendar
import java.util.Date

object UserInfoStore {

    /**
     * Transaction body for updateHasScreenLockEnabled: it upserts the edited copy through the
     * outer realm passed in and skips the write when the model is null.
     */
    private fun commitScreenLock(userInfoDetailsModel: UserInfoDetailsModel?, realm: Realm, t: Realm) {
        if (userInfoDetailsModel != null) {
            realm.copyToRealmOrUpdate(userInfoDetailsModel)
        }
    }

    /**
     * Sets paymentTermsLastSeen on the stored record. The read returns an unmanaged copy, so the
     * field can be changed outside a transaction. The copy is written back whole, so every other
     * field is rewritten with the values just read.
     */
    @JvmStatic
    fun updatePaymentTermsLastSeen(paymentTermsLastSeen: Long) {
        try {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
            // The read never returns null. When nothing is stored it returns a fresh empty
            // model, so the write below stores a model holding only this field.
            val userInfoDetailsModel = readUserInfoDetails()

            if (userInfoDetailsModel != null) {
                userInfoDetailsModel.paymentTermsLastSeen = paymentTermsLastSeen
            }
            // Realm opens the write transaction, runs the lambda and commits. An exception inside
            // it cancels the transaction and reaches the catch below.
            realm.executeTransaction { t ->
                commitPaymentTermsLastSeen(
                    userInfoDetailsModel,
                    realm,
                    t
                )
            }
        } catch (ex: Exception) {
            // Failures are only printed, so callers get no signal that the write did not happen.
            println(ex)
        }
    }

    /**
     * copyToRealmOrUpdate replaces the stored object with the same primary key, or inserts the
     * copy when none matches.
     */
    private fun commitPaymentTermsLastSeen(
        userInfoDetailsModel: UserInfoDetailsModel?,
        realm: Realm,
        t: Realm
    ) {
        if (userInfoDetailsModel != null) {
            realm.copyToRealmOrUpdate(userInfoDetailsModel)
        }
    }

    /**
     * Same read, set and write-back sequence, here for studentFormTermsOfUseLastSeen; syncUserInfo
     * later copies this value into setCacheExpiryTime.
     */
    @JvmStatic
    fun updateStudentFormTermsLastSeen(studentFormTermsOfUseLastSeen: Long) {
        try {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
            val userInfoDetailsModel = readUserInfoDetails()

            if (userInfoDetailsModel != null) {
                userInfoDetailsModel.studentFormTermsOfUseLastSeen = studentFormTermsOfUseLastSeen
            }
            realm.executeTransaction { t ->
                commitStudentFormTermsLastSeen(
                    userInfoDetailsModel,
                    realm,
                    t
                )
            }
        } catch (ex: Exception) {
            println(ex)
        }
    }

    private fun commitStudentFormTermsLastSeen(
        userInfoDetailsModel: UserInfoDetailsModel?,
        realm: Realm,
        t: Realm
    ) {
        if (userInfoDetailsModel != null) {
            realm.copyToRealmOrUpdate(userInfoDetailsModel)
        }
    }

    /**
     * Stores deviceId exactly as given, including null or empty; only saveDeviceId filters those
     * out, and only when it copies into settings.
     */
    @JvmStatic
    fun updateDeviceId(deviceId: String?) {
        try {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
            val userInfoDetailsModel = readUserInfoDetails()

            if (userInfoDetailsModel != null) {
                userInfoDetailsModel.deviceId = deviceId
            }
            realm.executeTransaction { t -> commitDeviceId(userInfoDetailsModel, realm, t) }
        } catch (ex: Exception) {
            println(ex)
        }
    }

    private fun commitDeviceId(
        userInfoDetailsModel: UserInfoDetailsModel?,
        realm: Realm,
        t: Realm
    ) {
        if (userInfoDetailsModel != null) {
            realm.copyToRealmOrUpdate(userInfoDetailsModel)
        }
    }

    /**
     * Writes the caller's model as is without reading the stored record first, so every stored
     * field is replaced by the caller's values.
     */
    @JvmStatic
    fun saveModel(userInfoDetailsModel: UserInfoDetailsModel) {
        try {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
            realm.executeTransaction { t -> commitModel(userInfoDetailsModel, t) }
        } catch (ex: Exception) {
            println(ex)
        }
    }

    /**
     * This helper writes through the transaction's own realm argument, while the other commit
     * helpers use the outer instance.
     */
    private fun commitModel(userInfoDetailsModel: UserInfoDetailsModel, realm: Realm) {
        realm.copyToRealmOrUpdate(userInfoDetailsModel)
    }

    /**
     * Changes phonePlan only in Realm. The settings value and the analytics phone_plan property
     * follow only on the next syncUserInfo that finds the record fresh.
     */
    @JvmStatic
    fun updatePhonePlan(phonePlan: String?) {
        try {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
            val userInfoDetailsModel = readUserInfoDetails()

            if (userInfoDetailsModel != null) {
                userInfoDetailsModel.phonePlan = phonePlan
            }
            realm.executeTransaction { t -> commitPhonePlan(userInfoDetailsModel, realm, t) }
        } catch (ex: Exception) {
            println(ex)
        }
    }

    private fun commitPhonePlan(userInfoDetailsModel: UserInfoDetailsModel?, realm: Realm, t: Realm) {
        if (userInfoDetailsModel != null) {
            realm.copyToRealmOrUpdate(userInfoDetailsModel)
        }
    }

    /**
     * Changes token only in Realm. Settings pick it up, and a login event is logged, on the next
     * fresh syncUserInfo when the token is non-empty.
     */
    @JvmStatic
    fun updateToken(token: String?) {
        try {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
            val userInfoDetailsModel = readUserInfoDetails()

            if (userInfoDetailsModel != null) {
                userInfoDetailsModel.token = token
            }
            realm.executeTransaction { t -> commitToken(userInfoDetailsModel, realm, t) }
        } catch (ex: Exception) {
            println(ex)
        }
    }

    private fun commitToken(userInfoDetailsModel: UserInfoDetailsModel?, realm: Realm, t: Realm) {
        if (userInfoDetailsModel != null) {
            realm.copyToRealmOrUpdate(userInfoDetailsModel)
        }
    }

    // Stored data stays valid for 60 days after the last data renew.
    private fun isDataFresh(userInfoDetailsModel: UserInfoDetailsModel): Boolean {
        // Fresh means today is not after lastDataRenew plus 60 calendar days. Exactly 60 days
        // later still counts as fresh, one millisecond past that is stale, and a null
        // lastDataRenew is always stale.
        val today = Date()
        val lastDataRenew = userInfoDetailsModel.lastDataRenew
        return if (lastDataRenew != null) {
            val cal = Calendar.getInstance()
            cal.time = lastDataRenew
            cal.add(Calendar.DATE, 60)
            if (!today.after(cal.time)) {
                true
            } else {
                false
            }
        } else false
    }

    // Returns a detached copy of the stored model, or an empty model if none is stored or reading fails.
    @JvmStatic
    val userInfoDetails: UserInfoDetailsModel
        get() {
            // Starting from an empty model keeps the result non-null even when the read throws.
            var value = UserInfoDetailsModel()
            try {
                value = readUserInfoDetails()
            } catch (ex: Exception) {
                println(ex)
            }
            return value
        }

    // Returns a detached copy of the stored model, or an empty model if none is stored; read failures are thrown.
    internal fun readUserInfoDetails(): UserInfoDetailsModel {
        val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
        val userInfoDetailsModel =
            realm.where(UserInfoDetailsModel::class.java).findFirst()
        return if (userInfoDetailsModel != null) realm.copyFromRealm(userInfoDetailsModel) else UserInfoDetailsModel()
    }

    /**
     * Null or empty ids leave the settings deviceId unchanged.
     */
    private fun saveDeviceId(deviceId: String?) {
        if (deviceId != null && deviceId.isNotEmpty()) {
            AppSettings.getInstance().deviceId = deviceId
        }
    }

    /**
     * Copies session fields into AppSettings through the setters paired with them here. It then
     * sets the analytics phone_plan property from the value just stored in settings.
     */
    private fun saveSessionPrefs(userInfoDetailsModel: UserInfoDetailsModel) {
        AppSettings.getInstance().setToken(userInfoDetailsModel.token)
        AppSettings.getInstance().setImsi(userInfoDetailsModel.imsi)
        AppSettings.getInstance().setMsisdn(userInfoDetailsModel.msisdn)
        AppSettings.getInstance().setGdprIdBackup(userInfoDetailsModel.gdprId)
        AppSettings.getInstance().setUserEmail(userInfoDetailsModel.availableForUserList)
        AppSettings.getInstance().setUserFullName(userInfoDetailsModel.contextualSessionId)
        AppSettings.getInstance().setLastSyncDate(userInfoDetailsModel.lastUniversityNotificationDate)
        AppSettings.getInstance().setPromoBannerEnabled(userInfoDetailsModel.hasFingerprintEnabled)
        AppSettings.getInstance().isFirstRun = userInfoDetailsModel.hasScreenLockEnabled
        AppSettings.getInstance().setPhonePlan(userInfoDetailsModel.phonePlan)

        if (DSQApplication.getAnalytics() != null) {
            DSQApplication.getAnalytics()?.setUserProperty(
                "phone_plan",
                AppSettings.getInstance().phonePlan
            )
        }

        // The login event is logged only when the token is non-empty. It runs after the model's token
        // has been copied into settings.
        if (!AppSettings.getInstance().token.isNullOrEmpty()) {
            EventTracker.logEvent(
                "login", Pair("method", "token"),
                Pair(
                    "isRooted", AppSettings.getInstance().isCheckingBalance.toString()
                )
            )
        }

        // When phone-state permission is granted, this overwrites the IMSI set above from the
        // model with the SessionManager deviceId, so this step must stay after setImsi.
        if (PermissionUtils.hasPhoneStatePermission(DSQApplication.getAppContext())) {
            AppSettings.getInstance().setImsi(
                SessionManager.getInstance(DSQApplication.getAppContext()).deviceId
            )
        }
    }

    /**
     * bundlesLastDataRenew is wrapped in java.util.Date and read as milliseconds since the epoch;
     * the other three values are passed on as stored.
     */
    private fun saveRenewDates(userInfoDetailsModel: UserInfoDetailsModel) {
        AppSettings.getInstance().setLastStoreRefresh(userInfoDetailsModel.lastStoreRenew)
        AppSettings.getInstance().setLastOfferRefreshDate(Date(userInfoDetailsModel.bundlesLastDataRenew))
        AppSettings.getInstance().setOffersExpiry(userInfoDetailsModel.lastContextualRenew)
        AppSettings.getInstance().setSessionStartTime(userInfoDetailsModel.lastRealTimeContextualRenew)
    }

    /**
     * Builds a UserInfo from the model and attaches database packages only when the list is
     * non-null and non-empty. An empty table still stores a UserInfo, with no packages added.
     */
    private fun savePackages(userInfoDetailsModel: UserInfoDetailsModel) {
        val userInfo = UserInfo(userInfoDetailsModel)
        val packages: List<PackagesDataBaseModel>? = DBHelper.getPackagesDataBaseModel()
        if (packages != null && packages.isNotEmpty()) {
            userInfo.AddPackagesFromDatabase(packages)
        }
        AppSettings.getInstance().setUserInfo(userInfo)
    }

    /**
     * The device id is copied whatever the record's age. A fresh record fills settings in the
     * order below. A stale one, including one with no lastDataRenew, makes DBHelper erase all
     * data, but only when isErasable is true; otherwise nothing else changes.
     */
    @JvmStatic
    fun syncUserInfo(isErasable: Boolean) {
        val userInfoDetailsModel = userInfoDetails
        if (userInfoDetailsModel != null) {
            saveDeviceId(userInfoDetailsModel.deviceId)
            if (isDataFresh(userInfoDetailsModel)) {
                saveSessionPrefs(userInfoDetailsModel)
                saveRenewDates(userInfoDetailsModel)
                savePackages(userInfoDetailsModel)
                saveTermsDates(userInfoDetailsModel)
                savePhotos(userInfoDetailsModel)
            } else if (isErasable) {
                DBHelper.eraseAllData()
            }
        }
    }

    /**
     * Only the first non-empty value among photo, contactPhoto and initials is saved, each through
     * its own setter. With photo empty and contactPhoto set, only setUserPhone runs and initials
     * is ignored. If all three are empty, settings keep their earlier values.
     */
    private fun savePhotos(userInfoDetailsModel: UserInfoDetailsModel) {
        if (!userInfoDetailsModel.photo.isNullOrEmpty()) {
            AppSettings.getInstance().setContactNumber(userInfoDetailsModel.photo)
        } else if (!userInfoDetailsModel.contactPhoto.isNullOrEmpty()) {
            AppSettings.getInstance().setUserPhone(userInfoDetailsModel.contactPhoto)
        } else if (!userInfoDetailsModel.initials.isNullOrEmpty()) {
            AppSettings.getInstance().setCustomerEmail(userInfoDetailsModel.initials)
        }
    }

    /**
     * Copies the three terms timestamps unchanged into the settings setters paired with them here.
     */
    private fun saveTermsDates(userInfoDetailsModel: UserInfoDetailsModel) {
        AppSettings.getInstance().setLastBalanceRefreshTime(userInfoDetailsModel.appTermsOfUseLastSeen)
        AppSettings.getInstance().setCacheExpiryTime(userInfoDetailsModel.studentFormTermsOfUseLastSeen)
        AppSettings.getInstance().setBannerRefreshTime(userInfoDetailsModel.paymentTermsLastSeen)
    }

    /**
     * Builds a new record from the database model instead of editing the stored one, then upserts
     * it. Fields not assigned here, such as imsi and initials, are written with whatever a new
     * UserInfoDetailsModel holds. Those values replace earlier ones when the write updates an
     * existing record.
     */
    @JvmStatic
    fun saveFromDatabase(userInfoDataBaseModel: UserInfoDataBaseModel) {
        try {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
            val userInfoDetailsModel = UserInfoDetailsModel()
            userInfoDetailsModel.msisdn = userInfoDataBaseModel.msisdn
            userInfoDetailsModel.token = userInfoDataBaseModel.token
            userInfoDetailsModel.contextualSessionId = userInfoDataBaseModel.contextualSessionId
            userInfoDetailsModel.deviceId = userInfoDataBaseModel.deviceId
            userInfoDetailsModel.realTimeContextualSessionId =
                userInfoDataBaseModel.realTimeContextualSessionId
            userInfoDetailsModel.lastContextualRenew = userInfoDataBaseModel.lastContextualRenew
            userInfoDetailsModel.lastDataRenew = userInfoDataBaseModel.lastDataRenew
            userInfoDetailsModel.lastStoreRenew = userInfoDataBaseModel.lastStoreRenew
            userInfoDetailsModel.lastRealTimeContextualRenew =
                userInfoDataBaseModel.lastRealTimeContextualRenew
            userInfoDetailsModel.bundlesLastDataRenew = userInfoDataBaseModel.bundlesLastDataRenew
            // The source field is gdprIdNew; it lands in gdprId, which saveSessionPrefs copies
            // into setGdprIdBackup.
            userInfoDetailsModel.gdprId = userInfoDataBaseModel.gdprIdNew
            userInfoDetailsModel.photo = userInfoDataBaseModel.photo
            userInfoDetailsModel.contactPhoto = userInfoDataBaseModel.contactPhoto
            userInfoDetailsModel.phonePlan = userInfoDataBaseModel.phonePlan
            userInfoDetailsModel.hasFingerprintEnabled = userInfoDataBaseModel.isHasFingerprintEnabled
            userInfoDetailsModel.hasScreenLockEnabled = userInfoDataBaseModel.isHasScreenLockEnabled
            userInfoDetailsModel.lastRealTimeContextualRenew =
                userInfoDataBaseModel.lastRealTimeContextualRenew
            userInfoDetailsModel.timeFormRestrictionStarted =
                userInfoDataBaseModel.timeFormRestrictionStarted
            userInfoDetailsModel.availableForUserList =
                userInfoDataBaseModel.availableForUserList
            userInfoDetailsModel.paymentTermsLastSeen = userInfoDataBaseModel.paymentTermsLastSeen
            userInfoDetailsModel.appTermsOfUseLastSeen =
                userInfoDataBaseModel.appTermsOfUseLastSeen
            userInfoDetailsModel.studentFormTermsOfUseLastSeen =
                userInfoDataBaseModel.studentFormTermsOfUseLastSeen
            userInfoDetailsModel.lastUniversityNotificationDate =
                userInfoDataBaseModel.lastUniversityNotificationDate
            realm.executeTransaction { t -> commitUserInfo(realm, userInfoDetailsModel, t) }
        } catch (ex: Exception) {
            println(ex)
        }
    }

    /**
     * Writes through the outer realm. The model is always freshly built, so unlike in the update
     * helpers it is never null.
     */
    private fun commitUserInfo(realm: Realm, userInfoDetailsModel: UserInfoDetailsModel, t: Realm) {
        realm.copyToRealmOrUpdate(userInfoDetailsModel)
    }

    /**
     * Same read, set and write-back sequence for appTermsOfUseLastSeen, which syncUserInfo later
     * copies into setLastBalanceRefreshTime.
     */
    @JvmStatic
    fun updateAppTermsOfUseLastSeen(appTermsOfUseLastSeen: Long) {
        try {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
            val userInfoDetailsModel = readUserInfoDetails()

            if (userInfoDetailsModel != null) {
                userInfoDetailsModel.appTermsOfUseLastSeen = appTermsOfUseLastSeen
            }
            realm.executeTransaction { t ->
                commitAppTermsOfUseLastSeen(
                    userInfoDetailsModel,
                    realm,
                    t
                )
            }
        } catch (ex: Exception) {
            println(ex)
        }
    }

    private fun commitAppTermsOfUseLastSeen(
        userInfoDetailsModel: UserInfoDetailsModel?,
        realm: Realm,
        t: Realm
    ) {
        if (userInfoDetailsModel != null) {
            realm.copyToRealmOrUpdate(userInfoDetailsModel)
        }
    }

    /**
     * Persists hasFingerprintEnabled; a fresh syncUserInfo passes it to setPromoBannerEnabled.
     */
    @JvmStatic
    fun updateHasFingerprintEnabled(hasFingerprintEnabled: Boolean) {
        try {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
            val userInfoDetailsModel = readUserInfoDetails()

            if (userInfoDetailsModel != null) {
                userInfoDetailsModel.hasFingerprintEnabled = hasFingerprintEnabled
            }
            realm.executeTransaction { t ->
                commitHasFingerprintEnabled(
                    userInfoDetailsModel,
                    realm,
                    t
                )
            }
        } catch (ex: Exception) {
            println(ex)
        }
    }

    private fun commitHasFingerprintEnabled(
        userInfoDetailsModel: UserInfoDetailsModel?,
        realm: Realm,
        t: Realm
    ) {
        if (userInfoDetailsModel != null) {
            realm.copyToRealmOrUpdate(userInfoDetailsModel)
        }
    }

    /**
     * Persists hasScreenLockEnabled through commitScreenLock; a fresh syncUserInfo copies it into
     * isFirstRun.
     */
    @JvmStatic
    fun updateHasScreenLockEnabled(hasScreenLockEnabled: Boolean) {
        try {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext())
            val userInfoDetailsModel = readUserInfoDetails()

            if (userInfoDetailsModel != null) {
                userInfoDetailsModel.hasScreenLockEnabled = hasScreenLockEnabled
            }
            realm.executeTransaction { t -> commitScreenLock(userInfoDetailsModel, realm, t) }
        } catch (ex: Exception) {
            println(ex)
        }
    }
}
