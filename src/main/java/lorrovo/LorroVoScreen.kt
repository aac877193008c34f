/*
 * Draws the group-offers page from the view model's state: a header row with the group package's
 * title and a close button, then the offers as a scrolling list of store cards. Close and offer
 * taps go back to the view model, and its events go out through updateFlow.
 */
package lorrovo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.lorrovo.LorroVoComposables
import app.storecard.StoreCard
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents
import gr.valdato.kmmsharedmodule.logic.store.intermediate.IntermediateViewFlows
import gr.valdato.kmmsharedmodule.logic.store.intermediate.IntermediateViewModel
import gr.valdato.kmmsharedmodule.logic.store.intermediate.IntermediateViewState

/** The group-offers page: the group package's title and its offers as store cards. */
@Composable
fun lorroVoScreen(
    viewModel: IntermediateViewModel,
    updateFlow: (IntermediateViewFlows) -> Unit
) {
    viewModel.watchEvents(updateFlow)
    // The state is nullable here, so each read below falls back to an empty title and an empty
    // offer list.
    val state by viewModel.stateObserver(IntermediateViewState())
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(text = state?.groupPackage?.title ?: "", modifier = Modifier.weight(1f))
            Text(text = "✕", modifier = Modifier.clickable { viewModel.onCloseClicked() })
        }
        val offers = state?.offers ?: listOf()
        // Runs only when loading is false and there are no offers; a null state or a running load
        // shows nothing here.
        if (offers.isEmpty() && state?.loading == false) {
            LorroVoComposables.columnLambda(this)
        }
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Each card reports its index, not its offer, to the view model.
            items(offers.size) { index ->
                StoreCard(packageOffer = offers[index], onClick = { viewModel.onOfferClicked(index) })
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Added after the cards whether or not there are any.
            item(content = LorroVoComposables.emptyPageLambda)
        }
    }
}
