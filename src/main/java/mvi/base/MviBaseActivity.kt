package mvi.base

import gr.dorvovik.whatsup.activities.SessionActivity

/**
 * View base activity for MVI views
 *
 * @param T - concrete class of the view
 */
abstract class MviBaseActivity<T> : SessionActivity() {

    abstract fun getView(): T

    override fun onDestroy() {
        // Only Destroyable views are notified, and before the activity's own onDestroy runs.
        if (getView() is Destroyable) {
            (getView() as Destroyable).onDestroy()
        }

        super.onDestroy()
    }
}
