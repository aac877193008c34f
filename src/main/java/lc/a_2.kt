package lc

import android.content.Intent
import org.json.JSONException
import org.json.JSONObject

/**
 * The push-campaign payload that a notification opened from an ad campaign carries in the intent's
 * "fb_push_payload" extra (JSON); c() is its campaign.
 */
class a_2(private val campaign: String?) {
    fun c(): String? = campaign

    companion object {
        /** The payload of the intent, or null when it carries none or it isn't JSON. */
        @JvmStatic
        fun a(intent: Intent?): a_2? {
            val json = intent?.getStringExtra("fb_push_payload") ?: return null
            return try {
                a_2(JSONObject(json).optString("campaign").ifEmpty { null })
            } catch (e: JSONException) {
                null
            }
        }
    }
}
