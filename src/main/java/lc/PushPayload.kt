package lc

import android.content.Intent
import org.json.JSONException
import org.json.JSONObject

/**
 * The push-campaign payload that a notification opened from an ad campaign carries in the intent's
 * "fb_push_payload" extra (JSON), with its campaign.
 */
class PushPayload(val campaign: String?) {

    companion object {
        /** The payload of the intent, or null when it carries none or it isn't JSON. */
        @JvmStatic
        fun fromIntent(intent: Intent?): PushPayload? {
            val json = intent?.getStringExtra("fb_push_payload") ?: return null
            return try {
                PushPayload(JSONObject(json).optString("campaign").ifEmpty { null })
            } catch (e: JSONException) {
                null
            }
        }
    }
}
