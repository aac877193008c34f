/*
 * Builds a schedule sheet in code, driven by ToneSettingViewModel. Submit asks the view model to
 * set the tone. Its live data then fill the title, close the sheet and open the collection for an
 * owned track, or pass an error to the main activity.
 */
package app.shuffle.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.trackdetails.ToneSettingViewModel
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity

/** The schedule sheet of a track the subscriber holds: sets it as the tone for every caller. */
class TrackDetailFragment : Fragment() {

    private val viewModel: ToneSettingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val title = TextView(context)
        val button = Button(context).apply {
            text = getString(R.string.submitLabel)
            setOnClickListener { viewModel.onSelectTone() }
        }
        // Joins the track name and artist with " - " and drops whichever is null. A null track
        // leaves the title empty.
        viewModel.selectedTrack.observe(viewLifecycleOwner) { title.text = listOfNotNull(it?.name, it?.artistName).joinToString(" - ") }
        viewModel.alreadyOwned.observe(viewLifecycleOwner) {
            // The sheet removes itself before switching the activity to the collection tab.
            // Outside CtMainActivity only the removal happens.
            parentFragmentManager.beginTransaction().remove(this).commit()
            (activity as? CtMainActivity)?.openCollectionTab()
        }
        viewModel.error.observe(viewLifecycleOwner) { (activity as? CtMainActivity)?.showError(it) }
        viewModel.resetState()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = getString(R.string.contactScheduleHeader, getString(R.string.allCallersTitle)) })
            addView(title)
            addView(button)
        }
    }
}
