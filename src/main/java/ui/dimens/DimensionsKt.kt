/*
 * Converts a density-independent length to pixels using this context's display metrics, dropping
 * any fraction.
 */
package ui.dimens

import android.content.Context
import android.util.TypedValue

fun Context.dpToPx(dp: Float) =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
    ).toInt()
