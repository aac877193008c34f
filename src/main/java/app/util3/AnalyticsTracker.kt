package app.util3

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import java.util.Locale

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

    /**
     * Counts the view's text from start up to end within a second: two decimals (comma-separated)
     * or a whole number, followed by "€" when withCurrency is set.
     */
    @JvmStatic
    fun animateValue(view: TextView?, start: Double, end: Double, withCurrency: Boolean, asInteger: Boolean) {
        view ?: return
        val format = { value: Double ->
            (if (asInteger) value.toLong().toString() else String.format(Locale.ITALIAN, "%.2f", value)) + (if (withCurrency) "€" else "")
        }
        ValueAnimator.ofFloat(start.toFloat(), end.toFloat()).apply {
            duration = 1000
            addUpdateListener { view.text = format((it.animatedValue as Float).toDouble()) }
            start()
        }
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
