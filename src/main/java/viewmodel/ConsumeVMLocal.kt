/*
 * Connects a BaseViewModel to Compose: watchEvents hands each flow item to a consumer while the
 * caller stays composed, and observeState exposes the non-null states.
 */
package viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.filterNotNull

@Composable
fun <F> BaseViewModel<*, *, F>.watchEvents(consumer: (event: F) -> Unit) {
    DisposableEffect(Unit) {
        val job = flow.watchScope { event ->
            consumer.invoke(event)
        }
        onDispose {
            job.close()
        }
    }
}

@Composable
fun <S : Any> BaseViewModel<*, S, *>.observeState(initial: S): State<S> {
    return observerState(initial)
}

@Composable
private fun <S : Any> BaseViewModel<*, S, *>.observerState(initial: S): State<S> {
    // Keying remember on the view model keeps one filtered flow across recompositions, and initial
    // is shown until the first non-null state arrives.
    return remember(this) { state.filterNotNull() }.collectAsState(initial)
}
