package gr.valdato.kmmsharedmodule.logic.elbeVio.models

import kotlinx.serialization.Serializable

/**
 * The Box exclusive offer's remote configuration (config key elbeVio). boxDiscountMapping gives
 * the text shown for a coupon discount, keyed "<type>_<value>" (e.g. "PERCENT_20").
 */
@Serializable
data class BoxExclusiveConfigurationModel(
    var boxDiscountMapping: List<BoxDiscountMappingModel>? = null,
    var boxAddressBottomSheetDescription: String? = null,
    var mainPage: BoxExclusiveMainConfigurationModel? = null,
    var infoPage: BoxExclusiveInfoConfigurationModel? = null,
    var entryPage: BoxExclusiveEntryConfigurationModel? = null,
    var sortingInfo: List<BoxExclusiveSortingInfoConfigurationModel>? = null,
    var boxDeepLink: String? = null
)

@Serializable
data class BoxDiscountMappingModel(
    var discount_type: String? = null,
    var discount_text: String? = null
)
