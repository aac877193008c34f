/*
 * Focuses a view and asks the input method to show its soft keyboard.
 */
package keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows the soft keyboard for a field. */
object KeyboardHelper {
    @JvmStatic
    fun showKeyboard(view: View) {
        // Focus comes first, because showSoftInput acts on the focused view.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
