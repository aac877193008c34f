/*
 * Reports every single tap-up as handled, so the GestureDetector treats that tap as consumed.
 */
package app.bundles

import android.view.GestureDetector
import android.view.MotionEvent

class ConsumeTapGestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }
}
