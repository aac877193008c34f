/*
 * Builds the secondary button variant with the same structure as CtBasicButtonView, inflating
 * CtSecondaryButtonBinding into this FrameLayout and using the secondary color and drawable
 * resources. The constructor chain ends in the three-argument constructor, which inflates the
 * binding, resolves the enabled and disabled label colors, and adds the root. setEnabled dims the
 * click area by alpha, and setEnabledCallingTuneStyle changes the background, label color and
 * click-area state instead.
 */
package gr.dorvovik.callingtunesv2.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import gr.dorvovik.callingtunesv2.ColorResources
import gr.dorvovik.callingtunesv2.DrawableResources
import gr.dorvovik.callingtunesv2.LayoutResources
import app.viewbinding.CtSecondaryButtonBinding

open class CtSecondaryButtonView: FrameLayout{

    /**
     * Set in the constructor; the safe calls skip work only if it is missing.
     */
    private var binding : CtSecondaryButtonBinding? = null

    private var enabledTextColor : Int?= null
    private var disabledTextColor : Int?= null


    constructor(context: Context): this(context, null)
    constructor(context: Context, atts: AttributeSet?): this(context, atts,0)
    constructor(context: Context, atts: AttributeSet?, defStyleAttr: Int): super(context, atts, defStyleAttr){

        val inflator = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        binding = CtSecondaryButtonBinding.inflate(inflator)

        val layout = binding?.root

        enabledTextColor = ContextCompat.getColor(context, ColorResources.SECONDARY_BUTTON_ENABLED_TEXT)
        disabledTextColor = ContextCompat.getColor(context, ColorResources.SECONDARY_BUTTON_DISABLED_TEXT)

        addView(layout)
    }

    open fun getLayoutId() = LayoutResources.SECONDARY_BUTTON_LAYOUT

    override fun setEnabled(enabled: Boolean) {

        super.setEnabled(enabled)

        // Clickability follows the enabled flag, so a disabled button also stops taking clicks.
        super.setClickable(enabled)

        if(enabled){
            binding?.clickArea?.alpha = 1f
        }else{
            // Half transparency is the only visual sign of the disabled state in this method.
            binding?.clickArea?.alpha = 0.5f
        }
    }

    /**
     * Alpha is not reset here, so it keeps the value from the last setEnabled call.
     */
    fun setEnabledCallingTuneStyle(enabled: Boolean) {

        super.setEnabled(enabled)

        super.setClickable(enabled)

        if(enabled){
            binding?.backgroundView?.setBackgroundResource(DrawableResources.SECONDARY_BUTTON_ENABLED)
            enabledTextColor?.let {
                binding?.label?.setTextColor(it)
            }

            // The inner click area is toggled as well, since it receives touches apart from this
            // outer view.
            binding?.clickArea?.isClickable = true
            binding?.clickArea?.isEnabled = true
        }else{
            binding?.backgroundView?.setBackgroundResource(DrawableResources.SECONDARY_BUTTON_DISABLED)
            disabledTextColor?.let {
                binding?.label?.setTextColor(it)
            }

            binding?.clickArea?.isClickable = false
            binding?.clickArea?.isEnabled = false
        }
    }

    fun setText(text: String){
        binding?.label?.text = text
    }

    companion object
}
