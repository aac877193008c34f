/*
 * Receives each ExperienceState the presenter emits and draws it.
 */
package app.experiences

interface ExperiencesView {
    fun render(state: ExperienceState)
}
