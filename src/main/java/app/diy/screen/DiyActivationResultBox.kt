/*
 * Fills a box with ActivationResultView content built from the activation result model held by the
 * state passed at construction.
 */
package app.diy.screen

import activation.ActivationResultView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainState

class DiyActivationResultBox(
    private val state: DiyMainState,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(boxScope: BoxScope) {
        ActivationResultView.Content(state.activationResultModel)
    }

}
