/*
 * Groups three optional AccessibilityNode values, one each for the labeled pair, the box and the
 * label.
 */
package dm

import ui.semantics.AccessibilityNode

data class LabeledCheckBoxAccessibilityProps(
    val labeledCheckBoxNode: AccessibilityNode? = null,
    val checkBoxNode: AccessibilityNode? = null,
    val labelNode: AccessibilityNode? = null
)
