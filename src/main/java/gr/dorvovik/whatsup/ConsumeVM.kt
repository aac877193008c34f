/*
 * Adapts an MviViewModel to Compose: watchEvents passes each value of its flow to a callback while
 * the caller stays in composition, and stateObserver exposes its non-null view states as Compose
 * State.
 */
package gr.dorvovik.whatsup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import gr.valdato.kmmsharedmodule.base.MviViewModel
import kotlinx.coroutines.flow.filterNotNull

@Composable
fun <F : Any> MviViewModel<*, *, F>.watchEvents(consumer: (F) -> Unit) {
    // The Unit key starts the collection once each time the caller enters composition, and the
    // returned handle closes it on leave, so no events reach the consumer after disposal.
    DisposableEffect(Unit) {
        val collectionScope = this@watchEvents.flow.watchScope(block = consumer)
        FlowCollectionHandle(collectionScope)
    }
}

@Composable
fun <S : Any> MviViewModel<*, S, *>.stateObserver(initialState: S): State<S> {
    return observeState(this, initialState)
}

@Composable
private fun <S : Any> observeState(viewModel: MviViewModel<*, S, *>, initialState: S): State<S> {
    // initialState is returned until viewState emits a state.
    return remember(viewModel) { viewModel.viewState.filterNotNull() }.collectAsState(initialState)
}
