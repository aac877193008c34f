/*
 * Wraps a Compose button in a classic LinearLayout so it can be placed in XML layouts. init
 * inflates a layout that contains a ComposeView and fills it with content supplied by a shared
 * singleton.
 */
package gr.dorvovik.whatsup.dorvovikOne.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import app.ui.buttons.ImperativeButtonSingletons
import gr.dorvovik.whatsup.R

class DorvovikOneButtonImperative
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var composeView: ComposeView

    constructor(context: Context): this(context, null)
    constructor (context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {

        // A null root means the inflated layout's own root layout params are dropped, and addView
        // applies the LinearLayout defaults instead.
        val view = LayoutInflater.from(context).inflate(R.layout.home_page_dorvovik_one_button, null)
        addView(view)
        composeView = view.findViewById(R.id.dorvovik_one_button_view)
        setupContent()
    }

    private fun setupContent() {
        composeView.setContent(ImperativeButtonSingletons.instance.getImperativeButtonContent())
    }
}
