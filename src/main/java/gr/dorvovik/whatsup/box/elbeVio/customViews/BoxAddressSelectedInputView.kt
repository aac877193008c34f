/*
 * Wraps an inflated layout in a FrameLayout that shows either a static value text or an editable
 * field, next to an image and a close icon. Edits in the text field and taps on the close icon go
 * to one optional listener set through setAddressSelectedInputListener. With no listener set, both
 * events are dropped. setSelected recolors the image and the value text, so the selection state
 * and the colors stay tied together.
 */
package gr.dorvovik.whatsup.box.elbeVio.customViews

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import gr.dorvovik.whatsup.R

import app.binding.BoxViewAddressSelectBinding

class BoxAddressSelectedInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated without a parent, so init attaches the root with addView; every later access goes
     * through safe calls on this nullable reference.
     */
    private var binding: BoxViewAddressSelectBinding? = BoxViewAddressSelectBinding.inflate(LayoutInflater.from(context))

    private var listener: AddressSelectedInputListener? = null

    init {
        addView(binding?.root)
        binding?.close?.setOnClickListener(
            this::handleCloseClick
        )
        binding?.otherEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Fires on every change to otherEditText's text, so the listener receives each
            // intermediate string, not only the final one.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                listener?.onValueChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    fun setAddressSelectedInputListener(
        addressSelectedInputListener: AddressSelectedInputListener?
    ) {
        listener = addressSelectedInputListener
    }

    fun setImage(@DrawableRes imageId: Int) {
        binding?.image?.let { it.setImageDrawable(ContextCompat.getDrawable(context, imageId)) }
    }

    fun getValue(): String? {
        return binding?.editLayout?.editText?.text?.toString()
    }

    fun setInputValue(text: String?) {
        binding?.editLayout?.editText?.requestFocus()
        binding?.editLayout?.editText?.setText(text)
    }

    fun setText(text: String?) {
        binding?.value?.text = text
    }

    /**
     * The two widgets are mutually exclusive: true shows the edit layout and hides the value text,
     * false does the reverse.
     */
    fun setInputVisible(isVisible: Boolean) {
        binding?.value?.visibility = if (isVisible) View.GONE else View.VISIBLE
        binding?.editLayout?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setIconVisible(isVisible: Boolean) {
        binding?.close?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Calls super first so the view's own selected state updates, then recolors. Selected uses
     * dorvovikBlack and unselected uses redesignGray, each applied both as the image tint and as
     * the value text color.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            binding?.image?.setColorFilter(
                context.resources.getColor(R.color.dorvovikBlack)
            )
            binding?.value?.setTextColor(
                ContextCompat.getColor(context, R.color.dorvovikBlack)
            )
        } else {
            binding?.image?.setColorFilter(
                context.resources.getColor(R.color.redesignGray)
            )
            binding?.value?.setTextColor(
                ContextCompat.getColor(context, R.color.redesignGray)
            )
        }
    }

    private fun handleCloseClick(view: View) {
        listener?.onCloseClicked()
    }

    /**
     * Callback contract for the close icon and for text edits; onValueChanged receives the field's
     * current text as a string.
     */
    interface AddressSelectedInputListener {
        fun onCloseClicked()
        fun onValueChanged(string: String?)
    }
}
