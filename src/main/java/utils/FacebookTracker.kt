package utils

import logging.AppLogger

/** Facebook app-event logging. The Facebook SDK is not part of this build, so the event is only logged. */
object FacebookTracker {
    @JvmStatic
    fun logEventFacebook(eventName: String) {
        AppLogger.forTag("FacebookTracker").d(eventName)
    }
}
