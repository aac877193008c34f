/*
 * Shows a screen of consent checkboxes whose visibility is driven by LiveData from an
 * activity-scoped PrivacySettingsViewModel, and sends every tap back to that view model.
 * onCreateView inflates the binding first, because setupViews, observeViewModel and
 * bindClickListeners all reach views through it. The fragment keeps no consent state of its own:
 * it only mirrors view-model values into views and turns clicks into calls such as
 * onCheckboxToggled or submitConsents. setupViews also picks the toolbar mode from the initial
 * flag, sets the button labels, and waits for the first global layout before matching the button
 * widths.
 */
package gr.dorvovik.whatsup.privacySettings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.PrivacyPersonalProfileBinding
import app.state.AppSettings
import app.util3.AppUtils
import privacy.CheckboxOption as ConsentCheckbox
import privacy.PrivacyDestination
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.privacySettings.viemodel.PrivacySettingsViewModel

class PrivacySettingsFragment : Fragment() {

    private lateinit var binding: PrivacyPersonalProfileBinding
    /**
     * Scoped to the activity, so this fragment shares one instance with other fragments of the
     * same activity, and the instance outlives the fragment's view.
     */
    private val viewModel: PrivacySettingsViewModel by activityViewModels()
    /**
     * Set by newInstance, which also keeps it in the arguments for a recreated fragment; true
     * hides the toolbar in updateProfileSection.
     */
    private var initial: Boolean = false // Determine if it first time fragment run

    companion object {
        /**
         * GONE rather than INVISIBLE, so every view hidden here also gives up its layout space.
         */
        private const val HIDDEN_VISIBILITY = View.GONE

        /**
         * isInitial defaults to false, which gives the toolbar mode with title and back button.
         */
        fun newInstance(isInitial: Boolean = false): PrivacySettingsFragment {
            val fragment = PrivacySettingsFragment()
            fragment.initial = isInitial
            fragment.arguments = Bundle().apply { putBoolean("initial", isInitial) }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself;
        // binding is lateinit, so any use before this line throws.
        binding = PrivacyPersonalProfileBinding.inflate(inflater, container, false)
        setupViews()
        observeViewModel()
        bindClickListeners()
        return binding.root
    }

    private fun setupViews() {
        // A recreated fragment reads its flag back from the arguments.
        initial = initial || arguments?.getBoolean("initial") == true
        updateProfileSection(initial)
        // The custom buttons take no text from the layout: these labels stand until wordings replace them.
        binding.agreeAllButton.setText(getString(R.string.privacy_profile_accept_all))
        binding.acceptButton.setText(getString(R.string.privacy_profile_submit))
        // Runs after the default labels are set, so any wording present overwrites them, while a
        // missing one leaves its default in place.
        if (AppSettings.getInstance().consentWordings != null) {
           bindConsentWordings()
        }
        registerLayoutListener()
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed,
        // and a recreated view receives each LiveData's current value again.
        viewModel.personalizedServiceConsent.observe(viewLifecycleOwner) {
            setButtonVisible(ConsentCheckbox.SECTION_1_BUTTON_1, it)
        }
        viewModel.personalizedAdvertisingConsent.observe(viewLifecycleOwner) {
            setButtonVisible(ConsentCheckbox.SECTION_1_BUTTON_2, it)
        }
        viewModel.personalDataProcessingConsent.observe(viewLifecycleOwner) {
            setButtonVisible(ConsentCheckbox.SECTION_1_BUTTON_3, it)
        }
        viewModel.allConsentsDeclined.observe(viewLifecycleOwner) {
            setButtonVisible(ConsentCheckbox.SECTION_1_BUTTON_4, it)
        }
        viewModel.profilePreservationConsent.observe(viewLifecycleOwner) {
            setButtonVisible(ConsentCheckbox.SECTION_2_BUTTON_1, it)
        }
        viewModel.profilePreservationDeclined.observe(viewLifecycleOwner) {
            setButtonVisible(ConsentCheckbox.SECTION_2_BUTTON_2, it)
        }
        // A null value counts as disabled: the submit button stops taking clicks and
        // disableButtonLayout becomes visible over it.
        viewModel.allSettingsEnabled.observe(viewLifecycleOwner) { itEnabled ->
            binding.acceptButton.isClickable = itEnabled == true
            binding.disableButtonLayout.visibility = if (itEnabled == true) HIDDEN_VISIBILITY else View.VISIBLE
        }
        viewModel.showProgress.observe(viewLifecycleOwner) {
            binding.profileBar.root.visibility = if (it) View.VISIBLE else HIDDEN_VISIBILITY
        }
    }

    /**
     * Maps a consent value onto its checkbox view; for example, SECTION_1_BUTTON_2 with false sets
     * section1Checkbox2 to GONE.
     */
    private fun setButtonVisible(checkbox: ConsentCheckbox, value: Boolean) {
        val visible = if (value) View.VISIBLE else HIDDEN_VISIBILITY
        // The when has no else branch, so it must list every ConsentCheckbox case; a new case
        // needs a view mapping here.
        val view = when (checkbox) {
            ConsentCheckbox.SECTION_1_BUTTON_1 -> binding.section1Checkbox1
            ConsentCheckbox.SECTION_1_BUTTON_2 -> binding.section1Checkbox2
            ConsentCheckbox.SECTION_1_BUTTON_3 -> binding.section1Checkbox3
            ConsentCheckbox.SECTION_1_BUTTON_4 -> binding.section1Checkbox4
            ConsentCheckbox.SECTION_2_BUTTON_1 -> binding.section2Checkbox1
            ConsentCheckbox.SECTION_2_BUTTON_2 -> binding.section2Checkbox2
        }
        view.visibility = visible
    }


    /**
     * Takes the flag as a parameter, and setupViews passes the value already merged with the
     * arguments.
     */
    private fun updateProfileSection(initial: Boolean) {
        if (initial) {
            binding.toolbar.visibility = HIDDEN_VISIBILITY
        } else {
            binding.toolbar.visibility = View.VISIBLE
            binding.toolbarTitleText.text = getString(R.string.privacy_personal_profile_title)
            binding.toolbarBackButtonIcon.setImageResource(R.drawable.drawable_2131230862)
            binding.toolbarAcceptButton.visibility = HIDDEN_VISIBILITY
        }
    }

    /**
     * Each text field replaces its view's text only when it is non-null.
     */
    private fun bindConsentWordings() {
        AppSettings.getInstance().consentWordings?.profileCreationTitle?.let { binding.profileCreationTitle.text = it }
        AppSettings.getInstance().consentWordings?.acceptOffersDescription?.let { binding.section1Button1Text.text = it }
        AppSettings.getInstance().consentWordings?.acceptAddsDescription?.let { binding.section1Button2Text.text = it }
        AppSettings.getInstance().consentWordings?.acceptExternalDescription?.let { binding.section1Button3Text.text = it }
        AppSettings.getInstance().consentWordings?.rejectCreationDescription?.let { binding.section1Button4Text.text = it }
        AppSettings.getInstance().consentWordings?.profilePreservationTitle?.let { binding.preservationTitle.text = it }
        AppSettings.getInstance().consentWordings.acceptPreservationDescription?.let { binding.section2Button1Text.text = it }
        AppSettings.getInstance().consentWordings.rejectPreservationDescription?.let { binding.section2Button2Text.text = it }
        AppSettings.getInstance().consentWordings.acceptAllAbuttonTitle?.let { binding.agreeAllButton.setText(it) }
        AppSettings.getInstance().consentWordings.submitButtonTitle?.let { binding.acceptButton.setText(it) }
    }

    /**
     * The row buttons only report which checkbox was tapped; the checkbox views change later, when
     * the view model's LiveData emits.
     */
    private fun bindClickListeners() {
        binding.apply {
            section1Button1.setOnClickListener {
                viewModel.onCheckboxToggled(ConsentCheckbox.SECTION_1_BUTTON_1)
            }
            section1Button2.setOnClickListener {
                viewModel.onCheckboxToggled(ConsentCheckbox.SECTION_1_BUTTON_2)
            }
            section1Button3.setOnClickListener {
                viewModel.onCheckboxToggled(ConsentCheckbox.SECTION_1_BUTTON_3)
            }
            section1Button4.setOnClickListener {
                viewModel.onCheckboxToggled(ConsentCheckbox.SECTION_1_BUTTON_4)
            }
            section2Button1.setOnClickListener {
                viewModel.onCheckboxToggled(ConsentCheckbox.SECTION_2_BUTTON_1)
            }
            section2Button2.setOnClickListener {
                viewModel.onCheckboxToggled(ConsentCheckbox.SECTION_2_BUTTON_2)
            }
            // The back button does not pop the fragment itself; it leaves that step to the view
            // model's onTermsSeen.
            toolbarBackButton.setOnClickListener {
                viewModel.onTermsSeen()
            }
            acceptButton.setOnClickListener {
                viewModel.submitConsents()
            }
            // resetToDefaults runs before submitConsents, so the submit sees the reset values
            // rather than the user's current toggles.
            agreeAllButton.setOnClickListener {
                viewModel.resetToDefaults()
                viewModel.submitConsents()
            }
            // Navigation goes through the view model with a PrivacyDestination rather than through
            // a fragment transaction here.
            seeMoreButton.setOnClickListener {
                viewModel.navigateTo(
                    PrivacyDestination.WEB_VIEW_SEE_MORE_FRAGMENT
                )
            }
        }
    }

    private fun registerLayoutListener() {
        // If the fragment has no activity, no listener is registered and the button widths are
        // never matched.
        val rootView = activity?.window?.decorView?.rootView
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Runs once after the first layout pass, then unregisters itself
                AppUtils.copyWidthFromFirst(binding.agreeAllButton, binding.acceptButton)
                // Without this removal the listener would stay registered and run on every later
                // layout pass.
                rootView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

}
