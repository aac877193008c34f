package gr.valdato.kmmsharedmodule.logic.store

/**
 * The result a package screen shows after an activation: the state picks the success or the error
 * texts and image.
 */
data class KmmActivationResultModel(
    val activationResultState: KmmActivationResultStatesEnum = KmmActivationResultStatesEnum.SUCCESS,
    val generalStatusTitle: String? = null,
    val generalStatusDesc: String? = null,
    val generalErrorTitle: String? = null,
    val generalErrorDesc: String? = null,
    val generalErrorImg: String? = null,
    val successImg: String? = null,
    val successButtonText: String? = null,
    val errorButtonText: String? = null
)
