package session

/** What happened in a session; a session start is the one event recorded. */
internal enum class EventType {
    SESSION_START
}

/** The session an event belongs to. */
internal data class SessionData(val sessionDetails: SessionDetails)

/** The app that recorded an event, by its package name. */
internal data class ApplicationInfo(val appId: String)
