package gr.dorvovik.callingtunesv2.data.interfaces

/** The middle button of a three-button calling-tunes question. */
interface CustomThreeButtonsDialog {
    fun middleButtonPressed()
}
