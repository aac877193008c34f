package app.util3

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import gr.dorvovik.whatsup.R

/**
 * Utility object with helper methods for a six-span grid that shows three items per row:
 *  - span size lookups
 *  - width calculations
 *  - alignment and margin adjustments for grid items
 */
object GridLayoutHelper {

    /**
     * Sets a span size lookup so that items take 2 of 6 spans; when the last row holds
     * two items they take 3 spans each, and a single last item takes all 6.
     */
    @JvmStatic
    fun applySpanLookup(packagesCount: Int, gridLayoutManager: GridLayoutManager)  {
        // This is the number of items in the last row. With 5 items, positions 0–2 take 2 spans
        // each and positions 3 and 4 take 3 each. With 4 items, positions 0–2 take 2 each and
        // position 3 takes 6.
        val reminder = packagesCount % 3

        // The sizes assume the manager has 6 spans per row. packagesCount is captured now, so this
        // must be called again when the item count changes.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (packagesCount > 0) {
                    if (reminder == 2) {
                        if (position == packagesCount - 2) {
                            // Make second-to-last item span 3
                            return 3
                        } else if (position == packagesCount - 1) {
                            // Make last item span 3
                            return 3;
                        }
                    }
                    if (position == packagesCount - 1 && reminder == 1) {
                        // Make last item span all 6 columns
                        return 6;
                    }
                    return 2 // All other items span 2 columns
                }
                // With no items, no position is laid out, so 0 is never used as a real span.
                return 0
            }
        }
    }

    /**
     * Computes the display width left after the given margins (in dp) and three items
     * of progressBarSize width, divided by 6.
     */
    @JvmStatic
    fun computeSpanWidth(context: Context, margins: Float): Float {
        val width = ExperienceUtils.getDisplayWidth(context)
        val marginPadding = ExperienceUtils.dpToPx(margins)
        val length = (context.resources.getDimension(R.dimen.progressBarSize) * 3)
        // Example: a 1080 px display, margins converting to 96 px and a progressBarSize of 60 px
        // give (1080 - 96 - 180) / 6 = 134 px.
        return (width - marginPadding - length) / 6
    }

    /**
     * Applies spacing adjustments for grid items:
     *  - Handles left/right margins when the last row holds two items
     *  - Aligns items correctly (start/end/center)
     *
     * Used to visually balance non-full rows in a 3-column layout.
     */
    @JvmStatic
    fun applyGridSpacing(listSize: Int, position: Int, spacing: Int, view: LinearLayout) {
        // For a last row of two items, which the span lookup gives 3 spans each, the first is
        // pushed to its end and the second to its start. That leaves a gap of twice the spacing in
        // the middle. Every other position is centred with no margins, so a recycled view drops
        // the margin and gravity of a last-row position it showed before.
        if ((listSize % 3) == 2 && position >= listSize - 2) {
            if (position == listSize - 2) {
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(0, 0, spacing, 0)
                view.layoutParams = params
                view.gravity = Gravity.END
            } else if (position == listSize - 1) {
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(spacing, 0, 0, 0)
                view.layoutParams = params
                view.gravity = Gravity.START
            }
        } else {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, 0, 0, 0)
            view.layoutParams = params
            view.gravity = Gravity.CENTER
        }
    }


}
