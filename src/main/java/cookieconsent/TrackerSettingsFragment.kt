/*
 * Lets the user review every tracker category, accept or reject all of them, or save per-category
 * choices. The policy model is read from the consent manager when the fragment is constructed, and
 * that same object is given to the category adapter. Tapping a row opens TrackerCategoryFragment
 * with this fragment as its listener, so an edit made there comes back through onCategoryChanged
 * and refreshes the list. Save passes the model, together with openedFromSettings, to
 * saveTrackingPolicy and then finishes the activity.
 */
package cookieconsent

import adapters.CategoryAdapter
import adapters.CategoryClickListener
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import consent.CookiesConsentManager
import app.binding.ManageTrackersBinding
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.cookiesConsent.models.TrackerCategory
import gr.dorvovik.whatsup.fragments.BaseFragment
import gr.dorvovik.whatsup.fragments.showFragment
import app.util3.ExperienceUtils
import java.lang.ref.WeakReference

class TrackerSettingsFragment : BaseFragment(), CategoryClickListener, CategoryChangeListener {
    private var binding: ManageTrackersBinding? = null
    /**
     * Fetched once for each fragment instance. This is the object the adapter displays and the
     * object that Save sends back.
     */
    private val trackingDataPolicy = CookiesConsentManager.getInstance().getModel()
    private var categoryAdapter: CategoryAdapter? = null
    /**
     * Set only through create. It decides whether the toolbar close button is shown, and it is
     * passed on to saveTrackingPolicy.
     */
    private var openedFromSettings = false


    private fun setupViews() {
        binding?.closeButtonWrapper?.setOnClickListener {
            onBackClicked2()
        }
        categoryAdapter = CategoryAdapter(context, trackingDataPolicy, this)
        binding?.recyclerView?.adapter = categoryAdapter
        binding?.recyclerView?.layoutManager =
            LinearLayoutManager(context)
        // Accept and reject do not use trackingDataPolicy. Each passes a single true or false to
        // setAllTrackersEnabled.
        binding?.acceptButton?.setOnClickListener {
            CookiesConsentManager.getInstance().setAllTrackersEnabled(
                true,
                WeakReference((activity as Activity))
            )
            activity?.finish()
        }

        binding?.acceptButton?.setOnTouchListener { v: View?, event: MotionEvent ->
            ExperienceUtils.animateButtonTouch(
                v,
                event
            )
        }

        binding?.rejectButton?.setOnClickListener {
            CookiesConsentManager.getInstance().setAllTrackersEnabled(
                false,
                WeakReference((activity as Activity))
            )
            activity?.finish()
        }

        binding?.rejectButton?.setOnTouchListener { v: View?, event: MotionEvent ->
            ExperienceUtils.animateButtonTouch(
                v,
                event
            )
        }

        binding?.saveChangesButton?.setOnClickListener {
            CookiesConsentManager.getInstance().saveTrackingPolicy(
                trackingDataPolicy,
                WeakReference((activity as Activity)),
                openedFromSettings
            )
            activity?.finish()
        }

        binding?.saveChangesButton?.setOnTouchListener { v: View?, event: MotionEvent ->
            ExperienceUtils.animateButtonTouch(
                v,
                event
            )
        }

        binding?.rejectButton?.setText(getString(R.string.tr_reject))
        binding?.acceptButton?.setText(getString(R.string.tr_accept))
        binding?.saveChangesButton?.setText(getString(R.string.tr_save_changes))

        // The toolbar close button is made visible and wired only when the screen was opened from
        // settings. Otherwise it keeps the visibility set by the layout.
        if (openedFromSettings) {
            binding?.toolbarCloseButton?.visibility = View.VISIBLE
            binding?.toolbarCloseButton?.setOnClickListener {
                onBackClicked2()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ManageTrackersBinding.inflate(layoutInflater, container, false)
        return binding?.contentLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onCategoryClicked(category: TrackerCategory) {
        showFragment(TrackerCategoryFragment.create(category, this), "TRSetCategoryTrackerFragment")
    }

    override fun onCategoryChanged(category: TrackerCategory) {
        // A full refresh is used because the listener receives only the category object, not its
        // position in the list.
        categoryAdapter?.notifyDataSetChanged()
    }

    companion object {
        fun create(openedFromSettings: Boolean = false): TrackerSettingsFragment {
            val fragment = TrackerSettingsFragment()
            fragment.openedFromSettings = openedFromSettings
            // Here isBusy follows openedFromSettings, unlike CookieBannerFragment.create, which
            // always sets it to true.
            fragment.isBusy = openedFromSettings
            return fragment
        }
    }
}
