package gr.dorvovik.callingtunesv2.data.interfaces

/** Takes the phone number of the contact the host app let the user pick. */
interface RequestContactListener {
    fun onChooseFriend(contactPhone: String?)
}
