/*
 * Hosts the store's main screen. A Compose view inside a view-binding layout is redrawn from
 * StoreMainViewModel state, and user actions go back through the intents object, which passes each
 * call to the view model. Navigation arrives as StoreMainFlow events, and handleFlow turns each
 * one into going back, opening extras in HomeActivity, launching recharge, or sending an offer
 * down either the contextual-offer path or the regular store-package path. setupViewModel runs
 * from onViewCreated, after onCreateView has set binding, so renderState has a composeView to draw
 * into. Public refresh and downtime-check methods let the host activity push updates.
 */
package store.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.StoreMainFragmentBinding
import app.util3.ContextualOffers
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.activities.RechargeActivity
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.activities.WhatsUpBaseActivity
import gr.dorvovik.whatsup.fragments.BaseViewModelFragment
import gr.dorvovik.whatsup.models.enums.DownTimeFlowEnum
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.valdato.kmmsharedmodule.logic.store.main.StoreMainFlow
import gr.valdato.kmmsharedmodule.logic.store.main.StoreMainIntents
import gr.valdato.kmmsharedmodule.logic.store.main.StoreMainState
import gr.valdato.kmmsharedmodule.logic.store.main.StoreMainViewModel
import gr.valdato.sdk.DowntimeLib
import gr.valdato.sdk.callbacks.DowntimeModalListener
import java.lang.ref.WeakReference
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps

class StoreMainFragment : BaseViewModelFragment<StoreMainViewModel>() {
    companion object {
        fun create(): StoreMainFragment = StoreMainFragment()
    }

    /**
     * Set in onCreateView and cleared in both onDestroyView and onDestroy, and every use goes
     * through ?., so any call made after the view is gone does nothing.
     */
    private var binding: StoreMainFragmentBinding? = null

    /**
     * Each callback forwards through viewModel?., so calls made before setViewModel are dropped;
     * onDestroy forwards nothing.
     */
    private val intents = object : StoreMainIntents {
        override fun onBackPressed() {
            viewModel?.onBackPressed()
        }

        override fun onBalanceClicked() {
            viewModel?.onBalanceClicked()
        }

        override fun onCarouselPackageSelected(
            packageId: String,
            originatedCarouselId: String,
            diyPreselectedProduct: String?,
        ) {
            viewModel?.onCarouselPackageSelected(packageId, originatedCarouselId, diyPreselectedProduct)
        }

        override fun onCategorySelected(categoryIndex: Int) {
            viewModel?.onCategorySelected(categoryIndex)
        }

        override fun onDestroy() {}

        override fun onExtrasClicked() {
            viewModel?.onExtrasClicked()
        }

        override fun onPackageSelected(packageIndex: Int) {
            viewModel?.onPackageSelected(packageIndex)
        }

        override fun onRefreshContent() {
            viewModel?.onRefreshContent()
        }

        override fun onTeaserDismissed(teaserId: String) {
            viewModel?.onTeaserDismissed(teaserId)
        }

        override fun updateActivatedList() {
            viewModel?.updateActivatedList()
        }

        override fun updateBalance() {
            viewModel?.updateBalance()
        }

        override fun updateStoreExternally() {
            viewModel?.updateStoreExternally()
        }
    }

    /**
     * Builds a StorePackageModel only to carry the id and the contextual flag into the redirection
     * props; the model is not kept.
     */
    private fun openPackageDetail(id: String) {
        val item = StorePackageModel().apply {
            packageId = id
            contextualPackage = true
        }
        // Looks up the offer again by the same code and interaction point that openOffer matched.
        // Interest is sent even when the host is not a SessionActivity and no redirection follows.
        ContextualOffers.findOfferByCode(item.packageId, "WHATS_UP_SHOP_IP")?.let { ContextualOffers.sendInterest(it, "WHATS_UP_SHOP_IP") }
        val sessionActivity = activity as? SessionActivity
        if (sessionActivity != null) {
            PackageRedirectionHelper.determineRedirection(
                activity = sessionActivity,
                modeProps = PackageRedirectionProps(
                    isContextual = item.contextualPackage,
                    interactionPoint = "WHATS_UP_SHOP_IP",
                    resultCode = 9,
                    origin = "WHATS_UP_SHOP_IP",
                ),
                packageId = item.packageId ?: "",
            )
        }
    }

    /**
     * Maps each StoreMainFlow event to one navigation action; a GoToOffer event without a
     * packageId is ignored.
     */
    private fun handleFlow(event: StoreMainFlow) {
        when (event) {
            StoreMainFlow.GoBack -> onBackClicked2()
            StoreMainFlow.GoToExtras -> openHome()
            StoreMainFlow.GoToRechargeOptions -> openRecharge()
            is StoreMainFlow.GoToOffer -> event.packageId?.let { openOffer(it, event.diyPreselectedProduct) }
        }
    }

    /**
     * Replaces the Compose content on every state emission. If binding is null, nothing is set,
     * and if the fragment has no context, the content renders empty.
     */
    private fun renderState(state: StoreMainState?) {
        binding?.composeView?.setContent {
            if (context != null) {
                StoreMainScreen(state = state, callbacks = intents)
            }
        }
    }

    /**
     * Creates a new StoreMainViewModel on each call, so each onViewCreated gets its own model.
     * Both collectors are registered before the model is handed to the base class.
     */
    private fun setupViewModel() {
        val model = StoreMainViewModel()

        setEventCollector(model.viewState.watchScope { renderState(it) })
        setUiCollector(model.flow.watchScope { handleFlow(it) })
        setViewModel(model)
    }

    private fun openStorePackage(
        id: String?,
        diyPreselectedProduct: String?,
    ) {
        // Redirects only when the host is a SessionActivity and an id is present. It passes the
        // "store" origin and the DIY preselection instead of the contextual props.
        val hactivity = activity as? SessionActivity

        if (hactivity != null && id != null) {
            PackageRedirectionHelper.determineRedirection(
                activity = hactivity,
                modeProps = PackageRedirectionProps(origin = "store"),
                packageId = id,
                diyPackageId = diyPreselectedProduct,
            )
        }
    }

    private fun openHome() {
        // Does nothing unless the host is a HomeActivity.
        val hactivity = activity as? HomeActivity
        hactivity?.openStoreExtras()
    }

    private fun openRecharge() {
        // The lambda given to launchForResult asks the view model to refresh the balance, taking
        // the same path as the updateBalance callback.
        launchForResult(Intent(activity, RechargeActivity::class.java)) {
            intents.updateBalance()
        }
    }

    /**
     * Ids found as contextual offers for the WHATS_UP_SHOP_IP point take the contextual detail
     * path, which also sends interest. Any other id goes to the regular store redirection along
     * with diyPreselectedProduct.
     */
    private fun openOffer(id: String, diyPreselectedProduct: String?) {
        val contextualOffer = ContextualOffers.findOfferByCode(
            code = id,
            point = "WHATS_UP_SHOP_IP",
        )
        if (contextualOffer != null) {
            openPackageDetail(id)
        } else {
            openStorePackage(id, diyPreselectedProduct)
        }
    }

    /**
     * Checks shop-flow availability with a weak reference to the activity. Closing the modal
     * navigates back. Continuing hides the host's progress indicator when it is a
     * WhatsUpBaseActivity and reloads the store through the view model.
     */
    fun checkDowntime() {
        DowntimeLib().checkAvailability(
            WeakReference(activity),
            DownTimeFlowEnum.SHOP.flow,
            object : DowntimeModalListener {
                override fun onCloseView() {
                    onBackClicked2()
                }

                override fun onContinue() {
                    (activity as? WhatsUpBaseActivity)?.setProgressVisible(false)
                    viewModel?.updateStoreExternally()
                }
            },
        )
    }

    /**
     * Both refresh methods go through intents, so they do nothing while no view model is set.
     */
    fun refreshBalance() {
        intents.updateBalance()
    }

    fun refreshStore() {
        intents.updateStoreExternally()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StoreMainFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super and after onCreateView has set binding, so the first state render finds
        // the composeView.
        setupViewModel()
    }
}
