package gr.dorvovik.whatsup.models

/**
 * The settings of the student registration form: the intro's option labels, description title and
 * footer, and the gifts it lists.
 */
class StudentsFormConfigurationModel {
    var studentButtonText: String? = null
    var uniButtonText: String? = null
    var descriptionTitle: String? = null
    var descriptionFooter: String? = null
    var customGiftItems: ArrayList<StudentsFormGiftItems>? = null
}
