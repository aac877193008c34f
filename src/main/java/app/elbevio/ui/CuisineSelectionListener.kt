package app.elbevio.ui

import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CuisinesModel

/**
 * An interface to listen for cuisine selection clicks.
 */
interface CuisineSelectionListener {
    /**
     * position is the holder's absolute adapter position at the time of the click.
     */
    fun onCuisineSelected(cuisine: CuisinesModel, businessVertical: String, position: Int?)
}
