/*
 * Builds the charts page in code: a row of tab labels, one for each ChartTab, above a track list.
 * A tab tap sets the view model's selected tab. Either a new tab or new categories redraws the
 * list from the chart at the tab's position.
 */
package app.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.adapters.SearchTrackAdapter
import app.trackdetails.ChartTab
import app.trackdetails.ChartTabTitle
import app.trackdetails.ChartsViewModel
import gr.dorvovik.callingtunesv2.data.interfaces.CtOnBackPressedListener
import gr.dorvovik.callingtunesv2.data.interfaces.TrackClickListener
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity

/** The charts page: one tab a chart, the chart's tracks under it. */
class PlaylistFragment : Fragment(), TrackClickListener, CtOnBackPressedListener {

    /**
     * Scoped to this fragment, so the selection and charts are not shared with other screens.
     */
    private val viewModel: ChartsViewModel by viewModels()
    private var adapter: SearchTrackAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val tabs = LinearLayout(context)
        ChartTab.values().forEach { tab ->
            tabs.addView(TextView(context).apply {
                // Looks up the title by the tab's name; a ChartTab with no ChartTabTitle of that
                // name throws IllegalArgumentException.
                text = ChartTabTitle.valueOf(tab.name).title
                // setPadding takes pixels, so the gap varies with screen density.
                setPadding(16, 16, 16, 16)
                setOnClickListener { viewModel.selectedTab.value = tab }
            })
        }
        adapter = SearchTrackAdapter(ArrayList(), this)
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PlaylistFragment.adapter
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs)
            addView(list)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.selectedTab.observe(viewLifecycleOwner) { showChart(it) }
        viewModel.categories.observe(viewLifecycleOwner) { showChart(viewModel.selectedTab.value) }
        // Requested after both observers are attached, so the loaded categories reach the list.
        viewModel.refresh()
    }

    /** The tracks of the chart in the tab's place; a tab with no chart shows none. */
    private fun showChart(tab: ChartTab?) {
        // The tab's ordinal indexes the categories: ordinal 2 takes the third chart, a null tab
        // takes the first, and an index past the end gives null.
        val chart = viewModel.categories.value?.getOrNull(tab?.ordinal ?: 0)
        adapter?.updateTracks(chart?.tracks ?: ArrayList())
    }

    /** The charts page has nothing of its own to close: back leaves the screen. */
    override fun onBackPressed() = true

    /**
     * isHint is ignored here, as on the library screen.
     */
    override fun onTrackSelected(track: CtApiTrackModel?, isActiveCallingTune: Boolean, isHint: Boolean) {
        (activity as? CtMainActivity)?.handleTrack(track, isActiveCallingTune)
    }
}
