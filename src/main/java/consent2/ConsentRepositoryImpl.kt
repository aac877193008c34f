/*
 * Implements the consent repository by forwarding each request to ApiCalls. Every method first
 * calls startingBlock, then passes a private ResponseCallback subclass that routes onSuccess to
 * completionBlock with the response and onError to errorBlock. The error model is dropped along
 * the way, so callers learn only that a request failed.
 */
package consent2

import app.api.ApiCalls
import app.api.ResponseCallback
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.services.domainmodels.RetrieveConsentResponse
import gr.dorvovik.whatsup.services.domainmodels.UpdateCustomerGdprResponse

class ConsentRepositoryImpl : ConsentRepository {
    override fun updateRegister(
        selectedRegister11: String,
        startingBlock: () -> Unit,
        completionBlock: (UpdateCustomerGdprResponse) -> Unit,
        errorBlock: () -> Unit,
    ) {
        // startingBlock runs before the request is issued, so callers can show progress before
        // completionBlock or errorBlock can fire.
        startingBlock()
        ApiCalls.updateRegister11Consent(selectedRegister11, UpdateRegisterCallback(completionBlock, errorBlock))
    }

    override fun retrieveConsent(
        startingBlock: () -> Unit,
        completionBlock: (RetrieveConsentResponse) -> Unit,
        errorBlock: () -> Unit,
    ) {
        startingBlock()

        ApiCalls.retrieveConsent(RetrieveConsentCallback(completionBlock, errorBlock))
    }

    override fun updateConsent(
        personalizedService: String,
        personalizedAdvertisement: String,
        personalDataProcessing: String,
        profilePreservation: String,
        startingBlock: () -> Unit,
        completionBlock: (UpdateCustomerGdprResponse) -> Unit,
        errorBlock: () -> Unit
    ) {
        startingBlock()
        // The four values go to ApiCalls in this fixed order, and all are Strings, so swapping two
        // of them would still compile.
        ApiCalls.updateCustomerGdpr(personalizedService,personalizedAdvertisement,personalDataProcessing,profilePreservation, UpdateConsentCallback(completionBlock, errorBlock))
    }

    /**
     * Adapts the two lambdas to ResponseCallback; the ErrorMessageAndTitleModel given to onError
     * is not passed on.
     */
    private class RetrieveConsentCallback(private val completionBlock: (RetrieveConsentResponse) -> Unit,
                                          private val errorBlock: () -> Unit) : ResponseCallback<RetrieveConsentResponse>()  {

        override fun onError(model: ErrorMessageAndTitleModel) {
            errorBlock()
        }

        override fun onSuccess(response: RetrieveConsentResponse) {
            completionBlock(response)
        }
    }

    /**
     * Same adapter shape as UpdateConsentCallback for the register update; both handle
     * UpdateCustomerGdprResponse but are separate classes.
     */
    private class UpdateRegisterCallback(private val completionBlock: (UpdateCustomerGdprResponse) -> Unit,
                                                 private val errorBlock: () -> Unit) : ResponseCallback<UpdateCustomerGdprResponse>()  {

        override fun onError(model: ErrorMessageAndTitleModel) {
            errorBlock()
        }

        override fun onSuccess(response: UpdateCustomerGdprResponse) {
            completionBlock(response)
        }
    }


    private class UpdateConsentCallback(private val completionBlock: (UpdateCustomerGdprResponse) -> Unit,
                                        private val errorBlock: () -> Unit) : ResponseCallback<UpdateCustomerGdprResponse>()  {

        override fun onError(model: ErrorMessageAndTitleModel) {
            errorBlock()
        }

        override fun onSuccess(response: UpdateCustomerGdprResponse) {
            completionBlock(response)
        }
    }
}
