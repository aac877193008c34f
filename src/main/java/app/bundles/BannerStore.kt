package app.bundles

import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.models.enums.StorePackageModelTypeEnum
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.models.storemodels.RollingBannerModel

/**
 * The configuration's banners kept in Realm: banner packages by their banner type, and the rolling
 * banner groups with the packages of each group (stored under the type "rollingBanners<id>").
 */
object BannerStore {

    /** Replaces the stored banners of one type with the given packages. */
    @JvmStatic
    fun saveBanners(banners: List<StorePackageModel>?, type: String) {
        StorePackageRepository.deleteByType(type)
        val realm = RealmHelper.getRealm(DSQApplication.getAppContext()) ?: return
        realm.executeTransaction { tx ->
            for (banner in banners ?: emptyList()) {
                banner.type = type
                tx.insert(banner)
            }
        }
    }

    /** Replaces the stored rolling banner groups and their packages. */
    @JvmStatic
    fun saveRollingBanners(groups: List<RollingBannerModel>?) {
        val realm = RealmHelper.getRealm(DSQApplication.getAppContext()) ?: return
        for (old in rollingBanners) {
            StorePackageRepository.deleteByType(groupType(old.id))
        }
        realm.executeTransaction { tx -> tx.delete(RollingBannerModel::class.java) }
        for (group in groups ?: emptyList()) {
            saveBanners(group.packages, groupType(group.id))
            realm.executeTransaction { tx -> tx.insertOrUpdate(group) }
        }
    }

    /** The stored banners of one type, detached. */
    @JvmStatic
    fun getBannersByType(type: String): ArrayList<StorePackageModel> =
        StorePackageRepository.getPackagesByType(type)

    /** The stored packages of one rolling banner group, detached. */
    @JvmStatic
    fun getBannersByGroup(groupId: String?): ArrayList<StorePackageModel> = getBannersByType(groupType(groupId))

    /** The stored rolling banner groups, detached. */
    @JvmStatic
    val rollingBanners: ArrayList<RollingBannerModel>
        get() {
            val realm = RealmHelper.getRealm(DSQApplication.getAppContext()) ?: return ArrayList()
            return ArrayList(realm.copyFromRealm(realm.where(RollingBannerModel::class.java).findAll()))
        }

    private fun groupType(groupId: String?) = StorePackageModelTypeEnum.ROLLINGBANNERS.type + groupId
}
