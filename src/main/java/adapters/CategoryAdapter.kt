/*
 * Lists the tracking policy's categories in a RecyclerView: each row inflates
 * item_tracker_row_onboarding, shows the category name and an on or off label from isEnabled, and
 * reports taps to the CategoryClickListener. The holder class is also used by TrackerAdapter,
 * which fills the same two text views.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.cookiesConsent.models.TrackingDataPolicyModel

/** The tracker categories of the policy, each with whether it is on; a tap opens the category. */
class CategoryAdapter(
    private val context: Context?,
    private val model: TrackingDataPolicyModel,
    private val listener: CategoryClickListener
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tracker_row_title)
        val subtitle: TextView = view.findViewById(R.id.tracker_row_subtitle)
    }

    /**
     * A null context falls back to the parent's; attachToRoot is false because RecyclerView
     * attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryViewHolder(
        LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_tracker_row_onboarding, parent, false)
    )

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = model.trackers[position]
        holder.title.text = category.name
        holder.subtitle.setText(if (category.isEnabled) R.string.tracker_category_on else R.string.tracker_category_off)
        // Set on every bind, so a recycled row reports the category it now shows.
        holder.itemView.setOnClickListener { listener.onCategoryClicked(category) }
    }

    override fun getItemCount() = model.trackers.size
}
