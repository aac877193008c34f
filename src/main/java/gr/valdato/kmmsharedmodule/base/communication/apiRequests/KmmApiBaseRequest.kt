package gr.valdato.kmmsharedmodule.base.communication.apiRequests

import kotlinx.serialization.Serializable

/**
 * Base of every TSO request body the shared module posts.
 */
@Serializable
abstract class KmmApiBaseRequest
