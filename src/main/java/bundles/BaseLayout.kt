package bundles

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import gr.dorvovik.whatsup.activities.WhatsUpBaseActivity

/**
 * The base layout every WhatsUpBaseActivity screen sits in: the screen's own content, and above it
 * the activity's root layout, the layer that in-app notices are shown on.
 */
fun createBaseLayout(activity: WhatsUpBaseActivity, layoutResID: Int): View {
    val base = FrameLayout(activity)
    val content = activity.layoutInflater.inflate(layoutResID, base, false)
    return wrapViewInBaseLayout(activity, content)
}

fun wrapViewInBaseLayout(activity: WhatsUpBaseActivity, view: View?): View {
    val base = FrameLayout(activity)
    view?.let {
        (it.parent as? ViewGroup)?.removeView(it)
        base.addView(it, it.layoutParams ?: FrameLayout.LayoutParams(MATCH, MATCH))
    }
    val noticeLayer = RelativeLayout(activity)
    base.addView(noticeLayer, FrameLayout.LayoutParams(MATCH, ViewGroup.LayoutParams.WRAP_CONTENT))
    activity.setRootLayout(noticeLayer)
    return base
}

private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
