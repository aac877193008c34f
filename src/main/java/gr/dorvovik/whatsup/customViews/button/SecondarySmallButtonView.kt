/*
 * Wraps an inflated button layout in this frame and shows the disabled state by dimming it to half
 * opacity.
 */
package gr.dorvovik.whatsup.customViews.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.SecondarySmallButtonBinding

/**
 * Small Button view of secondary form
 */

class SecondarySmallButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private var binding: SecondarySmallButtonBinding? = null


    init {
        // Inflated without a parent and then added as the only child, so the size set in the
        // layout root's XML is not applied.
        binding = SecondarySmallButtonBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Clickability is kept in step with the enabled state.
        super.setClickable(enabled)
        binding?.basicButton?.alpha = if (enabled) 1f else 0.5f
    }

    fun setText(text:String){
        binding?.buttonText?.text = text
    }
}
