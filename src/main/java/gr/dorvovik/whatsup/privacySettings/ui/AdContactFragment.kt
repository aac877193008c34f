/*
 * Shows a screen with three radio options and hands each tap to the view model shared across the
 * activity, which owns the selection. The fragment only reflects state: three boolean LiveData
 * each show or hide one option's checkmark, canContinue enables the accept button, and
 * showProgress toggles an overlay layout. The toolbar back button, the accept button and the
 * see-more link likewise only call into the view model. onCreateView creates the binding first,
 * then sets texts, observers and listeners, because each of them uses the binding.
 */
package gr.dorvovik.whatsup.privacySettings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.PrivacyAdContactBinding
import privacy.PrivacyDestination
import privacy.RadioOption
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.privacySettings.viemodel.PrivacySettingsViewModel

class AdContactFragment : Fragment() {

    companion object {
        fun newInstance(): AdContactFragment {
            return AdContactFragment()
        }
    }

    private lateinit var binding: PrivacyAdContactBinding
    /**
     * Scoped to the activity, so the same instance and selection are shared with other fragments
     * of that activity, such as the see-more web view opened from here.
     */
    private val viewModel: PrivacySettingsViewModel by activityViewModels()

    /**
     * Only the given option's checkmark changes here. Hiding the others depends on the view model
     * emitting false on their LiveData, so selecting option 2 shows selection2Checked only once
     * dataFromDorvovik emits true.
     */
    private fun applyRadioVisibility(checkbox: RadioOption, isSelected: Boolean) {
        val visibility = if(isSelected) View.VISIBLE else View.GONE
        // This when has no else branch, so it covers every RadioOption value, and a new enum value
        // needs its own branch here.
        val selectedButton = when(checkbox) {
            RadioOption.RADDIO_BUTTON_1 -> binding.selection1Checked
            RadioOption.RADDIO_BUTTON_2 -> binding.selection2Checked
            RadioOption.RADDIO_BUTTON_3 -> binding.selection3Checked
        }
        selectedButton.visibility = visibility
    }

    private fun bindClickListeners() {
        binding.selection1.setOnClickListener { onRadioOneClicked(it) }
        binding.selection2.setOnClickListener { onRadioTwoClicked(it) }
        binding.selection3.setOnClickListener { onRadioThreeClicked(it) }
        // The back button only marks the terms as seen through the view model and does not pop the
        // back stack in this fragment.
        binding.toolbarBackButton.setOnClickListener { onSecondaryClicked(it) }
        binding.acceptButton.setOnClickListener { onContinueClicked(it) }
        binding.seeMoreButton.setOnClickListener { onSeeMoreRegister11Clicked(it) }
    }

    private fun onRadioOneClicked(view: View) {
        viewModel.onRadioChanged(RadioOption.RADDIO_BUTTON_1)
    }

    private fun onRadioTwoClicked(view: View) {
        viewModel.onRadioChanged(RadioOption.RADDIO_BUTTON_2)
    }

    private fun onRadioThreeClicked(view: View) {
        viewModel.onRadioChanged(RadioOption.RADDIO_BUTTON_3)
    }

    private fun onSecondaryClicked(view: View) {
        viewModel.onTermsSeen()
    }

    private fun onContinueClicked(view: View) {
        viewModel.submitDataSource()
    }
    private fun onSeeMoreRegister11Clicked(view: View) {
        viewModel.navigateTo(PrivacyDestination.WEB_VIEW_SEE_MORE_REGISTER11_FRAGMENT)
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again each time onCreateView runs.
        viewModel.dataFromAll.observe(viewLifecycleOwner) {
            applyRadioVisibility(RadioOption.RADDIO_BUTTON_1, it)
        }
        viewModel.dataFromDorvovik.observe(viewLifecycleOwner) {
            applyRadioVisibility(RadioOption.RADDIO_BUTTON_2, it)
        }
        viewModel.dataFromNone.observe(viewLifecycleOwner) {
            applyRadioVisibility(RadioOption.RADDIO_BUTTON_3, it)
        }
        viewModel.canContinue.observe(viewLifecycleOwner) {
            // Comparing with true treats both null and false as not allowed: the button stops
            // taking clicks and disableButtonLayout is shown over it.
            binding.acceptButton.isClickable = it == true
            binding.disableButtonLayout.visibility = if (it == true) View.GONE else View.VISIBLE
        }
        viewModel.showProgress.observe(viewLifecycleOwner) {
            binding.privacyAdContactBarLayout.root.visibility = if(it) View.VISIBLE else View.GONE
        }
    }

    private fun bindTexts() {
        binding.toolbarTitleText.text = getString(R.string.privacy_ad_contact_title)
        val acceptLabel = getString(R.string.terms_accept_contact_button)
        binding.acceptButton.setText(acceptLabel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PrivacyAdContactBinding.inflate(inflater, container, false)

        bindTexts()
        observeViewModel()
        bindClickListeners()

        return binding.root
    }
}
