/*
 * Shows the first consent banner and turns the user's choice into one call on the consent manager,
 * after which the hosting activity is finished. Buttons are wired in onViewCreated, after
 * onCreateView has inflated the binding, so each binding?.x lookup finds a view. The detailed
 * editor is reached by pushing TrackerSettingsFragment on top instead of finishing.
 */
package cookieconsent

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import consent.CookiesConsentManager
import app.binding.CookieBannerBinding
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.fragments.BaseFragment
import gr.dorvovik.whatsup.fragments.showFragment
import app.util3.ExperienceUtils
import java.lang.ref.WeakReference

class CookieBannerFragment : BaseFragment() {
    private var binding: CookieBannerBinding? = null

    private fun bindButtons() {
        // Closing without a choice is handled like rejecting: it passes false, the same as the
        // reject button below.
        binding?.closeButton?.setOnClickListener {
            CookiesConsentManager.getInstance().setAllTrackersEnabled(
                false,
                WeakReference((activity as Activity))
            )
            activity?.finish()
        }

        binding?.manageTrackersButton?.setOnClickListener {
            openManageTrackers()
        }

        binding?.acceptButton?.setOnClickListener {
            CookiesConsentManager.getInstance().setAllTrackersEnabled(
                true,
                WeakReference((activity as Activity))
            )
            activity?.finish()
        }

        // The touch listener returns whatever animateButtonTouch returns, and in Android a touch
        // listener that returns true consumes the event, so that value decides whether the click
        // listener above still runs.
        binding?.acceptButton?.setOnTouchListener { v: View?, event: MotionEvent ->
            ExperienceUtils.animateButtonTouch(v, event)
        }

        binding?.rejectButton?.setOnClickListener {
            CookiesConsentManager.getInstance().setAllTrackersEnabled(
                false,
                WeakReference((activity as Activity))
            )
            activity?.finish()
        }

        binding?.rejectButton?.setOnTouchListener { v: View?, event: MotionEvent ->
            ExperienceUtils.animateButtonTouch(v, event)
        }

        binding?.rejectButton?.text = getString(R.string.tr_reject)
        binding?.acceptButton?.text = getString(R.string.tr_accept)
    }


    private fun openManageTrackers() {
        // create() is called with no argument, so the settings screen opens with
        // openedFromSettings false and shows no toolbar close button.
        showFragment(TrackerSettingsFragment.create(), "TRManageTrackersFragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CookieBannerBinding.inflate(layoutInflater, container, false)
        return binding?.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindButtons()
    }

    companion object {
        fun create(): CookieBannerFragment {
            val fragment = CookieBannerFragment()
            fragment.isBusy = true
            return fragment
        }
    }
}
