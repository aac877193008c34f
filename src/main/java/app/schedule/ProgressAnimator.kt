package app.schedule

import android.view.View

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
}
