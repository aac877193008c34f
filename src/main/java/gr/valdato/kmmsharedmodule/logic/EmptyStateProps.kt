package gr.valdato.kmmsharedmodule.logic

import app.resource.a_2

/**
 * All fields default to null, so any part can be left out.
 */
data class EmptyStateProps(
    val imageResource: a_2? = null,
    val title: String? = null,
    val description: String? = null
)
