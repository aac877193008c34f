/*
 * Closed set of video screen states; only LoadingVideoState carries data, whether loading shows.
 */
package app.experiences

sealed class VideoState {
    object Idle : VideoState()
    object Empty : VideoState()
    object Content : VideoState()
    object Hidden : VideoState()
    data class LoadingVideoState(val show: Boolean) : VideoState()
    object Completed : VideoState()

}
