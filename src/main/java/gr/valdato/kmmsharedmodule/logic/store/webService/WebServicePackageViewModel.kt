/*
 * Drives the screen for a store package bought through a web service, holding its state and
 * emitting one-off flow events. init shows a loading state and calls refreshData. refreshData
 * reads the package id from Prefs, loads the package from the local store service, derives the
 * footer state and balance extension through StorePackageRules, then emits a viewed event.
 * Activation sends a purchase request through the repository; success marks the package active,
 * and failure either redirects to login or records an error result. The recurring switch follows
 * switchState, and some changes wait for a dialog's callback.
 */
package gr.valdato.kmmsharedmodule.logic.store.webService

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import gr.valdato.kmmsharedmodule.logic.addonService.KmmAddonServiceRepository
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultModel
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultStatesEnum
import gr.valdato.kmmsharedmodule.logic.store.StorePackageRules
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmSwitchStateEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import org.koin.core.component.inject

/**
 * A package bought through a TSO web service: loads the package named in Prefs, checks the
 * balance against its price and buys it with ONLINEPRODUCTSERVICE.
 */
class WebServicePackageViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadWebServicePrefs(),
    private val repository: KmmAddonServiceRepository = KmmAddonServiceRepository(),
) : MviViewModel<PreferencesContract, WebServicePackageState, WebServicePackageFlow>() {

    /**
     * Koin resolves this lazily, on first use, which is inside refreshData's coroutine.
     */
    private val storeLocalService: StoreLocalService by inject()

    /**
     * Serializable so it can be saved; clear wipes the saved web service prefs, not this
     * instance's packageId.
     */
    @Serializable
    data class Prefs(var packageId: String? = null) : PreferencesContract {
        override fun clear() {
            ContainerPrefs.saveWebServicePrefs(null)
        }
    }

    override fun init() {
        // The loading state is set before refreshData, so the later copy calls have a base;
        // refreshData still falls back to a fresh state if none exists.
        initState(WebServicePackageState(loading = true))
        refreshData()
    }

    /** Reloads the package and the balance check, e.g. after a recharge or the add-on screen. */
    fun refreshData() {
        // Prefs of another type, or a null id, still go to the lookup, with an empty id.
        val packageId = (prefs as? Prefs)?.packageId ?: ""
        MainScope().launch(Dispatchers.Main) {
            val packageModel = storeLocalService.getStorePackageById(packageId)
            // With no package, the footer shows Error, the rest of the state is left as it was,
            // and no viewed event is sent.
            if (packageModel == null) {
                updateState { (it ?: WebServicePackageState()).copy(loading = false, packageState = KmmFooterState.Error) }
                return@launch
            }
            // The balance extension is derived from this same footer state, so the two always
            // agree; switchState is not touched here.
            val footerState = StorePackageRules.footerStateFor(packageModel.price, packageModel.isFree)
            updateState {
                (it ?: WebServicePackageState()).copy(
                    loading = false,
                    storePackageModel = packageModel,
                    packageState = footerState,
                    balanceExtension = StorePackageRules.balanceExtensionFor(footerState, packageModel),
                    isRecurring = packageModel.activationMethod?.recurringGroup != null,
                    switchLayoutGift = packageModel.activationMethod?.recurringGroup?.buttonTitle
                )
            }
            // Sent after the state update on every refresh, so each recharge or return from the
            // add-on screen emits another viewed event.
            updateFlow(WebServicePackageFlow.SendPackageViewedEvent(packageModel))
        }
    }

    fun onPackageActivationClicked() {
        // Does nothing until refreshData has stored a package, for example while loading or after
        // the Error footer.
        val packageModel = internalState.value?.storePackageModel ?: return
        // The web service's own package id wins; only without one is the store package id sent.
        val productId = packageModel.activationMethod?.webservice?.packageId ?: packageModel.packageId
        // Loading stays on until one of the two callbacks below clears it.
        updateState { it!!.copy(loading = true) }
        repository.getAddonEligibility(
            StorePackageRules.purchaseRequest(productId),
            {
                // Success sets the footer to PackageActive and shows the package's activation
                // success message.
                updateState { state ->
                    state!!.copy(
                        loading = false,
                        packageState = KmmFooterState.PackageActive,
                        descriptionMessage = packageModel.activationSuccessMessage,
                        activationResultModel = resultModel(KmmActivationResultStatesEnum.SUCCESS)
                    )
                }
                // The event carries the store package id (empty if null) and the negation of
                // refreshBalance.
                updateFlow(WebServicePackageFlow.SendActivatedEvent(packageModel.packageId ?: "", !packageModel.refreshBalance))
            },
            { error -> onActivationError(error) }
        )
    }

    private fun onActivationError(error: KmmErrorWrapperModel) {
        // Loading is cleared first, whatever the error.
        updateState { it!!.copy(loading = false) }
        // An ended session leads to login, and no error result is stored.
        if (StorePackageRules.isSessionEnded(error)) {
            updateFlow(WebServicePackageFlow.RedirectToLogin)
        } else {
            updateState {
                // The description may be null when the error carries no api error.
                it!!.copy(activationResultModel = resultModel(KmmActivationResultStatesEnum.ERROR, error.apiError?.description))
            }
        }
    }

    /**
     * The title and status text come from the package in the current state, not from the one
     * captured at click time; the success message is set as the status text even for ERROR.
     */
    private fun resultModel(state: KmmActivationResultStatesEnum, errorDescription: String? = null) =
        KmmActivationResultModel(
            activationResultState = state,
            generalStatusTitle = internalState.value?.storePackageModel?.title,
            generalStatusDesc = internalState.value?.storePackageModel?.activationSuccessMessage,
            generalErrorDesc = errorDescription
        )

    fun onBalanceExtensionClicked() {
        updateFlow(WebServicePackageFlow.GoToBalanceExtension)
    }

    fun onBalanceBoostClicked() {
        updateFlow(WebServicePackageFlow.GoToBalanceBoost)
    }

    /**
     * Turning off a renewal that runs already, here or on another package of the group, asks
     * first; otherwise the switch follows the user.
     */
    fun onUpdateRecurringSelection(isChecked: Boolean) {
        val state = internalState.value ?: return
        // ALREADYACTIVATED plus unchecking asks through a dialog, and OTHERACTIVATED plus checking
        // does the same; in both cases switchState is unchanged until the dialog callbacks below.
        // CANACTIVATE and ACTIVATED simply follow the switch, and any other state ignores it.
        when (state.switchState) {
            KmmSwitchStateEnum.ALREADYACTIVATED -> if (!isChecked) {
                updateFlow(WebServicePackageFlow.ShowRecurringDeactivationDialog(state.storePackageModel?.unregistrationDescription ?: ""))
            }
            KmmSwitchStateEnum.OTHERACTIVATED -> if (isChecked) {
                updateFlow(WebServicePackageFlow.ShowRecurringOtherPackageDeactivation(state.storePackageModel?.alreadyRegisteredDescription))
            }
            KmmSwitchStateEnum.CANACTIVATE, KmmSwitchStateEnum.ACTIVATED -> updateState {
                it!!.copy(switchState = if (isChecked) KmmSwitchStateEnum.ACTIVATED else KmmSwitchStateEnum.CANACTIVATE)
            }
            else -> Unit
        }
    }

    fun onDeactivateRecurringDialogButtonClicked() {
        // Confirming the deactivation dialog leaves the switch free to activate.
        updateState { it!!.copy(switchState = KmmSwitchStateEnum.CANACTIVATE) }
    }

    fun onOtherDeactivationDialogClicked() {
        // Confirming the other-package dialog turns this package's renewal on.
        updateState { it!!.copy(switchState = KmmSwitchStateEnum.ACTIVATED) }
    }
}
