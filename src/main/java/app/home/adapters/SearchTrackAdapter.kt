/*
 * Lists track search results, each row showing name, artist and thumbnail, with playback controls
 * drawn and toggled by the BaseTrackAdapter methods updateControls and toggleTrack. A tap on the
 * thumbnail hands the track to TrackClickListener, while a tap on the playback area toggles it in
 * place; updateTracks refills the list in place and rebinds.
 */
package app.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.util3.AppUtils
import app.schedule.ImageLoader
import app.schedule.SubscriptionStatus
import app.viewbinding.SearchTrackItemBinding
import gr.dorvovik.callingtunesv2.data.interfaces.TrackClickListener
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel

class SearchTrackAdapter(private var tracks: ArrayList<CtApiTrackModel>?, private val itemListener: TrackClickListener) : BaseTrackAdapter() {

    class SearchTrackViewHolder(binding: SearchTrackItemBinding) : ViewHolder(binding.root) {

        val nameView = binding.songName
        val artistView = binding.artistName
        val thumbView = binding.trackImage
        val playbackLayout = binding.playbackLayout
        val giftIcon = binding.giftTagIcon
        val stopButton = binding.stopButton
        val playButton = binding.playButton
        val loadingIcon = binding.soundLoadingIcon
    }

    private fun onPlayClick(item: CtApiTrackModel?) {
        itemListener.onTrackSelected(item)
    }

    private fun onTrackClick(item: CtApiTrackModel?) {
        toggleTrack(item)
    }

    override fun getItemCount(): Int {
        return tracks?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchTrackViewHolder {
        return SearchTrackViewHolder(SearchTrackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Copies results into the existing list rather than keeping the new reference; if tracks was
     * built null it stays null and the adapter keeps reporting 0 rows.
     */
    fun updateTracks(resultsList: ArrayList<CtApiTrackModel>?) {
        tracks?.clear()
        resultsList?.let { tracks?.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holderBase: ViewHolder, position: Int) {

        val holder = holderBase as SearchTrackViewHolder
        val item = tracks?.get(holder.adapterPosition)
        holder.nameView.text = item?.name
        holder.artistView.text = item?.artistName

        ImageLoader.load(holder.thumbView, item?.thumbFile)

        holder.thumbView.setOnClickListener {
            onPlayClick(item)
        }

        updateControls(holder.playButton, holder.stopButton, holder.loadingIcon, item)

        holder.playbackLayout.setOnClickListener {
            onTrackClick(item)
        }

        // The gift tag is shown only when the user is subscribed and AppUtils.isGift accepts the
        // track id; either check failing hides it with GONE, removing its space.
        holder.giftIcon.visibility = if (!SubscriptionStatus.isSubscribed() || !AppUtils.isGift(item?.id)) View.GONE else View.VISIBLE

    }

}
