/*
 * Lists tracks with play controls and tick boxes, where the ticked ids live in a list that the
 * caller passes in and reads back. Toggling a tick mutates that shared list in place and then
 * notifies ShuffleTrackListener, so the caller can react to each change. Each bind redraws the
 * tick from the list, and play controls come from updateControls and toggleTrack in
 * BaseTrackAdapter.
 */
package app.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import gr.dorvovik.callingtunesv2.data.interfaces.ShuffleTrackListener
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import app.util3.AppUtils
import app.schedule.ImageLoader
import app.viewbinding.ShuffleItemBinding

class ShuffleTrackAdapter(private val mContext: Context, trackList : ArrayList<CtApiTrackModel>?,
                          private val selectedTracksIds : ArrayList<Int>?, private val mListener : ShuffleTrackListener)
    : BaseTrackAdapter() {

    private var tracks : ArrayList<CtApiTrackModel>? = trackList

    private fun onSelectClick(holder: ShuffleTrackViewHolder, track: CtApiTrackModel?, it: View) {
        toggleSelection(holder.nobodyButtonSelected, track?.id)
    }

    private fun onPlayClick(track: CtApiTrackModel?, view : View){
        toggleTrack(track)
    }

    /**
     * An id is removed if present and added if not, so it appears at most once. With a null list
     * nothing is stored, yet the listener is still called.
     */
    private fun toggleSelection(selectedButton : ImageView, id : Int?) {
        if (selectedTracksIds?.contains(id) == true) {
            selectedTracksIds.remove(id)
            selectedButton.visibility = View.GONE
        } else if (id != null) {
            selectedTracksIds?.add(id)
            selectedButton.visibility = View.VISIBLE
        }

        // Called after every tap, including one whose null id or null list changed nothing.
        mListener.onTrackSelectedOrDeselected()
    }

    override fun getItemCount(): Int {
        return tracks?.size ?: 0
    }

    fun refresh(){
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holderBase: RecyclerView.ViewHolder, position: Int) {
        val holder = holderBase as ShuffleTrackViewHolder
        val track = tracks?.get(holder.adapterPosition)

        holder.songTitle.text = track?.name
        holder.artistName.text = track?.artistName
        ImageLoader.loadImage(holder.trackImage, track?.thumbFile)

        // The radius is 16 dp converted to pixels and is applied to the left-hand corners only.
        val imageRadius = AppUtils.dpToPx(mContext.resources, 16f).toFloat()
        holder.trackImage.setCornerRadius(imageRadius, 0f, imageRadius, 0f)


        // Captures this bind's holder and track; a later bind of the same holder replaces the
        // listener.
        holder.selectionLayout.setOnClickListener {
            onSelectClick(holder, track, it)
        }
        // The == true check treats a null list or a null id as not selected.
        if (selectedTracksIds?.contains(track?.id) == true) {
            holder.nobodyButtonSelected.visibility = View.VISIBLE
        } else {
            holder.nobodyButtonSelected.visibility = View.GONE
        }

        updateControls(holder.playButton, holder.stopButton, holder.soundLoadingIcon, track)
        holder.playbackLayout.setOnClickListener {
            onPlayClick(track, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShuffleTrackViewHolder {
        val binding = ShuffleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShuffleTrackViewHolder(binding)
    }

    /**
     * Returns the same list passed to the constructor, with all toggles applied to it.
     */
    fun getSelectedIds(): ArrayList<Int>?{
        return selectedTracksIds
    }

    class ShuffleTrackViewHolder(binding : ShuffleItemBinding) : RecyclerView.ViewHolder(binding.root) {

        val songTitle : TextView = binding.songTitle
        val artistName: TextView = binding.artistName
        val trackImage: RoundedImageView = binding.trackImage
        val playbackLayout: RelativeLayout = binding.playbackLayout
        val stopButton: ImageView = binding.stopButton
        val playButton: ImageView = binding.playButton
        val soundLoadingIcon: ImageView = binding.soundLoadingIcon
        val selectionLayout: RelativeLayout = binding.selectionLayout
        val nobodyButtonSelected: ImageView = binding.nobodyButtonSelected
    }
}
