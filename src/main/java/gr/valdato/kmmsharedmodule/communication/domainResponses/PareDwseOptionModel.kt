package gr.valdato.kmmsharedmodule.communication.domainResponses

import kotlinx.serialization.Serializable

/**
 * One allowance of the "Pare Dwse" (give and take) package. type names the kind of allowance
 * (data, voice, sms): the same kind can't be given and taken at once.
 */
@Serializable
data class PareDwseOptionModel(
    val id: String? = null,
    val type: String? = null,
    val value: String? = null,
    val detailsValueDescription: String? = null,
    val detailsSecondDescription: String? = null,
    val icon: String? = null,
    val isUnlimited: Boolean = false,
    val eligibleForOption: Boolean = true,
    val isOptionNotClickable: Boolean = false
)

/** The "Pare Dwse" configuration: list titles, the delay icon and both option lists. */
@Serializable
data class PareDwseConfigurationModel(
    val toGiveListTitle: String? = null,
    val toTakeListTitle: String? = null,
    val delayIcon: String? = null,
    val delayDescription: String? = null,
    val giveOptions: ArrayList<PareDwseOptionModel> = arrayListOf(),
    val takeOptions: ArrayList<PareDwseOptionModel> = arrayListOf()
)
