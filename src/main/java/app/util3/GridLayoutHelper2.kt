/*
 * Sizes and aligns items in a RecyclerView grid whose rows fill 12 spans: four items of 3 spans
 * per full row. setSpanSizeLookup widens the items of a trailing partial row so they still fill
 * the row. The last three items get 4 spans each, the last two get 6, and a single last item gets
 * 12. applyGravityForPosition then aligns each item's content within its widened cell so a partial
 * row's items sit toward each other, and it resets the item's margins.
 */
package app.util3

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager

object GridLayoutHelper2 {

    @JvmStatic
    fun calculateItemWidth(context: Context, margins: Float): Float {
        // Example: with a width of 1080 px, dpToPx(margins) = 96 and dpToPx(66) = 198, the result
        // is (1080 − 96 − 792) / 8 = 24.
        val screenWidth = ExperienceUtils.getDisplayWidth(context)
        val widthWithoutPadding = screenWidth - dpToPx(margins)

        return (widthWithoutPadding - (dpToPx(66.0f) * 4)) / 8
    }

    /**
     * Replaces the parameters with fresh MATCH_PARENT × WRAP_CONTENT ones. Only the old bottom
     * margin is kept, or 0 when the old parameters carry no margins.
     */
    private fun applyBottomMarginOnly(view: LinearLayout) {
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val margin = view.layoutParams as? ViewGroup.MarginLayoutParams
        lp.setMargins(0, 0, 0, margin?.bottomMargin ?: 0)
        view.layoutParams = lp
    }


    /**
     * Example: listSize 7 gives positions 4, 5 and 6 four spans each (12 total), and positions 0
     * to 3 three spans each.
     */
    private fun computeTrailingThreeSpan(position: Int, listSize: Int): Int = when (position) {
        listSize - 3 -> 4
        listSize - 2 -> 4
        listSize - 1 -> 4
        else -> 3
    }

    private fun computeTrailingTwoSpan(position: Int, listSize: Int): Int = when (position) {
        listSize - 2 -> 6
        listSize - 1 -> 6
        else -> 3
    }

    @JvmStatic
    fun setSpanSizeLookup(listSize:Int, gridLayoutManager: GridLayoutManager) {
        // Example: listSize 9 gives remainder 1, so position 8 takes all 12 spans and the others
        // take 3.
        val remainder = listSize % 4

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                when {
                    remainder > 0 -> when (remainder) {
                        3 -> computeTrailingThreeSpan(position, listSize)
                        2 -> computeTrailingTwoSpan(position, listSize)
                        else -> if (position == listSize - 1 && remainder == 1) 12 else 3
                    }
                    remainder == 0 -> 3
                    else -> 0
                }
        }
    }

    @JvmStatic
    fun applyGravityForPosition(listSize: Int, position: Int, spacing: Int, view: LinearLayout) {
        applyBottomMarginOnly(view)

        // Example: listSize 6 gives remainder 2, so position 4 aligns END and position 5 aligns
        // START, drawing the two 6-span items toward the centre line. With remainder 3, the outer
        // two also hug the middle item.
        val remainder = listSize % 4
        when (remainder) {
            3 -> when (position) {
                listSize - 3 -> { view.setGravity(Gravity.END) }
                listSize - 2 -> { view.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL) }
                listSize - 1 -> { view.setGravity(Gravity.START) }
                else -> view.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            }
            2 -> when (position) {
                listSize - 2 -> { view.setGravity(Gravity.END) }
                listSize - 1 -> { view.setGravity(Gravity.START) }
                else -> view.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            }
            else -> view.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }
    }
}
