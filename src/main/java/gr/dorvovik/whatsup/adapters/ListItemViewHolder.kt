/*
 * Holds references to one list row's views, taken once from its RenewTimeItemBinding, so an
 * adapter can fill the title, description, images and enabled icon without looking them up again.
 */
package gr.dorvovik.whatsup.adapters

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.RenewTimeItemBinding

class ListItemViewHolder(binding: RenewTimeItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val fullListItem: RelativeLayout = binding.fullListItem
    val packageImage: ImageView = binding.packageImage
    val listItemTitle: TextView = binding.listItemTitle
    val listItemDescription: TextView = binding.listItemDescription
    val enabledIcon: ImageView = binding.enabledIcon
    val boxImage: ImageView = binding.boxImage
    val gifImage: ImageView = binding.gifImage
    val reloadImage: ImageView = binding.reloadImage
}
