/*
 * Renders DiyActivationResultBox for one activation state and checks which pair of texts shows:
 * the status title and description on SUCCESS, the error title and description on ERROR, and never
 * the other title. ComposeHost supplies the Compose rule and registers the host activity first.
 */
package uikit

import androidx.compose.foundation.layout.Box
import androidx.compose.ui.test.onNodeWithText
import app.diy.screen.DiyActivationResultBox
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultModel
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultStatesEnum
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainState
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivationResultViewTest {

    private val host = ComposeHost()
    private val compose = host.compose

    @get:Rule
    val rules = host.rules

    private fun show(state: KmmActivationResultStatesEnum) {
        val model = KmmActivationResultModel(
            activationResultState = state,
            generalStatusTitle = "Activated",
            generalStatusDesc = "Your package is on",
            generalErrorTitle = "Failed",
            generalErrorDesc = "Try again later"
        )
        // The returned content takes the Box's scope as its argument, so it is called inside a Box
        // with `this`.
        val content = DiyActivationResultBox(DiyMainState(activationResultModel = model))
        compose.setContent { Box { content(this) } }
    }

    @Test
    fun successShowsTheStatusTexts() {
        show(KmmActivationResultStatesEnum.SUCCESS)
        compose.onNodeWithText("Activated").assertExists()
        compose.onNodeWithText("Your package is on").assertExists()
        compose.onNodeWithText("Failed").assertDoesNotExist()
    }

    @Test
    fun errorShowsTheErrorTexts() {
        show(KmmActivationResultStatesEnum.ERROR)
        compose.onNodeWithText("Failed").assertExists()
        compose.onNodeWithText("Try again later").assertExists()
        compose.onNodeWithText("Activated").assertDoesNotExist()
    }
}
