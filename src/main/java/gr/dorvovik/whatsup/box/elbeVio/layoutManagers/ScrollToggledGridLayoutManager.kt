package gr.dorvovik.whatsup.box.elbeVio.layoutManagers

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** A horizontal grid of spanCount rows whose scrolling can be switched off, e.g. while one cell is expanded. */
class ScrollToggledGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount, HORIZONTAL, false) {
    private var scrollEnabled = true

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    override fun canScrollHorizontally(): Boolean = scrollEnabled && super.canScrollHorizontally()
}
