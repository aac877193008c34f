package gr.valdato.kmmsharedmodule.db.models

/** A dialog the screens show: title, message and the texts of its two buttons. */
data class KmmAlertDialogProperties(
    val title: String? = null,
    val message: String? = null,
    val acceptButtonText: String? = null,
    val dismissButtonText: String? = null
)
