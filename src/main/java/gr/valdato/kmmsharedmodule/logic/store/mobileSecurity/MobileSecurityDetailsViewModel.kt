/*
 * Loads a package by the id in its prefs, then asks MobileSecurityRepository for the service
 * status and sets the footer from it. Activation and deactivation send the same purchase request
 * through KmmAddonServiceRepository, adding an ACTION attribute of ACTIVATE or DEACTIVATE. On
 * success the status is set locally rather than fetched again, and activation also emits
 * CheckForAppRating. Failures from the status call and the change call both go to onError.
 */
package gr.valdato.kmmsharedmodule.logic.store.mobileSecurity

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.communication.apiRequests.ApiAttributeModel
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
 * The mobile security service: its status decides whether the footer activates (INACTIVE) or
 * deactivates (ACTIVE) it; both go through ONLINEPRODUCTSERVICE for the package's service.
 */
class MobileSecurityDetailsViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadMobileSecurityDetailsPrefs(),
    private val repository: MobileSecurityRepository = MobileSecurityRepository(),
    private val productRepository: KmmAddonServiceRepository = KmmAddonServiceRepository(),
) : MviViewModel<PreferencesContract, MobileSecurityDetailsState, MobileSecurityDetailsFlow>() {

    private val storeLocalService: StoreLocalService by inject()

    @Serializable
    data class Prefs(var packageId: String? = null) : PreferencesContract {
        override fun clear() {
            ContainerPrefs.saveMobileSecurityDetailsPrefs(null)
        }
    }

    override fun init() {
        initState(MobileSecurityDetailsState(loading = true))
        MainScope().launch(Dispatchers.Main) {
            // With no id in the prefs, the lookup uses an empty string.
            val packageModel = storeLocalService.getStorePackageById((prefs as? Prefs)?.packageId ?: "")
            updateState { it!!.copy(packageInfo = packageModel) }
            // The status is requested only after the package is in state, because loadStatus reads
            // the package's price and isFree.
            loadStatus()
        }
    }

    private fun loadStatus() {
        // ACTIVE gives PackageActive; any other answer goes through footerStateFor with the
        // package's price and free flag.
        repository.getStatus({ status ->
            val footerState = if (status == ACTIVE) KmmFooterState.PackageActive else
                StorePackageRules.footerStateFor(internalState.value?.packageInfo?.price, internalState.value?.packageInfo?.isFree == true)
            // The button is enabled when the service is ACTIVE or the footer is Normal; for
            // example, an INACTIVE answer with a non-Normal footer disables it.
            updateState {
                it!!.copy(
                    loading = false,
                    status = status,
                    packageState = footerState,
                    buttonEnabled = footerState == KmmFooterState.Normal || status == ACTIVE
                )
            }
        }, { error -> onError(error) })
    }

    fun onActivationButtonClicked() = changeService(activate = true)

    fun onDeactivationButtonClicked() = changeService(activate = false)

    private fun changeService(activate: Boolean) {
        val packageModel = internalState.value?.packageInfo ?: return
        // The product id is the webservice serviceName, falling back to the packageId.
        val request = StorePackageRules.purchaseRequest(packageModel.activationMethod?.webservice?.serviceName ?: packageModel.packageId).apply {
            // The ?. chain skips adding the ACTION attribute when the request has no attribute
            // list.
            requestBody.attributes?.attribute?.add(ApiAttributeModel(if (activate) "ACTIVATE" else "DEACTIVATE", "ACTION"))
        }
        updateState { it!!.copy(loading = true) }
        productRepository.getAddonEligibility(request, {
            // The status comes from the action, not from a new fetch; deactivation returns the
            // footer to Normal and shows unregistrationDescription.
            updateState {
                it!!.copy(
                    loading = false,
                    status = if (activate) ACTIVE else INACTIVE,
                    packageState = if (activate) KmmFooterState.PackageActive else KmmFooterState.Normal,
                    footerDescriptionText = if (activate) packageModel.activationSuccessMessage else packageModel.unregistrationDescription,
                    activationResultModel = KmmActivationResultModel(
                        activationResultState = KmmActivationResultStatesEnum.SUCCESS,
                        generalStatusTitle = packageModel.title,
                        generalStatusDesc = if (activate) packageModel.activationSuccessMessage else packageModel.unregistrationDescription
                    )
                )
            }
            if (activate) updateFlow(MobileSecurityDetailsFlow.CheckForAppRating)
        }, { error -> onError(error) })
    }

    /**
     * Shared by the status call and the change call, so a failed status load also clears loading
     * and can redirect to login or show an error result.
     */
    private fun onError(error: KmmErrorWrapperModel) {
        updateState { it!!.copy(loading = false) }
        if (StorePackageRules.isSessionEnded(error)) {
            updateFlow(MobileSecurityDetailsFlow.RedirectToLogin)
        } else {
            updateState {
                it!!.copy(activationResultModel = KmmActivationResultModel(
                    activationResultState = KmmActivationResultStatesEnum.ERROR,
                    generalErrorDesc = error.apiError?.description
                ))
            }
        }
    }

    companion object {
        /**
         * Status values compared with the getStatus answer and set after a successful change.
         */
        const val ACTIVE = "ACTIVE"
        const val INACTIVE = "INACTIVE"
    }
}
