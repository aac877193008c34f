/*
 * Shows cuisines in a RecyclerView list whose diffing is done by CuisineDiffCallback, with the
 * caller feeding items through submitCuisines. Each bound row fills its cuisine view from the item
 * and gets a click handler. The handler passes the cuisine, the adapter's business vertical and
 * the row's absolute adapter position to the optional listener. Repeated taps on the same row are
 * ignored for 400 ms.
 */
package app.elbevio.ui

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BoxCuisineItemBinding
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CuisinesModel

class CuisinesAdapter(
    private var context: Context?,
    private val businessVertical: String,
    private val listener: CuisineSelectionListener?
) : ListAdapter<CuisinesModel, CuisinesAdapter.CuisineViewHolder>(CuisineDiffCallback) {

    class CuisineViewHolder(val binding: BoxCuisineItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: CuisineViewHolder, position: Int) {
        if (itemCount == 0) {
            return
        }
        /**
         * Reads the item at the holder's current binding position rather than the position
         * argument, and ends the bind early if that lookup gives null.
         */
        val cuisine = getItem(holder.bindingAdapterPosition) ?: return

        val view = holder.itemView
        // Debounced click: the view stays disabled for 400 ms after a click
        view.setOnClickListener {
            if (!view.isEnabled) {
                return@setOnClickListener
            }
            // This is always true here, since a disabled view already returned above, so the
            // delayed task re-enables the view after 400 ms.
            val lastEnabled = view.isEnabled
            view.isEnabled = false
            Handler().postDelayed({
                view.isEnabled = lastEnabled
            }, 400)
            listener?.onCuisineSelected(cuisine, businessVertical, holder.absoluteAdapterPosition)
        }

        holder.binding.cuisine.bindCuisine(cuisine)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CuisineViewHolder {
        val binding = BoxCuisineItemBinding.inflate(LayoutInflater.from(context), parent, false)

        return CuisineViewHolder(binding)
    }

    fun submitCuisines(mCuisines: ArrayList<CuisinesModel>) {
        submitList(mCuisines)
        notifyDataSetChanged()
    }
}
