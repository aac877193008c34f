package app.compat

import android.os.LocaleList
import java.util.Locale

/**
 * Builds the LocaleList the app applies when the user picks a language.
 */
object LocaleListHelper {
    @JvmStatic
    fun createLocaleList(locales: Array<Locale>): LocaleList = LocaleList(*locales)
}
