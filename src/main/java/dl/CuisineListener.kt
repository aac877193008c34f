/*
 * Declares two callbacks: a selection change with a height, and a cuisine click with its position.
 */
package dl

import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CuisinesModel

interface CuisineListener {
    fun onCuisineSelectionChanged(selected: Boolean, height: Int)
    fun onCuisineClicked(cuisineModel: CuisinesModel, position: Int)
}
