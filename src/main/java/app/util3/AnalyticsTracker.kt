package app.util3

import android.view.View

/**
 * Small view animations of the home banners.
 */
object AnalyticsTracker {

    /**
     * Fades the view in while it slides up by the given distance (pixels), after the delay; a null
     * view does nothing.
     */
    @JvmStatic
    fun animateIn(view: View?, distance: Float, duration: Int, delay: Int) {
        view ?: return
        view.alpha = 0f
        view.translationY = distance
        view.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(duration.toLong())
            .setStartDelay(delay.toLong())
            .start()
    }

    /** Opens the vault over the home tab: its container, its panel and the dimmed background. */
    @JvmStatic
    fun showVaultViews(container: View?, panel: View?, background: View?) {
        listOf(container, panel, background).forEach { it?.visibility = View.VISIBLE }
    }

    /** Closes the vault: the views showVaultViews opened. */
    @JvmStatic
    fun hideVaultViews(container: View?, panel: View?, background: View?) {
        listOf(container, panel, background).forEach { it?.visibility = View.GONE }
    }
}
