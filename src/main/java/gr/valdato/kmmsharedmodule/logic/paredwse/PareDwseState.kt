/*
 * Immutable screen state for a give-and-take package exchange: the stored package, its
 * configuration, the give and take option lists with their chosen and disabled positions, and the
 * footer, animation flag and activation result a screen renders. Every field is a val, so a change
 * means a copy().
 */
package gr.valdato.kmmsharedmodule.logic.paredwse

import gr.valdato.kmmsharedmodule.communication.domainResponses.PareDwseConfigurationModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.PareDwseOptionModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultModel
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState

/**
 * All four indexes default to -1, which no list position takes. The footer starts as
 * UserNotEligible until something else sets it.
 */
data class PareDwseState(
    val loading: Boolean = false,
    val storePackageModel: KmmStorePackageModel? = null,
    val pareDwseConfigurationModel: PareDwseConfigurationModel? = null,
    val listOfGiveOptions: ArrayList<PareDwseOptionModel>? = null,
    val listOfTakeOptions: ArrayList<PareDwseOptionModel>? = null,
    val choiceToGiveSelectedIndex: Int = -1,
    val choiceToTakeSelectedIndex: Int = -1,
    val indexToDisableInGiveList: Int = -1,
    val indexToDisableInTakeList: Int = -1,
    val canResetOptions: Boolean = false,
    val footerState: KmmFooterState = KmmFooterState.UserNotEligible,
    val footerDescriptionMessage: String? = null,
    val shouldTriggerDelayAnimation: Boolean = false,
    val activationResultModel: KmmActivationResultModel? = null
)
