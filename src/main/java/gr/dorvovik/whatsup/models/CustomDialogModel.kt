package gr.dorvovik.whatsup.models

/**
 * The texts of a custom dialog: its title, message and up to three buttons.
 */
class CustomDialogModel {
    var dialogTitle: String? = null
    var dialogMessage: String? = null
    var firstButton: String? = null
    var secondButton: String? = null
    var thirdButton: String? = null

    constructor()

    /** The texts of a three-button question: title, message, then the buttons from the left. */
    constructor(dialogTitle: String?, dialogMessage: String?, firstButton: String?, secondButton: String?, thirdButton: String?) {
        this.dialogTitle = dialogTitle
        this.dialogMessage = dialogMessage
        this.firstButton = firstButton
        this.secondButton = secondButton
        this.thirdButton = thirdButton
    }
}
