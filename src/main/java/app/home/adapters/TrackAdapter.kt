/*
 * Shows a list of tracks where one can be chosen as the selected track and any can be played or
 * stopped in place. It extends BaseTrackAdapter with no parent listener and no list id, so play
 * controls match on track id alone and toggles redraw only this list through the player callbacks.
 * Each row is bound in onBindViewHolder, which fills track text and image, the playing-for line,
 * the play controls and the selection marker.
 */
package app.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gr.dorvovik.callingtunesv2.data.interfaces.TrackClickListener
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.R

import java.util.ArrayList

import app.viewbinding.TrackItemBinding3

import app.util3.AppUtils
import app.schedule.ImageLoader

/**
 * Adapter for a selectable list of tracks with playback controls.
 */
class TrackAdapter(
    private val mContext: Context,
    private var trackList: ArrayList<CtApiTrackModel>?,
    private val mListener: TrackClickListener
) : BaseTrackAdapter() {

    //Selected curr track
    var selectedTrackId = -1
        /**
         * A value of -1 means nothing is selected; only the selection click in onBindViewHolder
         * changes it.
         */
        private set

    override fun getItemCount(): Int {
        // A null track list gives an empty list.
        return trackList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val binding =
            TrackItemBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrackViewHolder(binding)
    }

    override fun onBindViewHolder(holderBase: RecyclerView.ViewHolder, position: Int) {
        val holder = holderBase as TrackViewHolder

        //Get track object ref
        val item: CtApiTrackModel? =
            trackList?.get(holder.adapterPosition)

        //Set properties
        holder.titleView.text = item?.name
        holder.artistView.text = item?.artistName
        ImageLoader.loadImage(
            holder.trackImage, item?.thumbFile
        )
        // Rounds two of the four corners by 10.
        holder.trackImage.setCornerRadius(10f, 0f, 10f, 0f)

        bindTrackInfo(item, holder)
        updateControls(holder.playButton, holder.stopButton, holder.soundLoadingIcon, item)

        //Set listeners
        holder.playbackLayout.setOnClickListener {
            //Launch play/stop logic
            toggleTrack(item)
        }

        //Check selected item
        holder.selectionLayout.setOnClickListener {
            // Clicking the already selected row does nothing; a new choice stores its id (or -1
            // for a null item), tells the listener and redraws every row so the marker moves to
            // the new row.
            val isSelected = item != null && item.id == selectedTrackId
            if (!isSelected) {
                //Means selected item
                selectedTrackId = item?.id ?: -1
                mListener.onTrackSelected(item)
                notifyDataSetChanged()
            }
        }

        // The marker is derived on every bind from selectedTrackId, so recycled holders pick up
        // the right state.
        val isSelected = item != null && item.id == selectedTrackId
        if (isSelected) {
            holder.nobodyButton.visibility = View.VISIBLE
        } else {
            holder.nobodyButton.visibility = View.GONE
        }

    }

    private fun bindTrackInfo(item: CtApiTrackModel?, holder: TrackViewHolder) {
        // INVISIBLE rather than GONE keeps the line's space, so rows line up whether or not the
        // track plays for any contact.
        holder.playingForText.visibility =
            if (AppUtils.hasPlayingForContacts(
                    item?.id
                )
            ) View.VISIBLE else View.INVISIBLE

        //Names the track plays for
        val contactNameList: ArrayList<String>? = if (item != null) AppUtils.getContactNames(item) else null

        //Check for list
        if (contactNameList == null) {
            // With no item, or no names returned, the default contact name fills the same format.
            val dummyName =
                mContext.getString(R.string.defaultContactName)
            holder.playingForText.text =
                mContext.getString(
                    R.string.playingForFormat,
                    dummyName
                )
        } else {
            // Names are grouped first and then joined into one string for the format.
            val parsedList = AppUtils.groupContactNames(contactNameList)
            val parsedNames: String = AppUtils.formatContactNames(parsedList)
            holder.playingForText.text =
                mContext.getString(
                    R.string.playingForFormat,
                    parsedNames
                )
        }
    }

    class TrackViewHolder(binding: TrackItemBinding3) : RecyclerView.ViewHolder(
        binding.root
    ) {
        val titleView = binding.songTitle
        val artistView = binding.artistName
        val trackImage = binding.trackImage
        val playbackLayout = binding.playbackLayout
        val stopButton = binding.stopButton
        val playButton = binding.playButton
        val soundLoadingIcon = binding.soundLoadingIcon
        val selectionLayout = binding.selectionLayout
        val nobodyButton = binding.nobodyButtonSelected
        val playingForText = binding.playingForText

    }
}
