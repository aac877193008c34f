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
}
