/*
 * Renders one layout component per test and checks what it shows or reports: tapped tab indices, a
 * card's expansion, a sheet's dismissal, a step's spoken description, when a tag shows its text
 * and which link was tapped. CardStackRotator is tested directly on plain lists without any
 * Compose content.
 */
package uikit

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.selectorbox.ExpandableCard
import app.selectorbox.HtmlText
import app.swipe.CardStackRotator
import app.swipe.SwipeDirection
import app.swipe.SwipeableCardState
import app.tabs.TabElementModel
import app.tabs.Tabs
import app.ui.genericbottomsheet.BottomSheetCallbacks
import app.ui.genericbottomsheet.BottomSheetConfig
import app.ui.genericbottomsheet.GenericBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stepitem.StepItemAccessibilityProps
import stepitem.StepItemModel
import stepitem.WhatsupiaStepItem
import gr.dorvovik.whatsup.R
import icons.BundleIcon
import ui.semantics.AccessibilityNode
import ui.tag.ComposeTag

@RunWith(RobolectricTestRunner::class)
class LayoutComponentsTest {

    private val host = ComposeHost()
    private val compose = host.compose

    @get:Rule
    val rules = host.rules

    /**
     * Three tabs, at indices 0, 1 and 2.
     */
    private val tabs = listOf(TabElementModel("Store"), TabElementModel("Home"), TabElementModel("Deals"))

    @Test
    fun fixedTabsReportTheTappedIndex() {
        val picked = mutableListOf<Int>()
        compose.setContent { Tabs(tabs = tabs, scrollable = false, onSelectedTabChange = { picked += it }) }
        compose.onNodeWithText("Deals").performClick()
        compose.onNodeWithText("Store").performClick()
        // Deals is tab 2 and Store is tab 0, reported in tap order.
        assertEquals(listOf(2, 0), picked)
    }

    @Test
    fun scrollableTabsReportTheTappedIndex() {
        val picked = mutableListOf<Int>()
        // Tapping the tab that is already selected (index 1) still reports its index.
        compose.setContent { Tabs(tabs = tabs, selectedIndex = 1, onSelectedTabChange = { picked += it }) }
        compose.onNodeWithText("Home").performClick()
        assertEquals(listOf(1), picked)
    }

    @Test
    fun expandableCardShowsItsContentOnlyWhileExpanded() {
        compose.setContent { ExpandableCard(titleLabel = "Terms", content = "Valid for 30 days") }
        // Collapsed at first. A tap on the title opens the card, and the arrow closes it again.
        compose.onNodeWithText("Valid for 30 days").assertDoesNotExist()
        compose.onNodeWithText("Terms").performClick()
        compose.onNodeWithText("Valid for 30 days").assertIsDisplayed()
        compose.onNodeWithContentDescription("Expandable Arrow").performClick()
        compose.onNodeWithText("Valid for 30 days").assertDoesNotExist()
    }

    @Test
    fun bottomSheetCloseControlHidesTheSheetAndNotifies() {
        // `visible` is a state the config holds, so the test can read it after the close.
        val config = BottomSheetConfig(visible = mutableStateOf(true), title = "Offer", text = "Details", closeText = "Close")
        var dismissed = 0
        compose.setContent { GenericBottomSheet(config = config, callbacks = BottomSheetCallbacks(onDismiss = { dismissed++ })) }
        compose.onNodeWithText("Details").assertIsDisplayed()
        compose.onNodeWithText("Close").performClick()
        compose.onNodeWithText("Details").assertDoesNotExist()
        // Closing sets `visible` to false and calls onDismiss exactly once.
        assertFalse(config.visible.value)
        assertEquals(1, dismissed)
    }

    @Test
    fun stepTitleIsDescribedWithTheStateTextOfTheStep() {
        // The step is not active, so its description is the title followed by the inactive text,
        // which reads as "Upload ID, pending".
        val props = StepItemAccessibilityProps(
            stepDescription = AccessibilityNode(),
            activeContainerText = ", done",
            inactiveContainerText = ", pending"
        )
        compose.setContent {
            WhatsupiaStepItem(item = StepItemModel(label = "1", hasIcon = false, title = "Upload ID", props = props))
        }
        compose.onNodeWithContentDescription("Upload ID, pending").assertIsDisplayed()
        compose.onNodeWithText("1").assertIsDisplayed()
    }

    @Test
    fun leftSwipeSendsTheTopCardToTheBackAndOtherSwipesBringTheSecondForward() {
        val cards = arrayListOf("a", "b", "c")
        val states = List(3) { SwipeableCardState(400f, 800f, 0f, 0f) }
        // Left: a, b, c becomes b, c, a, with the top card moved to the back.
        CardStackRotator.advanceCards(cards, states, SwipeDirection.Left)
        assertEquals(listOf("b", "c", "a"), cards)
        // Right: b, c, a becomes c, b, a, with the second card swapped to the top.
        CardStackRotator.advanceCards(cards, states, SwipeDirection.Right)
        assertEquals(listOf("c", "b", "a"), cards)
        // The states keep their list order. After both moves their zIndex values read 2, 1, 0 from
        // first to last.
        assertEquals(listOf(2f, 1f, 0f), states.map { it.zIndex })
    }

    @Test
    fun tagWithASingleIconLeavesOutItsText() {
        // With `icon` alone the tag shows no text. With `startIcon` it shows it, as the next test
        // checks.
        compose.setContent { ComposeTag(text = "New", icon = BundleIcon(R.drawable.dot_icon)) }
        compose.onNodeWithText("New").assertDoesNotExist()
    }

    @Test
    fun tagWithoutASingleIconShowsItsText() {
        compose.setContent { ComposeTag(text = "New", startIcon = BundleIcon(R.drawable.dot_icon)) }
        compose.onNodeWithText("New").assertIsDisplayed()
    }

    @Test
    fun htmlLinkTapReportsItsAddress() {
        val opened = mutableListOf<String>()
        // Tapping the link text passes the link's href to onLinkClick.
        compose.setContent { HtmlText(text = "<a href=\"https://offers.example/terms\">Terms</a>", onLinkClick = { opened += it }) }
        compose.onNodeWithText("Terms").performClick()
        assertEquals(listOf("https://offers.example/terms"), opened)
    }
}
