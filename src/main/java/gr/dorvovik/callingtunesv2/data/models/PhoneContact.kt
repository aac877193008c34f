package gr.dorvovik.callingtunesv2.data.models

/** A contact of the phone, as the host app hands them over (JSON) and the screens pick them. */
class PhoneContact(var name: String?, var phoneNumber: String?)
