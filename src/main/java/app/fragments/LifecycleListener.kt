/*
 * Five callbacks an implementer receives as a game starts, closes, times out, completes or is won.
 */
package app.fragments

interface LifecycleListener {
    fun onGameStarted()
    fun onGameClosed()
    fun onTimesUp()
    fun onGameCompleted()
    fun onGameWon()
}
