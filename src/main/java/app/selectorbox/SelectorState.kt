/*
 * Caller-set mode from which SelectorBox picks its styling and tap handling.
 */
package app.selectorbox

enum class SelectorState {
    Idle,
    Selected,
    Disabled
}
