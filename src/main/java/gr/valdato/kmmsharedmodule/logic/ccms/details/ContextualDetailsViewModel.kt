/*
 * Drives the contextual offer screen. It finds the offer in the JSON the service provider holds
 * for the interaction point, derives the footer and balance-extension state, and buys the offer
 * through the add-on repository. State changes go through updateState as copies of
 * ContextualDetailsState, and navigation goes through updateFlow as ContextualDetailsFlow events.
 * init must run first, because every updateState call force-unwraps the current state.
 */
package gr.valdato.kmmsharedmodule.logic.ccms.details

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.base.ServiceRegistry
import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.logic.addonService.KmmAddonServiceRepository
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultModel
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultStatesEnum
import gr.valdato.kmmsharedmodule.logic.store.StorePackageRules
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmBalanceExtensionEnum
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * An immutable screen state; its defaults show no offer, a normal footer and no balance extension
 * until refreshData fills them in.
 */
data class ContextualDetailsState(
    val loading: Boolean = false,
    val storePackageModel: KmmStorePackageModel? = null,
    val packageState: KmmFooterState = KmmFooterState.Normal,
    val balanceExtension: KmmBalanceExtensionEnum = KmmBalanceExtensionEnum.None,
    val activationResultModel: KmmActivationResultModel? = null
)

/**
 * A personalised offer of an interaction point: accepting buys it (ONLINEPRODUCTSERVICE) and asks
 * the app to fetch the offers again; rejecting closes with a result.
 */
class ContextualDetailsViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadContextualDetailsPrefs(),
    private val repository: KmmAddonServiceRepository = KmmAddonServiceRepository(),
) : MviViewModel<PreferencesContract, ContextualDetailsState, ContextualDetailsFlow>() {

    /**
     * Serializable so ContainerPrefs can store it; offerCode picks the offer, and interactionPoint
     * picks which offers JSON to read.
     */
    @Serializable
    data class Prefs(
        var offerCode: String? = null,
        var interactionPoint: String? = null,
        var sessionId: String? = null
    ) : PreferencesContract {
        /**
         * Clearing saves null for the whole stored prefs entry and does not reset the fields of
         * this instance.
         */
        override fun clear() {
            ContainerPrefs.saveContextualDetailsPrefs(null)
        }
    }

    override fun init() {
        // initState must come before refreshData, whose updateState force-unwraps the state.
        initState(ContextualDetailsState())
        refreshData()
    }

    /** Reads the offer again from the offers the app holds and checks the balance against it. */
    fun refreshData() {
        // A prefs object of another type becomes null here, so the provider gets an empty
        // interaction point and the lookup compares packageId with null.
        val contextualPrefs = prefs as? Prefs
        val json = ServiceRegistry.getProvider()?.getContextualOffersJson(contextualPrefs?.interactionPoint ?: "")
        val offer = try {
            // A null provider or null JSON leads to decoding an empty string, which throws and is
            // caught, giving a null offer; if several offers share the code, the first one wins.
            RestClient.json.decodeFromString(ListSerializer(KmmStorePackageModel.serializer()), json ?: "")
                .firstOrNull { it.packageId == contextualPrefs?.offerCode }
        } catch (e: Exception) {
            // The error is only printed; beyond the Error footer set below, no state records that
            // decoding failed.
            println(e.message ?: "")
            null
        }
        // A missing offer gets the Error footer; otherwise StorePackageRules picks the footer from
        // the price and the free flag, and that footer then feeds the balance-extension choice.
        val footerState = if (offer == null) KmmFooterState.Error else StorePackageRules.footerStateFor(offer.price, offer.isFree)
        updateState {
            // copy leaves loading and any earlier activation result untouched.
            it!!.copy(
                storePackageModel = offer,
                packageState = footerState,
                balanceExtension = StorePackageRules.balanceExtensionFor(footerState, offer)
            )
        }
    }

    fun onActivationClicked() {
        // Does nothing when no offer is loaded, so clicks before refreshData or after a failed
        // lookup are ignored.
        val offer = internalState.value?.storePackageModel ?: return
        updateState { it!!.copy(loading = true) }
        // Buys with the web service packageId when the offer has one and falls back to the offer's
        // own packageId; the success callback ignores the response body.
        repository.getAddonEligibility(StorePackageRules.purchaseRequest(offer.activationMethod?.webservice?.packageId ?: offer.packageId), {
            updateState {
                it!!.copy(
                    loading = false,
                    packageState = KmmFooterState.PackageActive,
                    activationResultModel = KmmActivationResultModel(
                        activationResultState = KmmActivationResultStatesEnum.SUCCESS,
                        generalStatusTitle = offer.title,
                        generalStatusDesc = offer.activationSuccessMessage
                    )
                )
            }
            // Sent after the state update, so the screen already shows the result when it fetches
            // the offers again.
            updateFlow(ContextualDetailsFlow.CallGetOffers)
        }, { error ->
            updateState { it!!.copy(loading = false) }
            // An ended session redirects to login and leaves no activation result; other errors
            // show the API error description, which may be null.
            if (StorePackageRules.isSessionEnded(error)) {
                updateFlow(ContextualDetailsFlow.RedirectToLogin)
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

    /** The offers were fetched again after a purchase; the result stays on screen. */
    fun onGetOfferCompleted() {
        // Loading is already false after a successful purchase, so this keeps it false and leaves
        // the result and the PackageActive footer in place.
        updateState { it!!.copy(loading = false) }
    }

    fun onRejectClicked() {
        // Sends only a flow event and leaves the state as it was.
        updateFlow(ContextualDetailsFlow.CloseWithReject)
    }

    fun onBalanceExtensionClicked() {
        // Any value other than BalanceBoost, including None, routes to the balance extension
        // screen.
        updateFlow(
            if (internalState.value?.balanceExtension == KmmBalanceExtensionEnum.BalanceBoost) ContextualDetailsFlow.GoToBalanceBoost
            else ContextualDetailsFlow.GoToBalanceExtension
        )
    }

    /** App links open in the app, other links in the browser. */
    fun onLinkClicked(url: String) {
        if (url.startsWith("whatsup://") || url.startsWith("https://www.deeplink.example")) {
            updateFlow(ContextualDetailsFlow.RedirectToDeepLink(url))
        } else {
            updateFlow(ContextualDetailsFlow.RedirectToExternalUrl(url))
        }
    }

    fun onCloseClicked() {
        // Goes back without a reject result, unlike onRejectClicked.
        updateFlow(ContextualDetailsFlow.GoBack)
    }
}
