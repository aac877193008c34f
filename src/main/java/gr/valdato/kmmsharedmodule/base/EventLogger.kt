/*
 * Contract for analytics events, screen views and user notifications.
 */
package gr.valdato.kmmsharedmodule.base

import app.analytics.EventParam

interface EventLogger {

    /**
     * Up to three name and value pairs; the second and third default to null so callers may pass
     * only one.
     */
    fun sendEvent(name:String, paramName1: String, param1: String,
                  paramName2: String? = null, param2: String? = null,
                  paramName3: String? = null, param3: String? = null, )

    fun sendScreenView(name:String,)

    fun sendEventWithParams(
        name: String,
        parameters: ArrayList<EventParam>,
    )

    fun showNotification(
        title: String,
        message: String,
        serviceName: String,
        tsoId: String,
    )

}
