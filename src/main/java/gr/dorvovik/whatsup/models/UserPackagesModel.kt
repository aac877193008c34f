/*
 * Describes one group of the user's bundles: the display texts and flags of a bundle kind, the
 * bundles of that kind and their summed amount. There are three ways to build one. Building from a
 * BundleInfoModel copies the kind's texts and flags, leaves packages empty and leaves totalAmount
 * at 0 for the caller to fill. Every field can also be given directly, or another group can be
 * copied.
 */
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
    var descriptionFirstText: String? = null
    var descriptionSecondText: String? = null
    var roamingCategory: String? = null
    var position: Int = 0
    var zone: Int = 0
    /**
     * Filled by whoever adds the bundles; nothing here keeps it in step with packages. For
     * example, adding bundles of 1.5 and 2.0 should leave 3.5.
     */
    var totalAmount: Double = 0.0
    /**
     * In the BundleInfoModel constructor this starts from the kind's own setting, so an unlimited
     * kind stays unlimited even with no bundles.
     */
    var isUnlimited: Boolean = false
    var isAlwaysVisible: Boolean = false
    var isRoamingVisible: Boolean = false
    var isHideInHome: Boolean = false
    /**
     * BundleInfoModel does not supply this flag, so groups built from an info keep false here.
     */
    var isNotAvailableAbroad: Boolean = false
    /**
     * Starts empty; only the copy constructor fills it.
     */
    var packages: ArrayList<DataModel> = ArrayList()

    /** An empty group for the kind of bundle the info describes. */
    constructor(info: BundleInfoModel) : this() {
        type = info.type
        category = info.category
        title = info.title
        informationTitle = info.informationTitle
        valueTitle = info.valueTitle
        associatedId = info.associatedId
        // The info's description1 and description2 become the first and second description texts.
        descriptionFirstText = info.description1
        descriptionSecondText = info.description2
        roamingCategory = info.roamingCategory
        position = info.position
        zone = info.zone
        isUnlimited = info.isUnlimited
        isAlwaysVisible = info.isAlwaysVisible
        isRoamingVisible = info.isRoamingVisible
        isHideInHome = info.isHideInHome
    }

    /**
     * A group given field by field (BundleInfoActivity's My Internet total, BundleListAdapter's
     * snapshot of the shown groups).
     */
    constructor(descriptionFirstText: String?, descriptionSecondText: String?, title: String?, valueTitle: String?,
                informationTitle: String?, type: String?, category: String?, position: Int, totalAmount: Double,
                isUnlimited: Boolean, associatedId: String?, roamingCategory: String?, isAlwaysVisible: Boolean,
                isRoamingVisible: Boolean, zone: Int, isHideInHome: Boolean, isNotAvailableAbroad: Boolean) : this() {
        this.descriptionFirstText = descriptionFirstText
        this.descriptionSecondText = descriptionSecondText
        this.title = title
        this.valueTitle = valueTitle
        this.informationTitle = informationTitle
        this.type = type
        this.category = category
        this.position = position
        this.totalAmount = totalAmount
        this.isUnlimited = isUnlimited
        this.associatedId = associatedId
        this.roamingCategory = roamingCategory
        this.isAlwaysVisible = isAlwaysVisible
        this.isRoamingVisible = isRoamingVisible
        this.zone = zone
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
        descriptionFirstText = other.descriptionFirstText
        descriptionSecondText = other.descriptionSecondText
        roamingCategory = other.roamingCategory
        position = other.position
        zone = other.zone
        totalAmount = other.totalAmount
        isUnlimited = other.isUnlimited
        isAlwaysVisible = other.isAlwaysVisible
        isRoamingVisible = other.isRoamingVisible
        isHideInHome = other.isHideInHome
        isNotAvailableAbroad = other.isNotAvailableAbroad
        // A new list over the same DataModel objects. Adding or removing bundles in the copy
        // leaves other's list alone, but editing a bundle changes it in both.
        packages = ArrayList(other.packages)
    }
}
