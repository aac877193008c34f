/*
 * Closes the wrapped collection scope when the owning DisposableEffect is disposed.
 */
package gr.dorvovik.whatsup

import androidx.compose.runtime.DisposableEffectResult
import gr.valdato.kmmsharedmodule.base.Closeable

class FlowCollectionHandle(private val collectionScope: Closeable) : DisposableEffectResult {
    override fun dispose() {
        collectionScope.close()
    }
}
