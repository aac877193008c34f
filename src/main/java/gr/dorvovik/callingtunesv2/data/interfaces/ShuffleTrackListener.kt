/*
 * One argument-free callback; it does not say which track changed or how.
 */
package gr.dorvovik.callingtunesv2.data.interfaces

interface ShuffleTrackListener {
    fun onTrackSelectedOrDeselected()
}
