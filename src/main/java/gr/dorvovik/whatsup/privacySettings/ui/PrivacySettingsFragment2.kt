/*
 * Shows the main privacy settings menu, where each entry either asks the shared activity-scoped
 * view model to navigate or starts a separate activity. The personal profile and ad contact
 * entries log a consent event before navigating. A deep link string given to newInstance is kept
 * in a field and consumed once in onViewCreated, which can jump straight to the ad contact screen.
 * The view model's showProgress flag controls whether the main settings layout is visible.
 */
package gr.dorvovik.whatsup.privacySettings.ui

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.PrivacySettingsMainBinding
import app.util3.EventTracker
import privacy.PrivacyDestination
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.geolocation.LocationServicesSelectionActivity
import gr.dorvovik.whatsup.privacySettings.viemodel.PrivacySettingsViewModel

class PrivacySettingsFragment2 : Fragment() {

    companion object {
        fun newInstance(openFromDeepLink: String?): PrivacySettingsFragment2 {
            val privacySettingsFragment2 = PrivacySettingsFragment2()
            // The value lives only in this instance field and is not placed in the fragment
            // arguments.
            privacySettingsFragment2.deepLink = openFromDeepLink
            return privacySettingsFragment2
        }
    }

    private lateinit var binding: PrivacySettingsMainBinding
    private var deepLink: String? = null
    private val viewModel: PrivacySettingsViewModel by activityViewModels()

    // Opens the ad contact screen directly when launched from that deep link
    private fun handleDeepLink() {
        // Only the exact string AD_CONTACT_FRAGMENT navigates. Any other value, including null,
        // does nothing, and in every case the field is cleared afterwards.
        if (deepLink == "AD_CONTACT_FRAGMENT") viewModel.navigateTo(PrivacyDestination.AD_CONTACT_FRAGMENT)
        deepLink = null
    }

    private fun bindClickListeners() {
        binding.termsButton.setOnClickListener { onTosClicked(it) }
        binding.protectionButton.setOnClickListener { onPrivacyProtectionClicked(it) }
        binding.personalProfileButton.setOnClickListener { onPersonalProfileClicked(it) }
        binding.privacyAdContactButton.setOnClickListener { onAdContactClicked(it) }
        binding.trackersButton.setOnClickListener { onTrackersClicked(it) }
        binding.privacyLocationButton.setOnClickListener { onLocationServicesClicked(it) }
        binding.topPart.toolbarBackButton.setOnClickListener { onAdvancedClicked(it) }
    }

    private fun onTosClicked(view: View) {
        viewModel.navigateTo(PrivacyDestination.WEB_VIEW_TOS_FRAGMENT)
    }

    private fun onPrivacyProtectionClicked(view: View) {
        viewModel.navigateTo(PrivacyDestination.WEB_VIEW_PRIVACY_PROTECTION_FRAGMENT)
    }

    private fun onPersonalProfileClicked(view: View) {
        // Uses android.util.Pair rather than the Kotlin Pair, matching the imported type that
        // EventTracker.logEvent is called with here.
        EventTracker.logEvent(
            "consent_menu_item_selected",
            Pair("item_id", "personalProfile")
        )
        viewModel.navigateTo(PrivacyDestination.PERSONAL_PROFILE_FRAGMENT)
    }

    private fun onAdContactClicked(view: View) {
        EventTracker.logEvent("consent_menu_item_selected", Pair("item_id", "register11"))
        viewModel.navigateTo(PrivacyDestination.AD_CONTACT_FRAGMENT)
    }

    private fun onTrackersClicked(view: View) {
        viewModel.navigateTo(PrivacyDestination.TRACKERS_FRAGMENT)
    }

    private fun onLocationServicesClicked(view: View) {
        // Location services open as their own activity rather than through viewModel.navigateTo.
        // The extra redirectFromPrivacy=true is passed to that activity.
        val intent = Intent(activity, LocationServicesSelectionActivity::class.java)
        intent.putExtra("redirectFromPrivacy", true)
        startActivity(intent)
    }

    private fun onAdvancedClicked(view: View) {
        // As on the ad contact screen, the toolbar back button only marks the terms as seen.
        viewModel.onTermsSeen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PrivacySettingsMainBinding.inflate(inflater, container, false)

        bindClickListeners()
        binding.topPart.toolbarTitleText.text = getString(R.string.menu_item_privacy)

        viewModel.showProgress.observe(viewLifecycleOwner) {
            // The main settings layout is visible while showProgress is true and gone while it is
            // false.
            binding.mainSettingsLayout.root.visibility = if(it) View.VISIBLE else View.GONE
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // deepLink is cleared once handled, so this does not navigate again when the view is
        // recreated, such as on return from the back stack.
        handleDeepLink()
        // The deep link is handled before super.onViewCreated, so the navigation request reaches
        // the view model first.
        super.onViewCreated(view, savedInstanceState)
    }
}
