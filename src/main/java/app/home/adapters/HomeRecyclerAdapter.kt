/*
 * Builds a vertical home screen from a list of groups, each drawn either as a promo banner or as a
 * titled category row holding its own horizontal track list. getItemViewType maps each group to
 * one of two view types, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it, sending category rows through bindGroup for the header and bindSubList for the nested
 * track adapter. Each category holder keeps one nested adapter, created on its first bind and fed
 * new tracks on later binds. Header clicks go to the expand listener, banner clicks to the
 * optional banner listener, and track clicks to the track listener handed to every nested adapter.
 */
package app.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.viewbinding.BannerItemBinding
import app.viewbinding.CategoryItemBinding

import gr.dorvovik.callingtunesv2.data.interfaces.HomeExpandListener
import gr.dorvovik.callingtunesv2.data.interfaces.ParentAdapterListener
import gr.dorvovik.callingtunesv2.data.interfaces.TrackClickListener
import gr.dorvovik.callingtunesv2.data.interfaces.UnlimitedPromoBannerListener
import gr.dorvovik.callingtunesv2.data.models.HomeRecyclerGroupModel
import gr.dorvovik.callingtunesv2.data.models.UnlimitedPromoBanner
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.models.enums.CtHomeAdapterTypes

import java.util.ArrayList

/**
 * Also acts as the ParentAdapterListener for every nested track adapter it creates, so a play or
 * stop in one row can redraw the whole screen.
 */
class HomeRecyclerAdapter(private val mContext: Context,
                              private var groups: ArrayList<HomeRecyclerGroupModel>,
                              private val trackClickListener: TrackClickListener,
                              private val expandListener: HomeExpandListener,
                              private val bannerListener: UnlimitedPromoBannerListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ParentAdapterListener {
    override fun getItemCount(): Int {
        return groups.size
    }

    /**
     * Banner groups give view type 0 and every other list type gives 1; onCreateViewHolder and
     * onBindViewHolder branch on the same two numbers, so a new type must be added in all three
     * places.
     */
    override fun getItemViewType(position: Int): Int {
        val item = groups[position]

        return when (item.listType) {
            CtHomeAdapterTypes.BANNER -> 0
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                //Banner
                val bannerHolder = holder as BannerViewHolder

                // A banner row always sets itself visible, and its title and description come from
                // the shared UnlimitedPromoBanner, not from the group at this position.
                bannerHolder.wholeLayout.visibility = View.VISIBLE

                bannerHolder.titleView.text = UnlimitedPromoBanner.title

                bannerHolder.descriptionView.text = UnlimitedPromoBanner.description

                bannerHolder.wholeLayout.setOnClickListener{
                    bannerListener?.onUnlimitedPromoBannerClick()
                }
            }
            else -> {
                //Category
                val catHolder = holder as CategoryViewHolder

                val item = groups[catHolder.adapterPosition]

                //Check if empty list
                if (item.trackList == null || item.trackList?.isEmpty() == true) {
                    // A group with a null or empty track list stays in the adapter but its row is
                    // collapsed to GONE, and the early return leaves the header and nested adapter
                    // as they were.
                    catHolder.mainLayout.visibility = View.GONE
                    return
                } else {
                    // Set back to VISIBLE because a recycled holder may have been hidden for an
                    // empty group.
                    catHolder.mainLayout.visibility = View.VISIBLE
                }

                bindGroup(catHolder, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                //Banner
                val bannerBinding = BannerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                return BannerViewHolder(bannerBinding)
            }
            else -> {
                //Category
                val catBinding =
                    CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                return CategoryViewHolder(catBinding)
            }
        }

    }

    /**
     * Swaps in the given list itself, not a copy, and redraws every row, since no per-item change
     * is computed.
     */
    fun setGroups(groupModels: ArrayList<HomeRecyclerGroupModel>) {
        this.groups = groupModels
        notifyDataSetChanged()
    }

    private fun bindSubList(holder: CategoryViewHolder,
                            trackList: ArrayList<CtApiTrackModel>?, listType: String, isActiveCallingTune:Boolean = false) {
        // The nested adapter is built once per holder, on its first bind, with this adapter as its
        // parent listener; it is kept across recycling, so later binds only hand it the new
        // group's tracks and active flag.
        if (holder.subAdapter == null) {
            holder.subAdapter = TrackListAdapter2(
                mContext, trackList, isActiveCallingTune, listType,
                trackClickListener, this
            )
            holder.itemsView.adapter = holder.subAdapter
        }
        else {
            holder.subAdapter?.updateTracks(trackList, isActiveCallingTune)
        }
    }
    /**
     * Sets the row header per list type: the active tunes group shows the green icon and opens
     * tune management, the three main lists pass their own type to onExpandMainCategory, and a sub
     * category passes its title to onExpandSubCategory.
     */
    private fun bindGroup(viewHolder: CategoryViewHolder, item: HomeRecyclerGroupModel) {
        when (item.listType) {
            CtHomeAdapterTypes.ACTIVE_CALLING_TUNES -> {
                //Active calling tunes
                viewHolder.expandText.text = item.rightButtonTitle
                viewHolder.titleView.text = item.subListTitle
                viewHolder.activeIcon.visibility = View.VISIBLE
                viewHolder.expandText.setOnClickListener {
                    expandListener.onManageActiveTunesClick()
                }
            }
            CtHomeAdapterTypes.SPECIAL_WHATSUP_LIST -> {
                //Special whatsup
                viewHolder.expandText.text = item.rightButtonTitle
                viewHolder.titleView.text = item.subListTitle
                viewHolder.activeIcon.visibility = View.GONE
                viewHolder.expandText.setOnClickListener {
                    expandListener.onExpandMainCategory(CtHomeAdapterTypes.SPECIAL_WHATSUP_LIST)
                }
            }
            CtHomeAdapterTypes.LATEST_CALLING_TUNES -> {
                //Latest calling tunes
                viewHolder.expandText.text = item.rightButtonTitle
                viewHolder.titleView.text = item.subListTitle
                viewHolder.activeIcon.visibility = View.GONE
                viewHolder.expandText.setOnClickListener {
                    expandListener.onExpandMainCategory(CtHomeAdapterTypes.LATEST_CALLING_TUNES)
                }
            }
            CtHomeAdapterTypes.TOP_TRENDING -> {
                //Top Trending
                viewHolder.expandText.text = item.rightButtonTitle
                viewHolder.titleView.text = item.subListTitle
                viewHolder.activeIcon.visibility = View.GONE
                viewHolder.expandText.setOnClickListener {
                    expandListener.onExpandMainCategory(CtHomeAdapterTypes.TOP_TRENDING)
                }
            }
            CtHomeAdapterTypes.SUB_CATEGORY -> {
                //Sub category
                viewHolder.expandText.text = item.rightButtonTitle
                viewHolder.titleView.text = item.subListTitle
                viewHolder.activeIcon.visibility = View.GONE
                viewHolder.expandText.setOnClickListener {
                    expandListener.onExpandSubCategory(item.subListTitle)
                }
            }
            else -> {}
        }

        // Only the active calling tunes group marks its tracks as active; the list type reaches
        // the nested adapter as a string.
        if (item.listType == CtHomeAdapterTypes.ACTIVE_CALLING_TUNES) {
            bindSubList(
                viewHolder,
                item.trackList,
                "${item.listType}",
                true
            )
        } else {
            bindSubList(viewHolder, item.trackList, "${item.listType}")
        }
    }
    /**
     * Each category row owns a horizontal track list; subAdapter starts null and is filled by
     * bindSubList.
     */
    inner class CategoryViewHolder(binding: CategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.categoryTitle
        val expandText: TextView = binding.categoryExpandText
        val mainLayout: LinearLayout = binding.ctMainCategoryLayout
        val itemsView: RecyclerView = binding.ctMainCategoryItems
        val activeIcon: ImageView = binding.activeIconGreen
        var subAdapter: TrackListAdapter2? = null

        init {
            itemsView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            itemsView.setHasFixedSize(true)
        }
    }

    inner class BannerViewHolder(binding: BannerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val wholeLayout: ConstraintLayout = binding.wholeLayout
        val bannerImage: ImageView = binding.promoBannerImage
        val titleView: TextView = binding.promoTitle
        val descriptionView: TextView = binding.promoDescription
    }

    /**
     * BaseTrackAdapter.toggleTrack calls this after each play or stop. The full redraw rebinds
     * every category row, so each nested adapter gets its tracks again through updateTracks.
     */
    override fun onUpdateAllSubLists() {
        notifyDataSetChanged()
    }
}
