package app.schedule

import android.content.Context

/** The calling-tunes screens' own settings: the banners already shown. */
object AppPreferences {

    private const val FILE = "calling_tunes_prefs"

    fun isBannerShown(context: Context, bannerId: String): Boolean =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean("banner_$bannerId", false)
}
