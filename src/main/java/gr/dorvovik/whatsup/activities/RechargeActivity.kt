package gr.dorvovik.whatsup.activities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RechargeBinding
import app.bundles.StorePackageRepository
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.adapters.StorePackageAdapter2
import gr.dorvovik.whatsup.models.enums.StorePackageModelTypeEnum
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import listeners.ActivityCallbacks
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps
import app.state.AppSettings
import app.util3.EventTracker
import app.util3.StorePackageFilter

class RechargeActivity : SessionActivity(), ActivityCallbacks {

    private var binding: RechargeBinding? = null // binding for the layout

    private var topUpAdapter: StorePackageAdapter2? = null
    private var balanceExtensionAdapter: StorePackageAdapter2? = null

    private var topUpPackages: ArrayList<StorePackageModel>? = null
    private var balanceExtensionPackages: ArrayList<StorePackageModel>? = null

    /**
     * False when the extra is absent. It is forwarded into the redirection props of every
     * selection.
     */
    private var isFromEvdaRen: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout
        binding = RechargeBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        isFromEvdaRen = intent.getBooleanExtra("isFromEvdaRen", false)

        // Set up the close button
        binding?.closeButtonWrapper?.setOnClickListener { view ->
            onCloseClick(view)
        }

        // Show the user's current balance
        showBalance()

        // Load package data and set up the UI
        loadPackages()
    }

    // MARK: - Helper functions

    /**
     * Loads the top-up and balance extension packages and sets up the UI.
     */
    private fun loadPackages() {

        // Retrieve top-up packages
        val mainStore = AppSettings.getInstance().getMainStore()
        // The repository is queried only if the main store lists at least one top-up package.
        // Otherwise topUpPackages stays null and no list is built.
        if (mainStore != null &&
            mainStore.getTopUpPackages() != null &&
            !mainStore.getTopUpPackages().isEmpty()
        ) {
            // Sort by position
            val packages = StorePackageFilter.removeIneligible(StorePackageRepository.getPackagesByType(StorePackageModelTypeEnum.TOPUP.type))
            // The field holds the same list that is sorted in place, so it sees the sorted order.
            // Positions 3, 1, 2 end up as 1, 2, 3.
            topUpPackages = packages
            packages?.sortBy { it.getPosition() }
        }

        if (topUpPackages != null) {
            updateTopUpList()
        }

        // Retrieve balance extension packages
        val mainStoreExtension = AppSettings.getInstance().getMainStore()
        val hasBalanceExtension = (mainStoreExtension != null &&
                mainStoreExtension.getBalanceExtensionPackages() != null &&
                !mainStoreExtension.getBalanceExtensionPackages().isEmpty())

        if (hasBalanceExtension) {
            // Sort by position
            val packages = StorePackageFilter.removeIneligible(StorePackageRepository.getPackagesByType(StorePackageModelTypeEnum.BALANCEEXTENSION.type))
            balanceExtensionPackages = packages
            packages?.sortBy { it.getPosition() }
        }

        if (balanceExtensionPackages != null) {
            updateBalanceExtensionList()
        }
    }

    /**
     * Displays the user's balance in the appropriate UI field.
     */
    private fun showBalance() {
        val userInfo = AppSettings.getInstance().getUserInfo()
        // The euro sign is appended to the raw balance text, so "12.50" shows as "12.50€". Missing
        // user info or balance shows an empty field.
        val balance = if (userInfo != null && userInfo.balance != null)
            (userInfo.balance + "€")
        else
            ""
        binding?.moneyView?.text = balance
    }

    /**
     * Handles the close button tap and finishes the activity.
     */
    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * Updates the UI table containing balance extension packages.
     */
    private fun updateBalanceExtensionList() {
        // Handle title visibility
        if (balanceExtensionPackages == null || balanceExtensionPackages!!.isEmpty()) {
            // The title is hidden for a null or empty list, but the adapter is still attached
            // below.
            binding?.balanceExtendTitle?.visibility = View.GONE
        } else {
            binding?.balanceExtendTitle?.visibility = View.VISIBLE
            binding?.balanceExtendTitle?.text = resources.getString(R.string.extension_time)
        }

        // Initialize or reload the adapter
        if (balanceExtensionAdapter == null) {
            balanceExtensionAdapter = StorePackageAdapter2(balanceExtensionPackages, this)
            binding?.balanceExtend?.setLayoutManager(LinearLayoutManager(this))
            binding?.balanceExtend?.setAdapter(balanceExtensionAdapter)
        } else {
            balanceExtensionAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Updates the UI table containing top-up packages.
     */
    private fun updateTopUpList() {
        // Update title
        binding?.renewTitle?.text = resources.getString(R.string.renew_time)

        // Initialize or reload the adapter
        if (topUpAdapter == null) {
            topUpAdapter = StorePackageAdapter2(topUpPackages, this)
            binding?.renewPackagesList?.setLayoutManager(LinearLayoutManager(this))
            binding?.renewPackagesList?.setAdapter(topUpAdapter)
        } else {
            topUpAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Handles package selection via the in-app redirection helper.
     */
    override fun onPackageSelected(item: StorePackageModel?) {
        // A null selection does nothing.
        if (item == null) return

        val props = PackageRedirectionProps(
            isFromEvdaRen = isFromEvdaRen,
            isContextual = item.contextualPackage,
            origin = "rechargeOptions"
        )

        // A missing package id is passed on as an empty string.
        PackageRedirectionHelper.determineRedirection(this, props, item.getPackageId() ?: "")

        val method = item.getActivationMethod()
        // Logged after the redirection opens, and only when the activation method has a custom,
        // webservice or multi-button entry.
        if (method != null && (method.getCustom() != null || method.getWebservice() != null || method.getMultiButton() != null)) {
            EventTracker.logEvent("top_up_method_selected")
        }
    }
}
