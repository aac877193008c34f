package listeners

/** The answer to a two-button dialog: its left or right button pressed, or the dialog cancelled. */
interface DialogButtonListener {

    fun leftButtonPressed()

    fun rightButtonPressed()

    fun onCancel()
}
