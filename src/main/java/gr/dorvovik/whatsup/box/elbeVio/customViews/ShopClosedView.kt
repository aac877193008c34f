/*
 * Shows or hides a closed-shop banner whose text is chosen from a status string. setStatus is the
 * entry point: it hides the view, then passes any non-null status to updateStatus. updateStatus
 * makes the view visible and switches the layout to the preorder container, with only the
 * opening-hour label showing. It fills that label either from a fixed string resource or, for the
 * two back-date statuses, from getBackDateMessage, which formats the shop's next opening time. A
 * status that matches no case leaves the view hidden.
 */
package gr.dorvovik.whatsup.box.elbeVio.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.ShopClosedBinding
import app.util.WeekdayFormatter
import app.util3.formatTime
import app.util3.isSameDay
import app.util3.resetTime
import app.util3.toDateTime
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.ShopModel
import org.joda.time.DateTime

class ShopClosedView : FrameLayout {


    /**
     * Set once in the constructor and never cleared, yet every access still goes through safe
     * calls.
     */
    private var binding: ShopClosedBinding? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // All three constructors chain to this one, so the layout is inflated once per instance;
        // it is inflated without a parent and then added as a child of this FrameLayout.
        binding = ShopClosedBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)
    }

    /**
     * Each known case applies the same five visibility settings and differs only in the label
     * text; shopModel is read only by the two back-date cases.
     */
    private fun updateStatus(status: String?, shopModel: ShopModel) {
        // Made visible up front so that each matched case only arranges the children; the else
        // branch reverses it.
        visibility = VISIBLE

        when (status) {
            "CLOSED" -> {
                binding?.notAvailableContainer?.visibility = View.GONE
                binding?.preorderContainer?.visibility = View.VISIBLE

                binding?.notAvailableLabel?.visibility = View.GONE
                binding?.preOrderNowLabel?.visibility = View.GONE
                binding?.openingHourLabel?.visibility = View.VISIBLE
                binding?.openingHourLabel?.text = context.getString(R.string.shop_closed)
            }

            "TEMPORARILY_CLOSED" -> {
                binding?.notAvailableContainer?.visibility = View.GONE
                binding?.preorderContainer?.visibility = View.VISIBLE
                binding?.notAvailableLabel?.visibility = View.GONE
                binding?.preOrderNowLabel?.visibility = View.GONE
                binding?.openingHourLabel?.visibility = View.VISIBLE
                binding?.openingHourLabel?.text =
                    context.getString(R.string.shop_temporarily_closed)
            }

            "OFF_HOURS" -> {
                binding?.notAvailableContainer?.visibility = View.GONE
                binding?.preorderContainer?.visibility = View.VISIBLE
                binding?.notAvailableLabel?.visibility = View.GONE
                binding?.preOrderNowLabel?.visibility = View.GONE
                binding?.openingHourLabel?.visibility = View.VISIBLE
                binding?.openingHourLabel?.text =
                    context.getString(R.string.shop_out_of_working_hours)
            }

            "OFF_HOURS_WITH_SAME_BACK_DATE" -> {
                binding?.notAvailableContainer?.visibility = View.GONE
                binding?.preorderContainer?.visibility = View.VISIBLE
                binding?.notAvailableLabel?.visibility = View.GONE
                binding?.preOrderNowLabel?.visibility = View.GONE
                binding?.openingHourLabel?.visibility = View.VISIBLE
                binding?.openingHourLabel?.text = getBackDateMessage(shopModel)
            }

            "OFF_HOURS_WITH_BACK_DATE" -> {
                binding?.notAvailableContainer?.visibility = View.GONE
                binding?.preorderContainer?.visibility = View.VISIBLE
                binding?.notAvailableLabel?.visibility = View.GONE
                binding?.preOrderNowLabel?.visibility = View.GONE
                binding?.openingHourLabel?.visibility = View.VISIBLE
                binding?.openingHourLabel?.text = getBackDateMessage(shopModel)
            }

            "BACK_SOON" -> {
                binding?.notAvailableContainer?.visibility = View.GONE
                binding?.preorderContainer?.visibility = View.VISIBLE
                binding?.notAvailableLabel?.visibility = View.GONE
                binding?.preOrderNowLabel?.visibility = View.GONE
                binding?.openingHourLabel?.visibility = View.VISIBLE
                binding?.openingHourLabel?.text = context.getString(R.string.shop_back_soon)
            }

            else -> {
                // A status string not listed above hides the whole banner instead of leaving the
                // previous label text showing.
                visibility = View.GONE
            }
        }
    }

    /**
     * Returns an empty string when the shop has no next opening date, so the label then shows
     * blank text; otherwise it picks the template by comparing that date with the current day.
     */
    private fun getBackDateMessage(shop: ShopModel): String {
        var backDate = ""
        val nextOpeningDate = shop.nextOpeningDate?.toLong()?.toDateTime()

        if (nextOpeningDate != null) {
            // Same calendar day as now: only the time is inserted, e.g. an opening later today
            // gives the same-day template filled with formatTime() of that instant.
            backDate = if (nextOpeningDate.isSameDay(DateTime.now())) {
                context.getString(
                    R.string.off_hours_with_same_day_back_date,
                    nextOpeningDate.formatTime()
                )
            } else if (nextOpeningDate.isSameDay(DateTime.now().resetTime())) {
                context.getString(
                    R.string.off_hours_with_other_day_back_date,
                    context.getString(R.string.box_tomorrow_label),
                    nextOpeningDate.formatTime()
                )
            } else {
                // Any other day: the weekday name comes from Joda's dayOfWeek (1 = Monday to 7 =
                // Sunday), e.g. an opening on a Thursday passes 4 to WeekdayFormatter along with
                // the formatted time.
                context.getString(
                    R.string.off_hours_with_other_day_back_date,
                    WeekdayFormatter.getDayName(nextOpeningDate.dayOfWeek),
                    nextOpeningDate.formatTime()
                )
            }
        }

        return backDate
    }

    fun setStatus(status: String?, shopModel: ShopModel) {
        // Hidden first so that a null status leaves the banner hidden; for a non-null value,
        // updateStatus decides the final visibility.
        visibility = View.GONE

        if (status != null) {
            updateStatus(status, shopModel)
        }
    }
}
