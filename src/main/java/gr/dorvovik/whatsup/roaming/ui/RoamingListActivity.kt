/*
 * Shows the roaming store packages held by ProductPackageViewModel. onCreate inflates the binding
 * and sets up the toolbar. observeViewModel then starts a load and sends the loading, noPackages
 * and packages streams to the progress indicator, the empty-state panel and the RecyclerView.
 * Tapping an offer hands control to PackageRedirectionHelper, and any activity result starts a
 * fresh load.
 */
package gr.dorvovik.whatsup.roaming.ui

import adapters.RoamingListAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RoamingListBinding
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import listeners.OfferClickListener
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps
import app.store.ProductPackageViewModel

class RoamingListActivity : SessionActivity(), OfferClickListener {

    /**
     * Null until onCreate inflates it, and every access uses a safe call, so a view update made
     * before that does nothing.
     */
    private var binding: RoamingListBinding? = null
    /**
     * Created on the first packages emission and reused after that.
     */
    private var adapter: RoamingListAdapter? = null

    private val viewModel by viewModels<ProductPackageViewModel>()

    companion object

    /**
     * When true, hides the list and fills the empty-state panel with a black background, the logo,
     * a title and a message. When false, it only swaps visibility back and leaves the panel's
     * contents as they were.
     */
    private fun setEmptyState(noPackages: Boolean) {
        if (noPackages) {
            binding?.packagesList?.visibility = View.GONE
            binding?.emptyState?.container?.setBackgroundColor(
                resources.getColor(R.color.realBlack)
            )
            binding?.emptyState?.icon?.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_dorvovik_logo
                )
            )
            binding?.emptyState?.title?.text = getString(R.string.roaming_list_empty_title)
            binding?.emptyState?.message?.text = getString(R.string.roaming_list_empty_message)
            binding?.emptyState?.root?.visibility = View.VISIBLE
        } else {
            binding?.emptyState?.root?.visibility = View.GONE
            binding?.packagesList?.visibility = View.VISIBLE
        }
    }

    /**
     * The first call builds the adapter and layout manager. Later calls pass the new list through
     * setItems, so the RecyclerView keeps the same adapter.
     */
    private fun updateList(items: ArrayList<StorePackageModel>) {
        if (adapter == null) {
            adapter = RoamingListAdapter(this, items, this)
            val layoutManager = LinearLayoutManager(this)
            binding?.packagesList?.layoutManager = layoutManager
            binding?.packagesList?.adapter = adapter
        } else {
            adapter?.setItems(items)
        }
    }

    private fun renderLoading(isLoading: Boolean) {
        setProgressVisible(isLoading)
    }


    private fun observeViewModel() {
        viewModel.loadPackages()
        viewModel.loading.observe(this) { renderLoading(it) }
        viewModel.noPackages.observe(this) { setEmptyState(it) }
        viewModel.packages.observe(this) { updateList(it) }
    }

    /**
     * Reloads for every result, whatever the requestCode or resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.loadPackages()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RoamingListBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setupToolbar(
            false,
            getString(R.string.roaming_list_title),
            null
        )
        // Runs after the binding is set, because the observer callbacks write into it.
        observeViewModel()
    }

    /**
     * A null packageId is passed on as an empty string through orEmpty.
     */
    override fun onOfferClicked(offer: StorePackageModel) {
        PackageRedirectionHelper.determineRedirection(
            activity = this@RoamingListActivity,
            modeProps = PackageRedirectionProps(
                isContextual = offer.contextualPackage,
                resultCode = 1,
                origin = "roaming"
            ),
            packageId = offer.packageId.orEmpty()
        )
    }
}
