/*
 * Resolves the app language from AppCompat's per-app locale list and uses the device default
 * locale when that list is empty. It maps the result to a "GR" or "EN" code, a Locale and matching
 * icon drawables. setAppLocale stores the user's choice, applies it and raises preference flags
 * for follow-up work. refreshActivity restarts supported activities, and createLocalizedContext
 * builds a context that uses a given locale.
 */
package app.util3

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.bundles.restartApp
import app.compat.LocaleListHelper
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.activities.WhatsUpBaseActivity
import gr.valdato.kmmsharedmodule.logic.localizableStrings.KmmLanguageManager
import java.lang.ref.WeakReference
import java.util.Locale

object LocaleHelper {
    private fun isDeviceLocaleGreek(): Boolean {
        val lang = Locale.getDefault().toString()
        // Matches any default locale string containing "el", such as "el_GR".
        return lang.contains("el")
    }

    private fun getDeviceLanguageCode(): String {
        val lang = Locale.getDefault().toString()
        return if (lang.contains("el")) "GR" else "EN"
    }

    fun getAppLocale(): Locale {
        val lang = AppCompatDelegate.getApplicationLocales().toString()
        // Case-insensitive substring match on the list's string form, so "[el_GR]" gives Greek and
        // "[]" gives English.
        return if (lang.contains("el", ignoreCase = true)) {
            Locale("el")
        } else {
            Locale("en")
        }
    }

    fun getAppLanguageCode() : String {
        // Matches on the exact string form of the locale list. For example, "[en]" gives "EN",
        // "[]" falls back to the device locale, and anything unlisted, such as "[fr]", gives "GR".
        return when(AppCompatDelegate.getApplicationLocales().toString()) {
            "[el]", "[el_GR]" -> "GR"
            "[en]", "[en-US]" -> "EN"
            "[]" -> getDeviceLanguageCode()
            else -> "GR"
        }
    }

    fun getIconResId() : Int {
        return if(isGreekSelected()) {
            R.drawable.star_etairiko
        } else {
            R.drawable.star_english
        }
    }

    fun getAltIconResId() : Int {
        return if(isGreekSelected()) {
            R.drawable.vector_etairiko
        } else {
            R.drawable.vector_english
        }
    }

    fun isGreekSelected(): Boolean {
        return when (AppCompatDelegate.getApplicationLocales().toString()) {
            "[el]", "[el_GR]" -> true
            "[en]", "[en-US]" -> false
            "[]" -> isDeviceLocaleGreek()
            else -> true
        }
    }

    fun refreshActivity(activity: WeakReference<Activity>?) {
        // Only these two activity types are restarted. Any other activity, or a reference that has
        // been cleared, is left alone.
        activity?.get()?.let {
            when (it) {
                is WhatsUpBaseActivity -> it.restartApp()
                is BaseComponentActivity<*> -> it.restartApp()
                else -> Unit
            }
        }
    }

    fun setAppLocale(activity: WeakReference<Activity>?, selectedLocale: String) {
        // Nothing is stored or applied if the activity has already been collected.
        activity?.get() ?: return

        // Any selection other than "GR" is treated as English.
        val localeListCompat = if (selectedLocale == "GR") {
            PrefsHelper.putString("el", "userSelectedLanguage", "userSelectedLanguage")
            LocaleListCompat.forLanguageTags("el")
        } else {
            PrefsHelper.putString("en", "userSelectedLanguage", "userSelectedLanguage")
            LocaleListCompat.forLanguageTags("en")
        }

        AppCompatDelegate.setApplicationLocales(localeListCompat)
        KmmLanguageManager().setLocale(selectedLocale)

        // These flags are only raised here and are left for other code to read and clear.
        PrefsHelper.putBoolean(true, "mustUpdateConfigForLanguage", "mustUpdateConfigForLanguage")
        PrefsHelper.putBoolean(true, "mustShowInAppRatingForLanguage", "mustShowInAppRatingForLanguage")
    }

    fun createLocalizedContext(context: Context, newLocale: Locale): Context {
        val resources = context.resources
        val configuration = resources.configuration
        // From API 24 on, this also changes the process-wide default LocaleList and returns a new
        // context. Below that, it updates the given context's resources in place and returns that
        // same context.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(newLocale)
            NoOpHelper.doNothing()

            val localeList = LocaleListHelper.createLocaleList(arrayOf(newLocale))
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)

            context.createConfigurationContext(configuration)
        } else {
            configuration.setLocale(newLocale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
            context
        }
    }
}
