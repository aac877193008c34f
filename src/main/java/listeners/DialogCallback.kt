package listeners

/** The answer to a one-button dialog: its button pressed, or the dialog cancelled. */
interface DialogCallback {

    fun okButtonPressed()

    fun onCancel()
}
