package gr.valdato.kmmsharedmodule.logic.experiences

import fu.g_2
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.base.communication.repositories.KmmBaseRepository
import gr.valdato.kmmsharedmodule.communication.apiRequests.experiences.KmmApiDealsForYouGenerateCodeRequest
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmDealsForYouGenerateCodeResponse
import jx.e1_2
import jx.i_2
import jx.p0_2

class KmmExperiencesRepository(
    override var coroutineContext: g_2 = e1_2.c(),
    private val remote: KmmExperiencesRemote = KmmExperiencesRemoteImpl()
) : KmmBaseRepository() {

    /**
     * Returns at once. Exactly one of the two callbacks runs later, because a result is either a
     * success or a failure.
     */
    fun generateDealsForYouCode(
        request: KmmApiDealsForYouGenerateCodeRequest,
        completionBlock: (KmmDealsForYouGenerateCodeResponse) -> Unit,
        errorBlock: (KmmErrorWrapperModel) -> Unit
    ) {
        i_2.d(p0_2.b(), coroutineContext) {
            // Every throwable from the remote call, cancellation included, goes to errorBlock
            // instead of propagating.
            val result = runCatching {
                remote.getDealsForYouCode(request)
            }
            if (result.isSuccess) {
                runCompletionBlock(completionBlock, result.getOrThrow())
            }
            if (result.isFailure) {
                // This is never null here because the result failed.
                runErrorBlock(errorBlock, result.exceptionOrNull()!!)
            }
        }
    }
}
