/*
 * Drives the short data package screen through one shared state that is changed only by
 * updateState. init must run first: it creates the state, and the click handlers dereference it
 * with !!. refreshData loads the package from the local store, turns its products into options and
 * selects the first one. It then passes the state through withBalanceCheck, which every option
 * click repeats. Activation picks a product id and calls the add-on eligibility repository.
 * Success marks the package active and emits SendActivatedEvent. Failure emits RedirectToLogin or
 * an error dialog.
 */
package gr.valdato.kmmsharedmodule.logic.store.shortDataPackages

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
 * A short data package with its product options: the user picks one (or the package itself), the
 * balance is checked against its price, and ONLINEPRODUCTSERVICE buys it.
 */
class ShortDataRedesignPackageViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadShortDataPrefs(),
    private val repository: KmmAddonServiceRepository = KmmAddonServiceRepository(),
) : MviViewModel<PreferencesContract, ShortDataRedesignPackageState, ShortDataRedesignPackageFlow>() {

    /**
     * Koin's inject is lazy, so the store service is resolved on first use inside refreshData, not
     * at construction.
     */
    private val storeLocalService: StoreLocalService by inject()

    /**
     * Holds the package id the screen was opened for; clear drops the saved short data prefs
     * altogether.
     */
    @Serializable
    data class Prefs(var packageId: String? = null) : PreferencesContract {
        override fun clear() {
            ContainerPrefs.saveShortDataPrefs(null)
        }
    }

    override fun init() {
        // The state must exist before refreshData, whose later updateState calls use it!!.
        initState(ShortDataRedesignPackageState(loading = true))
        refreshData()
    }

    fun refreshData() {
        MainScope().launch(Dispatchers.Main) {
            // A missing Prefs or packageId still performs a lookup; packageModel may be null, and
            // everything below copes with that.
            val packageModel = storeLocalService.getStorePackageById((prefs as? Prefs)?.packageId ?: "")
            // Each product becomes one option carrying the package's own id, and its bundle value
            // reuses the product name and price text. No package or no products gives an empty
            // list.
            val options = ArrayList(packageModel?.productModelArrayList?.map { product ->
                KmmPackageOptionModel().apply {
                    optionId = product.productId
                    title = product.name
                    price = product.price
                    priceText = product.priceText
                    packageId = packageModel.packageId
                    details = product.description
                    bundleValues = KmmBundleValueModel().apply { value = product.name; detailsValueDescription = product.priceText }
                }
            } ?: listOf())
            // With options the first is preselected (index 0); with none, -1 selects the package
            // itself. For example, three products lead to the first product's price being
            // balance-checked.
            updateState {
                val state = (it ?: ShortDataRedesignPackageState()).copy(
                    loading = false,
                    packageInfo = packageModel,
                    packagesOptions = options,
                    selectedPackageIndex = if (options.isEmpty()) -1 else 0
                )
                withBalanceCheck(state)
            }
            // This runs after the balance check, so a missing package always ends with the Error
            // footer whatever withBalanceCheck decided.
            if (packageModel == null) {
                updateState { it!!.copy(packageState = KmmFooterState.Error) }
            }
            // The viewed event is sent whether or not the package was found.
            updateFlow(ShortDataRedesignPackageFlow.SendRedesignPackageViewedEvent(packageModel))
        }
    }

    /**
     * Index -1 reads the package's price; any other index reads that option's price. An index
     * outside the list gives null through getOrNull, e.g. index 2 with two options.
     */
    private fun selectedPrice(state: ShortDataRedesignPackageState): Double? =
        if (state.selectedPackageIndex == -1) state.packageInfo?.price
        else state.packagesOptions?.getOrNull(state.selectedPackageIndex)?.price

    private fun withBalanceCheck(state: ShortDataRedesignPackageState): ShortDataRedesignPackageState {
        // The free flag counts only when the package itself is selected, so a priced option of a
        // free package is still checked by price.
        val footerState = StorePackageRules.footerStateFor(selectedPrice(state), state.packageInfo?.isFree == true && state.selectedPackageIndex == -1)
        return state.copy(packageState = footerState, balanceExtension = StorePackageRules.balanceExtensionFor(footerState, state.packageInfo))
    }

    fun onOptionClicked(index: Int) {
        // The index is not range-checked here; selectedPrice tolerates an invalid one by yielding
        // null.
        updateState { withBalanceCheck(it!!.copy(selectedPackageIndex = index)) }
    }

    fun onActivationButtonClicked() {
        // Without state or a loaded package the click does nothing.
        val state = internalState.value ?: return
        val packageModel = state.packageInfo ?: return
        // Precedence: the selected option's id, then the activation method's service name, then
        // the package id. With index -1, getOrNull(-1) is null, so the package's own identifiers
        // are used.
        val productId = state.packagesOptions?.getOrNull(state.selectedPackageIndex)?.optionId
            ?: packageModel.activationMethod?.shortPackageMethod?.serviceName
            ?: packageModel.packageId
        // Loading is set before the request, and both callbacks clear it again.
        updateState { it!!.copy(loading = true) }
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
            // shouldNotRefreshHome is true exactly when the package does not ask for a balance
            // refresh.
            updateFlow(ShortDataRedesignPackageFlow.SendActivatedEvent(packageModel.packageId ?: "", !packageModel.refreshBalance))
        }, { error ->
            updateState { it!!.copy(loading = false) }
            // An ended session leads to login instead of the dialog; every other error is handed
            // to the dialog unchanged.
            if (StorePackageRules.isSessionEnded(error)) {
                updateFlow(ShortDataRedesignPackageFlow.RedirectToLogin)
            } else {
                updateFlow(ShortDataRedesignPackageFlow.ShowEligibilityErrorDialog(error))
            }
        })
    }

    fun onBalanceRenewClicked() {
        updateFlow(ShortDataRedesignPackageFlow.GoToBalanceExtension)
    }

    fun onAddonServiceClicked() {
        updateFlow(ShortDataRedesignPackageFlow.GoToBalanceBoost)
    }
}
