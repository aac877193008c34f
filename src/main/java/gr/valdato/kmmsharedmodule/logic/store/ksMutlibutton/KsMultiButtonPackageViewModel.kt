/*
 * Loads a store package by the id in its prefs and maps its multiButton methods into selectable
 * options. It buys products through the add-on eligibility call. There are two ways to reach
 * purchase. One is to pick an option and press activation. The other is to press a ks footer
 * button, which first shows a dialog and keeps the product id in pendingProductId until the dialog
 * is answered. On success the footer is marked active and an activated event is emitted. A
 * session-end error redirects to login, and any other error becomes an error result.
 */
package gr.valdato.kmmsharedmodule.logic.store.ksMutlibutton

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmBundleValueModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmPackageOptionModel
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import gr.valdato.kmmsharedmodule.logic.addonService.KmmAddonServiceRepository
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
 * A package with several web-service products: a multi-button list to choose from, or up to two
 * ks services on the footer buttons. Each is bought with ONLINEPRODUCTSERVICE.
 */
class KsMultiButtonPackageViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadKsMultiButtonPrefs(),
    private val repository: KmmAddonServiceRepository = KmmAddonServiceRepository(),
) : MviViewModel<PreferencesContract, KsMultiButtonPackagesState, KsMultiButtonPackagesFlow>() {

    private val storeLocalService: StoreLocalService by inject()
    /**
     * Product id of the ks button awaiting dialog confirmation; askForKs sets it, and either
     * dialog answer clears it.
     */
    private var pendingProductId: String? = null

    @Serializable
    data class Prefs(var packageId: String? = null) : PreferencesContract {
        override fun clear() {
            ContainerPrefs.saveKsMultiButtonPrefs(null)
        }
    }

    override fun init() {
        initState(KsMultiButtonPackagesState(loading = true))
        MainScope().launch(Dispatchers.Main) {
            // With no id in the prefs, the lookup uses an empty string.
            val packageModel = storeLocalService.getStorePackageById((prefs as? Prefs)?.packageId ?: "")
            // Each multiButton method becomes an option whose optionId, preferring packageId over
            // serviceName, is the product id purchase later sends; with no multiButton the list is
            // empty.
            val options = ArrayList(packageModel?.activationMethod?.multiButton?.map { method ->
                KmmPackageOptionModel().apply {
                    optionId = method.packageId ?: method.serviceName
                    title = method.buttonTitle
                    price = method.price
                    // packageModel is known non-null here because the ?. chain only reaches map
                    // when it is.
                    packageId = packageModel.packageId
                    bundleValues = KmmBundleValueModel().apply { value = method.buttonTitle }
                }
            } ?: listOf())
            // The footer starts as Error when no package was found, and otherwise as
            // UserNotEligible until onOptionClicked picks an option.
            updateState {
                it!!.copy(
                    loading = false,
                    packageInfo = packageModel,
                    options = options,
                    packageState = if (packageModel == null) KmmFooterState.Error else KmmFooterState.UserNotEligible
                )
            }
            // The viewed event is sent even when the package is null.
            updateFlow(KsMultiButtonPackagesFlow.SendRedesignPackageViewedEvent(packageModel))
        }
    }

    fun onOptionClicked(index: Int) {
        updateState {
            // An out-of-range index gives a null price, and price == null fills the same flag that
            // MobileSecurityDetailsViewModel fills with isFree. The index is stored even when it
            // is out of range.
            val price = it!!.options?.getOrNull(index)?.price
            it.copy(selectedPackageIndex = index, packageState = StorePackageRules.footerStateFor(price, price == null))
        }
    }

    fun onActivationButtonClicked() {
        val state = internalState.value ?: return
        // Nothing is bought with no selection (the default index is -1), an out-of-range index, or
        // a null optionId.
        purchase(state.options?.getOrNull(state.selectedPackageIndex)?.optionId ?: return)
    }

    /**
     * The primary button uses the first ks entry, and the secondary button the second.
     */
    fun onKsPrimaryButtonClicked() = askForKs(0)

    fun onKsSecondaryButtonClicked() = askForKs(1)

    private fun askForKs(index: Int) {
        val state = internalState.value ?: return
        // With no ks entry at that index, the state and pendingProductId stay unchanged.
        val ks = state.packageInfo?.activationMethod?.ks?.getOrNull(index) ?: return
        pendingProductId = ks.packageId ?: ks.serviceName
        // The dialog text prefers the package's activateMsg, then the ks button title, then an
        // empty string, so it is never null once a ks entry exists.
        updateState { it!!.copy(dialogBoxMessage = state.packageInfo.activateMsg ?: ks.buttonTitle ?: "") }
    }

    fun onDialogConfirmation() {
        // The dialog closes before the purchase starts. The id is cleared after purchase is
        // called, so a repeated confirmation buys nothing.
        updateState { it!!.copy(dialogBoxMessage = null) }
        pendingProductId?.let { purchase(it) }
        pendingProductId = null
    }

    fun onDialogCancellation() {
        pendingProductId = null
        updateState { it!!.copy(dialogBoxMessage = null) }
    }

    private fun purchase(productId: String) {
        // Without a loaded package nothing is bought and loading is not set.
        val packageModel = internalState.value?.packageInfo ?: return
        updateState { it!!.copy(loading = true) }
        // The first lambda handles success and the second receives the error.
        repository.getAddonEligibility(StorePackageRules.purchaseRequest(productId), {
            updateState {
                it!!.copy(
                    loading = false,
                    packageState = KmmFooterState.PackageActive,
                    footerDescriptionText = packageModel.activationSuccessMessage,
                    activationResultModel = KmmActivationResultModel(
                        activationResultState = KmmActivationResultStatesEnum.SUCCESS,
                        generalStatusTitle = packageModel.title,
                        generalStatusDesc = packageModel.activationSuccessMessage
                    )
                )
            }
            // shouldNotRefreshHome is the inverse of refreshBalance; a null packageId is sent as
            // an empty string.
            updateFlow(KsMultiButtonPackagesFlow.SendActivatedEvent(packageModel.packageId ?: "", !packageModel.refreshBalance))
        }, { error ->
            updateState { it!!.copy(loading = false) }
            // Loading is cleared before either branch runs.
            if (StorePackageRules.isSessionEnded(error)) {
                updateFlow(KsMultiButtonPackagesFlow.RedirectToLogin)
            } else {
                updateState {
                    it!!.copy(activationResultModel = KmmActivationResultModel(
                        activationResultState = KmmActivationResultStatesEnum.ERROR,
                        generalErrorDesc = error.apiError?.description
                    ))
                }
            }
        })
    }
}
