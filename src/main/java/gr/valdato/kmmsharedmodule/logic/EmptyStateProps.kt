/*
 * Optional image, title and description for an empty state, each defaulting to null.
 */
package gr.valdato.kmmsharedmodule.logic

import app.resource.DrawableResource

data class EmptyStateProps(
    val imageResource: DrawableResource? = null,
    val title: String? = null,
    val description: String? = null
)
