package gr.dorvovik.whatsup.videoActivity.ui

import activation.ActivationType
import android.content.Intent
import android.view.View
import gr.dorvovik.whatsup.fragments.BaseFragment

/**
 * Content of the video screen's bottom sheet. The half-expanded views rest above the video at peek
 * height; the full-expanded views show once the sheet is pulled up, and the two cross-fade while
 * it slides.
 */
abstract class BaseVideoFragment : BaseFragment() {

    /**
     * The video screen: opens what the content's buttons ask for, and sizes the sheet.
     */
    interface Callback {
        fun onRedirect(redirectionFlow: ActivationType, intent: Intent? = null)

        fun onPeekHeightChanged(height: Int)
    }

    private var callback: Callback? = null
    private var halfExpandedView: View? = null
    private var halfExpandedContent: View? = null
    private var fullExpandedView: View? = null
    private var fullExpandedContent: View? = null

    fun getCallback(): Callback? = callback

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun setHalfExpandedView(view: View?) {
        halfExpandedView = view
    }

    fun setHalfExpandedContent(view: View?) {
        halfExpandedContent = view
    }

    fun setFullExpandedView(view: View?) {
        fullExpandedView = view
    }

    fun setFullExpandedContent(view: View?) {
        fullExpandedContent = view
    }

    /**
     * Once laid out, the peek height is where the half-expanded content ends inside the sheet.
     */
    fun updateHalfExpandedState() {
        val content = halfExpandedContent ?: halfExpandedView ?: return
        content.post {
            val root = view ?: return@post
            val rootLocation = IntArray(2)
            val contentLocation = IntArray(2)
            root.getLocationInWindow(rootLocation)
            content.getLocationInWindow(contentLocation)
            callback?.onPeekHeightChanged(contentLocation[1] - rootLocation[1] + content.height)
        }
    }

    /**
     * VideoActivity calls this while the sheet rests at its peek height (the behaviour's halfway
     * state 3, or collapsed 5): the half-expanded content shows.
     */
    fun onSheetExpanded() = onSlideOffset(0f)

    /**
     * VideoActivity calls this once the sheet is pulled fully up (the behaviour's expanded state
     * 4): the full-expanded views show.
     */
    fun onSheetCollapsed() = onSlideOffset(1f)

    /**
     * 0 is the half-expanded state and 1 the full one.
     */
    fun onSlideOffset(slideOffset: Float) {
        val offset = slideOffset.coerceIn(0f, 1f)
        setAlpha(halfExpandedContent, 1f - offset)
        setAlpha(fullExpandedView, offset)
        setAlpha(fullExpandedContent, offset)
    }

    private fun setAlpha(view: View?, alpha: Float) {
        view ?: return
        view.alpha = alpha
        view.visibility = if (alpha > 0f) View.VISIBLE else View.INVISIBLE
    }
}
