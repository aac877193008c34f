package gr.valdato.kmmsharedmodule.logic.localizableStrings

/**
 * Holds the language the shared module's texts are given in ("GR" or "EN"), as the app selects it.
 */
class KmmLanguageManager {

    fun setLocale(locale: String) {
        currentLocale = locale
    }

    companion object {
        @Volatile
        private var currentLocale: String = "EN"
    }
}
