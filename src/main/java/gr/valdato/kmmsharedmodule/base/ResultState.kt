/*
 * Optional title and message of a result; both default to null.
 */
package gr.valdato.kmmsharedmodule.base

data class ResultState(
    val title: String? = null,
    val message: String? = null
)
