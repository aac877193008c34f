/*
 * Activity base whose onDestroy first calls onDestroy on the abstract mviView when it is
 * Destroyable.
 */
package gr.dorvovik.whatsup.activities

import mvi.base.Destroyable

abstract class MviViewActivity<T> : SessionActivity() {
    protected abstract val mviView: T

    override fun onDestroy() {
        if (mviView is Destroyable) {
            (mviView as Destroyable).onDestroy()
        }
        super.onDestroy()
    }
}
