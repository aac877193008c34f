/*
 * Inflates the privacy trackers layout through its view binding and sets the included top
 * toolbar's title to the privacy trackers string; no listeners or data are attached.
 */
package gr.dorvovik.whatsup.privacySettings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.PrivacyTrackersBinding
import gr.dorvovik.whatsup.R

class PrivacyTrackersFragment : Fragment() {

    companion object {
        const val HIDDEN_VISIBILITY = 8

        fun newInstance() = PrivacyTrackersFragment()
    }

    private lateinit var binding: PrivacyTrackersBinding
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binding is lateinit and is assigned here before any use; passing false leaves adding the
        // returned root to the fragment manager.
        binding = PrivacyTrackersBinding.inflate(inflater, container, false)

        binding.topPart.toolbarTitleText.text = getString(R.string.privacy_trackers_title)
        
        return binding.root
    }
}
