package gr.dorvovik.whatsup.models

/** One gift of the student registration: its title, subtitle and icon. */
class StudentsFormGiftItems {
    var title: String? = null
    var subtitle: String? = null
    var iconPath: String? = null
}
