/*
 * Shows a list of experience gifts in a RecyclerView, one row per entry of the optional Realm
 * list, with each row built from GiftItemLayoutBinding. onCreateViewHolder inflates a row and
 * keeps its views in GiftViewHolder. onBindViewHolder then resets the row, hides the title, and
 * hands the entry's name and icon to bindSubtitle and bindIcon. A null list gives zero rows, so no
 * bind runs.
 */
package gr.dorvovik.whatsup.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.GiftItemLayoutBinding
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.ExperienceGiftModel
import io.realm.RealmList
import app.util3.ImageHelper

class ExperienceGiftsAdapter(private var giftsList: RealmList<ExperienceGiftModel>? = null) : RecyclerView.Adapter<ExperienceGiftsAdapter.GiftViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val listItemBinding = GiftItemLayoutBinding.inflate(layoutInflater, parent, false)
        return GiftViewHolder(listItemBinding)
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val listItem = if (giftsList != null) giftsList!![position] else null

        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Margins are set to zero on every bind, so a reused row view never keeps margins from an
        // earlier use.
        layoutParams.setMargins(0, 0, 0, 0)

        holder.giftTitle.visibility = View.GONE

        bindSubtitle(holder, listItem?.giftListName)
        bindIcon(holder, listItem?.giftListIcon)
    }

    override fun getItemCount(): Int {
        return if (giftsList != null) giftsList!!.size else 0
    }

    private fun bindSubtitle(holder: GiftViewHolder, subtitle: String?) {
        // Both branches set visibility because rows are recycled: a row that showed a subtitle
        // must be hidden again when the next entry has none.
        if (!subtitle.isNullOrEmpty()) {
            holder.giftSubtitle.text = subtitle
            holder.giftSubtitle.visibility = View.VISIBLE
        } else {
            holder.giftSubtitle.visibility = View.GONE
        }
    }

    private fun bindIcon(holder: GiftViewHolder, iconUrl: String?) {
        // With no icon address the row gets a fallback drawable tinted dorvovikYellow. Otherwise
        // the tint is cleared first, so a recycled row that held the fallback does not tint the
        // loaded image.
        if (iconUrl.isNullOrEmpty()) {
            holder.giftIcon.setImageDrawable(ResourcesCompat.getDrawable(DSQApplication.appContext.resources, R.drawable.drawable_2131230939, null))

            holder.giftIcon.setColorFilter(ResourcesCompat.getColor(DSQApplication.appContext.resources, R.color.dorvovikYellow, null))
        } else {
            holder.giftIcon.clearColorFilter()
            ImageHelper.loadAssetImage(holder.giftIcon, iconUrl, DSQApplication.appContext)
        }
    }

    /**
     * ViewHolder class for the adapter
     */
    class GiftViewHolder(binding: GiftItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        val giftTitle: TextView
        val giftIcon: ImageView
        val giftSubtitle: TextView

        init {
            this.giftIcon = binding.giftIcon
            this.giftTitle = binding.giftTitle
            this.giftSubtitle = binding.giftSubtitle
        }
    }
}
