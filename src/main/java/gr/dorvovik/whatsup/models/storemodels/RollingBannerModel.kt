package gr.dorvovik.whatsup.models.storemodels

import gr.dorvovik.whatsup.models.RollingBannerRuleModel
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A group of home banners shown to the users it targets: by rate plan, user lists, balance range
 * and bundle rules.
 */
open class RollingBannerModel : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var minBalance: Double = 0.0
    var maxBalance: Double = 0.0
    var rules: RealmList<RollingBannerRuleModel> = RealmList()
    var availableOnlyForUserLists: RealmList<String> = RealmList()
    var notAvailableOnlyForUserLists: RealmList<String> = RealmList()
    var onlyForRatePlan: RealmList<String> = RealmList()
    var packages: RealmList<StorePackageModel> = RealmList()
}
