/*
 * Draws a dark overlay across the whole view with one rounded hole cut out, so that a region can
 * be spotlighted during a tutorial. The hole's position and size come from XML attributes at
 * construction, or later from setHighlight, which stores them and calls invalidate so that onDraw
 * repaints. The hole is made by drawing with a CLEAR-mode paint on top of the overlay colour, and
 * this relies on the hardware layer set in initPaint.
 */
package gr.dorvovik.whatsup.customViews

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import gr.dorvovik.whatsup.R

class TutorialView: FrameLayout {

    private val overlayColor = Color.parseColor("#D9000000")
    private var paint: Paint? = null

    /**
     * A value of -1 marks "no highlight"; onDraw skips the cut-out while the left or top value is
     * negative.
     */
    private var highlightLeft = -1f
    private var highlightTop = -1f
    private var highlightHeight = -1f
    private var highlightWidth = -1f

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initPaint()
        setupUI(attrs)
    }

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes) {
        initPaint()
        setupUI(attrs)
    }

    private fun initPaint() {
        setWillNotDraw(false)
        // Gives the view its own layer so the CLEAR drawing erases only this view's overlay pixels
        // and lets the content underneath show through.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        paint = Paint()
        paint?.let {
            it.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    private fun setupUI(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        // Missing attributes default to 0, so any instance built with XML attributes gets a
        // zero-size highlight at 0,0 until setHighlight is called.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.tutorialViewAttrs, 0, 0)
        try {
            highlightLeft = typedArray.getDimension(R.styleable.tutorialViewAttrs_tutorialHighlightLeft, 0f)
            highlightTop = typedArray.getDimension(R.styleable.tutorialViewAttrs_tutorialHighlightTop, 0f)
            highlightHeight = typedArray.getDimension(R.styleable.tutorialViewAttrs_tutorialHighlightHeight, 0f)
            highlightWidth = typedArray.getDimension(R.styleable.tutorialViewAttrs_tutorialHighlightWidth, 0f)
        } finally {
            typedArray.recycle()
        }
    }

    fun setHighlight(marginLeft: Float, marginTop: Float, height: Float, width: Float) {
        highlightLeft = marginLeft
        highlightTop = marginTop
        highlightHeight = height
        highlightWidth = width

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(overlayColor)

        if (highlightLeft >= 0 && highlightTop >= 0 && paint != null) {
            // Radii of half the width and half the height turn the rounded rect into an ellipse;
            // for example, width 120 and height 40 give radii 60 and 20.
            canvas.drawRoundRect(highlightLeft, highlightTop, highlightLeft + highlightWidth, highlightTop + highlightHeight, highlightWidth / 2, highlightHeight / 2, paint!!)
        }
    }
}
