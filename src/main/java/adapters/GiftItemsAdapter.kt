/*
 * Binds each StudentsFormGiftItems entry to a view-binding row: title and subtitle are set
 * directly, the subtitle is hidden when it has no text, and the icon is fetched by URL through
 * ImageHelper.loadPicassoUrl.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.GiftItemLayoutBinding
import app.util3.ImageHelper
import gr.dorvovik.whatsup.models.StudentsFormGiftItems

/** The student registration's gifts, one row each: icon, title and subtitle. */
class GiftItemsAdapter(private val items: ArrayList<StudentsFormGiftItems>) :
    RecyclerView.Adapter<GiftItemsAdapter.GiftViewHolder>() {

    class GiftViewHolder(val binding: GiftItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GiftViewHolder(GiftItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val item = items[position]
        holder.binding.giftTitle.text = item.title
        holder.binding.giftSubtitle.text = item.subtitle
        // GONE takes no space below the title; VISIBLE is set back explicitly because rows are
        // recycled.
        holder.binding.giftSubtitle.visibility = if (item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Loads only when the path is non-null and non-empty.
        item.iconPath?.takeIf { it.isNotEmpty() }?.let { ImageHelper.loadPicassoUrl(holder.binding.giftIcon, it) }
    }
}
