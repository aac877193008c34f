package viewmodel

/**
 * Sealed class for Base Events
 */
sealed class ViewEvent {
    /**
     * This is a singleton, so every close event compares equal to any other.
     */
    data object CloseEvent : ViewEvent()
}
