/*
 * Listens to the downtime modal: continuing refreshes the home fragment and logs a tap event,
 * while closing does nothing.
 */
package gr.dorvovik.whatsup.fragments

import gr.valdato.sdk.callbacks.DowntimeModalListener
import app.util3.EventTracker

class DowntimeListener(
    private val fragment: HomeMainFragment,
) : DowntimeModalListener {
    override fun onContinue() {
        fragment.refreshView()
        EventTracker.logEvent("dfy_code_tapped")
    }

    override fun onCloseView() = Unit
}
