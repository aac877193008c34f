/*
 * Receives each VideoState from VideoPresenter and updates the video screen.
 */
package app.experiences

interface VideoView {
    fun render(state: VideoState)
}
