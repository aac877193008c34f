package gr.dorvovik.whatsup.box.elbeVio.layoutManagers

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** A vertical grid whose scrolling can be switched off, e.g. while one cell is expanded. */
class ScrollToggledGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    private var scrollEnabled = true

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    override fun canScrollVertically(): Boolean = scrollEnabled && super.canScrollVertically()
}
