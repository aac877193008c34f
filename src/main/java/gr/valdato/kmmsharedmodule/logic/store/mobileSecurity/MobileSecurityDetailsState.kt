package gr.valdato.kmmsharedmodule.logic.store.mobileSecurity

import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultModel
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState

/** status is the service status GETCLOUDSECURITYSTATUS answers: "ACTIVE" or "INACTIVE". */
data class MobileSecurityDetailsState(
    val loading: Boolean = false,
    val packageInfo: KmmStorePackageModel? = null,
    val status: String? = null,
    val buttonEnabled: Boolean = false,
    val packageState: KmmFooterState = KmmFooterState.Normal,
    val footerDescriptionText: String? = null,
    val activationResultModel: KmmActivationResultModel? = null
)
