/*
 * Shows a verification code as up to six single-character boxes inflated from a layout. The
 * digitCount value, read from an XML attribute and 6 by default, decides how many boxes are
 * visible and filled. setText clears every box and refills the boxes from the string. Touches and
 * clicks on any box go to this view's own performClick, so callers attach one click listener to
 * the whole widget.
 */
package gr.dorvovik.whatsup.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import gr.dorvovik.whatsup.R

open class VerificationNumberView: LinearLayout {

    companion object {
        const val MAX_DIGITS = 8
    }

    private var text: String? = null

    private var digit1: TextView? = null
    private var digit2: TextView? = null
    private var digit3: TextView? = null
    private var digit4: TextView? = null
    private var digit5: TextView? = null
    private var digit6: TextView? = null
    private var digitsContainer: LinearLayout? = null

    /**
     * Read from the verificationDigitCount attribute. Values below 6 hide the trailing boxes and
     * also cap how long a text can be before only its first character is shown.
     */
    private var digitCount = 6

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): this(context, attrs, defStyleAttr, null)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, root: ViewGroup?): super(context, attrs, defStyleAttr) {
        // Inflated without attaching, so the boxes can be wired up first and the view added as the
        // only child at the end of this constructor.
        val view = LayoutInflater.from(context).inflate(R.layout.view_pin_code, root, false)

        digit1 = view.findViewById(R.id.digit1)
        digit2 = view.findViewById(R.id.digit2)
        digit3 = view.findViewById(R.id.digit3)
        digit4 = view.findViewById(R.id.digit4)
        digit5 = view.findViewById(R.id.digit5)
        digit6 = view.findViewById(R.id.digit6)
        digitsContainer = view.findViewById(R.id.digits_container)

        // Each box forwards its click to this view, so the widget acts as a single click target.
        digit1?.setOnClickListener(getClickListener())
        digit2?.setOnClickListener(getClickListener())
        digit3?.setOnClickListener(getClickListener())
        digit4?.setOnClickListener(getClickListener())
        digit5?.setOnClickListener(getClickListener())
        digit6?.setOnClickListener(getClickListener())

        setupView(attrs)

        addView(view)
    }

    /**
     * Hides container children from index 5 down to digitCount, which assumes the boxes are the
     * container's children in order; for example, digitCount 4 hides indices 5 and 4 and leaves
     * four boxes.
     */
    private fun hideExtraDigits() {
        if (digitCount <= 5) {
            for (i in 5 downTo digitCount) {
                digitsContainer?.getChildAt(i)?.visibility = View.GONE
            }
        }
    }

    private fun updateDigits(text: String) {
        digit1?.text = ""
        digit2?.text = ""
        digit3?.text = ""
        digit4?.text = ""
        digit5?.text = ""
        digit6?.text = ""

        if (text.isNotEmpty()) {
            digit1?.text = text[0].toString()
        }
        // Boxes after the first fill only when the whole text fits in digitCount; with digitCount
        // 4, "1234" fills four boxes but "12345" fills only the first.
        if (text.length in 2..digitCount) {
            digit2?.text = text[1].toString()
        }
        if (text.length in 3..digitCount) {
            digit3?.text = text[2].toString()
        }
        if (text.length in 4..digitCount) {
            digit4?.text = text[3].toString()
        }
        if (text.length in 5..digitCount) {
            digit5?.text = text[4].toString()
        }
        // The sixth box fills only for text of exactly six characters, and only when digitCount is
        // at least 6.
        if (text.length == 6 && text.length <= digitCount) {
            digit6?.text = text[5].toString()
        }
    }

    private fun getClickListener(): OnClickListener {
        return OnClickListener { performClick() }
    }

    private fun setupView(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.verificationNumberViewAttrs, 0, 0)
        try {
            digitCount = typedArray.getInt(R.styleable.verificationNumberViewAttrs_verificationDigitCount, 6)
        } finally {
            typedArray.recycle()
        }

        if (digitCount < 6) {
            hideExtraDigits()
        }
    }

    /**
     * Consumes every touch so the gesture's ACTION_UP arrives here, then turns that ACTION_UP into
     * a click.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            return performClick()
        }

        return true
    }

    /**
     * A null value leaves the current text and digits unchanged.
     */
    fun setText(text: String?) {
        if (text != null) {
            this.text = text
            updateDigits(text)
        }
    }

}
