package mvi.base

import java.lang.ref.WeakReference

/**
 * Subclasses must accept null in clearReference, since destroying always passes null.
 */
abstract class WeakDestroyListener<T> : Destroyable {

    override fun onDestroy() = clearReference(null)

    /**
     * Called with null from onDestroy to drop the weak reference held by this object
     */
    protected abstract fun clearReference(ref: WeakReference<T>?)
}
