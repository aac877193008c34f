/*
 * Holds optional accessibility settings that the Modifier extensions in this package apply as
 * Compose semantics, skipping or defaulting null fields.
 */
package ui.semantics

import androidx.compose.ui.semantics.Role

data class AccessibilityNode(
    val contentDescription: String? = null,
    val viewRole: Role? = null,
    val order: Float? = null,
    val mergeDescendants: Boolean? = false,
    val isTraversalGroup: Boolean? = false,
    val stateDescription: String? = null,
    var descendants: MutableList<AccessibilityNode>? = null,
    val isFocusable: Boolean? = true
)
