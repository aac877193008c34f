package gr.dorvovik.callingtunesv2.data.interfaces

/** The stages of a preview: loading, playing, finished or stopped. */
interface SoundPlayingListener {
    fun onLoadingStarted()
    fun onLoadingFinished()
    fun onPlayingFinished()
    fun onPlayingStopped()
}
