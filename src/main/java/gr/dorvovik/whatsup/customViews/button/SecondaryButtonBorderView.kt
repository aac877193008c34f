/*
 * Bordered button whose layout is inflated into this frame in init. Callers set the label, an
 * optional right icon and the enabled state through the binding.
 */
package gr.dorvovik.whatsup.customViews.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.BorderButtonBinding

/**
 * Button view with border
 */

class SecondaryButtonBorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private var binding: BorderButtonBinding? = null


    init {
        binding = BorderButtonBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)

    }
    /**
     * Showing the icon makes both icon views visible, but only the right one gets the drawable.
     * Hiding sets just the right one to GONE, so after setIcon(true, d) and then setIcon(false,
     * d), buttonIcon stays visible.
     */
    fun setIcon(hasIcon:Boolean, icon:Drawable){
        if (hasIcon){
            binding?.buttonIcon?.visibility = View.VISIBLE
            binding?.buttonIconRight?.visibility = View.VISIBLE
            binding?.buttonIconRight?.setImageDrawable(icon)
        } else {
            binding?.buttonIconRight?.visibility = HIDDEN_VISIBILITY
        }
    }
    /**
     * Disabling also blocks clicks and dims the card to 0.5 alpha.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        super.setClickable(enabled)
        if (enabled){
            binding?.basicButton?.alpha = 1f
        } else {
            binding?.basicButton?.alpha = 0.5f
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
    }

    fun setText(text:String){
        binding?.buttonText?.text = text
    }


    companion object {
        private const val HIDDEN_VISIBILITY = View.GONE
    }

}
