/*
 * Caches the three views of one autocomplete row, each looked up once by id when the row is
 * inflated; a field stays null if the layout lacks that id.
 */
package app.elbevio.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import gr.dorvovik.whatsup.R

class PredictionViewHolder {

    var itemLayout: LinearLayout?
        private set
    var primaryText: TextView?
        private set
    var secondaryText: TextView?
        private set

    constructor(view: View) {
        itemLayout = view.findViewById(R.id.autocomplete_list_item)
        primaryText = view.findViewById(R.id.autocomplete_address_text_1)
        secondaryText = view.findViewById(R.id.autocomplete_address_text_2)
    }
}
