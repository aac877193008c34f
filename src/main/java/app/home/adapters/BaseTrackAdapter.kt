package app.home.adapters

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import gr.dorvovik.callingtunesv2.data.interfaces.ParentAdapterListener
import gr.dorvovik.callingtunesv2.data.interfaces.SoundPlayingListener
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.models.enums.CtAllFragments

import app.schedule.PlaybackController
import app.schedule.ImageLoader

/**
 * Base adapter for track lists, sharing the play/stop controls and the
 * player state handling.
 */
abstract class BaseTrackAdapter(
    private val parentListener: ParentAdapterListener?= null,
    private val listId: String? = null //Used to check if its same list in case user clicked a track in prev list
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SoundPlayingListener {

    //Inner player state
    private var playerState: PlayerState = PlayerState.DEFAULT_STATE

    companion object {
    }

    /**
     * Called on click to check if the track is the one playing now or not.
     */
    private fun isItemActive(item: CtApiTrackModel): Boolean {
        //Check its same track playing if not then check the list and the player state
        if (item.id != PlaybackController.getPlayingTrackId() || (listId != null && listId != PlaybackController.getPlayingListId()) || playerState != PlayerState.LOADING_FINISHED) {
            return false
        }

        return true
    }

    /**
     * Called from onBindHolder. Check if item is different that playing one
     * or is same but sound is not playing.
     */
    fun updateControls(playButton: View,
                       stopButton: View,
                       soundLoadingIcon: View,
                       item: CtApiTrackModel?) {
        // Only the row whose id equals the playing track id shows the player state. The list must
        // also match, unless this adapter has no listId, so the same track in another list keeps
        // its play button.
        if (item?.id == PlaybackController.getPlayingTrackId() && (listId == null || listId == PlaybackController.getPlayingListId())) {
            // playerState belongs to the whole adapter, set by the player callbacks, and is not
            // tracked per track.
            when (playerState) {
                PlayerState.DEFAULT_STATE -> {
                    playButton.visibility = View.VISIBLE
                    stopButton.visibility = View.GONE
                    soundLoadingIcon.visibility = View.GONE
                }

                PlayerState.LOADING_STARTED -> {
                    playButton.visibility = View.GONE
                    stopButton.visibility = View.GONE
                    soundLoadingIcon.visibility = View.VISIBLE

                    // The loading icon animates over 1500 ms while the sound loads.
                    ImageLoader.animateLoading(soundLoadingIcon, 1500L)
                }

                PlayerState.LOADING_FINISHED -> {
                    playButton.visibility = View.GONE
                    stopButton.visibility = View.VISIBLE
                    soundLoadingIcon.visibility = View.GONE
                }

                PlayerState.PLAYING_FINISHED -> {
                    playButton.visibility = View.VISIBLE
                    stopButton.visibility = View.GONE
                    soundLoadingIcon.visibility = View.GONE
                }

                PlayerState.PLAYING_STOPPED -> {
                    playButton.visibility = View.VISIBLE
                    stopButton.visibility = View.GONE
                    soundLoadingIcon.visibility = View.GONE
                }
            }
        } else {
            // All other rows reset to the play button, since recycled views may still show another
            // track's stop or loading icon.
            playButton.visibility = View.VISIBLE
            stopButton.visibility = View.GONE
            soundLoadingIcon.visibility = View.GONE
        }
    }

    /**
     * Called from onClick listener.
     * Toggle media players to start/stop.
     */
    fun toggleTrack(item: CtApiTrackModel?) {
        if (item != null) {
            //Check if same item clicked or different
            if (isItemActive(item)) {
                //Same item, stop only
                PlaybackController.getInstance()?.stop(true)
                // -1 means no track is playing.
                PlaybackController.setPlayingTrackId(-1)
            } else {
                //New item, play it
                //If its null then play won't happen
                PlaybackController.getInstance()?.play(
                    CtAllFragments.MY_CALLING_TUNES,
                    item.mp3SoundURL, soundPlayingListener = this, listId = listId
                )
                //save playing id to container
                PlaybackController.setPlayingTrackId(item.id)
            }

            // The parent refresh redraws the other lists so they drop their stop or loading
            // controls.
            parentListener?.onUpdateAllSubLists()
        }

    }

    /**
     * [SoundPlayingListener] implementation. Must know about update.
     */
    override fun onLoadingFinished() {
        // Every callback stores the state and rebinds all rows, because the playing row's position
        // is not kept.
        playerState = PlayerState.LOADING_FINISHED
        notifyDataSetChanged()
    }

    override fun onLoadingStarted() {
        playerState = PlayerState.LOADING_STARTED
        notifyDataSetChanged()
    }

    override fun onPlayingFinished() {
        playerState = PlayerState.PLAYING_FINISHED
        notifyDataSetChanged()
    }

    override fun onPlayingStopped() {
        playerState = PlayerState.PLAYING_STOPPED
        notifyDataSetChanged()
    }
}
