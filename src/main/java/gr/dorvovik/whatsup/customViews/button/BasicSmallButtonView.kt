/*
 * Small variant of the basic button. It inflates the small button layout into this frame once in
 * init, then sets its label and enabled look through the binding.
 */
package gr.dorvovik.whatsup.customViews.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.BasicSmallButtonBinding

/**
 * Small Button view of basic form
 */

class BasicSmallButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private var binding: BasicSmallButtonBinding? = null


    init {
        binding = BasicSmallButtonBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)

    }
    /**
     * Enabled and clickable are kept equal; a disabled button shows its inner card at 0.5 alpha,
     * an enabled one at full alpha.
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


    companion object

}
