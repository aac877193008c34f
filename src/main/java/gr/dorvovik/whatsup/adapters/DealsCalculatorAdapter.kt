/*
 * Shows a list of deal offers, one row per offer, using a layout with an optional date header, a
 * title, a coupon code and a price. getView reuses a recycled row when given one, or inflates a
 * new row and stores a view holder as its tag. It then runs four bind steps on the holder. Each
 * bind step sets or clears its own views, so a recycled row never keeps text or visibility from an
 * earlier offer.
 */
package gr.dorvovik.whatsup.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.DealsCalculatorViewModel
import app.util3.Utils
import java.util.Locale

/**
 * When offers is null the superclass gets an empty list, but getCount and getView read the offers
 * field directly rather than the superclass copy.
 */
class DealsCalculatorAdapter(private val context: Context, private val offers: ArrayList<DealsCalculatorViewModel>?) : ArrayAdapter<DealsCalculatorViewModel?>(context, R.layout.list_item_calculator_offer_title, (offers ?: ArrayList<DealsCalculatorViewModel>()) as List<DealsCalculatorViewModel?>) {
	/**
	 * A null list counts as 0 rows, so getView is not called and its offers!! cannot fail on a
	 * null list.
	 */
	override fun getCount(): Int {
		return offers?.size ?: 0
	}

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val item: DealsCalculatorViewModel = offers!!.get(position)
		var viewHolder: DealsCalculatorViewHolder
		val view: View
		// The holder is created only for a freshly inflated row; a recycled row must carry a
		// holder in its tag or the cast below throws.
		if (convertView == null) {
			val inflater = LayoutInflater.from(context)
			view = inflater.inflate(R.layout.list_item_calculator_offer_title, parent, false)
			viewHolder = DealsCalculatorViewHolder(view)
			view.setTag(viewHolder)
		} else {
			view = convertView
			viewHolder = convertView.getTag() as DealsCalculatorViewHolder
		}
		bindDate(viewHolder, item)
		bindCouponCode(viewHolder, item)
		bindPrice(viewHolder, item)
		bindDescription(viewHolder, item)
		return view
	}

	private fun bindCouponCode(vh: DealsCalculatorViewHolder?, item: DealsCalculatorViewModel?) {
		if (vh?.codeView != null) {
			if (item?.offerCode != null) vh.codeView.setText(context.getString(R.string.experiences_winnings_coupon_code, item?.offerCode)) else vh.codeView.setText("")
		}
	}

	private fun bindDescription(vh: DealsCalculatorViewHolder?, item: DealsCalculatorViewModel?) {
		if (vh?.titleView != null) {
			if (item?.offerDescription != null) vh.titleView.setText(item?.offerDescription) else vh.titleView.setText("")
		}
	}

	private fun bindPrice(vh: DealsCalculatorViewHolder?, item: DealsCalculatorViewModel?) {
		if (vh?.priceView != null) {
			// Hidden first so that a recycled row whose offer has no price does not keep the
			// previous offer's price.
			vh.priceView.setVisibility(View.GONE)
			if (item?.price != null) {
				vh.priceView.setVisibility(View.VISIBLE)
				val gain = Utils.parseDecimal(item?.price)
				// Locale.ITALIAN uses a comma as the decimal separator, so a gain of 3.5 is shown
				// as "3,50".
				vh.priceView.setText(context.getString(R.string.d4u_one_offer_gain, String.format(Locale.ITALIAN, "%.2f", gain)))
			}
		}
	}

	private fun bindDate(vh: DealsCalculatorViewHolder?, item: DealsCalculatorViewModel?) {
		// A null isFirstOfTheDay counts as false, so the date header shows only on rows explicitly
		// marked as the first of their day.
		var isFirst = false
		if (item?.isFirstOfTheDay != null) isFirst = item?.isFirstOfTheDay!!
		if (isFirst) {
			vh?.titleLayout?.setVisibility(View.VISIBLE)
			if (item?.formattedDate != null) vh?.dateView?.setText(item?.formattedDate) else vh?.dateView?.setText("")
		} else {
			vh?.titleLayout?.setVisibility(View.GONE)
		}
	}

	/**
	 * The five lookups run once per inflated row; a missing id or a view of another type makes the
	 * cast throw at creation.
	 */
	private inner class DealsCalculatorViewHolder(convertView: View) {
		val dateView: TextView
		val titleLayout: LinearLayout
		val titleView: TextView
		val codeView: TextView
		val priceView: TextView

		init {
			dateView = convertView.findViewById<View>(R.id.redemption_list_date) as TextView
			titleLayout = convertView.findViewById<View>(R.id.redemption_title_layout) as LinearLayout
			titleView = convertView.findViewById<View>(R.id.redemption_title) as TextView
			codeView = convertView.findViewById<View>(R.id.deal_code) as TextView
			priceView = convertView.findViewById<View>(R.id.price_text) as TextView
		}
	}
}
