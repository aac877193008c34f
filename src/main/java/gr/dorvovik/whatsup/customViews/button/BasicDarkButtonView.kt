/*
 * Uses the same basic button layout with an optional icon and a second way to enable it. The
 * layout is inflated in init and added as the only child, and every later call reaches its views
 * through the binding.
 */
package gr.dorvovik.whatsup.customViews.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.BasicButtonLayoutBinding
import gr.dorvovik.whatsup.R

/**
 * Button view of basic form
 */
open class BasicDarkButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {
    private var binding: BasicButtonLayoutBinding? = null

    init {
        binding = BasicButtonLayoutBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)

    }

    /**
     * Assigning isEnabled goes through the setEnabled override below, so clickability and dimming
     * follow enabled.
     */
    fun applyEnabled(enabled : Boolean, animate : Boolean){
        isEnabled = enabled

    }
    /**
     * Without an icon the image view is set to GONE, so it takes no space, and the drawable passed
     * in is not used.
     */
    fun setIcon(hasIcon:Boolean, icon:Drawable){
        if (hasIcon){
            binding?.buttonIcon?.visibility = View.VISIBLE
            binding?.buttonIcon?.setImageDrawable(icon)
        } else {
            binding?.buttonIcon?.visibility = HIDDEN_VISIBILITY
        }
    }
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        super.setClickable(enabled)
        if (enabled){
            binding?.basicButton?.alpha = 1f
        } else {
            binding?.basicButton?.alpha = 0.5f
        }
    }

    /**
     * The listener is attached to this frame itself, not to any view inside the binding.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
    }

    fun setText(text:String){
        binding?.buttonText?.text = text
    }

    open fun getLayoutId()= R.layout.basic_button_layout

    companion object {
        private const val HIDDEN_VISIBILITY = View.GONE
    }

}
