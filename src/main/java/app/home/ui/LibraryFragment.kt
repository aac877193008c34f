package app.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.adapters.GroupAdapter
import app.home.adapters.SearchTrackAdapter
import app.schedule.SubscriptionStatus
import app.trackdetails.LibraryViewModel
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.data.events.LibraryUpdatedEvent
import gr.dorvovik.callingtunesv2.data.events.WishListUpdatedEvent
import gr.dorvovik.callingtunesv2.data.interfaces.TrackClickListener
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** My calling tunes: the library's tones by whom they play for, then the wish list. */
class LibraryFragment : Fragment(), TrackClickListener {

    private val viewModel: LibraryViewModel by activityViewModels()
    private var groupAdapter: GroupAdapter? = null
    private var wishListAdapter: SearchTrackAdapter? = null
    private var emptyText: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        groupAdapter = GroupAdapter(context, ArrayList(), SubscriptionStatus.isInSilentGracePeriod(), this)
        wishListAdapter = SearchTrackAdapter(ArrayList(), this)
        emptyText = TextView(context).apply { text = getString(R.string.choose_tracks) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(emptyText)
            addView(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = groupAdapter })
            addView(TextView(context).apply { text = getString(R.string.my_calling_tunes) })
            addView(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = wishListAdapter })
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        showLibrary()
        showWishList()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLibraryUpdated(event: LibraryUpdatedEvent) = showLibrary()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishListUpdated(event: WishListUpdatedEvent) = showWishList()

    private fun showLibrary() {
        val tracks = CallingTunesStore.instance.libraryResponse?.data?.availableTracks?.let { ArrayList(it) } ?: ArrayList()
        emptyText?.visibility = if (tracks.isEmpty()) View.VISIBLE else View.GONE
        groupAdapter?.updateGroups(viewModel.groupTunesByOwnership(tracks))
    }

    private fun showWishList() {
        wishListAdapter?.updateTracks(CallingTunesStore.instance.wishList ?: ArrayList())
    }

    override fun onTrackSelected(track: CtApiTrackModel?, isActiveCallingTune: Boolean, isHint: Boolean) {
        (activity as? CtMainActivity)?.handleTrack(track, isActiveCallingTune)
    }
}
