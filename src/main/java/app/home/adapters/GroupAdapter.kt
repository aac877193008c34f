/*
 * Shows a vertical list of titled track groups, where each row holds its own horizontal
 * RecyclerView driven by a TrackListAdapter. Binding a row sets its title and status icon, then
 * either creates the row's child adapter or hands the existing one the group's track list. The
 * adapter passes itself to every child adapter as the ParentAdapterListener, so a child can call
 * onUpdateAllSubLists and rebind every row. updateGroups replaces the shared groups list in place
 * and refreshes all rows.
 */
package app.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import gr.dorvovik.callingtunesv2.data.interfaces.ParentAdapterListener
import gr.dorvovik.callingtunesv2.data.interfaces.TrackClickListener
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel

import app.viewbinding.CategoryItemBinding


/**
 * userInSilentGrace is fixed when the adapter is built, so changing it takes a new adapter.
 */
class GroupAdapter(
    private val context: Context,
    private val groups: ArrayList<Pair<String, ArrayList<CtApiTrackModel>>>,
    private val userInSilentGrace: Boolean,
    private val trackClickListener: TrackClickListener) : RecyclerView.Adapter<GroupAdapter.GroupViewHolder>(), ParentAdapterListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val v = CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(v)
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {

        // The group's index here is also given to a newly created child adapter as its group
        // position.
        val g = groups[holder.adapterPosition]
        holder.mainCategoryLayout.visibility = View.VISIBLE
        holder.categoryTitle.text = g.first
        // Exactly one status icon shows: red while the user is in silent grace, green otherwise.
        holder.activeIconGreen.visibility = if(userInSilentGrace) View.GONE else View.VISIBLE
        holder.activeIconRed.visibility = if(userInSilentGrace) View.VISIBLE else View.GONE
        holder.categoryExpandText.visibility = View.GONE

        var tracks = g.second

        // A null list is bound as an empty one, so the child adapter shows only its hint cell.
        if(tracks == null)
            bindTracks(holder, arrayListOf(), holder.adapterPosition)
        else
            bindTracks(holder, tracks, holder.adapterPosition)
    }

    private fun bindTracks(
        holder: GroupViewHolder,
        trackList: ArrayList<CtApiTrackModel>,
        adapterPosition: Int
    ) {
        // Each view holder keeps one child adapter; a recycled holder that already has one just
        // swaps in the new list rather than building another.
        if(holder.trackAdapter == null){
            holder.trackAdapter = TrackListAdapter(context, trackList, adapterPosition, trackClickListener, this)
            holder.itemsRecycler.adapter = holder.trackAdapter
        }else
            holder.trackAdapter?.updateTracks(trackList)
    }

    inner class GroupViewHolder(groupView: CategoryItemBinding) : RecyclerView.ViewHolder(groupView.root) {

        val categoryTitle: TextView = groupView.categoryTitle
        val mainCategoryLayout: LinearLayout = groupView.ctMainCategoryLayout
        val activeIconGreen: ImageView = groupView.activeIconGreen
        val activeIconRed: ImageView = groupView.activeIconRed

        val itemsRecycler: RecyclerView = groupView.ctMainCategoryItems
        val categoryExpandText: TextView = groupView.categoryExpandText


        /**
         * Stays null until the holder's first bind.
         */
        var trackAdapter: TrackListAdapter? = null

        init {
            // Tracks scroll sideways inside each group row; fixed size lets the inner RecyclerView
            // skip resizing itself when its content changes.
            itemsRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            itemsRecycler.setHasFixedSize(true)
        }
    }

    /**
     * Rebinding every row makes bindTracks call updateTracks on each existing child adapter, which
     * then refreshes that child.
     */
    override fun onUpdateAllSubLists() {
        notifyDataSetChanged()
    }

    /**
     * groups is a val, so its contents are swapped in place; the full notify redraws every row
     * without diffing.
     */
    fun updateGroups(updatedGroups: ArrayList<Pair<String, ArrayList<CtApiTrackModel>>>){
            groups.clear()
            groups.addAll(updatedGroups)
            notifyDataSetChanged()
    }
}
