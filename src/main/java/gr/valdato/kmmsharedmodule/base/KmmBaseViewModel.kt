/*
 * Base for view models that hold a weakly referenced delegate and launch background tasks.
 */
package gr.valdato.kmmsharedmodule.base

import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class KmmBaseViewModel<T> : BaseIntents {

    protected abstract var delegate: WeakReference<T>?
    protected open var coroutineContext: CoroutineContext = Dispatchers.Default
    /**
     * Each call builds a new MainScope whose dispatcher is replaced by coroutineContext, so work
     * runs on Default unless a subclass overrides it; the returned Job is the only handle for
     * cancelling it.
     */
    protected fun executeTask(block: suspend CoroutineScope.() -> Unit): Job =
        MainScope().launch(context = coroutineContext) { block() }

    /**
     * Only the delegate reference is dropped; tasks already launched keep running.
     */
    override fun onDestroy() {
        delegate = null
    }
}
