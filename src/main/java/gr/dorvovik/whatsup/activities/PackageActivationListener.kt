/*
 * Handles the buttons of a package activation dialog, where only the right button acts. Packages
 * provisioned online go back to the activity as an inquire request, and the others go to its
 * web-service-method handler. Cancel and the left button do nothing.
 */
package gr.dorvovik.whatsup.activities

import gr.dorvovik.whatsup.models.realmmodels.store.activationmethod.WebServiceMethodModel
import gr.dorvovik.whatsup.services.request.InquireOnlineProductServiceRequest
import listeners.DialogButtonListener

class PackageActivationListener(
    private val webServiceMethod: WebServiceMethodModel,
    private val activity: BasicStorePackageDetailsActivity,
    private val inquireRequest: InquireOnlineProductServiceRequest
) : DialogButtonListener {
    override fun onCancel() {
    }

    override fun rightButtonPressed() {
        if (webServiceMethod.provisionOnline) {
            activity.onInquireRequest(inquireRequest, false, true, false)
        } else {
            activity.onWebServiceMethod(webServiceMethod)
        }
    }

    override fun leftButtonPressed() {
    }
}
