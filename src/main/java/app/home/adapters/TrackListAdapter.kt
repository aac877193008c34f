/*
 * Fills one horizontal group row in which adapter position 0 is a hint cell and each later
 * position shows the track one index earlier. Track cells show the name, artist and thumbnail, a
 * schedule header, playback controls and a gift tag. Clicks on the hint or a track go out through
 * TrackClickListener, and taps on the playback area go to toggleTrack. The group position passed
 * in selects the hint text, and updateTracks swaps in a new list and redraws the row.
 */
package app.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.data.interfaces.ParentAdapterListener
import gr.dorvovik.callingtunesv2.data.interfaces.TrackClickListener
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel

import app.viewbinding.HintItemBinding
import app.viewbinding.TrackItemBinding

import app.util3.AppUtils
import app.schedule.ImageLoader
import app.schedule.SubscriptionStatus

/**
 * A null tracks list leaves only the hint cell; position is the group's index in the parent list.
 */
class TrackListAdapter(

    private var context: Context,
    private var tracks: ArrayList<CtApiTrackModel>?,
    private var position: Int,
    private val trackListener: TrackClickListener,
    private val parentListener: ParentAdapterListener) : BaseTrackAdapter(parentListener) {

    // One extra item for the hint shown at position 0
    override fun getItemCount(): Int {
        // With 3 tracks this gives 4 items. With a null list the sum is null, and the 1 passed
        // alongside covers that case.
        return AppUtils.orDefault(tracks?.size?.plus(1), 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if(viewType == 0){
            val layout = HintItemBinding.inflate(LayoutInflater.from(parent.context), parent,false)
            HintViewHolder(layout)
        }else{
            val layout = TrackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TrackViewHolder(layout)
        }
    }

    /**
     * onCreateViewHolder and onBindViewHolder both depend on these values: 0 means hint, 1 means
     * track.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position == 0){
            0
        }else
            1
    }

    override fun  onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder.itemViewType == 0){
            var hintHolder = holder as HintViewHolder

            // Only the first group (index 0) gets the first-group hint text.
            hintHolder.hintBottomText.text = if(this.position == 0) context.getString(R.string.hintTextFirstGroup)
                                             else context.getString(R.string.hintTextOtherGroups)

            hintHolder.layout.setOnClickListener {
               // A hint tap carries no track, so the listener tells it apart by isHint.
               trackListener.onTrackSelected(null, isHint = true)
            }
        }else{
            var trackHolder = holder as TrackViewHolder
            // Subtracting 1 skips the hint cell, so adapter position 1 reads tracks[0].
            var trackModel = tracks?.get(trackHolder.adapterPosition - 1)
            trackHolder.songName.text = trackModel?.name
            trackHolder.artistName.text = trackModel?.artistName
            ImageLoader.loadImage(trackHolder.trackImage, trackModel?.thumbFile)
            bindScheduleHeader(trackModel, trackHolder)
            trackHolder.trackImage.setOnClickListener {
                trackListener.onTrackSelected(trackModel)
            }

            // These views are set again on every bind because a recycled holder may still show the
            // previous track's playback state.
            updateControls(trackHolder.playButton,
                trackHolder.stopButton,
                trackHolder.soundLoadingIcon,
                trackModel)

            trackHolder.playbackLayout.setOnClickListener {
                toggleTrack(trackModel)
            }

            // A tap on the whole row is dropped for a null track, while a tap on the image passes
            // the null through.
            trackHolder.wholeLayout.setOnClickListener {
                trackModel?.run{
                    trackListener.onTrackSelected(this)
                }
            }

            // The tag shows only when gifting is available and the track's id counts as a gift.
            trackHolder.giftTagIcon.visibility = if(SubscriptionStatus.isGiftingAvailable() && AppUtils.isGift(trackModel?.id)) View.VISIBLE else View.GONE
        }
    }

    class HintViewHolder(hintView: HintItemBinding): RecyclerView.ViewHolder(hintView.root){
        val layout: RelativeLayout = hintView.layout
        val hintBottomText: TextView = hintView.hintBottomText
    }

    class TrackViewHolder(trackView: TrackItemBinding): RecyclerView.ViewHolder(trackView.root){
        val songName: TextView = trackView.songName
        val artistName: TextView = trackView.artistName
        val trackImage: ImageView = trackView.trackImage
        val playbackLayout: RelativeLayout = trackView.playbackLayout
        val stopButton: ImageView = trackView.stopButton
        val playButton: ImageView = trackView.playButton
        val soundLoadingIcon: ImageView = trackView.soundLoadingIcon
        val wholeLayout: RelativeLayout = trackView.wholeLayout
        val scheduleHeader: LinearLayout = trackView.ctScheduleHeader
        val scheduleHeaderText: TextView = trackView.scheduleHeaderText
        val giftTagIcon: ImageView = trackView.giftTagIcon
    }

    /**
     * Schedules take priority over contacts. A contact line shows only for exactly one non-null
     * contact, and the header is hidden when there is neither.
     */
    private fun bindScheduleHeader(item: CtApiTrackModel?, holder: TrackViewHolder){

        val trackSchedules: List<Int>? = item?.let { AppUtils.getTrackSchedules(it) }
        val trackContacts: ArrayList<String>? = item?.let { AppUtils.getTrackContacts(it) }

        // A null item makes both values null, so its header is hidden.
        if(trackSchedules == null && trackContacts == null){
            holder.scheduleHeader.visibility = View.GONE
            return
        }

        holder.scheduleHeader.visibility = View.VISIBLE

        trackSchedules?.let{

            holder.scheduleHeaderText.text = AppUtils.formatSchedules(it)
            // This return leaves bindScheduleHeader, so contacts are never checked once a schedule
            // list exists.
            return
        }

        trackContacts?.let{
            // Two contacts, for example, hide the header; a single number gets a contact lookup.
            if(it.size != 1 || it[0] == null){
                holder.scheduleHeader.visibility = View.GONE
                return
            }else{
                val phoneContact: String? = AppUtils.findContactByNumber(it[0])?.firstName
                // If no contact matches, the raw number is shown instead of a first name.
                holder.scheduleHeaderText.text = context.getString(R.string.contactScheduleHeader, phoneContact ?: it[0])
            }
        }
    }

    /**
     * The given list is kept as the new reference, and the full notify rebinds the hint and every
     * track.
     */
    fun updateTracks(updatedTrackList: ArrayList<CtApiTrackModel>?){
       this.tracks = updatedTrackList
       notifyDataSetChanged()
    }
}
