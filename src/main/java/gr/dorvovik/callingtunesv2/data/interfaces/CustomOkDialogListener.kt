/*
 * Two no-argument callbacks, okButtonPressed and onCancel, and implementers must supply both.
 */
package gr.dorvovik.callingtunesv2.data.interfaces

interface CustomOkDialogListener {
    fun okButtonPressed()
    fun onCancel()
}
