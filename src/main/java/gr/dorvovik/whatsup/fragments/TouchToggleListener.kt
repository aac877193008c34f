/*
 * Calls the home fragment's handleToggleTouch whenever a touch is released. Returning true
 * consumes every touch event, so the view's own touch handling never runs.
 */
package gr.dorvovik.whatsup.fragments

import android.view.MotionEvent
import android.view.View

class TouchToggleListener(
    private val fragment: HomeMainFragment,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> fragment.handleToggleTouch()
        }
        return true
    }
}
