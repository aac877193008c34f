/*
 * Plain result of a code request; every field is a nullable text.
 */
package gr.valdato.kmmsharedmodule.communication.domainResponses

data class KmmDealsForYouGenerateCodeResponse(
    val orderId: String? = null,
    val dealsForYouCode: String? = null,
    val codePartners: String? = null,
    val codeExpiryDate: String? = null
)
