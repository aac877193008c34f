/*
 * Optional accessibility nodes for the sheet's content: two options with their checkboxes, an info
 * icon and a button, all defaulting to null.
 */
package obsavan

import ui.semantics.AccessibilityNode

data class WhatsupiaContentAccessibilityProps(
    val bsOption1Node: AccessibilityNode? = null,
    val bsOption2Node: AccessibilityNode? = null,
    val bsOption1CheckBoxNode: AccessibilityNode? = null,
    val bsOption2CheckBoxNode: AccessibilityNode? = null,
    val infoIconAccessibilityNode: AccessibilityNode? = null,
    val buttonNode: AccessibilityNode? = null
)
