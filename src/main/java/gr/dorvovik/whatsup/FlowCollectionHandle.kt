package gr.dorvovik.whatsup

import androidx.compose.runtime.DisposableEffectResult
import gr.valdato.kmmsharedmodule.base.CollectionScope

/**
 * Compose calls dispose when the effect leaves composition, which closes the flow collection.
 */
class FlowCollectionHandle(private val collectionScope: CollectionScope) : DisposableEffectResult {
    override fun dispose() {
        collectionScope.close()
    }
}
