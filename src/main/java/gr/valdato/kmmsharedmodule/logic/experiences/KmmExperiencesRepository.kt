/*
 * Runs the remote code-generation call on a coroutine and hands the outcome to one of two
 * callbacks through helpers from the base repository. The remote and the coroutine context are
 * constructor parameters, defaulting to the HTTP implementation and the IO dispatcher.
 */
package gr.valdato.kmmsharedmodule.logic.experiences

import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.base.communication.repositories.KmmBaseRepository
import gr.valdato.kmmsharedmodule.communication.apiRequests.experiences.KmmApiDealsForYouGenerateCodeRequest
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmDealsForYouGenerateCodeResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class KmmExperiencesRepository(
    override var coroutineContext: CoroutineContext = Dispatchers.IO,
    private val remote: KmmExperiencesRemote = KmmExperiencesRemoteImpl()
) : KmmBaseRepository() {

    fun generateDealsForYouCode(
        request: KmmApiDealsForYouGenerateCodeRequest,
        completionBlock: (KmmDealsForYouGenerateCodeResponse) -> Unit,
        errorBlock: (KmmErrorWrapperModel) -> Unit
    ) {
        // The given context's dispatcher replaces Main, so by default the call runs on IO, and
        // this method returns before it finishes.
        MainScope().launch(coroutineContext) {
            // runCatching turns any thrown error into a failed Result, so exactly one of the two
            // callbacks runs.
            val result = runCatching {
                remote.getDealsForYouCode(request)
            }
            if (result.isSuccess) {
                runCompletionBlock(completionBlock, result.getOrThrow())
            }
            if (result.isFailure) {
                // The !! cannot fail here, because a failed Result always holds its exception.
                runErrorBlock(errorBlock, result.exceptionOrNull()!!)
            }
        }
    }
}
