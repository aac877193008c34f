/*
 * Keeps the app's store catalogue in Realm and reads it back. A main store object, passed to
 * syncMainStore or parsed from a bundled raw resource, is copied. Its group packages are sorted by
 * position, and each package gets the type of the list it came from. The whole graph then replaces
 * the old one, which is deleted first in its own transaction. The finders query packages by type,
 * id, favourite id or deep link and return detached copies. Most failures are printed and turned
 * into null, an empty list or a fresh default object.
 */
package app.bundles

import app.state.AppSettings
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.enums.StorePackageModelTypeEnum
import gr.dorvovik.whatsup.models.realmmodels.store.MainStoreModel
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.models.realmmodels.store.activationmethod.ActivationMethodModel
import app.util3.JsonUtils
import app.util3.LocaleHelper
import app.util3.PrefsHelper
import app.util3.StringUtils
import io.realm.Realm
import java.io.IOException
import java.io.InputStream
import java.util.Date
import java.util.Locale

object StorePackageRepository {

    // Orders store packages by their position field.
    class PackagePositionComparator2<T> : Comparator<Any?> {
        /**
         * Both arguments are cast to StorePackageModel, so any other element type throws.
         * compareValues orders a null position before any non-null one.
         */
        override fun compare(a: Any?, b: Any?): Int {
            return compareValues((a as StorePackageModel).position, (b as StorePackageModel).position)
        }
    }

    /**
     * Deletes every package of the given type in one transaction. Without a Realm nothing happens,
     * and any exception is printed, not rethrown.
     */
    @JvmStatic
    fun deleteByType(type: String) {
        try {
            val context = DSQApplication.getAppContext()
            val realm: Realm? = RealmHelper.getRealm(context)
            if (realm != null) {
                realm.executeTransaction { txRealm -> deleteByTypeInRealm(realm, type, txRealm) }
            }
        } catch (e: Exception) {
            println(e)
        }
    }

    /**
     * Runs only inside the caller's transaction, because deleteAllFromRealm is a write and Realm
     * allows writes only while a transaction is open.
     */
    private fun deleteByTypeInRealm(realm: Realm, type: String, txRealm: Realm) {
        realm.where(StorePackageModel::class.java)
            .equalTo("type", type)
            .findAll()
            ?.deleteAllFromRealm()
    }

    /**
     * Only rows matching both type and packageId go, so a package id stored under several types
     * loses just the entry of that type.
     */
    @JvmStatic
    fun deleteByTypeAndId(type: String, id: String) {
        try {
            val context = DSQApplication.getAppContext()
            val realm: Realm? = RealmHelper.getRealm(context)
            if (realm != null) {
                realm.executeTransaction { txRealm -> deleteByTypeAndIdInRealm(realm, type, id, txRealm) }
            }
        } catch (e: Exception) {
            println(e)
        }
    }

    private fun deleteByTypeAndIdInRealm(realm: Realm, type: String, id: String, txRealm: Realm) {
        realm.where(StorePackageModel::class.java)
            .equalTo("type", type)
            .equalTo("packageId", id)
            .findAll()
            ?.deleteAllFromRealm()
    }

    /**
     * Scans detached copies of packages of every type and returns the first whose custom
     * activation identifier equals customId. A package with no custom identifier never matches,
     * because customId is non-null.
     */
    @JvmStatic
    fun findByCustomIdentifier(customId: String): StorePackageModel? {
        val packages = getAllStorePackages() ?: return null
        for (candidate in packages) {
            val ident = candidate.activationMethod?.custom?.identifier
            if (ident == customId) return candidate
        }
        return null
    }

    /**
     * Searches in fixed priority: STORE, then HIDDEN, then TOPUP, each as a separate query. Rows
     * of any other type, such as FAVORITE or MYCOMMUNITY, are never returned here.
     */
    @JvmStatic
    fun findById(id: String): StorePackageModel? {
        val pack1 = findByIdAndType(id, StorePackageModelTypeEnum.STORE.type)
        if (pack1 != null) return pack1
        val pack2 = findByIdAndType(id, StorePackageModelTypeEnum.HIDDEN.type)
        if (pack2 != null) return pack2
        val pack3 = findByIdAndType(id, StorePackageModelTypeEnum.TOPUP.type)
        if (pack3 != null) return pack3
        return null
    }

    /**
     * Returns the first match as a detached copy. A null Realm fails at the !! and, like any other
     * exception here, is printed and turned into null.
     */
    @JvmStatic
    fun findByIdAndType(id: String, type: String): StorePackageModel? {
        return try {
            val context = DSQApplication.getAppContext()
            val realm: Realm? = RealmHelper.getRealm(context)
            val pack = realm!!.where(StorePackageModel::class.java)
                .equalTo("packageId", id)
                .equalTo("type", type)
                .findFirst()
            if (pack != null) realm.copyFromRealm(pack) else null
        } catch (e: Exception) {
            println(e)
            null
        }
    }

    /**
     * Matches favoriteIdentifier whatever the row's type, so if several rows share the identifier
     * the first one found wins.
     */
    @JvmStatic
    fun findByFavoriteId(favoriteId: String): StorePackageModel? {
        return try {
            val context = DSQApplication.getAppContext()
            val realm: Realm? = RealmHelper.getRealm(context)
            val pack = realm!!.where(StorePackageModel::class.java)
                .equalTo("favoriteIdentifier", favoriteId)
                .findFirst()
            if (pack != null) realm.copyFromRealm(pack) else null
        } catch (e: Exception) {
            println(e)
            null
        }
    }

    /**
     * Only TOPUP rows are matched on desktopDeepLink.
     */
    @JvmStatic
    fun findByDesktopLink(desktopLink: String): StorePackageModel? {
        return try {
            val context = DSQApplication.getAppContext()
            val realm: Realm? = RealmHelper.getRealm(context)
            val pack = realm!!.where(StorePackageModel::class.java)
                .equalTo("desktopDeepLink", desktopLink)
                .equalTo("type", StorePackageModelTypeEnum.TOPUP.type)
                .findFirst()
            if (pack != null) realm.copyFromRealm(pack) else null
        } catch (e: Exception) {
            println(e)
            null
        }
    }

    /**
     * Returns copies of packages of every type, favourites included. On any failure the list is
     * empty rather than null, and loadDefaultStoreIfEmpty then treats the store as empty and tries
     * to seed it.
     */
    @JvmStatic
    fun getAllStorePackages(): ArrayList<StorePackageModel> {
        val result = ArrayList<StorePackageModel>()
        try {
            val context = DSQApplication.getAppContext()
            val realm: Realm? = RealmHelper.getRealm(context)
            val packages = realm!!.where(StorePackageModel::class.java).findAll()
            if (packages != null) {
                val copied = realm.copyFromRealm(packages)
                if (copied != null) result.addAll(copied)
            }
        } catch (e: Exception) {
            println(e)
        }
        return result
    }

    /**
     * Returns a copy of the first stored main store. When none is stored or the read fails, it
     * returns a new empty MainStoreModel, so callers never receive null.
     */
    @JvmStatic
    fun getMainStore(): MainStoreModel {
        var result = MainStoreModel()
        try {
            val context = DSQApplication.getAppContext()
            val realm: Realm? = RealmHelper.getRealm(context)
            val main = realm!!.where(MainStoreModel::class.java).findFirst()
            if (main != null) {
                result = realm.copyFromRealm(main)
            }
        } catch (e: Exception) {
            println(e)
        }
        return result
    }

    /**
     * Follows the same copy-or-empty pattern as getAllStorePackages, limited to one type.
     */
    @JvmStatic
    fun getPackagesByType(type: String): ArrayList<StorePackageModel> {
        val result = ArrayList<StorePackageModel>()
        try {
            val context = DSQApplication.getAppContext()
            val realm: Realm? = RealmHelper.getRealm(context)
            val packages = realm!!.where(StorePackageModel::class.java)
                .equalTo("type", type)
                .findAll()
            if (packages != null) {
                val copied = realm.copyFromRealm(packages)
                if (copied != null) result.addAll(copied)
            }
        } catch (e: Exception) {
            println(e)
        }
        return result
    }

    // Seeds the store from the bundled JSON resource when nothing is stored yet.
    @JvmStatic
    fun loadDefaultStoreIfEmpty() {
        // Any stored package counts as non-empty and skips seeding, even a lone favourite.
        if (!getAllStorePackages().isEmpty()) return

        // Uses R.raw.packages when Greek is selected and R.raw.packages_en otherwise.
        val inputStream: InputStream = if (LocaleHelper.isGreekSelected()) {
            DSQApplication.getAppContext().resources.openRawResource(R.raw.packages)
        } else {
            DSQApplication.getAppContext().resources.openRawResource(R.raw.packages_en)
        }

        try {
            // Sizes the buffer from available() and reads the resource in one call, then decodes
            // it as UTF-8.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()

            val json = String(buffer, Charsets.UTF_8)
            // Only IOException is caught, so other errors reach the caller. That includes a null
            // or wrongly typed parse result failing this cast.
            val mainStore = JsonUtils.fromJson(json, MainStoreModel::class.java) as MainStoreModel
            // The parsed store goes through the MainStoreModel copy constructor before saving, as
            // it does in syncMainStore.
            saveMainStore(MainStoreModel(mainStore))
        } catch (e: IOException) {
            println(e)
        }
    }

    /**
     * Stores the package as a FAVORITE row stamped with the current time. An earlier favourite
     * with the same packageId is deleted first. The caller's object is changed in place: its type
     * and lastPurchase are overwritten.
     */
    @JvmStatic
    fun markAsFavorite(model: StorePackageModel?) {
        // A null model or a null packageId returns before anything is deleted.
        val packageId = model?.packageId ?: return
        val type = StorePackageModelTypeEnum.FAVORITE.type

        deleteByTypeAndId(type, packageId)

        try {
            val context = DSQApplication.getAppContext()
            val realm: Realm? = RealmHelper.getRealm(context)
            // model!! cannot fail here, because a null model already returned above.
            model!!.type = type
            model.lastPurchase = Date()

            realm!!.executeTransaction { txRealm -> saveStorePackageInRealm(model, txRealm) }
        } catch (e: Exception) {
            println(e)
        }
    }

    private fun saveStorePackageInRealm(model: StorePackageModel?, txRealm: Realm) {
        txRealm.insertOrUpdate(model)
    }

    private fun saveMainStore(model: MainStoreModel) {
        try {
            val context = DSQApplication.getAppContext()
            val realm: Realm? = RealmHelper.getRealm(context)

            // Deleting and inserting are two separate transactions. The deletion commits before
            // sorting and stamping run.
            realm?.executeTransaction { txRealm -> deleteStoreGraphInRealm(txRealm) }

            model.packageGroups?.let { groups ->
                for (group in groups) {
                    val pkgList = group.packages
                    // Lists of zero or one package stay as they are. Larger lists are sorted in
                    // place by ascending position, with null positions first.
                    if (pkgList != null && pkgList.size > 1) {
                        pkgList.sortWith(PackagePositionComparator2<Any?>())
                    }
                }
            }

            // Runs after sorting and before the write, so the stamped types are what gets stored.
            stampTypes(model)
            realm?.executeTransaction { txRealm -> saveMainStoreInRealm(model, txRealm) }

            // These settings change only if both transactions finished without throwing.
            // setMainStore receives the in-memory model, not a copy read back from Realm.
            AppSettings.getInstance().setRegistered(true)
            PrefsHelper.putLong(Date().time, "gr.dorvovik.whatsup.lastStoreUpdate", "gr.dorvovik.whatsup.lastStoreUpdate")
            AppSettings.getInstance().setMainStore(model)
        } catch (e: Exception) {
            println(e)
        }
    }

    /**
     * Realm does not cascade deletes, so each child list is emptied before its owner. Deleting a
     * parent list first would remove the objects through which the lower children are reached. The
     * order is group packages and positions, each offer's list, the community lists and community,
     * then the parent lists.
     */
    private fun deleteStoreGraphInRealm(realm: Realm) {
        val splitMainStores = realm.where(MainStoreModel::class.java).findAll()
        if (splitMainStores != null) {
            for (splitStore in splitMainStores) {
                splitStore.packageGroups?.let { groups ->
                    for (group in groups) {
                        group.packages?.deleteAllFromRealm()
                        group.positions?.deleteAllFromRealm()
                    }
                }
                splitStore.offers?.let { offers ->
                    for (offer in offers) {
                        offer.offersList?.deleteAllFromRealm()
                    }
                }
                splitStore.myCommunity?.wuPackages?.deleteAllFromRealm()
                splitStore.myCommunity?.wuFriendPackages?.deleteAllFromRealm()
                splitStore.myCommunity?.deleteFromRealm()
                splitStore.offers?.deleteAllFromRealm()
                splitStore.hiddenPackages?.deleteAllFromRealm()
                splitStore.packageGroups?.deleteAllFromRealm()
                splitStore.topUpPackages?.deleteAllFromRealm()
                splitStore.balanceExtensionPackages?.deleteAllFromRealm()
            }
        }
        // The main store rows go last, after every list they own has been emptied.
        splitMainStores.deleteAllFromRealm()
    }

    // Each list's packages take their list's type, the type the finders look them up by.
    private fun stampTypes(model: MainStoreModel) {
        model.packageGroups?.forEach { group -> group.packages?.forEach { it.type = StorePackageModelTypeEnum.STORE.type } }
        model.hiddenPackages?.forEach { it.type = StorePackageModelTypeEnum.HIDDEN.type }
        model.topUpPackages?.forEach { it.type = StorePackageModelTypeEnum.TOPUP.type }
        // BALANCEEXTENSION and MYCOMMUNITY rows can be reached only through getPackagesByType or
        // getAllStorePackages, because findById checks STORE, HIDDEN and TOPUP only.
        model.balanceExtensionPackages?.forEach { it.type = StorePackageModelTypeEnum.BALANCEEXTENSION.type }
        model.myCommunity?.wuPackages?.forEach { it.type = StorePackageModelTypeEnum.MYCOMMUNITY.type }
        model.myCommunity?.wuFriendPackages?.forEach { it.type = StorePackageModelTypeEnum.MYCOMMUNITY.type }
    }

    /**
     * Runs inside the insert transaction, so the session start time is set from lastUpdate before
     * that transaction commits.
     */
    private fun saveMainStoreInRealm(model: MainStoreModel, txRealm: Realm) {
        txRealm.insertOrUpdate(model)
        AppSettings.getInstance().setSessionStartTime(model.lastUpdate)
    }

    /**
     * Builds a key from the first activation variant present, in fixed order: webservice, sms,
     * webview, custom, multiButton, ks, multiCustomSheet, recurringGroup, offerSharing. For list
     * variants only the first element counts. A null input, or no variant present, gives null.
     */
    @JvmStatic
    fun getActivationMethodKey(activationMethod: ActivationMethodModel?): String? {
        val ws = activationMethod?.webservice
        // Parts are joined with no separator, so "A"+"BC" and "AB"+"C" give the same key. A null
        // part shows up as the text null.
        if (ws != null) return ws.process + ws.serviceName + ws.option

        val sms = activationMethod?.sms
        if (sms != null) return sms.recipient + sms.content

        val wv = activationMethod?.webview
        if (wv != null) return wv.url

        val custom = activationMethod?.custom
        if (custom != null) return custom.identifier

        val mb = activationMethod?.multiButton
        // A list that is present but empty is skipped, and the next variant is tried.
        if (mb?.isNotEmpty() == true) {
            val first = mb[0]
            return first?.process + first?.serviceName + first?.option
        }

        val ks = activationMethod?.ks
        if (ks?.isNotEmpty() == true) {
            val first = ks[0]
            return first?.process + first?.serviceName + first?.option
        }

        val mcs = activationMethod?.multiCustomSheet
        if (mcs?.isNotEmpty() == true) {
            return mcs[0]?.process + mcs[0]?.onlineProvisionServiceName
        }

        val rg = activationMethod?.recurringGroup
        if (rg != null) return rg.process + rg.registrationServiceName

        val os = activationMethod?.offerSharing
        if (os != null) return os.serviceName + os.offerServiceName

        return null
    }

    /**
     * Joins title, group title, price, short description and tags with spaces. It upper-cases the
     * text in the device locale, passes it through StringUtils.normalizeGreekUpper, and removes
     * every literal NULL.
     */
    @JvmStatic
    fun buildSearchText(groupTile: String?, storePackage: StorePackageModel?): String? {
        val title = storePackage?.title
        val price = storePackage?.price
        val shortDescription = storePackage?.shortDescription
        val tags = storePackage?.tags
        // A null field is written as "null" and becomes NULL after upper-casing. For example,
        // title Net, group Data, price 5 and no description or tags give NET DATA 5 NULL NULL
        // before normalisation.
        val concatenated = "$title $groupTile $price $shortDescription $tags".uppercase(Locale.getDefault())
        val cleaned = StringUtils.normalizeGreekUpper(concatenated)
        // The replace also removes NULL inside real words, but the spaces around removed fields
        // stay. A null result from normalisation is returned as null.
        return cleaned?.replace("NULL", "")
    }

    /**
     * Decides whether to rewrite the stored catalogue from mainStore or to keep the stored one.
     * The first call ever always saves. Later calls save when a language refresh is flagged, the
     * saved version code is old, user info reports lastStoreRenew 0, or lastUpdate is newer than
     * lastRenew. Otherwise the stored store is read back and given to AppSettings.
     */
    @JvmStatic
    fun syncMainStore(mainStore: MainStoreModel) {
        val copy = MainStoreModel(mainStore)

        val userInfo = UserInfoStore.userInfoDetails
        // With no user info, lastRenew is 0. For example, lastUpdate 100 against lastRenew 50
        // saves, while 50 against 100 keeps the stored copy.
        val lastRenew = if (userInfo != null) userInfo.lastStoreRenew else 0L

        val hasFirstRealmUpdate = PrefsHelper.getBoolean("hasFirstStoreRealmUpdate", "hasFirstStoreRealmUpdate", false)
        val savedVersion = PrefsHelper.getInt("appVersionCode", "appVersionCode", 0)

        if (!hasFirstRealmUpdate) {
            // The flag is set before saving, so a save that fails inside saveMainStore is not
            // retried as a first update.
            PrefsHelper.putBoolean(true, "hasFirstStoreRealmUpdate", "hasFirstStoreRealmUpdate")
            saveMainStore(copy)
        } else {
            val mustForceUpdate = PrefsHelper.getBoolean("mustUpdateConfigForLanguage", "mustUpdateConfigForLanguage", false)
            // A missing version code reads as 0, which is below 2504105 and forces a save.
            if (mustForceUpdate || savedVersion < 2504105 || (userInfo != null && userInfo.lastStoreRenew == 0L) || copy.lastUpdate > lastRenew) {
                saveMainStore(copy)
            } else {
                AppSettings.getInstance().setMainStore(getMainStore())
            }
        }
    }
}
