/*
 * Plays a story's video through an ExoPlayer kept in caller-owned state. When that state is null
 * and both the model and the resolved URI exist, it builds and prepares a player whose listener
 * starts playback on ready and reports true, then reports false on end. A controller-less
 * PlayerView shows the player, and a lifecycle observer pauses, resumes or releases it until
 * PlayerDisposable tears everything down.
 */
package app.homepage.events

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import gr.dorvovik.whatsup.DSQApplication
import app.util3.ImageHelper
import gr.valdato.kmmsharedmodule.db.models.stories.StoryModel

@OptIn(UnstableApi::class)
@Composable
fun StoryVideoPlayerView(
    model: StoryModel?,
    exoPlayer: MutableState<ExoPlayer?>,
    muted : Boolean? = false,
    onVideoPlayingChanged: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // A null model falls back to an empty URL, but the player is never built without a model,
    // whatever getStoryUri returns.
    val videoUrl = model?.videoUrl ?: ""
    val videoSource = ImageHelper.getStoryUri(videoUrl)

    // mute change listener
    LaunchedEffect(key1 = muted,) {
        exoPlayer.value?.volume = if (muted == true) 0f else 1f
    }
    // player setup
    if (model != null && videoSource != null && exoPlayer.value == null) {
        val newPlayer = ExoPlayer.Builder(context)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(
                    DSQApplication.createImageLoaderBuilder()
                )
            )
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(videoSource))
                repeatMode = Player.REPEAT_MODE_OFF
                volume = if (muted == true) 0f else 1f
                prepare()

                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            // Every entry into READY, for example after a buffering pause, calls
                            // play and reports true again.
                            Player.STATE_READY -> {
                                play()
                                onVideoPlayingChanged(true)
                            }
                            Player.STATE_ENDED -> {
                                // Video ended - notify parent
                                onVideoPlayingChanged(false)
                            }
                        }
                    }
                })
            }
        exoPlayer.value = newPlayer
    }

    // Player View
    val playerView = remember(exoPlayer.value) {
        PlayerView(context).apply {
            hideController()
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }
    }

    AndroidView(
        factory = { playerView },
        modifier = Modifier.fillMaxWidth(),
        update = {
            it.player = exoPlayer.value
        },
    )


    // Lifecycle observer to manage player on app resume/pause
    DisposableEffect(model) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    exoPlayer.value?.takeIf { !it.isPlaying }?.play()
                }

                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
                    exoPlayer.value?.takeIf { it.isPlaying }
                        ?.pause()
                }

                // Clearing the state here means the later dispose finds null and skips a second
                // release.
                Lifecycle.Event.ON_DESTROY -> {
                    exoPlayer.value?.release()
                    exoPlayer.value = null
                }

                else -> {}
            }
        }

        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        PlayerDisposable(
            exoPlayer,
            lifecycle,
            observer
        )
    }
}
