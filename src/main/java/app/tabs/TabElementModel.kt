/*
 * Holds the data for one tab; a null label shows as empty text.
 */
package app.tabs

data class TabElementModel(
    val label: String? = null
)
