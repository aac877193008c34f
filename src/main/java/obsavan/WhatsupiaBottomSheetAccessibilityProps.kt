/*
 * Holds optional accessibility nodes for the sheet header's title, icon and button, plus nested
 * content props, all defaulting to null.
 */
package obsavan

import ui.semantics.AccessibilityNode

data class WhatsupiaBottomSheetAccessibilityProps(
    val titleHeaderNode: AccessibilityNode? = null,
    val headerIconNode: AccessibilityNode? = null,
    val headerButtonNode: AccessibilityNode? = null,
    val whatsupiaContentAccessibilityProps: WhatsupiaContentAccessibilityProps? = null
)
