/*
 * Shows a capped number of tracks, each row with name, artist, thumbnail, gift tag and playback
 * controls from BaseTrackAdapter. All rows share one layout chosen by isActiveCallingTune: the
 * plain track row, or a row with a schedule header describing when or for whom the track plays.
 * Thumbnail taps go to TrackClickListener with the current isActiveCallingTune flag, and
 * playback-area taps toggle playback through toggleTrack. updateTracks swaps the list and the flag
 * together, so the layout choice and the data change in one rebind.
 */
package app.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.util3.AppUtils
import app.schedule.ImageLoader
import app.schedule.SubscriptionStatus
import app.viewbinding.ScheduledTrackItemBinding
import app.viewbinding.TrackItemBinding
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.data.interfaces.ParentAdapterListener
import gr.dorvovik.callingtunesv2.data.interfaces.TrackClickListener
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel

/**
 * listId and parentListener are passed straight to BaseTrackAdapter; mContext is used only for
 * resolving header strings.
 */
class TrackListAdapter2(private val mContext: Context, private var tracks: ArrayList<CtApiTrackModel>?, private var isActiveCallingTune: Boolean = false, private val listId: String, private val itemListener: TrackClickListener, private val parentListener: ParentAdapterListener) : BaseTrackAdapter(parentListener, listId) {

    class TrackViewHolder(binding: TrackItemBinding) : ViewHolder(binding.root) {
        val nameView = binding.songName
        val artistView = binding.artistName
        val thumbView = binding.trackImage
        val playbackLayout = binding.playbackLayout
        val giftIcon = binding.giftTagIcon
        val stopButton= binding.stopButton
        val playButton = binding.playButton
        val loadingIcon= binding.soundLoadingIcon
    }

    class ScheduledTrackViewHolder(binding: ScheduledTrackItemBinding) : ViewHolder(binding.root) {
        val nameView = binding.songName
        val artistView = binding.artistName
        val scheduleHeader = binding.ctScheduleHeader
        val scheduleHeaderText = binding.scheduleHeaderText
        val playbackLayout = binding.playbackLayout
        val giftIcon = binding.giftTagIcon
        val stopButton = binding.stopButton
        val playButton = binding.playButton
        val loadingIcon = binding.soundLoadingIcon
        val thumbView=binding.trackImage
    }

    private fun onPlayClick(item: CtApiTrackModel?) {
        itemListener.onTrackSelected(item, isActiveCallingTune)
    }

    private fun onDownloadClick(item: CtApiTrackModel?) {
        toggleTrack(item)
    }

    private fun onScheduledPlayClick(item: CtApiTrackModel?) {
        itemListener.onTrackSelected(item, isActiveCallingTune)
    }

    private fun onScheduledDownloadClick(item: CtApiTrackModel?) {
        toggleTrack(item)
    }

    /**
     * Fills the header from the first source that exists: schedule days win over contact numbers.
     * With numbers only, a single non-null number gives the contact label with the matching
     * contact's first name, or the raw number when no contact or name is found; any other list,
     * including an empty one or two numbers, gives the always label.
     */
    private fun bindScheduleHeader(item: CtApiTrackModel?, holder: ScheduledTrackViewHolder) {

        val daysOfWeek = if (item != null) AppUtils.getTrackSchedules(item) else null
        val numbers = if (item != null) AppUtils.getTrackContacts(item) else null

        if (daysOfWeek != null || numbers != null) {

            holder.scheduleHeader.visibility = View.VISIBLE

            if (daysOfWeek != null) {
                holder.scheduleHeaderText.text = AppUtils.formatSchedules(daysOfWeek)
            } else if (numbers != null) {
                // The explicit null check on numbers[0] is what makes the !! on the next line
                // hold.
                if (numbers.size == 1 && numbers[0] != null) {
                    val contact = AppUtils.findContactByNumber(numbers[0]!!)
                    val contactName = contact?.firstName
                    holder.scheduleHeaderText.text = mContext.getString(R.string.ct_schedule_for_contact_label, contactName ?: numbers[0])
                } else {
                    holder.scheduleHeaderText.text = mContext.getString(R.string.ct_schedule_always_label)
                }
            }

        } else {
            holder.scheduleHeader.visibility = View.GONE
        }

        // This runs after the branch above. When neither days nor numbers are present the header is
        // shown with the "never" label.
        if (daysOfWeek == null && numbers == null) {
            holder.scheduleHeader.visibility = View.VISIBLE
            holder.scheduleHeaderText.text = mContext.getString(R.string.ct_schedule_never_label)
        }

    }

    /**
     * Returns 0 for a null or empty list, 10 when AppUtils.isAtLeast(size, 10) holds, and the full
     * size otherwise; when it returns 10, later items are never bound.
     */
    override fun getItemCount(): Int {

        if(!tracks.isNullOrEmpty()) {
            if (AppUtils.isAtLeast(tracks!!.size, 10)) return 10 else return tracks!!.size
        }

        return 0

    }

    /**
     * Type 1 makes onCreateViewHolder build ScheduledTrackViewHolder and type 0 the plain
     * TrackViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isActiveCallingTune) 1 else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The item is read by adapterPosition and captured by both click lambdas, so each tap acts
        // on the track bound at that time.
        val item = tracks?.get(holder.adapterPosition)

        if(holder.itemViewType == 0)
        {
            val trackHolder = holder as TrackViewHolder
            trackHolder.nameView.text = item?.name
            trackHolder.artistView.text = item?.artistName

            ImageLoader.load(trackHolder.thumbView, item?.thumbFile)

            trackHolder.thumbView.setOnClickListener {
                onPlayClick(item)
            }

            trackHolder.giftIcon.visibility = if (!SubscriptionStatus.isSubscribed() || !AppUtils.isGift(item?.id)) View.GONE else View.VISIBLE
            updateControls(trackHolder.playButton, trackHolder.stopButton, trackHolder.loadingIcon, item)


            trackHolder.playbackLayout.setOnClickListener {
                onDownloadClick(item)
            }

        }
        else
        {

            val scheduledHolder = holder as ScheduledTrackViewHolder
            scheduledHolder.nameView.text = item?.name
            scheduledHolder.artistView.text = item?.artistName

            ImageLoader.load(scheduledHolder.thumbView, item?.thumbFile)
            // Every path in bindScheduleHeader sets both the header visibility and its text, so a
            // recycled row never keeps the previous track's header.
            bindScheduleHeader(item, scheduledHolder)

            scheduledHolder.thumbView.setOnClickListener {
                onScheduledPlayClick(item)
            }

            scheduledHolder.giftIcon.visibility = if (!SubscriptionStatus.isSubscribed() || !AppUtils.isGift(item?.id)) View.GONE else View.VISIBLE
            updateControls(scheduledHolder.playButton, scheduledHolder.stopButton, scheduledHolder.loadingIcon, item)

            scheduledHolder.playbackLayout.setOnClickListener {
                onScheduledDownloadClick(item)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == 0)
        {
            TrackViewHolder(TrackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        else
        {
            ScheduledTrackViewHolder(ScheduledTrackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

    }

    /**
     * Keeps the given list reference instead of copying it, so later changes the caller makes to
     * that list show up on the next bind; a null list makes getItemCount return 0.
     */
    fun updateTracks(trackList: ArrayList<CtApiTrackModel>?, isActiveCallingTune: Boolean) {
        this.isActiveCallingTune = isActiveCallingTune
        this.tracks = trackList
        notifyDataSetChanged()
    }

    companion object

}
