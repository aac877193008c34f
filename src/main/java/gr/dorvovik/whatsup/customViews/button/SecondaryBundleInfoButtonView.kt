/*
 * Button for secondary bundle info. It inflates its own layout into this frame in init and offers
 * a label setter and an enabled state that also controls clickability and dimming.
 */
package gr.dorvovik.whatsup.customViews.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.SecondaryBundleInfoButtonBinding

/**
 * Button view for secondary bundle info
 */

class SecondaryBundleInfoButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private var binding: SecondaryBundleInfoButtonBinding? = null


    init {
        binding = SecondaryBundleInfoButtonBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)

    }
    /**
     * A disabled button cannot be clicked and its card shows at 0.5 alpha; enabling restores alpha
     * 1.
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
