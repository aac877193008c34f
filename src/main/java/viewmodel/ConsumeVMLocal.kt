package viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState

@Composable
fun <F> BaseViewModel<*, *, F>.watchEvents(consumer: (event: F) -> Unit) {
    // Keyed on Unit, so collection starts once on entering composition and closes on leaving it.
    // The consumer captured on the first composition stays in use.
    DisposableEffect(Unit) {
        val job = flow.collectWhenCreated { event ->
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
    // Composition sees initial until state emits.
    return state.collectAsState(initial)
}
