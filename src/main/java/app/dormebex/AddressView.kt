/*
 * Receives each AddressState the presenter sets, one render call per state.
 */
package app.dormebex

interface AddressView {
    fun render(state: AddressState)
}
