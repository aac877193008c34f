package listeners

/** The answer to a list dialog: the entry picked, or the dialog cancelled. */
interface ContactChoiceListener {

    fun onContactSelected(contact: String)

    fun onCancel()
}
