package app.schedule

import android.media.AudioAttributes
import android.media.MediaPlayer
import gr.dorvovik.callingtunesv2.data.interfaces.SoundPlayingListener
import gr.dorvovik.callingtunesv2.data.models.enums.CtAllFragments

/**
 * Plays one calling-tune preview at a time and tells the screen that started it how it goes. The
 * track and list playing are kept so every list can mark the playing row.
 */
class PlaybackController private constructor() {

    private var player: MediaPlayer? = null
    private var listener: SoundPlayingListener? = null
    private var source: CtAllFragments? = null

    fun play(fragment: CtAllFragments, url: String?, soundPlayingListener: SoundPlayingListener?, listId: String? = null) {
        stop(true)
        source = fragment
        listener = soundPlayingListener
        playingListId = listId
        soundPlayingListener?.onLoadingStarted()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
            mediaPlayer.setDataSource(url)
            mediaPlayer.setOnPreparedListener {
                it.start()
                listener?.onLoadingFinished()
            }
            mediaPlayer.setOnCompletionListener {
                release()
                soundPlayingListener?.onPlayingFinished()
            }
            mediaPlayer.setOnErrorListener { _, _, _ ->
                release()
                soundPlayingListener?.onPlayingStopped()
                true
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            release()
            soundPlayingListener?.onPlayingStopped()
        }
    }

    /** Stops the preview playing; the screen that started it hears of it when notify is set. */
    fun stop(notify: Boolean) {
        val stopped = listener
        if (player == null) return
        release()
        if (notify) stopped?.onPlayingStopped()
    }

    /** Stops the preview and forgets which track and list were playing. */
    fun stopAll(notify: Boolean) {
        stop(notify)
        playingTrackId = -1
        playingListId = null
    }

    private fun release() {
        player?.release()
        player = null
        listener = null
        source = null
    }

    companion object {
        private var instance: PlaybackController? = null
        private var playingTrackId: Int? = -1
        private var playingListId: String? = null

        fun getInstance(): PlaybackController? {
            if (instance == null) instance = PlaybackController()
            return instance
        }

        fun getPlayingTrackId(): Int? = playingTrackId

        fun setPlayingTrackId(trackId: Int?) {
            playingTrackId = trackId
        }

        fun getPlayingListId(): String? = playingListId
    }
}
