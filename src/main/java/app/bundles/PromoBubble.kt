/*
 * Shows a one-time promotional overlay made of an optional container, image and clickable area.
 * show() checks and sets a boolean preference under sharedPrefString, so only the first call with
 * a given key makes the views visible. Later calls hide them, and a click on the area hides them
 * too.
 */
package app.bundles

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import gr.dorvovik.whatsup.DSQApplication
import app.util3.PrefsHelper

class PromoBubble(

    private val bubbleContainer: RelativeLayout? = null,
    private val imageBubble: ImageView? = null,
    private val clickableArea: View? = null,
    private val drawableRes: Int? = null,
    private val sharedPrefString: String
) {

    private fun onClickHide(bubble: PromoBubble, it: View) {
        bubble.hide()
    }

    fun hide() {
        bubbleContainer?.visibility = View.GONE
        imageBubble?.visibility = View.GONE
        clickableArea?.visibility = View.GONE
    }

    // Shows the bubble only once; the shown state is kept in shared preferences.
    fun show() {

        // Without a drawable nothing changes: the preference stays unset and the views keep their
        // current visibility.
        if (drawableRes == null) return
        val key = sharedPrefString
        if (!PrefsHelper.getBoolean(key, key, false)) {
            // The flag is set before the views are shown, so the next show() with this key hides
            // them.
            PrefsHelper.putBoolean(true, key, key)
            bubbleContainer?.visibility = View.VISIBLE
            imageBubble?.setImageDrawable(
                DSQApplication.getAppContext()?.resources?.let {
                    ResourcesCompat.getDrawable(
                        it,
                        drawableRes,
                        null
                    )
                }
            )
            imageBubble?.visibility = View.VISIBLE
            clickableArea?.visibility = View.VISIBLE
            clickableArea?.setOnClickListener { view -> onClickHide(this@PromoBubble, view) }
        } else {
            hide()
        }
    }
}
