/*
 * Inflates fragment_vault, lists the eligible codes from Realm in vault_bucket_list through a
 * VaultAdapter, and answers the adapter's VaultListener callbacks. A coupon tap goes through
 * openEvent, which finds the store package and passes it to PackageRedirectionHelper; copyCode
 * puts text on the clipboard. The binding exists only between onCreateView and onDestroyView, so
 * refresh called outside that span still reads Realm but changes no view.
 */
package gr.dorvovik.whatsup.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.VaultBinding
import app.bundles.StorePackageRepository
import app.coupons.vault.VaultAdapter
import app.coupons.vault.VaultListener
import app.util3.ExperienceUtils
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.DealsForYouCodeDetailsModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps

/**
 * The vault over the home tab: the user's eligible deal codes, each copied on tap; empty_view
 * shows when there are none. Close hands back to the activity's back handling, which hides it.
 */
class VaultFragment : BaseFragment(), VaultListener {

    /**
     * Null outside the view's lifetime; every use goes through ?., so late calls touch no view.
     */
    private var binding: VaultBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_vault, container, false)
        binding = VaultBinding.bind(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.modalCloseButton?.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding?.vaultBucketList?.layoutManager = LinearLayoutManager(context)
        refresh()
    }

    override fun onDestroyView() {
        // Releasing the binding lets the destroyed view be collected while the fragment itself
        // lives on.
        binding = null
        super.onDestroyView()
    }

    /** Lists the eligible deal codes again. */
    fun refresh() {
        val items = ArrayList<Any>(DealsForYouCodeDetailsModel.getAllEligibleModelsDetached())
        binding?.vaultBucketList?.adapter = VaultAdapter(items, this)
        // The empty view shows only when no code is eligible, e.g. when every stored code's
        // validity end has passed.
        binding?.emptyView?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onCouponClick(item: ExperiencesModel, coupon: String?) = openEvent(item)

    override fun openEvent(model: ExperiencesModel) {
        val packageId = model.packageId
        val activity = activity
        // Without a package id or an attached activity the tap is dropped, and an id the
        // repository doesn't know ends it the same way on the next line.
        if (packageId.isNullOrEmpty() || activity == null) return
        val foundPackage = StorePackageRepository.findById(packageId) ?: return
        PackageRedirectionHelper.determineRedirection(
            activity,
            PackageRedirectionProps(isContextual = foundPackage.contextualPackage, origin = "vault"),
            foundPackage.packageId ?: ""
        )
    }

    override fun copyCode(codeText: String) {
        context?.let { ExperienceUtils.copyToClipboard(it, codeText) }
    }
}
