/*
 * Common interface of screen intents; onDestroy signals the screen is being destroyed.
 */
package gr.valdato.kmmsharedmodule.base

interface BaseIntents {
    fun onDestroy()
}
