/*
 * Lists tracks with play controls and an optional selection column that can slide open so tracks
 * can be ticked by id. Selected ids live in the adapter's own list and survive rebinding, so each
 * bind redraws the tick from that list rather than trusting the reused view. setSelectionVisible
 * flips a flag and rebinds every row, and each bind animates the column open or shut to match.
 * Playback state and the play toggle go through updateControls and toggleTrack from
 * BaseTrackAdapter, while taps on the track body go to the TrackClickListener.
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
import com.makeramen.roundedimageview.RoundedImageView
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.data.interfaces.TrackClickListener
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import app.util3.AppUtils
import app.schedule.ImageLoader
import app.schedule.SubscriptionStatus
import app.schedule.WidthAnimation
import app.viewbinding.TrackItemBinding2

class SelectableTrackAdapter(private val mContext: Context, trackList : ArrayList<CtApiTrackModel>?,
                             private val itemListener: TrackClickListener, private val isAdHoc : Boolean = false)
    : BaseTrackAdapter() {

    /**
     * Starts as the caller's list, which setTracks later clears and refills in place, so the
     * caller's list changes too.
     */
    private var tracks : ArrayList<CtApiTrackModel>? = trackList
    /**
     * Holds ids in tap order; an id never appears twice, because toggleSelection removes an id
     * that is already present instead of adding it.
     */
    private val selectedIds = arrayListOf<Int>()

    private var selectionVisible = false

    /**
     * Only the tick icon of the tapped row changes here; no listener is told about the selection.
     */
    private fun onSelectionClick(holder: TrackViewHolder, track: CtApiTrackModel?, view : View) {
        toggleSelection(holder.nobodyButtonSelected, track?.id)
    }

    private fun onTrackClick(track: CtApiTrackModel?, view : View) {
        itemListener.onTrackSelected(track)
    }

    /**
     * A null id is never in this list, so it falls through both branches and nothing changes.
     */
    private fun toggleSelection(selectedButton : ImageView, id : Int?) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id)
            selectedButton.visibility = View.GONE
        } else if (id != null) {
            selectedIds.add(id)
            selectedButton.visibility = View.VISIBLE
        }
    }

    /**
     * Animates for 100 ms from the current layout width to toWidth dp converted to pixels, or to 0
     * when closing. The cast requires the selection layout to sit inside a LinearLayout.
     */
    private fun animateSelectionWidth(selectionLayout: RelativeLayout, open : Boolean, toWidth: Float) {
        val mLayoutParams = selectionLayout.layoutParams as LinearLayout.LayoutParams

        val mAnimationLeaders = WidthAnimation(selectionLayout)
        mAnimationLeaders.duration = 100L
        mAnimationLeaders.animateTo(mLayoutParams.width, if(open) AppUtils.dpToPx(mContext.resources, toWidth) else 0)
        selectionLayout.startAnimation(mAnimationLeaders)
    }

    override fun getItemCount(): Int {
        return tracks?.size ?: 0
    }

    override fun onBindViewHolder(holderBase: RecyclerView.ViewHolder, position: Int) {
        val holder = holderBase as TrackViewHolder
        val track = tracks?.get(holder.adapterPosition)

        holder.songTitle.text = track?.name
        holder.artistName.text = track?.artistName
        ImageLoader.loadImage(holder.trackImage, track?.thumbFile)
        // RoundedImageView takes top-left, top-right, bottom-left and bottom-right radii, so only
        // the left-hand corners are rounded, by 10.
        holder.trackImage.setCornerRadius(10f, 0f, 10f, 0f)

        holder.trackLayout.setOnClickListener {
            onTrackClick(track, it)
        }

        val expiringDate = track?.until
        // The expiry text shows only for ad hoc lists and only while the date has not passed; the
        // else branch hides it so a reused holder doesn't keep an older row's date.
        if(isAdHoc && expiringDate != null && !AppUtils.isExpired(expiringDate)){
            val formattedDate = SubscriptionStatus.formatDate(expiringDate)
            holder.expiringDateText.text = mContext.getString(R.string.expiringDateFormat, formattedDate)
            holder.expiringDateText.visibility = View.VISIBLE
        }else{
            holder.expiringDateText.visibility = View.GONE
        }

        // The animation runs on every bind, even when the column already has the target width.
        if (selectionVisible) {
            animateSelectionWidth(holder.selectionLayout, true, 30f)
            holder.selectionLayout.setOnClickListener {
                onSelectionClick(holder, track, it)
            }
            if(selectedIds.contains(track?.id)){
                holder.nobodyButtonSelected.visibility = View.VISIBLE
            }else{
                holder.nobodyButtonSelected.visibility = View.GONE
            }
        } else {
            animateSelectionWidth(holder.selectionLayout, false, 30f)
            // An empty listener replaces the toggle handler set by an earlier bind, so taps on a
            // closed column do nothing.
            holder.selectionLayout.setOnClickListener {
            }
        }

        // The gift tag outranks the active tag and shows only for subscribers; a track that is
        // neither gift nor activated shows no tag.
        if(SubscriptionStatus.isSubscribed() && AppUtils.isGift(track?.id)){
            holder.giftTagIcon.visibility = View.VISIBLE
            holder.activeTagIcon.visibility = View.GONE
        }else if(AppUtils.isActivated(track?.id)){
            holder.giftTagIcon.visibility = View.GONE
            holder.activeTagIcon.visibility = View.VISIBLE
        }else{
            holder.giftTagIcon.visibility = View.GONE
            holder.activeTagIcon.visibility = View.GONE
        }

        updateControls(holder.playButton, holder.stopButton, holder.soundLoadingIcon, track)
        holder.playbackLayout.setOnClickListener {
            toggleTrack(track)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val binding = TrackItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrackViewHolder(binding)
    }

    class TrackViewHolder(binding : TrackItemBinding2) : RecyclerView.ViewHolder(binding.root) {

        val songTitle : TextView = binding.songTitle
        val artistName: TextView = binding.artistName
        val trackImage: RoundedImageView = binding.trackImage
        val trackLayout: RelativeLayout = binding.trackLayout
        val playbackLayout: RelativeLayout = binding.playbackLayout
        val stopButton: ImageView = binding.stopButton
        val playButton: ImageView = binding.playButton
        val soundLoadingIcon: ImageView = binding.soundLoadingIcon
        val selectionLayout: RelativeLayout = binding.selectionLayout
        val nobodyButtonSelected: ImageView = binding.nobodyButtonSelected
        val expiringDateText: TextView = binding.expiringDateText
        val activeTagIcon: ImageView = binding.activeTagIcon
        val giftTagIcon: ImageView = binding.giftTagIcon
    }

    fun setSelectionVisible(show: Boolean) {
        selectionVisible = show
        refresh()
    }

    fun refresh(){
        notifyDataSetChanged()
    }

    fun setTracks(trackResultList: ArrayList<CtApiTrackModel>?){
        // Identity check: if the adapter's own list were passed back in, clear would empty it
        // before addAll, leaving nothing to copy.
        if(tracks !== trackResultList){
            // This clears and refills the list handed to the constructor in place, or a new list
            // when none was handed in.
            tracks?.clear()
            if (trackResultList != null) {
                if (tracks == null) tracks = arrayListOf()
                tracks?.addAll(trackResultList)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy, so later toggles show up in what the caller holds.
     */
    fun getSelectedIds(): ArrayList<Int>{
        return selectedIds
    }
}
