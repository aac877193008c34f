/*
 * Draws a personalised offer from the view model's state and sends each button press straight back
 * to the view model. The footer shows one of three things, checked in order. If an activation
 * result exists, it shows only a close button. Otherwise, if the footer state is NotEnoughBalance,
 * it shows a top-up button. Otherwise, if an offer is loaded, it shows accept and reject. While no
 * offer has arrived, no footer shows.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents
import gr.valdato.kmmsharedmodule.logic.ccms.details.ContextualDetailsFlow
import gr.valdato.kmmsharedmodule.logic.ccms.details.ContextualDetailsState
import gr.valdato.kmmsharedmodule.logic.ccms.details.ContextualDetailsViewModel
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultStatesEnum
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState

/**
 * A personalised offer: its texts, then accept (buy) and reject, or a balance top-up when the
 * balance is short; after a purchase, its result.
 */
@Composable
fun ContextualDetailsScreen(
    viewModel: ContextualDetailsViewModel,
    callbacks: (ContextualDetailsFlow) -> Unit,
    onLinkClick: (String) -> Unit = {}
) {
    viewModel.watchEvents(callbacks)
    // The observed state may be null, so every read below is null-safe and falls back to an empty
    // text.
    val state by viewModel.stateObserver(ContextualDetailsState())
    val offer = state?.storePackageModel
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(text = offer?.title ?: "", modifier = Modifier.weight(1f))
            // The close mark calls the same onCloseClicked as the result button below.
            TextButton(onClick = { viewModel.onCloseClicked() }) { Text(text = "✕") }
        }
        // The texts take the leftover height and scroll, which keeps the footer buttons at the
        // bottom.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Text(text = offer?.shortDescription ?: "")
            Text(text = offer?.longDescription ?: "")
            Text(text = offer?.priceText ?: "")
            state?.activationResultModel?.let { result ->
                Spacer(modifier = Modifier.height(16.dp))
                // On SUCCESS this shows the result's own status title; on any other state it shows
                // its error description. Either falls back to a fixed string when null.
                Text(
                    text = if (result.activationResultState == KmmActivationResultStatesEnum.SUCCESS) result.generalStatusTitle ?: stringResource(R.string.activation_result_success_title)
                    else result.generalErrorDesc ?: stringResource(R.string.activation_result_error_title)
                )
            }
        }
        when {
            // This is checked first, so after a purchase only the close button remains, whatever
            // the balance.
            state?.activationResultModel != null -> Button(onClick = { viewModel.onCloseClicked() }, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.activation_result_success_button_text))
            }
            state?.packageState == KmmFooterState.NotEnoughBalance -> Button(onClick = { viewModel.onBalanceExtensionClicked() }, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.contextual_details_top_up))
            }
            offer != null -> {
                Button(onClick = { viewModel.onActivationClicked() }, modifier = Modifier.fillMaxWidth()) {
                    Text(text = stringResource(R.string.accept_button))
                }
                // Reject is labelled with the cancel_button string and sits under the full-width
                // accept button.
                TextButton(onClick = { viewModel.onRejectClicked() }, modifier = Modifier.fillMaxWidth()) {
                    Text(text = stringResource(R.string.cancel_button))
                }
            }
        }
    }
}
