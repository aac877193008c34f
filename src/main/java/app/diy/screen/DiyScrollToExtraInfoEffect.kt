/*
 * Animates a scroll state to its maximum offset, but only when the screen state requests the
 * extra-info scroll.
 */
package app.diy.screen

import androidx.compose.foundation.ScrollState
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainState

class DiyScrollToExtraInfoEffect(
    private val state: DiyMainState?,
    private val scrollState: ScrollState,
) {

    suspend fun run() {
        // A null state counts as no request.
        if (state?.mustScrollForExtraInfo != true) {
            return
        }
        scrollState.animateScrollTo(scrollState.maxValue)
    }

}
