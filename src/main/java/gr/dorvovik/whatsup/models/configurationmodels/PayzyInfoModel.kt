/*
 * Holds nine nullable, mutable strings that all default to null; as a plain class rather than a
 * data class, it compares by identity.
 */
package gr.dorvovik.whatsup.models.configurationmodels

open class PayzyInfoModel(
    var pInfoTitle: String? = null,
    var pInfoFirstDescription: String? = null,
    var pInfoSecondDescription: String? = null,
    var pInfoImagePath: String? = null,
    var rewardBannerToken: String? = null,
    var topUpBannerDescription: String? = null,
    var topUpCardBannerDescription: String? = null,
    var payzyTokenImagePath: String? = null,
    var androidUrl: String? = null
)
