package mvi.base

import gr.dorvovik.whatsup.activities.SessionActivity

/**
 * View base activity for MVI views
 *
 * @param T - concrete class of the view
 */
abstract class MviBaseActivity<T> : SessionActivity() {

    protected abstract val view2: T

    override fun onDestroy() {
        // Only Destroyable views are notified, and before the activity's own onDestroy runs.
        if (view2 is Destroyable) {
            (view2 as Destroyable).onDestroy()
        }

        super.onDestroy()
    }
}
