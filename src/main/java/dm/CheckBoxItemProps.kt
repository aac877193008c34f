/*
 * Holds an optional label, a checked flag that defaults to false and the accessibility nodes for
 * one checkbox.
 */
package dm

data class CheckBoxItemProps(
    val label: String? = null,
    val isChecked: Boolean = false,
    val labeledCheckBoxAccessibilityProps: LabeledCheckBoxAccessibilityProps? = null
)
