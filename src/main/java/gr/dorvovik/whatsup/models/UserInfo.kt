package gr.dorvovik.whatsup.models

import app.state.AppSettings
import app.util3.StringUtils
import gr.dorvovik.whatsup.models.dbmodels.PackagesDataBaseModel
import gr.dorvovik.whatsup.models.realmmodels.UserInfoDetailsModel
import java.util.Date

/**
 * The user's account as the home screen shows it: balance, the bundles held and those bundles
 * grouped by the kinds of bundle the configuration describes.
 */
class UserInfo() {
    var msisdn: String? = null
    var balance: String? = null
    var rechargeOnlyDate: Date? = null
    /** The balance's expiry, after which the line can only be recharged. */
    val balanceExpiration: Date?
        get() = rechargeOnlyDate
    var firstname: String? = null
    var lastname: String? = null
    var email: String? = null
    var username: String? = null
    var packages: ArrayList<DataModel> = ArrayList()
    var userPackages: ArrayList<UserPackagesModel> = ArrayList()
    private var bundleInfos: ArrayList<BundleInfoModel> = ArrayList()

    /**
     * An account with no bundles yet, whose groups follow the given bundle kinds. The settings
     * refill their one list when the kinds are synced, so this keeps that list, not a copy.
     */
    constructor(bundleInfos: ArrayList<BundleInfoModel>?) : this() {
        this.bundleInfos = bundleInfos ?: ArrayList()
        OrganizePackages()
    }

    /** An account for the stored user, grouped by the bundle kinds the settings hold. */
    constructor(details: UserInfoDetailsModel) : this(AppSettings.getInstance().bundles) {
        msisdn = details.msisdn
    }

    /** Adds the bundles the older database kept and regroups. */
    fun AddPackagesFromDatabase(rows: List<PackagesDataBaseModel>) {
        for (row in rows) {
            packages.add(DataModel().apply {
                type = row.type
                category = row.category
                availableData = StringUtils.parseDoubleSafe(row.value)
            })
        }
        OrganizePackages()
    }

    /** Takes the balance and bundles of a fresh account reading and regroups. */
    fun RenewUserInfo(fresh: UserInfo) {
        balance = fresh.balance
        rechargeOnlyDate = fresh.rechargeOnlyDate
        packages = ArrayList(fresh.packages)
        OrganizePackages()
    }

    /**
     * Rebuilds userPackages: one group per bundle kind, in position order, holding the bundles of
     * that type and category with their total.
     */
    fun OrganizePackages() {
        userPackages.clear()
        for (info in bundleInfos.sortedBy { it.position }) {
            val group = UserPackagesModel(info)
            for (p in packages) {
                if (StringUtils.equalsSafe(p.type, info.type) && StringUtils.equalsSafe(p.category, info.category)) {
                    group.packages.add(p)
                    group.totalAmount += p.availableData
                    if (p.isUnlimited) group.isUnlimited = true
                }
            }
            userPackages.add(group)
        }
    }
}
