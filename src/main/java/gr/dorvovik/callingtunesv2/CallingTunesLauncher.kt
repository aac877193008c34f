/*
 * Starts the calling-tunes screen for a host app. launch first copies the constructor values into
 * the shared CallingTunesStore, with the contacts parsed from JSON, then starts CtMainActivity, so
 * the screen finds the store already configured.
 */
package gr.dorvovik.callingtunesv2

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import gr.dorvovik.callingtunesv2.data.interfaces.CtApiCallListener
import gr.dorvovik.callingtunesv2.data.models.PhoneContact
import gr.dorvovik.callingtunesv2.data.models.enums.CtHostApp
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity
import java.lang.reflect.Type
import java.util.Locale

class CallingTunesLauncher(
    private val activity: Activity?,
    private var phoneContactsJson: String? = null,
    private val token: String,
    private val hostApp: CtHostApp,
    private val msisdn: String,
    private val phonePlan: String,
    private val ctApiCallListener: CtApiCallListener,
    private val currentLocale: Locale
) {

    companion object {
        /**
         * Points to the shared store after the first launch and is null before it.
         */
        var store: CallingTunesStore? = null
            private set
    }

    private fun syncStore() {
        CallingTunesStore.instance.config(
                token,
                msisdn,
                phonePlan,
                hostApp,
                ctApiCallListener,
                parseContacts(phoneContactsJson) as ArrayList<PhoneContact>?,
                currentLocale
        )
        store = CallingTunesStore.instance
    }

    private fun parseContacts(phoneContactsJson: String?): List<PhoneContact>? {
        val listType: Type = object : TypeToken<List<PhoneContact>>() {}.type

        // Gson returns null for null or empty JSON, so the store then gets no contacts; for a List
        // type Gson builds an ArrayList, which the cast in syncStore relies on.
        return Gson().fromJson(phoneContactsJson, listType)
    }

    fun launch() {
        syncStore()
        val intent = Intent(activity, CtMainActivity::class.java)
        activity?.startActivity(intent)
    }
}
