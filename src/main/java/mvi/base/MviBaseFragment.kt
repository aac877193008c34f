package mvi.base

import gr.dorvovik.whatsup.fragments.BaseFragment

/**
 * View base fragment for MVI views
 *
 * @param T - concrete class of the view
 */
abstract class MviBaseFragment<T> : BaseFragment() {

    protected abstract fun getPresenter(): T

    override fun onDestroy() {
        // Only Destroyable views are notified, and before the fragment's own onDestroy runs.
        val presenter = getPresenter()
        if (presenter is Destroyable) {
            presenter.onDestroy()
        }

        super.onDestroy()
    }
}
