/*
 * Shows a button layout inside this frame and lets callers set its label and enabled state. The
 * layout is inflated once in init and added as the only child, and setEnabled and setText then
 * reach its views through the binding.
 */
package gr.dorvovik.whatsup.customViews.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.BasicButtonLayoutBinding

/**
 * Button view of basic form
 */

open class BasicButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {
    private var binding: BasicButtonLayoutBinding? = null

    init {
        binding = BasicButtonLayoutBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)

    }
    /**
     * Disabling also makes the view unclickable and dims the inner card to 0.5 alpha; enabling
     * restores alpha 1.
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

    fun setText(text:String){
        binding?.buttonText?.text = text
    }

    companion object

}
