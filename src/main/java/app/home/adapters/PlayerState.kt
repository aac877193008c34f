/*
 * States BaseTrackAdapter moves through as its player reports loading and playing.
 */
package app.home.adapters

/**
 * Player state enumerator.
 *
 */
enum class PlayerState {
    DEFAULT_STATE,
    LOADING_STARTED,
    LOADING_FINISHED,
    PLAYING_FINISHED,
    PLAYING_STOPPED
}
