package gr.dorvovik.whatsup.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * A ListView that takes the height of all its rows, for lists placed inside a scrolling page.
 */
class NonScrollListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ListView(context, attrs, defStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
        layoutParams?.height = measuredHeight
    }
}
