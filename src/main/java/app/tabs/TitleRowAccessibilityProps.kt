/*
 * Holds optional accessibility nodes for each part of a title row; every node defaults to null.
 */
package app.tabs

import ui.semantics.AccessibilityNode

data class TitleRowAccessibilityProps(
    val containerNode: AccessibilityNode? = null,
    val backButtonNode: AccessibilityNode? = null,
    val titleNode: AccessibilityNode? = null,
    val closeButtonNode: AccessibilityNode? = null,
    val titleRowButtonNode: AccessibilityNode? = null
)
