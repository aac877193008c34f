/*
 * Drives the Pare Dwse screen. init reads the saved package identifier and the configuration, then
 * finds the matching store package on the main dispatcher and fills the state. The three option
 * handlers all go through select, which recomputes every selection-dependent field at once.
 * onPackageActivationClicked sends the chosen ids to KmmPareDwseRepository and turns the callbacks
 * into an activation result or flow events. Each handler dereferences the state with !!, so
 * initState must have run first.
 */
package gr.valdato.kmmsharedmodule.logic.paredwse

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.base.ServiceRegistry
import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.communication.domainResponses.PareDwseConfigurationModel
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultModel
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultStatesEnum
import gr.valdato.kmmsharedmodule.logic.store.StorePackageRules
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import org.koin.core.component.inject

/**
 * "Pare Dwse": the user picks an allowance to give and one to take (not of the same kind) and
 * provisions the exchange. The options come from the app's configuration (getPareDwseMockup).
 */
class KmmPareDwseViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadPareDwsePrefs(),
    private val repository: KmmPareDwseRepository = KmmPareDwseRepository(),
) : MviViewModel<PreferencesContract, PareDwseState, KmmPareDwseFlow>() {

    /**
     * Resolved lazily through Koin; it is first used inside the coroutine launched by init.
     */
    private val storeLocalService: StoreLocalService by inject()

    @Serializable
    data class Prefs(var packageIdentifier: String? = null) : PreferencesContract {
        override fun clear() {
            ContainerPrefs.savePareDwsePrefs(null)
        }
    }

    override fun init() {
        // Set first so the later updateState has a state to copy; the screen shows loading until
        // the store lookup finishes.
        initState(PareDwseState(loading = true))
        val identifier = (prefs as? Prefs)?.packageIdentifier
        // Any exception while decoding is printed and leaves the configuration null. The store
        // lookup still runs.
        val configuration = try {
            RestClient.json.decodeFromString(PareDwseConfigurationModel.serializer(), ServiceRegistry.getProvider()?.getPareDwseMockup() ?: "")
        } catch (e: Exception) {
            println(e.message ?: "")
            null
        }
        MainScope().launch(Dispatchers.Main) {
            // Takes the first package, across all groups of the main store, whose custom
            // activation identifier equals the saved one. The result is null when none matches or
            // there is no main store.
            val packageModel = storeLocalService.getMainStore()?.packageGroups
                ?.flatMap { it.packages }
                ?.firstOrNull { it.activationMethod?.custom?.identifier == identifier }
            updateState {
                it!!.copy(
                    loading = false,
                    storePackageModel = packageModel,
                    pareDwseConfigurationModel = configuration,
                    listOfGiveOptions = configuration?.giveOptions,
                    listOfTakeOptions = configuration?.takeOptions,
                    footerState = if (configuration == null) KmmFooterState.Error else KmmFooterState.UserNotEligible
                )
            }
        }
    }

    fun onUpdateOptionToGive(index: Int) {
        // Keeps the other list's current pick and recomputes everything through select.
        updateState { select(it!!, give = index, take = it.choiceToTakeSelectedIndex) }
    }

    fun onUpdateOptionToTake(index: Int) {
        updateState { select(it!!, give = it.choiceToGiveSelectedIndex, take = index) }
    }

    fun onOptionsReset() {
        // -1 means no pick in either list, so the footer goes back to UserNotEligible and nothing
        // is disabled.
        updateState { select(it!!, give = -1, take = -1) }
    }

    /**
     * The option of the other list that has the kind just picked is disabled; the exchange can be
     * bought once one option of each list is picked.
     */
    private fun select(state: PareDwseState, give: Int, take: Int): PareDwseState {
        // getOrNull turns -1 or an out-of-range index into a null type.
        val giveType = state.listOfGiveOptions?.getOrNull(give)?.type
        val takeType = state.listOfTakeOptions?.getOrNull(take)?.type
        // Only the sign is checked. bothPicked moves the footer to Normal and decides whether the
        // delay message is shown.
        val bothPicked = give >= 0 && take >= 0
        // The delay animation and its description appear only when both options are picked and the
        // package's hasActivationDelay is true.
        val delayed = bothPicked && state.storePackageModel?.hasActivationDelay == true
        return state.copy(
            choiceToGiveSelectedIndex = give,
            choiceToTakeSelectedIndex = take,
            indexToDisableInTakeList = state.listOfTakeOptions?.indexOfFirst { giveType != null && it.type == giveType } ?: -1,
            indexToDisableInGiveList = state.listOfGiveOptions?.indexOfFirst { takeType != null && it.type == takeType } ?: -1,
            canResetOptions = give >= 0 || take >= 0,
            footerState = if (bothPicked) KmmFooterState.Normal else KmmFooterState.UserNotEligible,
            shouldTriggerDelayAnimation = delayed,
            footerDescriptionMessage = if (delayed) state.pareDwseConfigurationModel?.delayDescription else null
        )
    }

    fun onPackageActivationClicked() {
        val state = internalState.value ?: return
        // A missing option list or an index of -1 returns here before any request is sent.
        val give = state.listOfGiveOptions?.getOrNull(state.choiceToGiveSelectedIndex)?.id ?: return
        val take = state.listOfTakeOptions?.getOrNull(state.choiceToTakeSelectedIndex)?.id ?: return
        // Loading is cleared again in both callbacks before any result or flow is set.
        updateState { it!!.copy(loading = true) }
        repository.provision(give, take, {
            updateState { it!!.copy(loading = false, activationResultModel = result(KmmActivationResultStatesEnum.SUCCESS, null)) }
            // Taken from the state captured before the request. Loading changes never replace the
            // package.
            val packageModel = state.storePackageModel
            // An empty id is sent when no package matched. shouldNotRefreshHome is true only when
            // refreshBalance is explicitly false.
            updateFlow(KmmPareDwseFlow.SendActivatedEvent(packageModel?.packageId ?: "", packageModel?.refreshBalance == false))
            // Emitted right after the activation event, in this order.
            updateFlow(KmmPareDwseFlow.CheckForAppRating)
        }, { error ->
            updateState { it!!.copy(loading = false) }
            // An ended session sends the user to login and sets no activation result.
            if (StorePackageRules.isSessionEnded(error)) {
                updateFlow(KmmPareDwseFlow.RedirectToLogin)
            } else {
                updateState { it!!.copy(activationResultModel = result(KmmActivationResultStatesEnum.ERROR, error.apiError?.description)) }
            }
        })
    }

    /**
     * The title and success message come from the current state's package, so both are null when
     * no package matched.
     */
    private fun result(resultState: KmmActivationResultStatesEnum, errorDescription: String?) = KmmActivationResultModel(
        activationResultState = resultState,
        generalStatusTitle = internalState.value?.storePackageModel?.title,
        generalStatusDesc = internalState.value?.storePackageModel?.activationSuccessMessage,
        generalErrorDesc = errorDescription
    )
}
