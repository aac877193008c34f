/*
 * Runs the add-on eligibility call in a coroutine and reports the outcome through callbacks rather
 * than a return value. A successful remote result goes to runCompletionBlock, and any thrown
 * failure goes to runErrorBlock, both inherited from KmmBaseRepository.
 */
package gr.valdato.kmmsharedmodule.logic.addonService

import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.base.communication.repositories.KmmBaseRepository
import gr.valdato.kmmsharedmodule.communication.apiRequests.addonService.KmmApiOnlineProductAddonRequest
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmAddonServiceEligibilityResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class KmmAddonServiceRepository(
    override var coroutineContext: CoroutineContext = Dispatchers.IO,
    private val remote: AddonServiceRemote = AddonServiceRemoteImpl()
) : KmmBaseRepository() {

    fun getAddonEligibility(
        request: KmmApiOnlineProductAddonRequest,
        completionBlock: (KmmAddonServiceEligibilityResponse) -> Unit,
        errorBlock: (KmmErrorWrapperModel) -> Unit
    ) {
        // Each call creates a new MainScope but launches with coroutineContext, which is IO by
        // default, so this method returns at once while the request runs.
        MainScope().launch(coroutineContext) {
            // runCatching routes any exception from the remote call into onFailure, so errorBlock
            // receives it instead of the coroutine failing.
            runCatching {
                remote.getEligibility(request)
            }.onSuccess { response ->
                runCompletionBlock(completionBlock, response)
            }.onFailure { throwable ->
                runErrorBlock(errorBlock, throwable)
            }
        }
    }
}
