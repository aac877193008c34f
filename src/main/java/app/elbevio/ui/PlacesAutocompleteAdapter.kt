/*
 * Backs a dropdown of place autocomplete predictions. The adapter reads its own predictions field
 * for both count and items, so updatePredictions swaps that field and asks for a redraw. getView
 * reuses row views through a PredictionViewHolder kept in the view tag and fills the primary and
 * secondary text. A tap on a row goes through the companion's onPredictionClicked to the listener.
 */
package app.elbevio.ui

import android.content.Context
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.google.android.libraries.places.api.model.AutocompletePrediction
import gr.dorvovik.whatsup.R

class PlacesAutocompleteAdapter(
    context: Context,
    private var predictions: ArrayList<AutocompletePrediction>,
    private val listener: PredictionSelectionListener
) : ArrayAdapter<AutocompletePrediction>(context, R.layout.box_list_item_map_search_autocomplete, predictions) {

    /**
     * Updates the list of predictions.
     *
     * @param resultList the new list of predictions.
     */
    fun updatePredictions(resultList: ArrayList<AutocompletePrediction>) {
        // Only this field is replaced; the new list shows because getItem and getCount are
        // overridden to read this field.
        this.predictions = resultList
        notifyDataSetChanged()
    }

    /**
     * Indexes the list directly, so the position must be below getCount.
     */
    override fun getItem(position: Int): AutocompletePrediction? = predictions[position]

    override fun getCount(): Int = predictions.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: PredictionViewHolder

        if (convertView == null) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.box_list_item_map_search_autocomplete, parent, false)

            holder = PredictionViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as PredictionViewHolder
        }

        val prediction = getItem(position)

        holder.primaryText?.text = prediction?.getPrimaryText(NORMAL_STYLE)
        holder.secondaryText?.text = prediction?.getSecondaryText(NORMAL_STYLE)

        holder.itemLayout?.setOnClickListener { onPredictionClicked(prediction, this, it) }

        return view
    }

    companion object {
        /**
         * One shared span is passed to getPrimaryText and getSecondaryText, so the matched parts
         * of each prediction are styled with normal weight.
         */
        private val NORMAL_STYLE = StyleSpan(Typeface.NORMAL)

        private fun onPredictionClicked(item: AutocompletePrediction?, adapter: PlacesAutocompleteAdapter, imageButton: View) {
            if (item != null) {
                adapter.listener.onPredictionSelected(item)
            }
        }
    }
}
