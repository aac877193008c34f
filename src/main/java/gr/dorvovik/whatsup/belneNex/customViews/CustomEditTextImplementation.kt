package gr.dorvovik.whatsup.belneNex.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Text input of the DOB sign-up forms (email, names, password).
 */
class CustomEditTextImplementation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs)
