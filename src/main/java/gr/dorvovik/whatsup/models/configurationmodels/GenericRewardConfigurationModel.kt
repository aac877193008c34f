package gr.dorvovik.whatsup.models.configurationmodels

import com.google.gson.annotations.SerializedName
import gr.dorvovik.whatsup.evdaRen.models.RewardConfigurationModel

/**
 * The rewards configuration file (rewards.json): the reward configuration it holds.
 */
class GenericRewardConfigurationModel {
    @SerializedName("rewards")
    var rewardConfigurationModel: RewardConfigurationModel? = null
}
