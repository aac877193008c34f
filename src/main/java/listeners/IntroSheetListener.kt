package listeners

/** What the intro bottom sheet (terms or trackers) reports to its host. */
interface IntroSheetListener {
    fun onTermsClick()
    fun onTrackersClick()
    fun onAccepted()
    fun onRejected()
    fun onContinue()
}
