package gr.dorvovik.whatsup.models

/**
 * The user's bundles of one kind (type and category of a BundleInfoModel) with their total.
 */
class UserPackagesModel() {
    var type: String? = null
    var category: String? = null
    var title: String? = null
    var informationTitle: String? = null
    var valueTitle: String? = null
    var associatedId: String? = null
    var position: Int = 0
    var zone: Int = 0
    var totalAmount: Double = 0.0
    var isUnlimited: Boolean = false
    var isAlwaysVisible: Boolean = false
    var isRoamingVisible: Boolean = false
    var isHideInHome: Boolean = false
    var isNotAvailableAbroad: Boolean = false
    var packages: ArrayList<DataModel> = ArrayList()

    /** An empty group for the kind of bundle the info describes. */
    constructor(info: BundleInfoModel) : this() {
        type = info.type
        category = info.category
        title = info.title
        informationTitle = info.informationTitle
        valueTitle = info.valueTitle
        associatedId = info.associatedId
        position = info.position
        zone = info.zone
        isUnlimited = info.isUnlimited
        isAlwaysVisible = info.isAlwaysVisible
        isRoamingVisible = info.isRoamingVisible
        isHideInHome = info.isHideInHome
    }

    /** A group put together on the spot (BundleInfoActivity's My Internet total); the two texts after isUnlimited are not kept. */
    constructor(title: String?, category: String?, valueTitle: String?, informationTitle: String?, typeTitle: String?, type: String?,
                associatedId: String?, position: Int, totalAmount: Long, isUnlimited: Boolean, description1: String?, description2: String?,
                isAlwaysVisible: Boolean, isRoamingVisible: Boolean, zone: Int, isHideInHome: Boolean, isNotAvailableAbroad: Boolean) : this() {
        this.title = title
        this.category = category
        this.valueTitle = valueTitle
        this.informationTitle = informationTitle ?: typeTitle
        this.type = type
        this.associatedId = associatedId
        this.position = position
        this.zone = zone
        this.totalAmount = totalAmount.toDouble()
        this.isUnlimited = isUnlimited
        this.isAlwaysVisible = isAlwaysVisible
        this.isRoamingVisible = isRoamingVisible
        this.isHideInHome = isHideInHome
        this.isNotAvailableAbroad = isNotAvailableAbroad
    }

    /** A copy holding a new list of the same packages. */
    constructor(other: UserPackagesModel) : this() {
        type = other.type
        category = other.category
        title = other.title
        informationTitle = other.informationTitle
        valueTitle = other.valueTitle
        associatedId = other.associatedId
        position = other.position
        zone = other.zone
        totalAmount = other.totalAmount
        isUnlimited = other.isUnlimited
        isAlwaysVisible = other.isAlwaysVisible
        isRoamingVisible = other.isRoamingVisible
        isHideInHome = other.isHideInHome
        isNotAvailableAbroad = other.isNotAvailableAbroad
        packages = ArrayList(other.packages)
    }
}
