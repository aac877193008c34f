package gr.dorvovik.whatsup.evdaRen.models

/**
 * The Reload It programme's configuration: reward banners and token settings.
 */
class RewardConfigurationModel {
    var voucherRewardDescription: String? = null
    var contestGiftDuration: String? = null
    var rewardBannerToken: String? = null
    var rewardBanners: ArrayList<RewardBannerModel>? = null
    var tokenAttributes: ArrayList<TokenConfigurationModel>? = null
}
