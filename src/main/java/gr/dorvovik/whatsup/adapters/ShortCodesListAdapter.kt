/*
 * Lists short codes in an ArrayAdapter with a checkbox image for each code and an extra icon for
 * two specific codes, and filters them by substring. The constructor list becomes displayedModels.
 * The first filter call takes it as allModels, and every later call searches that snapshot and
 * replaces displayedModels with the sorted matches. Each filter also tells the listener whether
 * the result is empty. getCount and getView read only displayedModels, so the list handed to the
 * superclass is not what is counted or drawn.
 */
package gr.dorvovik.whatsup.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.util3.StringUtils
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.services.domainmodels.ShortCodeModel

internal class ShortCodesListAdapter(
    mContext: Context,
    models: ArrayList<ShortCodeModel>?,
    itemListener: ItemListener
) : ArrayAdapter<ShortCodeModel>(mContext, R.layout.list_item_short_code, models!!) {
    private val context: Context
    private var displayedModels: ArrayList<ShortCodeModel>?
    private val itemListener: ItemListener
    /**
     * This stays empty until the first filter call fills it from displayedModels.
     */
    private var allModels = ArrayList<ShortCodeModel>()

    private fun onItemClicked(model: ShortCodeModel) {
        itemListener.onItemSelected(model)
    }

    fun filter(item: String) {
        // If the first list was empty, allModels stays empty and the snapshot is retried on every
        // call.
        if (allModels.isEmpty()) {
            allModels = if (displayedModels != null)
                displayedModels!!
            else
                ArrayList<ShortCodeModel>()
        }

        val filtered = ArrayList<ShortCodeModel>()
        filtered.addAll(
            allModels
                .filter {
                    // The match is a case-sensitive substring test, and an empty query matches
                    // every code. For example, filtering "19" over 19019, 14014 and 54190 keeps
                    // 19019 and 54190.
                    it.shortCode.contains(item)
                }
                .sortedBy { it.shortCode }
        )

        // Both branches replace displayedModels and notify, so the list redraws. An empty result
        // gets a fresh list, and the listener's empty state is updated.
        if (filtered.isEmpty()) {
            displayedModels = ArrayList<ShortCodeModel>()
            itemListener.onEmptyStateChanged(true)
            notifyDataSetChanged()
        } else {
            displayedModels = filtered
            itemListener.onEmptyStateChanged(false)
            notifyDataSetChanged()
        }
    }


    override fun getCount(): Int {
        return if (displayedModels != null) displayedModels!!.size else 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // This assumes the position is below getCount, which the ListView ensures.
        val model = displayedModels!![position]

        val viewHolder: ViewHolder
        val view: View
        if (convertView == null) {
            val inflater = LayoutInflater.from(getContext())
            view = inflater.inflate(R.layout.list_item_short_code, parent, false)
            viewHolder = ViewHolder(view, position)
            // The holder is stored as the view's tag, so a recycled convertView reuses it instead
            // of looking up its views again.
            view.setTag(viewHolder)
        } else {
            viewHolder = convertView.tag as ViewHolder
            view = convertView
        }

        viewHolder.shortCodeText.text = context.getString(R.string.five_digits_code_list, model.shortCode)

        // The checkbox image reflects isSelected only at bind time. A change to the model shows
        // after the next notifyDataSetChanged.
        if (model.isSelected) {
            viewHolder.checkbox.setImageResource(R.drawable.checkbox_on)
        } else {
            viewHolder.checkbox.setImageResource(R.drawable.checkbox_off)
        }

        // Only these two codes get an icon. Every other row hides the icon, so a recycled view
        // cannot keep one from an earlier row.
        if (StringUtils.areEqual(model.shortCode, "19019")) {
            viewHolder.specialImage.setVisibility(View.VISIBLE)
            viewHolder.specialImage.setImageResource(R.drawable.poll_average)
        } else if (StringUtils.areEqual(model.shortCode, "14014")) {
            viewHolder.specialImage.setVisibility(View.VISIBLE)
            viewHolder.specialImage.setImageResource(R.drawable.amesi)
        } else {
            viewHolder.specialImage.setVisibility(View.GONE)
        }

        // The click listener is replaced on each bind, so it reports the model at the current
        // position.
        viewHolder.layout.setOnClickListener { onItemClicked(model) }

        return view
    }

    private inner class ViewHolder(convertView: View, position: Int) {
        val shortCodeText: TextView
        val checkbox: ImageView
        val layout: RelativeLayout
        val specialImage: ImageView

        init {
            shortCodeText = convertView.findViewById<View>(R.id.short_code_text) as TextView
            checkbox = convertView.findViewById<View>(R.id.checkbox) as ImageView
            layout = convertView.findViewById<View>(R.id.short_code_layout) as RelativeLayout
            specialImage = convertView.findViewById<View>(R.id.special_image) as ImageView
        }
    }

    /**
     * filter calls onEmptyStateChanged every time it runs, with true only when no code matched.
     */
    interface ItemListener {
        fun onItemSelected(model: ShortCodeModel)

        fun onEmptyStateChanged(showEmptyState: Boolean)
    }

    init {
        this.context = mContext
        this.displayedModels = models
        this.itemListener = itemListener
    }
}
