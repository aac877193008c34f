package app.elbevio.ui

import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * An interface to listen for an autocomplete prediction selected by the user.
 */
interface PredictionSelectionListener {
    /**
     * Called only with a non-null prediction, from a row click.
     */
    fun onPredictionSelected(id: AutocompletePrediction)
}
