package gr.dorvovik.whatsup.videoActivity.ui

import mvi.base.Destroyable

/**
 * Forwards onDestroy to the base view
 * when it implements Destroyable.
 */
abstract class MviFragment<T>: BaseVideoFragment() {

    protected abstract fun getBaseView(): T

    override fun onDestroy() {
        // Forwarded before super.onDestroy so the base view is torn down while the fragment is
        // still alive.
        if (getBaseView() is Destroyable) (getBaseView() as Destroyable).onDestroy()
        super.onDestroy()
    }

}
