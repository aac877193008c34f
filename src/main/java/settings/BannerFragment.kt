/*
 * Builds its view in code, without a layout file. It shows the banner's title and description from
 * the bannerParcel argument, a line for the chosen track, and a back button that asks
 * CtMainActivity to hide the banner. showTrack fills the track line later.
 */
package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtBannerModel
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity

/** A configuration banner opened over the screen: its text, and the track chosen from it. */
class BannerFragment : Fragment() {

    /**
     * This is kept so showTrack can write to it. It stays null until onCreateView runs, and until
     * then showTrack does nothing.
     */
    private var trackText: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val banner = arguments?.getParcelable<CtBannerModel>("bannerParcel")
        trackText = TextView(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = banner?.bannerTitle })
            addView(TextView(context).apply { text = banner?.bannerDescription })
            addView(trackText)
            addView(Button(context).apply {
                text = getString(R.string.go_back)
                setOnClickListener { close() }
            })
        }
    }

    /** Shows the track picked from the banner's offer. */
    fun showTrack(track: CtApiTrackModel?) {
        // Joins name and artist with " - ", skipping whichever is null. For example, only a name
        // gives just the name, and a null track gives an empty line.
        trackText?.text = listOfNotNull(track?.name, track?.artistName).joinToString(" - ")
    }

    fun close() {
        (activity as? CtMainActivity)?.hideBanner()
    }
}
