/*
 * Wraps a MutableStateFlow as a read-only Flow, exposes its current value and adds a callback
 * subscription through watchScope. Each watchScope call collects in its own new scope until the
 * returned Closeable is closed.
 */
package gr.valdato.kmmsharedmodule.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext

class CommonStateFlow<T>(
    private val origin: MutableStateFlow<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        origin.collect(collector)
    }

    /** The current value. */
    val value: T get() = origin.value

    /**
     * Unlike the shared-flow wrapper, the default here is plain Dispatchers.Main, so block is
     * always dispatched rather than run immediately.
     */
    fun watchScope(
        coroutineContext: CoroutineContext = Dispatchers.Main,
        block: (T) -> Unit
    ): Closeable {
        val scope = CoroutineScope(SupervisorJob() + coroutineContext)
        // A state flow hands its current value to each new collector, so block first sees the
        // present state; equal consecutive values are not repeated.
        onEach { newState ->
            try {
                block(newState)
            } catch (error: Exception) {
                print(error)
            }
        }.launchIn(scope)

        return Closeable {
            scope.cancel()
        }
    }
}
