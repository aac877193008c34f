package textutils

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Makes each given part of the TextView's text a link that runs its listener. visitedColor gives
 * the links' colour and whether they are underlined.
 */
fun TextView.linkify(vararg links: Pair<String, View.OnClickListener>, visitedColor: Pair<Int, Boolean>) {
    val spannable = SpannableString(text)
    links.forEach { (part, listener) ->
        val start = text.indexOf(part)
        if (part.isEmpty() || start < 0) return@forEach
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener.onClick(widget)

            override fun updateDrawState(ds: TextPaint) {
                ds.color = visitedColor.first
                ds.isUnderlineText = visitedColor.second
            }
        }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable, TextView.BufferType.SPANNABLE)
}
