/*
 * Groups the optional accessibility nodes for each part of a step item. It also holds the suffixes
 * added to the title's description in the active and inactive states.
 */
package stepitem

import ui.semantics.AccessibilityNode

data class StepItemAccessibilityProps(
    val stepContainerNode: AccessibilityNode? = null,
    val stepNumberNode: AccessibilityNode? = null,
    val stepDescription: AccessibilityNode? = null,
    val stepIconNode: AccessibilityNode? = null,
    val stepStateNode: AccessibilityNode? = null,
    val activeContainerText: String? = null,
    val inactiveContainerText: String? = null
)
