/*
 * Checks TitleRow and stickyFooter through their callbacks. Each callback adds a name to a list,
 * and the list's order shows which callbacks ran and when. ComposeHost registers the host activity
 * before its Compose rule starts.
 */
package uikit

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.tabs.TitleRow
import app.tabs.TitleRowAccessibilityProps
import app.tabs.TitleRowProps
import cm.ButtonStyle
import footer.sticky.FooterButtonConfig
import footer.sticky.FooterDescription
import footer.sticky.stickyFooter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.semantics.AccessibilityNode

@RunWith(RobolectricTestRunner::class)
class HeaderAndFooterTest {

    private val host = ComposeHost()
    private val compose = host.compose

    @get:Rule
    val rules = host.rules

    /**
     * The content descriptions the title row tests look up for its back and close controls.
     */
    private val nodes = TitleRowAccessibilityProps(
        backButtonNode = AccessibilityNode(contentDescription = "Back"),
        closeButtonNode = AccessibilityNode(contentDescription = "Close")
    )

    @Test
    fun titleRowRoutesBackAndButtonTapsAndLeavesOutTheCloseIcon() {
        val calls = mutableListOf<String>()
        compose.setContent {
            TitleRow(
                titleRowProps = TitleRowProps(
                    label = "My coupons", hasBackIcon = true,
                    button = FooterButtonConfig(text = "Filter", style = ButtonStyle.Tertiary),
                    titleRowAccessibilityProps = nodes
                ),
                onBack = { calls += "back" }, onClose = { calls += "close" }, onExtra = { calls += "extra" }
            )
        }
        compose.onNodeWithText("My coupons").assertIsDisplayed()
        // Only hasBackIcon is set, and no node carries the close description.
        compose.onNodeWithContentDescription("Close").assertDoesNotExist()
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Filter").performClick()
        // The back tap and then the button tap are recorded in that order, and onClose never runs.
        assertEquals(listOf("back", "extra"), calls)
    }

    @Test
    fun stickyFooterButtonsRunTheirActionsAndADisabledOneCannotBeTapped() {
        val calls = mutableListOf<String>()
        compose.setContent {
            stickyFooter(
                description = FooterDescription("Not enough balance"),
                primaryButton = FooterButtonConfig(text = "Activate", enabled = false),
                tertiaryButton = FooterButtonConfig(text = "Top up", style = ButtonStyle.Tertiary),
                primaryAction = { calls += "primary" },
                tertiaryAction = { calls += "tertiary" }
            )
        }
        compose.onNodeWithText("Not enough balance").assertIsDisplayed()
        // Matching text and a click action together picks the button node itself, which must
        // report itself as not enabled.
        compose.onNode(hasText("Activate") and hasClickAction(), useUnmergedTree = false).assertIsNotEnabled()
        compose.onNodeWithText("Top up").performClick()
        // Only the tertiary action runs, and the primary one was never tapped.
        assertEquals(listOf("tertiary"), calls)
    }
}
