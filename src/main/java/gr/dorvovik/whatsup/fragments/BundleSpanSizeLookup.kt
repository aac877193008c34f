/*
 * Sets each grid item's width in columns, out of what looks like the six-column bundle grid:
 * normally 2, but 3 for the last two items when spanCount is 2, and 6 for the last item when
 * spanCount is 1.
 */
package gr.dorvovik.whatsup.fragments

import androidx.recyclerview.widget.GridLayoutManager

class BundleSpanSizeLookup(
    private val spanCount: Int,
    private val itemCount: Int,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // Example: itemCount 5 and spanCount 2 give positions 0 to 2 a width of 2 and positions 3
        // and 4 a width of 3.
        if (spanCount == 2) {
            if (position == itemCount - 2) return 3
            if (position == itemCount - 1) return 3
        }
        if (position == itemCount - 1 && spanCount == 1) return 6
        return 2
    }
}
