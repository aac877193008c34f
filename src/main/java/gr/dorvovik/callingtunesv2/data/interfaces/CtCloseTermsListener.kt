/*
 * A single no-argument callback; implementers decide what closing does.
 */
package gr.dorvovik.callingtunesv2.data.interfaces

interface CtCloseTermsListener {
    fun onCloseClicked()
}
