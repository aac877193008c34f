package app.elbevio.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemBoxInfoBinding

/*
 * An Adapter to populate a RecyclerView that shows a number followed by a text.
 */
class InfoTitlesAdapter(private val infoTitles: ArrayList<String>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemBoxInfoBinding.inflate(inflater, parent, false)
        return InfoViewHolder(binding)
    }

    /**
     * Populating the item number on each item.
     */
    private fun bindNumber(viewHolder: InfoViewHolder, position: Int) {
        // Numbering is 1-based: position 0 shows "1", position 2 shows "3".
        val itemNumber = position.plus(1).toString()
        viewHolder.infoBullet.text = itemNumber
    }

    /**
     * Populating the item's text.
     */
    private fun bindTitle(viewHolder: InfoViewHolder, infoTitle: String?) {
        // A null title hides the text, while the number is still shown.
        if (infoTitle != null) {
            viewHolder.infoTitle.text = infoTitle
            viewHolder.infoTitle.visibility = View.VISIBLE
        } else {
            viewHolder.infoTitle.visibility = View.GONE
        }
    }

    /**
     * Populating the grey divider at the end of each item. It won't show up at the end
     * of the last item.
     */
    private fun bindDivider(viewHolder: InfoViewHolder, position: Int) {
        // Only the last item hides its divider; with three titles, position 2 has none.
        if(position.equals(itemCount - 1)) {
            viewHolder.separator.visibility = View.GONE
        } else  {
            viewHolder.separator.visibility = View.VISIBLE
        }
    }

    /**
     * A null list is shown as an empty list.
     */
    override fun getItemCount(): Int = infoTitles?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val infoTitle = infoTitles?.get(position)
        // Safe only because onCreateViewHolder always creates an InfoViewHolder.
        val viewHolder = holder as InfoViewHolder
        bindNumber(viewHolder, position)
        bindTitle(viewHolder, infoTitle)
        bindDivider(viewHolder, position)
    }
}
