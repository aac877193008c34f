package gr.dorvovik.callingtunesv2.data.models

/** A contact of the phone, as the host app hands them over (JSON) and the screens pick them. */
class PhoneContact(var name: String?, var phoneNumber: String?) {
    var firstName: String? = null
    var displayName: String? = null
    var photoThumbnailUriString: String? = null

    /** Up to two initials of the contact's name, shown where there is no photo. */
    fun getAvatarInitials(): String =
        (displayName ?: name ?: "").split(" ").filter { it.isNotEmpty() }.take(2).joinToString("") { it.take(1).uppercase() }
}
