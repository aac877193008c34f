/*
 * Plain, non-serializable result of an add-on eligibility check: a code and a reason.
 */
package gr.valdato.kmmsharedmodule.communication.domainResponses

data class KmmAddonServiceEligibilityResponse(
    val code: String? = null,
    val reason: String? = null
)
