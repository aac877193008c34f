package gr.dorvovik.callingtunesv2.data.interfaces

import gr.dorvovik.callingtunesv2.data.models.PhoneContact

/** The add button and the remove buttons of a list of chosen contacts. */
interface ContactListListener {
    fun onClickAdd()
    fun onClickRemove(contact: PhoneContact?)
}
