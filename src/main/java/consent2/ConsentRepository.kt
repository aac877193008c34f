/*
 * Declares three consent operations: updating the register setting, reading current consent, and
 * updating four consent choices. Each call takes a start callback, a success callback that carries
 * the response, and an error callback that carries no details.
 */
package consent2

import gr.dorvovik.whatsup.services.domainmodels.RetrieveConsentResponse
import gr.dorvovik.whatsup.services.domainmodels.UpdateCustomerGdprResponse

interface ConsentRepository {

    fun updateRegister(
        selectedRegister11 : String,
        startingBlock: () -> Unit,
        completionBlock: (UpdateCustomerGdprResponse) -> Unit,
        errorBlock: () -> Unit
    )

    fun retrieveConsent(
                startingBlock: () -> Unit,
                completionBlock: (RetrieveConsentResponse) -> Unit,
                errorBlock: () -> Unit,
    )

    fun updateConsent(
        personalizedService: String,
        personalizedAdvertisement: String,
        personalDataProcessing: String,
        profilePreservation: String,
        startingBlock: () -> Unit,
        completionBlock: (UpdateCustomerGdprResponse) -> Unit,
        errorBlock: () -> Unit
    )
}
