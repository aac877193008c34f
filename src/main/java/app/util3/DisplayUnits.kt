package app.util3

import android.content.res.Resources

/** The dp value in pixels at the system display density. */
val Float.dpToPx: Float
    get() = this * Resources.getSystem().displayMetrics.density

fun dpToPx(dp: Float): Float = dp.dpToPx
