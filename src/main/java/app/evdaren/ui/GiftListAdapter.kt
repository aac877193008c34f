/*
 * Shows gift options as rows that the user can turn into a single-choice picker. Rows are inert
 * and never show as selected until setItemsClickable(true) is called. While clickable, a tap sets
 * the tapped gift's preferred flag and clears it on every other gift. A full rebind then redraws
 * the highlight and underline of every row. replaceGifts swaps the contents of the same list
 * object and redraws.
 */
package app.evdaren.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.RewardGiftItemBinding
import gr.valdato.kmmsharedmodule.logic.evdaRen.models.GiftModel

/**
 * giftList is held by reference and changed in place: taps rewrite the preferred flags of its
 * GiftModel items, and replaceGifts refills it.
 */
class GiftListAdapter(private var giftList: ArrayList<GiftModel>) :
    RecyclerView.Adapter<GiftListAdapter.GiftViewHolder>() {
    /**
     * Starts false, so gifts are only shown until setItemsClickable(true) is called.
     */
    private var clickable = false

    class GiftViewHolder(binding: RewardGiftItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val giftButtonLayout: RelativeLayout = binding.giftButtonLayout
        val giftButtonTitle: TextView = binding.giftButtonTitle
        val selectedLine: View = binding.selectedLine

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val binding = RewardGiftItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GiftViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return giftList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val currentGift = giftList[holder.adapterPosition]
        holder.giftButtonTitle.text = currentGift.giftDescription
        // A null preferred counts as false. The final selected state is set by setUpPreferredState
        // two lines below.
        holder.giftButtonLayout.isSelected =
            (giftList[holder.adapterPosition].preferred ?: false) && clickable
        holder.giftButtonLayout.isClickable = clickable
        holder.giftButtonLayout.isFocusable = clickable
        setUpPreferredState(holder)

        if (clickable) {
            holder.giftButtonLayout.setOnClickListener {
                for ((currItemIndex, currItem) in giftList.withIndex()) {
                    // adapterPosition is read at tap time, so the flag goes to the row's current
                    // position rather than the one it had when bound.
                    currItem.preferred = (holder.adapterPosition == currItemIndex)
                }
                // Every row is rebound so the row that was selected before loses its highlight and
                // underline.
                notifyDataSetChanged()
            }
        }
    }

    private fun setUpPreferredState(holder: GiftViewHolder) {
        val preferred: Boolean = if (clickable) {
            // A lone gift always shows as selected while clickable, even if its preferred flag is
            // null or false. The flag itself is not changed.
            if(giftList.size == 1) true else giftList[holder.adapterPosition].preferred ?: false
        } else {
            false
        }
        holder.giftButtonLayout.isSelected = preferred
        setSelectedLineVisible(holder, preferred)
    }

    private fun setSelectedLineVisible(holder: GiftViewHolder, isVisible: Boolean) {
        if (isVisible) {
            holder.selectedLine.visibility = View.VISIBLE
        } else {
            holder.selectedLine.visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItemsClickable(isClickable: Boolean) {
        this.clickable = isClickable
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceGifts(newGiftList: ArrayList<GiftModel>) {
        giftList.clear()
        giftList.addAll(newGiftList)
        notifyDataSetChanged()
    }
}
