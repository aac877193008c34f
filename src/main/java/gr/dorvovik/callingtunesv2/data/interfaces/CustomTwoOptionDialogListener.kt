package gr.dorvovik.callingtunesv2.data.interfaces

/** The two buttons of a calling-tunes question, and its dismissal. */
interface CustomTwoOptionDialogListener {
    fun rightButtonPressed()
    fun leftButtonPressed()
    fun onCancel()
}
