/*
 * Describes one option of a multi-option package: its own id and packageId, a price, tag colours
 * as strings and an optional bundle value.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.types.RealmObject
import kotlinx.serialization.Serializable

/**
 * One option of a multi-option package.
 */
@Serializable
class KmmPackageOptionModel : RealmObject {
    var optionId: String? = null
    var title: String? = null
    /**
     * Null means no numeric price was sent; priceText is kept separately for display.
     */
    var price: Double? = null
    var priceText: String? = null
    var packageId: String? = null
    var details: String? = null
    var tagText: String? = null
    var tagTextColor: String? = null
    var tagBackgroundColor: String? = null
    var bundleValues: KmmBundleValueModel? = null
}
