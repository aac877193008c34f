/*
 * Caches each view of one recharge row from its binding once, so binding a recycled row needs no
 * lookups.
 */
package gr.dorvovik.whatsup.adapters

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.RenewTimeItemBinding

/**
 * One row of the recharge lists (renew_time_item): the views StorePackageAdapter2 binds.
 */
class StorePackageViewHolder(binding: RenewTimeItemBinding) : RecyclerView.ViewHolder(binding.root) {
	val fullListItem: RelativeLayout? = binding.fullListItem
	val listItemTitle: TextView? = binding.listItemTitle
	val listItemDescription: TextView? = binding.listItemDescription
	/**
	 * packageImage and gifImage are non-null, so adapter code can use them directly; the other
	 * views are nullable and need safe calls.
	 */
	val packageImage: ImageView = binding.packageImage
	val enabledIcon: ImageView? = binding.enabledIcon
	val boxImage: ImageView? = binding.boxImage
	val reloadImage: ImageView? = binding.reloadImage
	val gifImage: ImageView = binding.gifImage
}
