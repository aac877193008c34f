package gr.valdato.kmmsharedmodule.db.models

data class KmmAlertDialogProperties(
    val title: String? = null,
    val message: String? = null,
    val positiveButton: String? = null,
    val negativeButton: String? = null
)
