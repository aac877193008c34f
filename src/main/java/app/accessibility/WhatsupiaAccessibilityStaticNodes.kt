package app.accessibility

import ui.semantics.AccessibilityNode

/**
 * Holder of static [AccessibilityNode] instances.
 */
data class WhatsupiaAccessibilityStaticNodes(

    // Whatsupia:
    val headerContainerNode: AccessibilityNode,
    val headerTitleNode: AccessibilityNode,
    val headerCloseButtonNode: AccessibilityNode,
    val sponsoredByNode: AccessibilityNode,
    val headerBackButtonNode: AccessibilityNode,
    val bundleContainerNode: AccessibilityNode,

    // Default step:
    val defaultStepAccessibilityNode: AccessibilityNode,

    // BS:
    val bsHeaderIconNode: AccessibilityNode,
    val bsOption1Node: AccessibilityNode,
    val bsOption2Node: AccessibilityNode,
    val bsOption1CheckBoxNode: AccessibilityNode,
    val bsOption2CheckBoxNode: AccessibilityNode,
    val bsInfoIconAccessibilityNode: AccessibilityNode,
    val bsButtonNode: AccessibilityNode,
)
