package app.util3

import android.text.Editable
import android.text.TextWatcher

/** Groups a card or voucher code in fours as it is typed, so 16 characters show as "1234 5678 9012 3456". */
class CardNumberFormatWatcher : TextWatcher {
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        val grouped = s.filter { it != ' ' }.chunked(4).joinToString(" ")
        if (grouped != s.toString()) {
            formatting = true
            s.replace(0, s.length, grouped)
            formatting = false
        }
    }
}
