/*
 * Binds each configuration entry to an inflated row, closing its message on bind and toggling it
 * on tap. The open state lives only in the row's views.
 */
package brilelio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.GeolocationInformationItemBinding
import gr.dorvovik.whatsup.models.configurationmodels.BrileLioConfiguration

/**
 * The geolocation information list: one row a configuration entry, its title shown and its
 * message opened or closed by a tap on the row.
 */
class BrileLioAdapter(private val configurations: ArrayList<BrileLioConfiguration>?) :
    RecyclerView.Adapter<BrileLioAdapter.ViewHolder>() {

    class ViewHolder(val binding: GeolocationInformationItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(GeolocationInformationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int = configurations?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = configurations?.get(position)
        holder.binding.title.text = item?.title
        holder.binding.message.text = item?.message
        // Rows are recycled, so the message is collapsed on every bind and a reused row starts
        // closed.
        holder.binding.messageContainer.visibility = View.GONE
        // Only the last row hides its divider; with three entries that is position 2.
        holder.binding.divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        holder.binding.fullLayout.setOnClickListener {
            // The current visibility decides the toggle: an open row closes with the arrow back at
            // 0 degrees, and a closed row opens with the arrow turned 180.
            val open = holder.binding.messageContainer.visibility == View.VISIBLE
            holder.binding.messageContainer.visibility = if (open) View.GONE else View.VISIBLE
            holder.binding.arrow.rotation = if (open) 0f else 180f
        }
    }
}
