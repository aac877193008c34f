/*
 * Immutable value grouping a session's ids, index and start timestamp, compared by value.
 */
package session

data class SessionDetails(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val sessionStartTimestampUs: Long
)
