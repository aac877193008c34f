package gr.dorvovik.whatsup.evdaRen.models

/**
 * A reward banner of the Reload It programme: the reward a payment of an amount earns, shown where
 * that kind of payment is made (location, a payment category).
 */
class RewardBannerModel {
    var location: String? = null
    var amount: String? = null
    var title: String? = null
    var noRewardAmount: Boolean? = false
    var noRewardAmountText: String? = null
    var noRewardAmountPayzyText: String? = null
    var badgeImagePath: String? = null
    var gifts: ArrayList<GiftInfoModel>? = null
    var boxGift: GiftInfoModel? = null
}
