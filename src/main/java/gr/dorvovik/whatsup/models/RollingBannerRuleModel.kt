package gr.dorvovik.whatsup.models

import io.realm.RealmObject

/**
 * A rule of a rolling banner: the user's total of one bundle type (and category, when given) must
 * lie between the minimum and the maximum.
 */
open class RollingBannerRuleModel : RealmObject() {
    var bundleType: String? = null
    var bundleCategory: String? = null
    var minValue: Double = 0.0
    var maxValue: Double = 0.0
}
