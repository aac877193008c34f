package gr.dorvovik.whatsup.models

/** An internet amount as shown: the number (data) and its unit (description, "MB" or "GB"). */
class InternetModel(val data: String, val description: String)
