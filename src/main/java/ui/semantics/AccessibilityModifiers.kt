/*
 * Applies an AccessibilityNode to a Compose Modifier as semantics, either replacing the subtree's
 * semantics or adding to them. Both functions return the receiver unchanged for a null node, and
 * they copy the description, role and state only when those values are non-null.
 */
package ui.semantics

import androidx.compose.foundation.focusable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.traversalIndex

fun Modifier.clearAndSetAccessibility(node: AccessibilityNode?): Modifier {
    if (node == null) return this
    // Descendant semantics are discarded, and an absent order becomes traversal index 0f.
    return this.clearAndSetSemantics {
        node.contentDescription?.let { contentDescription = it }
        node.viewRole?.let { role = it }
        isTraversalGroup = node.isTraversalGroup ?: false
        traversalIndex = node.order ?: 0f
        node.stateDescription?.let { stateDescription = it }
    }
}

fun Modifier.setAccessibility(node: AccessibilityNode?): Modifier {
    if (node == null) return this
    return (
        if (node.isFocusable == true) {
            this.then(Modifier.focusable())
        } else {
            this
        }
    ).semantics(mergeDescendants = node.mergeDescendants ?: false) {
        node.contentDescription?.let { contentDescription = it }
        node.viewRole?.let { role = it }
        isTraversalGroup = node.isTraversalGroup ?: false
        // Unlike the clearing variant, this one leaves traversalIndex untouched when order is
        // null.
        node.order?.let { traversalIndex = it }
        node.stateDescription?.let { stateDescription = it }
    }
}
