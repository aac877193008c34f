package listeners

/** The answer to a three-button dialog: one of its buttons pressed, or the dialog cancelled. */
interface ThreeButtonDialogListener {

    fun leftButtonPressed()

    fun middleButtonPressed()

    fun rightButtonPressed()

    fun onCancel()
}
