/*
 * Receives either a dismissal or the saved tracking policy model.
 */
package consent

import gr.dorvovik.whatsup.cookiesConsent.models.TrackingDataPolicyModel

interface ConsentListener {
    fun onDismiss();
    fun onPolicySaved(model: TrackingDataPolicyModel)
}
