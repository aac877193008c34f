/*
 * Lists the trackers of one category by reusing CategoryAdapter's holder and row layout: the title
 * shows the tracker's name and the subtitle its description instead of an on or off label. Rows
 * get no click listener.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.cookiesConsent.models.TrackerModel

/** The trackers of one category: name and purpose. */
class TrackerAdapter(
    private val context: Context?,
    private val trackers: List<TrackerModel>
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Same null-context fallback and inflation as CategoryAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryAdapter.CategoryViewHolder(
        LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_tracker_row_onboarding, parent, false)
    )

    override fun onBindViewHolder(holder: CategoryAdapter.CategoryViewHolder, position: Int) {
        holder.title.text = trackers[position].name
        holder.subtitle.text = trackers[position].description
    }

    override fun getItemCount() = trackers.size
}
