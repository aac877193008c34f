package app.schedule

import android.view.View
import gr.dorvovik.callingtunesv2.data.interfaces.CtProgressListener

/** Fades the calling-tunes panels (terms, shuffle tunes) in and out. */
object ProgressAnimator {

    private const val DURATION = 200L

    fun animateIn(view: View?) {
        view ?: return
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(DURATION).start()
    }

    fun animateOut(view: View?) {
        view ?: return
        view.animate().alpha(0f).setDuration(DURATION).withEndAction { view.visibility = View.GONE }.start()
    }

    /** Runs the view's progress bar across for durationMillis, then tells the listener. */
    fun animate(view: View?, durationMillis: Long, listener: CtProgressListener?) {
        view ?: return
        view.pivotX = 0f
        view.scaleX = 0f
        view.animate().scaleX(1f).setDuration(durationMillis).withEndAction { listener?.onProgressFinished() }.start()
    }
}
