/*
 * Builds the library screen in code: a hint text, a list of tone groups and three buttons, with an
 * empty container stacked on top for panels. The list refreshes on each start and on each
 * LibraryUpdatedEvent received while started. It takes the store's available tracks and groups
 * them through the shared view model. The wish list and shuffle settings open as child fragments
 * in the container and go on the back stack, which back unwinds one at a time. Track taps and the
 * plan button go to CtMainActivity.
 */
package app.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.adapters.GroupAdapter
import app.schedule.SubscriptionStatus
import app.shuffle.settings.ShuffleSettingsFragment
import app.shuffle.settings.WishListFragment
import app.trackdetails.LibraryViewModel
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.data.events.LibraryUpdatedEvent
import gr.dorvovik.callingtunesv2.data.interfaces.CtOnBackPressedListener
import gr.dorvovik.callingtunesv2.data.interfaces.TrackClickListener
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** My calling tunes: the library's tones by whom they play for; the wish list, shuffle settings and the plan open over it. */
class LibraryFragment : Fragment(), TrackClickListener, CtOnBackPressedListener {

    /**
     * Scoped to the activity, so this fragment and its host share one LibraryViewModel.
     */
    private val viewModel: LibraryViewModel by activityViewModels()
    private var groupAdapter: GroupAdapter? = null
    private var emptyText: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Starts empty and reads the grace-period state only once, when the view is created.
        groupAdapter = GroupAdapter(context, ArrayList(), SubscriptionStatus.isInSilentGracePeriod(), this)
        emptyText = TextView(context).apply { text = getString(R.string.choose_tracks) }
        val library = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(emptyText)
            addView(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = groupAdapter })
            addView(Button(context).apply { text = getString(R.string.ct_wish_list); setOnClickListener { open(WishListFragment()) } })
            addView(Button(context).apply { text = getString(R.string.unlimited_shuffle); setOnClickListener { open(ShuffleSettingsFragment()) } })
            addView(Button(context).apply { text = getString(R.string.ct_my_plan); setOnClickListener { (activity as? CtMainActivity)?.applyShuffleUpgrade() } })
        }
        return FrameLayout(context).apply {
            addView(library)
            // Added after the library, so a panel placed here draws over it; open() replaces into
            // this id.
            addView(FrameLayout(context).apply { id = R.id.container })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // CtMainActivity asks for the wish list (GO_TO_WISH_LIST) through libraryEmpty.
        viewModel.libraryEmpty.observe(viewLifecycleOwner) { open(WishListFragment()) }
    }

    private fun open(panel: Fragment) {
        // Each panel goes on the back stack, which onBackPressed pops; opening twice stacks two
        // entries.
        childFragmentManager.beginTransaction().replace(R.id.container, panel).addToBackStack(null).commit()
    }

    /** Back closes an open wish list or shuffle settings first. */
    override fun onBackPressed(): Boolean {
        // Returns true when no panel is open, and false after popping the top one.
        if (childFragmentManager.backStackEntryCount == 0) return true
        childFragmentManager.popBackStack()
        return false
    }

    override fun onStart() {
        super.onStart()
        // Registered only from start to stop; the redraw here catches updates posted while the
        // fragment was stopped.
        EventBus.getDefault().register(this)
        showLibrary()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Delivered on the main thread, since the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLibraryUpdated(event: LibraryUpdatedEvent) = showLibrary()

    private fun showLibrary() {
        // A null anywhere in the chain gives an empty list, which shows the hint.
        val tracks = CallingTunesStore.instance.libraryResponse?.data?.availableTracks?.let { ArrayList(it) } ?: ArrayList()
        emptyText?.visibility = if (tracks.isEmpty()) View.VISIBLE else View.GONE
        groupAdapter?.updateGroups(viewModel.groupTunesByOwnership(tracks))
    }

    /**
     * isHint is not used; the host receives the track and whether it is the active one.
     */
    override fun onTrackSelected(track: CtApiTrackModel?, isActiveCallingTune: Boolean, isHint: Boolean) {
        (activity as? CtMainActivity)?.handleTrack(track, isActiveCallingTune)
    }
}
