/*
 * Shows the wish-list tracks held in an activity-scoped view model and removes the tracks the user
 * selects once a dialog confirms it. Each list emitted by selectedTracks goes to showTracks, which
 * either shows the empty state or fills one selectable adapter that is created once and reused. A
 * second view model drives the loading banner and, through wishListEmpty, navigates back. The host
 * activity is held from onAttach to onDetach, and the adapter and dialog both need it.
 */
package app.shuffle.settings

import app.home.adapters.SelectableTrackAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.data.interfaces.CustomTwoOptionDialogListener
import gr.dorvovik.callingtunesv2.data.interfaces.TrackClickListener
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity
import java.lang.ref.WeakReference
import app.util3.DialogUtils
import app.trackdetails.HomeViewModel
import app.trackdetails.LibraryViewModel
import viewbinding.WishListBinding

class WishListFragment : Fragment(), TrackClickListener {

    /**
     * Nullable so that every view access goes through a safe call and does nothing when no view is
     * inflated.
     */
    private var binding: WishListBinding? = null
    /**
     * Set in onAttach; a host that is not a CtMainActivity makes that cast throw
     * ClassCastException.
     */
    private var mainActivity: CtMainActivity? = null
    /**
     * Both view models come from activityViewModels, so other fragments of the same activity share
     * these instances.
     */
    private val ctViewModel: LibraryViewModel by activityViewModels()
    private val wishListViewModel: HomeViewModel by activityViewModels()
    private var trackAdapter: SelectableTrackAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WishListBinding.inflate(inflater, container, false)

        // Observers are bound to the view lifecycle, so a recreated view gets the latest value
        // again and rebuilds the list through showTracks.
        wishListViewModel.selectedTracks.observe(viewLifecycleOwner) { tracks ->
            showTracks(tracks)
        }

        // Any emission triggers back navigation, whatever value it carries.
        ctViewModel.wishListEmpty.observe(viewLifecycleOwner) {
            mainActivity?.onBackPressed()
        }

        ctViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            setLoading(isLoading)
        }

        bindClickListeners()

        return binding?.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        mainActivity = context as CtMainActivity
    }

    override fun onDetach() {
        super.onDetach()

        mainActivity = null
    }

    private fun bindClickListeners() {
        binding?.run {
            backButton.setOnClickListener {
                onBackClick()
            }
            selectButton.setOnClickListener {
                onShowTracksClick()
            }
            cancelButton.setOnClickListener {
                onShowEmptyClick()
            }
            clearButton.setOnClickListener {
                onClearClick()
            }
        }
    }

    private fun onBackClick() {
        mainActivity?.onBackPressed()
    }

    /**
     * The three buttons toggle as a pair of states: Select alone, or Clear and Cancel together.
     */
    private fun onShowTracksClick() {
        // Enter selection mode.
        trackAdapter?.setSelectionVisible(true)
        binding?.selectButton?.visibility = View.GONE
        binding?.clearButton?.visibility = View.VISIBLE
        binding?.cancelButton?.visibility = View.VISIBLE
    }

    private fun onShowEmptyClick() {
        trackAdapter?.setSelectionVisible(false)
        binding?.selectButton?.visibility = View.VISIBLE
        binding?.clearButton?.visibility = View.GONE
        binding?.cancelButton?.visibility = View.GONE
    }

    private fun onClearClick() {
        // Ask for confirmation before removing the selected tracks from the wish list.
        val selectedTracks = trackAdapter?.getSelectedIds()
        // The dialog opens only when at least one track is selected; no selection or no adapter
        // does nothing.
        if (!selectedTracks.isNullOrEmpty()) {
            showClearDialog()
        }
    }

    /**
     * The adapter is built only while mainActivity is non-null; otherwise trackAdapter stays null
     * and the next emission tries again.
     */
    private fun setupTrackAdapter(tracks: ArrayList<CtApiTrackModel>?) {
        if (trackAdapter == null) {
            trackAdapter = mainActivity?.let { SelectableTrackAdapter(it, tracks, this) }
            binding?.trackList?.run {
                layoutManager = LinearLayoutManager(this@WishListFragment.context)
                adapter = trackAdapter
            }
        } else {
            // Later emissions reuse the existing adapter, swap its tracks and attach it to a
            // recreated list view.
            trackAdapter?.setTracks(tracks)
            binding?.trackList?.run {
                // A recreated RecyclerView starts with no adapter, so the kept adapter and a new
                // layout manager are attached again here.
                if (adapter == null) {
                    layoutManager = LinearLayoutManager(this@WishListFragment.context)
                    adapter = trackAdapter
                }
            }
        }
    }

    private fun showTracks(wishListTracks: ArrayList<CtApiTrackModel>?) {
        // Null and empty lists are treated alike, and the adapter is left untouched, still holding
        // the tracks it had before.
        if (wishListTracks == null || wishListTracks.isEmpty()) {
            binding?.emptyState?.visibility = View.VISIBLE
            binding?.tracksContainer?.visibility = View.GONE
        } else {
            binding?.emptyState?.visibility = View.GONE
            binding?.tracksContainer?.visibility = View.VISIBLE

            setupTrackAdapter(wishListTracks)
        }
    }

    private fun showClearDialog() {
        DialogUtils.showTwoOptionDialog(
            WeakReference(mainActivity as AppCompatActivity),
            -1,
            resources.getString(R.string.wishListClearDialogTitle),
            resources.getString(R.string.wishListClearDialogMessage),
            "OK",
            resources.getString(R.string.wishListClearDialogCancel),
            object : CustomTwoOptionDialogListener {
                override fun onCancel() {
                    // Do nothing on cancel.
                }

                override fun leftButtonPressed() {
                    // Do nothing on cancel.
                }

                // Selected ids are read again when the user confirms, so changes made while the
                // dialog was open are included.
                override fun rightButtonPressed() {
                    val selectedTracks = trackAdapter?.getSelectedIds()
                    if (selectedTracks != null)
                        // Removal is left to the view model, which can report progress through
                        // loading and an emptied list through wishListEmpty.
                        ctViewModel.removeFromWishList(selectedTracks)
                }
            }
        )
    }

    fun setLoading(isVisible: Boolean) {
        // The let call runs even without a binding, and the safe call inside then skips the
        // visibility change.
        binding?.loadingBanner?.root.let { v ->
            val flag = if (isVisible) View.VISIBLE else View.GONE
            v?.visibility = flag
        }
    }

    override fun onTrackSelected(
        track: CtApiTrackModel?,
        isActiveCallingTune: Boolean,
        isEmptyCell: Boolean
    ) {
        // Track taps from the adapter are forwarded to the host activity together with the
        // active-tune flag.
        mainActivity?.handleTrack(track, isActiveCallingTune)
    }
}
