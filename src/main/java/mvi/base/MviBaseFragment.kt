package mvi.base

import gr.dorvovik.whatsup.fragments.BaseFragment

/**
 * View base fragment for MVI views
 *
 * @param T - concrete class of the view
 */
abstract class MviBaseFragment<T> : BaseFragment() {

    protected abstract val view2: T

    override fun onDestroy() {
        // Only Destroyable views are notified, and before the fragment's own onDestroy runs.
        if (view2 is Destroyable) {
            (view2 as Destroyable).onDestroy()
        }

        super.onDestroy()
    }
}
