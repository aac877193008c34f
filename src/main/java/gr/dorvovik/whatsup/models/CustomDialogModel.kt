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
}
