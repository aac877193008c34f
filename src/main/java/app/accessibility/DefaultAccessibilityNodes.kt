/*
 * Keeps one default set of accessibility nodes that is built the first time the object is accessed
 * and then handed out through defaultNodes. Several descriptions come from string resources
 * through the application context, so that context must be usable before the first access. Within
 * the header, order gives title 1, sponsored-by 2 and close button 3. The header icon and button
 * nodes reuse the close-button text.
 */
package app.accessibility

import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import androidx.compose.ui.semantics.Role
import ui.semantics.AccessibilityNode

object DefaultAccessibilityNodes {

    /**
     * A Kotlin object initializes on first access, so these strings are read only once and later
     * resource changes do not reach them.
     */
    private val nodes: WhatsupiaAccessibilityStaticNodes = WhatsupiaAccessibilityStaticNodes(
        headerContainerNode = AccessibilityNode(
            isTraversalGroup = true,
        ),
        headerTitleNode = AccessibilityNode(
            order = 1f,
        ),
        headerCloseButtonNode = AccessibilityNode(
            contentDescription = DSQApplication.appContext.getString(R.string.default_close_button_text),
            order = 3f,
            viewRole = Role.Button,
        ),
        sponsoredByNode = AccessibilityNode(
            order = 2f,
            mergeDescendants = true,
        ),
        headerBackButtonNode = AccessibilityNode(
        ),
        bundleContainerNode = AccessibilityNode(
            mergeDescendants = true,
            isTraversalGroup = true,
        ),
        defaultStepAccessibilityNode = AccessibilityNode(
            order = 3f,
            mergeDescendants = true,
            isTraversalGroup = true,
        ),
        bsHeaderIconNode = AccessibilityNode(
            contentDescription = DSQApplication.appContext.getString(R.string.default_close_button_text),
            mergeDescendants = true,
        ),
        bsOption1Node = AccessibilityNode(
            viewRole = Role.Checkbox,
            mergeDescendants = true,
        ),
        bsOption2Node = AccessibilityNode(
            viewRole = Role.Checkbox,
            mergeDescendants = true,
        ),
        bsOption1CheckBoxNode = AccessibilityNode(
        ),
        bsOption2CheckBoxNode = AccessibilityNode(
        ),
        bsInfoIconAccessibilityNode = AccessibilityNode(
            contentDescription = DSQApplication.appContext
                .getString(R.string.whatsupia_info_icon_content_description),
            mergeDescendants = true,
        ),
        bsButtonNode = AccessibilityNode(
            contentDescription = DSQApplication.appContext.getString(R.string.default_close_button_text),
            mergeDescendants = true,
        ),
    )

    /**
     * The getter returns the same stored instance every time, so all callers share these nodes.
     */
    val defaultNodes get() = nodes
}
