/*
 * Ends one story video's lifetime on dispose: releases the shared player, empties its state and
 * unregisters the lifecycle observer.
 */
package app.homepage.events

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.exoplayer.ExoPlayer

class PlayerDisposable(
    private val exoPlayer: MutableState<ExoPlayer?>,
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.value?.release()
        // A null value lets the view build a fresh player next time.
        exoPlayer.value = null
        lifecycle.removeObserver(observer)
    }
}
