/*
 * Contract for something that supplies a title, which may be null.
 */
package gr.valdato.kmmsharedmodule.base

interface TitleProvider {
    fun getTitle(): String?
}
