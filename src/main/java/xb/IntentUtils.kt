package xb

import org.json.JSONObject

/** The answer to a report upload: an error text, or the JSON body the server returned. */
class IntentUtils(private val error: String?, private val jsonObject: JSONObject?) {
    fun getError(): String? = error

    fun getJsonObject(): JSONObject? = jsonObject
}
