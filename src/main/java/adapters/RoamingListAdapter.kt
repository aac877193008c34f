/*
 * Shows roaming offers in rows built in code rather than from a layout: onCreateViewHolder makes a
 * vertical LinearLayout holding three TextViews and hands them to the holder, and onBindViewHolder
 * fills them from the StorePackageModel and routes taps to the OfferClickListener. setItems swaps
 * the whole list and redraws every row.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util3.AppUtils
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import listeners.OfferClickListener

/** The roaming offers: title, description and price of each; a tap goes to the listener. */
class RoamingListAdapter(
    private val context: Context,
    private var items: ArrayList<StorePackageModel>,
    private val listener: OfferClickListener
) : RecyclerView.Adapter<RoamingListAdapter.OfferHolder>() {

    class OfferHolder(val row: LinearLayout, val title: TextView, val description: TextView, val price: TextView) :
        RecyclerView.ViewHolder(row)

    /**
     * Replaces the list reference, so later changes to the old list no longer show;
     * notifyDataSetChanged rebinds all visible rows.
     */
    fun setItems(items: ArrayList<StorePackageModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferHolder {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // RecyclerView.LayoutParams because the row is the RecyclerView's direct child: full
            // width, height of its text.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val pad = AppUtils.dpToPx(context.resources, 16f)
            // Top and bottom use integer division, e.g. a 33 px side padding gives 16 px.
            setPadding(pad, pad / 2, pad, pad / 2)
        }
        val title = TextView(context)
        val description = TextView(context)
        val price = TextView(context)
        // Add order sets the stacking: title, description, then price.
        row.addView(title)
        row.addView(description)
        row.addView(price)
        return OfferHolder(row, title, description, price)
    }

    override fun onBindViewHolder(holder: OfferHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.description.text = item.shortDescription
        holder.price.text = item.priceText
        // Reset on every bind with the bound item, so a recycled row reports the offer it now
        // shows.
        holder.row.setOnClickListener { listener.onOfferClicked(item) }
    }

    override fun getItemCount(): Int = items.size
}
