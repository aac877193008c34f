/*
 * Wraps a MutableSharedFlow as a read-only Flow and adds a callback subscription for callers that
 * cannot collect coroutines themselves. collect passes straight through to the wrapped flow.
 * watchScope starts its own collection and returns a Closeable whose close cancels that
 * collection.
 */
package gr.valdato.kmmsharedmodule.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext

class CommonSharedFlow<T>(
    private val origin: MutableSharedFlow<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        origin.collect(collector)
    }

    fun watchScope(
        coroutineContext: CoroutineContext = Dispatchers.Main.immediate,
        block: (T) -> Unit
    ): Closeable {

        // Each watchScope call gets a fresh scope, so closing one watcher never stops another;
        // Main.immediate runs block without redispatch when already on the main thread.
        val scope = CoroutineScope(SupervisorJob() + coroutineContext)
        onEach { newState ->
            try {
                block(newState)
            } catch (error: Exception) {
                // Exceptions from block are printed and swallowed, so one failing callback does
                // not end collection and later emissions still arrive.
                print(error)
            }
        }.launchIn(scope)

        return Closeable {
            scope.cancel()
        }
    }
}
