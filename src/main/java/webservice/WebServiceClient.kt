/*
 * Adapts the app's API layer to the callbacks the widgets use. Each call wraps the caller's
 * ResponseCallback in an app.api.ResponseCallback: success is forwarded as onResponse and failure
 * as onError.
 */
package webservice

import android.content.Context
import app.api.ApiCalls
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.services.domainmodels.GetSubscriberAccountInfoInXmlResponse

/** The calls the home-screen widgets make, answered through [ResponseCallback]. */
object WebServiceClient {

    /** The subscriber's balance and packages (ApiCalls.getSubscriberAccountInfo). */
    @JvmStatic
    fun getSubscriberAccountInfoInXml(context: Context, callback: ResponseCallback<GetSubscriberAccountInfoInXmlResponse>) {
        ApiCalls.getSubscriberAccountInfo(object : app.api.ResponseCallback<GetSubscriberAccountInfoInXmlResponse>(context) {
            override fun onSuccess(response: GetSubscriberAccountInfoInXmlResponse?) = callback.onResponse(response)

            // A null message becomes an empty string, because ResponseCallback.onError takes a
            // non-null String.
            override fun onErrorWithMessage(error: ErrorMessageAndTitleModel?, errorMessage: String?) =
                callback.onError(errorMessage.orEmpty())
        })
    }
}
