/*
 * Asks the home fragment to run its delayed refresh whenever a touch is released. Returning true
 * consumes every touch event, so the view's own touch handling never runs.
 */
package gr.dorvovik.whatsup.fragments

import android.view.MotionEvent
import android.view.View

class ScrollTouchListener(
    private val fragment: HomeMainFragment,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> fragment.runDelayedRefresh()
        }
        return true
    }
}
