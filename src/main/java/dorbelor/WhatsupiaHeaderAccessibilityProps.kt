/*
 * Groups optional accessibility nodes for a header's container, title, sponsor row and close and
 * back buttons, each null by default.
 */
package dorbelor

import ui.semantics.AccessibilityNode

data class WhatsupiaHeaderAccessibilityProps(
    val headerContainer: AccessibilityNode? = null,
    val headerTitle: AccessibilityNode? = null,
    val sponsoredByRow: AccessibilityNode? = null,
    val closeButton: AccessibilityNode? = null,
    val backButton: AccessibilityNode? = null,
)
