package gr.valdato.kmmsharedmodule.base.communication.repositories

import kotlinx.serialization.Serializable

/**
 * Base of the shared module's stored models.
 */
@Serializable
abstract class EntityModel
