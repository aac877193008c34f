/*
 * Shows the store extras screen as Compose content inside an inflated layout. onCreate renders a
 * loading state first, then initViewModel subscribes to the view model's state and flow streams
 * before binding it. Each new state replaces the Compose content, and flow events either open a
 * package offer or close the screen. User input from Compose reaches the view model through the
 * inner StoreExtrasIntentsImpl, which forwards calls to whatever viewModel is current.
 */
package gr.dorvovik.whatsup.store.extras

import android.os.Bundle
import databinding.StoreExtrasBinding
import gr.dorvovik.whatsup.activities.BaseViewModelActivity
import gr.valdato.kmmsharedmodule.logic.store.extras.StoreExtrasFlow
import gr.valdato.kmmsharedmodule.logic.store.extras.StoreExtrasIntents
import gr.valdato.kmmsharedmodule.logic.store.extras.StoreExtrasState
import gr.valdato.kmmsharedmodule.logic.store.extras.StoreExtrasViewModel
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps
import app.bundles.StorePackageRepository
import store.extras.ui.StoreExtrasScreen

class StoreExtrasActivity : BaseViewModelActivity<StoreExtrasViewModel>() {

    private var binding: StoreExtrasBinding? = null
    /**
     * One instance is reused for every setContent call, so each render gets the same callbacks
     * object.
     */
    private var intents: StoreExtrasIntentsImpl = StoreExtrasIntentsImpl()

    // ── Lifecycle ────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StoreExtrasBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Set Compose content immediately with a default loading state.
        binding?.composeView?.setContent {
            StoreExtrasScreen(
                state = StoreExtrasState(loading = true),
                callbacks = intents,
            )
        }

        initViewModel()
    }

    // ── ViewModel Binding ────────────────────────────────────────────────────────

    private fun initViewModel() {
        val model = StoreExtrasViewModel()
        // Both subscriptions are stored in the inherited firstSubscription and secondSubscription
        // fields, and both are made before bindViewModel is called.
        firstSubscription = model.viewState.watchScope { state ->
            renderState(state)
        }
        secondSubscription = model.flow.watchScope { flow ->
            handleFlow(flow)
        }
        bindViewModel(model)
    }

    // ── Flow Handler ─────────────────────────────────────────────────────────────

    private fun handleFlow(event: StoreExtrasFlow) {
        when (event) {
            is StoreExtrasFlow.GoToOffer -> openOffer(event.packageId)
            StoreExtrasFlow.GoBack -> finish()
        }
    }

    // ── Navigation ───────────────────────────────────────────────────────────────

    private fun openOffer(id: String?) {
        // A null id or an id the repository cannot find leads to no navigation at all.
        val storePackage = if (id != null) StorePackageRepository.findById(id) else null
        if (storePackage != null) {
            val props = PackageRedirectionProps(
                isContextual = storePackage.contextualPackage,
                origin = "store"
            )
            // A null packageId is passed on as an empty string.
            PackageRedirectionHelper.determineRedirection(this, props, storePackage.packageId ?: "")
        }
    }

    // ── State Handler ────────────────────────────────────────────────────────────

    private fun renderState(state: StoreExtrasState?) {
        // Each state replaces the whole Compose content, including the initial loading screen. A
        // null state is passed through unchanged.
        binding?.composeView?.setContent {
            StoreExtrasScreen(
                state = state,
                callbacks = intents,
            )
        }
    }

    // ── Compose Callbacks ────────────────────────────────────────────────────────

    inner class StoreExtrasIntentsImpl : StoreExtrasIntents {
        /**
         * Each callback uses a safe call, so input arriving while viewModel is null is dropped.
         * onDestroy intentionally forwards nothing.
         */
        override fun onBackPressed() { viewModel?.onBackPressed() }
        override fun onTabSelected(tabIndex: Int) { viewModel?.onTabSelected(tabIndex) }
        override fun onPackageSelected(packageIndex: Int) { viewModel?.onPackageSelected(packageIndex) }
        override fun onDestroy() {}
    }
}
