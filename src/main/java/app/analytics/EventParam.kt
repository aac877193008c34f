package app.analytics

/** One analytics event parameter: a key and its value. */
data class EventParam(val key: String?, val value: String?)
