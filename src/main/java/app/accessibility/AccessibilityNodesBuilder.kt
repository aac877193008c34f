/*
 * Assembles a set of accessibility nodes and a content description for a bundle layout. Every
 * field can be set only inside this class and starts out null, so a builder from the plain
 * constructor holds nothing. withBundleIconDescription returns a new builder whose fields point at
 * the shared nodes from DefaultAccessibilityNodes, with the bundle container optionally replaced.
 */
package app.accessibility

import java.util.Collections
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import ui.semantics.AccessibilityNode

class AccessibilityNodesBuilder {

    /**
     * Private setters mean only withBundleIconDescription fills these fields, and it does so on a
     * new instance, not on this one.
     */
    var contentDescription: String? = null
        private set
    var headerContainerNode: AccessibilityNode? = null
        private set
    var headerTitleNode: AccessibilityNode? = null
        private set
    var headerCloseButtonNode: AccessibilityNode? = null
        private set
    var sponsoredByNode: AccessibilityNode? = null
        private set
    var headerBackButtonNode: AccessibilityNode? = null
        private set
    var bundleContainerNode: AccessibilityNode? = null
        private set
    var bsHeaderIconNode: AccessibilityNode? = null
        private set
    var bsOption1Node: AccessibilityNode? = null
        private set
    var bsOption2Node: AccessibilityNode? = null
        private set
    var bsOption1CheckBoxNode: AccessibilityNode? = null
        private set
    var bsOption2CheckBoxNode: AccessibilityNode? = null
        private set
    var bsInfoIconAccessibilityNode: AccessibilityNode? = null
        private set
    var bsButtonNode: AccessibilityNode? = null
        private set

    /**
     * apply runs on a freshly constructed builder, so the assignments below go to that instance
     * and the receiver keeps its own fields. Apart from a possibly replaced bundle container,
     * every node field refers to the very instance held by DefaultAccessibilityNodes.
     */
    fun withBundleIconDescription(
        bundleIconContentDescription: String? = null,
    ) = AccessibilityNodesBuilder().apply {
        // Looked up through the application context on each call rather than stored once.
        contentDescription =
            DSQApplication.appContext.getString(R.string.default_package_content_description)
        headerContainerNode = DefaultAccessibilityNodes.defaultNodes.headerContainerNode
        headerTitleNode = DefaultAccessibilityNodes.defaultNodes.headerTitleNode
        headerCloseButtonNode = DefaultAccessibilityNodes.defaultNodes.headerCloseButtonNode
        sponsoredByNode = DefaultAccessibilityNodes.defaultNodes.sponsoredByNode
        headerBackButtonNode = DefaultAccessibilityNodes.defaultNodes.headerBackButtonNode
        bundleContainerNode = DefaultAccessibilityNodes.defaultNodes.bundleContainerNode
        bsHeaderIconNode = DefaultAccessibilityNodes.defaultNodes.bsHeaderIconNode
        bsOption1Node = DefaultAccessibilityNodes.defaultNodes.bsOption1Node
        bsOption2Node = DefaultAccessibilityNodes.defaultNodes.bsOption2Node
        bsOption1CheckBoxNode = DefaultAccessibilityNodes.defaultNodes.bsOption1CheckBoxNode
        bsOption2CheckBoxNode = DefaultAccessibilityNodes.defaultNodes.bsOption2CheckBoxNode
        bsInfoIconAccessibilityNode =
            DefaultAccessibilityNodes.defaultNodes.bsInfoIconAccessibilityNode
        bsButtonNode = DefaultAccessibilityNodes.defaultNodes.bsButtonNode
        // With a null description the bundle container is the shared node as it is. Otherwise
        // it is a copy whose descendants are a single node carrying that description.
        if (bundleIconContentDescription != null) {
            // Collections.singletonList yields an immutable one-element list, so the copied
            // container has exactly one descendant.
            bundleContainerNode = bundleContainerNode?.copy(descendants = Collections.singletonList(
                AccessibilityNode(
                    contentDescription = bundleIconContentDescription,
                ),
            ))
        }
    }
}
