/*
 * Robolectric tests of two app controls: SelectorBox must call onSelect for taps while Idle or
 * Selected but not while Disabled, and WuSwitch must follow defaultChecked until its first tap,
 * then keep its own state and report each tap. Each test changes snapshot state it declared
 * itself, so the control recomposes with new arguments under the same content.
 */
package uikit

import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.selectorbox.SelectorBox
import app.selectorbox.SelectorState
import app.selectorbox.WuSwitch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelectorAndSwitchTest {

    /**
     * The tree the tests drive and the rule JUnit runs around each test both come from this one
     * host.
     */
    private val host = ComposeHost()
    private val compose = host.compose

    @get:Rule
    val rules = host.rules

    @Test
    fun selectorBoxReportsTapsUnlessDisabled() {
        var selects = 0
        var state by mutableStateOf(SelectorState.Idle)
        compose.setContent {
            SelectorBox(selectorState = state, onSelect = { selects++ }) { Text("Option") }
        }
        compose.onNodeWithText("Option").performClick()
        assertEquals(1, selects)

        // A tap while Disabled leaves the count at 1, and a tap while Selected then makes it 2, so
        // only Disabled blocks onSelect.
        state = SelectorState.Disabled
        compose.waitForIdle()
        compose.onNodeWithText("Option").performClick()
        assertEquals(1, selects)

        state = SelectorState.Selected
        compose.waitForIdle()
        compose.onNodeWithText("Option").performClick()
        assertEquals(2, selects)
    }

    @Test
    fun switchFollowsItsDefaultUntilTheFirstToggle() {
        val reported = mutableListOf<Boolean>()
        var default by mutableStateOf(true)
        compose.setContent { WuSwitch(defaultChecked = default, onSwitchState = { reported += it }) }
        val switch = compose.onNode(isToggleable())
        switch.assertIsOn()
        default = false
        switch.assertIsOff()

        switch.performClick()
        switch.assertIsOn()
        // After the first tap, setting default to true or to false no longer moves the switch.
        default = true
        switch.assertIsOn()
        default = false
        switch.assertIsOn()
        switch.performClick()
        switch.assertIsOff()
        // There is one report per tap, in order: the first tap turned the switch on and the second
        // turned it off, and the default changes added none.
        assertEquals(listOf(true, false), reported)
    }

    @Test
    fun checkedSwitchOnlyReportsTheToggle() {
        val reported = mutableListOf<Boolean>()
        compose.setContent { WuSwitch(checked = true, onSwitchState = { reported += it }) }
        val switch = compose.onNode(isToggleable())
        switch.performClick()
        switch.assertIsOff()
        assertEquals(listOf(true), reported)
    }
}
