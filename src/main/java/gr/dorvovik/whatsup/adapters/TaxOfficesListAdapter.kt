/*
 * Shows tax offices in a list through an ArrayAdapter and lets a text query narrow them down.
 * filter keeps an unfiltered set in allOffices, matches names case-insensitively, sorts the
 * matches by name, swaps them into displayedOffices and tells the TaxOfficeListener whether the
 * result is empty. getCount and getView read only displayedOffices, and a tap on a row reports its
 * model through onOfficeSelected.
 */
package gr.dorvovik.whatsup.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.TaxOfficeModel
import java.util.Locale

/**
 * A null models list fails the !! at construction.
 */
class TaxOfficesListAdapter(private val mContext: Context, models: ArrayList<TaxOfficeModel>?, private val listener: TaxOfficeListener) :
    ArrayAdapter<TaxOfficeModel>(mContext, R.layout.list_item_tax_office, models!!) {

    // region data
    private var displayedOffices: ArrayList<TaxOfficeModel>? = models
    /**
     * Stays empty until filter first runs, which takes the list then displayed as the full set to
     * search.
     */
    private var allOffices: ArrayList<TaxOfficeModel> = ArrayList()

    // endregion data

    // region view holder

    private inner class ViewHolder(convertView: View, position: Int) {
        val nameText: TextView = convertView.findViewById<View>(R.id.tax_office_name) as TextView
        val layout: RelativeLayout = convertView.findViewById<View>(R.id.full_layout) as RelativeLayout
    }
    // endregion view holder

    // region list item listener

    interface TaxOfficeListener {
        fun onOfficeSelected(model: TaxOfficeModel)
        /**
         * Called after every filter call, with true when the query matched nothing and false
         * otherwise.
         */
        fun onEmptyStateChanged(showEmptyState: Boolean)
    }

    // endregion list item listener

    // region helper / processor

    private fun dispatchOfficeClick(model: TaxOfficeModel) {
        this@TaxOfficesListAdapter.listener.onOfficeSelected(model)
    }

    fun filter(item: String) {
        // Captured only while empty, so later queries search the full set rather than the narrowed
        // displayedOffices; deleting characters widens the results again.
        if(allOffices.isEmpty()) {
            allOffices = displayedOffices ?: ArrayList()
        }

        val resultsList = ArrayList<TaxOfficeModel>()
        // Both sides are uppercased with the default locale, so "ath" matches the name "Athens"
        // because "ATHENS" contains "ATH"; an empty query matches every office.
        val matchingItems = allOffices.filter { it.name.uppercase(Locale.getDefault()).contains(item.uppercase(Locale.getDefault())) }
        // Orders by name with compareValues, which uses the case-sensitive natural String order.
        val sortedList = matchingItems.sortedWith(TaxOfficeNameComparator<TaxOfficeModel>())
        resultsList.addAll(sortedList)

        // An empty result is also reported through onEmptyStateChanged(true), and the list is
        // notified.
        if(resultsList.size == 0) {
            // we have an empty state
            displayedOffices = ArrayList()
            this@TaxOfficesListAdapter.listener.onEmptyStateChanged(true)
            this@TaxOfficesListAdapter.notifyDataSetChanged()
        } else {
            displayedOffices = resultsList
            this@TaxOfficesListAdapter.listener.onEmptyStateChanged(false)
            this@TaxOfficesListAdapter.notifyDataSetChanged()
        }
    }

    // endregion helper / processor

    // region base override

    override fun getCount(): Int {
        return displayedOffices?.size ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reads the filtered list, so positions follow the latest filter result.
        val model = displayedOffices!![position]
        val result: View
        val taxOfficeHolder: ViewHolder
        // New rows store their ViewHolder in tag; recycled rows read it back instead of calling
        // findViewById again.
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            result = inflater.inflate(R.layout.list_item_tax_office, parent, false)!!
            taxOfficeHolder = ViewHolder(result, position)
            result.tag = taxOfficeHolder
        } else {
            taxOfficeHolder = convertView.tag as ViewHolder
            result = convertView
        }

        taxOfficeHolder.nameText.text = model.name
        // Rebound on each call, so a recycled row reports its current model rather than the one it
        // showed before.
        taxOfficeHolder.layout.setOnClickListener { dispatchOfficeClick(model) }

        return result
    }

    // endregion base override

    class TaxOfficeNameComparator<T> : Comparator<Any?> {
        override fun compare(o: Any?, o1: Any?): Int {
            return compareValues((o as TaxOfficeModel).name, (o1 as TaxOfficeModel).name)
        }
    }
}
