/*
 * Serializable response model for an XChange category; every field is mutable, nullable and
 * defaults to null.
 */
package gr.valdato.kmmsharedmodule.communication.domainResponses

import kotlinx.serialization.Serializable

@Serializable
class XChangeCategoriesResponseModel(
        var description: String? = null,
        var title: String? = null,
        var name: String? = null,
        var eligible: Boolean? = null,
    )
