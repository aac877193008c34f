package session

/**
 * Data class to capsulate the Session Event information.
 * @param eventType The event type.
 * @param sessionData The @SessionData
 * @param applicationInfo The @ApplicationInfo
 */
internal data class SessionEvent(
    val eventType: EventType,
    val sessionData: SessionData,
    val applicationInfo: ApplicationInfo
)
