/*
 * Wraps an inflated option-button layout. The selected state is mirrored on this frame and on the
 * background view, and the disabled state shows an overlay view.
 */
package gr.dorvovik.whatsup.customViews.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.WhiteButtonBinding

/**
 * White option button; a selected one shows its icon.
 */

class WhiteButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private var binding: WhiteButtonBinding? = null


    init {
        binding = WhiteButtonBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)
        // Starts unselected, so the icon stays hidden until setButtonSelected(true) is called.
        setButtonSelected(false)
    }

    fun setButtonSelected(selected: Boolean) {
        // Also set on the frame, so isSelected read from this view matches the background.
        isSelected = selected
        binding?.buttonBackground?.isSelected = selected
        binding?.buttonIcon?.visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        super.setClickable(enabled)
        // setButtonSelected leaves the overlay alone, so a disabled button can still show as
        // selected.
        binding?.buttonDisableView?.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    fun setText(text:String){
        binding?.buttonText?.text = text
    }
}
