package gr.dorvovik.whatsup.models

import java.util.Date

/**
 * One bundle the user holds: what it is, how much of it is left and until when.
 */
class DataModel {
    var type: String? = null
    var category: String? = null
    var availableData: Double = 0.0
    var isUnlimited: Boolean = false
    var roamingCategory: String? = null
    var dataExpiration: Date? = null
    var zone: Int = 0
    var isHideInHome: Boolean = false

    constructor()

    /** A bundle read from a product inquiry (BundleInfoActivity's My Internet list). */
    constructor(availableData: Long, dataExpiration: Date?, isUnlimited: Boolean, roamingCategory: String?, zone: Int, isHideInHome: Boolean) {
        this.availableData = availableData.toDouble()
        this.dataExpiration = dataExpiration
        this.isUnlimited = isUnlimited
        this.roamingCategory = roamingCategory
        this.zone = zone
        this.isHideInHome = isHideInHome
    }
}
