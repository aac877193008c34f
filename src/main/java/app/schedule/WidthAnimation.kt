/*
 * Animates a view's layout width. animateTo must set both pixel widths before the animation
 * starts, or both stay 0. Each frame then sets the width between them.
 */
package app.schedule

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/** Widens or narrows a view from one width to another, in pixels. */
class WidthAnimation(private val view: View) : Animation() {

    private var fromWidth = 0
    private var toWidth = 0

    fun animateTo(from: Int, to: Int) {
        fromWidth = from
        toWidth = to
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // From 100 to 300 at time 0.5, this sets a width of 200.
        view.layoutParams.width = (fromWidth + (toWidth - fromWidth) * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}
