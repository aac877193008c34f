/*
 * Bordered button that can take its card colour and label from XML. init inflates the binding,
 * applies the styled attributes in setupView and only then adds the root to this frame. Besides
 * the usual setters, applyEnabled can also switch the inner card's own enabled and clickable
 * flags.
 */
package gr.dorvovik.whatsup.customViews.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.binding.BorderButtonBinding
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R

/**
 * Button view with border; background colour and label can be set from XML attributes.
 */

class SecondaryDarkButtonBorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private var binding: BorderButtonBinding? = null
    private var backgroundColor =0
    private var labelText : String? = null


    init {
        binding = BorderButtonBinding.inflate(LayoutInflater.from(context))
        setupView(attrs)
        addView(binding?.root)

    }
    /**
     * When the view is built from code without attributes, nothing is read, so the layout's own
     * colour and text stay.
     */
    private fun setupView(attrs : AttributeSet?) {
        if(attrs==null){ return }
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomViewHolderItem,
            0, 0)

        try {
            // An unset colour falls back to dorvovikBlack, and the TypedArray is recycled in
            // finally even if a read throws.
            backgroundColor = a.getColor(R.styleable.CustomViewHolderItem_customViewItemBackgroundColor, ContextCompat.getColor(DSQApplication.getAppContext(), R.color.dorvovikBlack))
            labelText = a.getString(R.styleable.CustomViewHolderItem_customViewItemLabel)

        } finally {
            a.recycle()
        }
        // A colour of 0 is fully transparent; that value is skipped and the card keeps its layout
        // colour.
        if (backgroundColor!= 0){
            binding?.basicButton?.setCardBackgroundColor(backgroundColor)
        }
        labelText?.let {
            // An empty label is skipped as well, which leaves the layout's default text.
            if (!labelText.isNullOrEmpty()){
                binding?.buttonText?.text = labelText
            }
        }
    }


    /**
     * Calls super directly, so the override below is bypassed, but its alpha handling is repeated
     * here. With isKotlin true, the inner card's clickable and enabled flags follow too; with
     * false, they are left as they were.
     */
    fun applyEnabled(enabled: Boolean, isKotlin: Boolean){
        super.setEnabled(enabled)
        super.setClickable(enabled)
        if (enabled){
            binding?.basicButton?.alpha = 1f
            if (isKotlin){
                binding?.basicButton?.isClickable = true
                binding?.basicButton?.isEnabled = true
            }
        } else {
            binding?.basicButton?.alpha = 0.5f
            if (isKotlin){
                binding?.basicButton?.isClickable = false
                binding?.basicButton?.isEnabled = false
            }
        }

    }

    fun setIcon(hasIcon:Boolean, icon:Drawable){
        if (hasIcon){
            binding?.buttonIcon?.visibility = View.VISIBLE
            binding?.buttonIconRight?.visibility = View.VISIBLE
            binding?.buttonIconRight?.setImageDrawable(icon)
        } else {
            binding?.buttonIconRight?.visibility = HIDDEN_VISIBILITY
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
