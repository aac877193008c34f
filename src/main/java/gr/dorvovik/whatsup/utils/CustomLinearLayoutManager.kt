package gr.dorvovik.whatsup.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A LinearLayoutManager whose scrolling can be locked, so the user can't drag the list meanwhile. */
class CustomLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    private var scrollLocked = false

    fun setScrollLocked(locked: Boolean) {
        scrollLocked = locked
    }

    fun setScrollEnabled(enabled: Boolean) = setScrollLocked(!enabled)

    override fun canScrollHorizontally(): Boolean = !scrollLocked && super.canScrollHorizontally()

    override fun canScrollVertically(): Boolean = !scrollLocked && super.canScrollVertically()
}
