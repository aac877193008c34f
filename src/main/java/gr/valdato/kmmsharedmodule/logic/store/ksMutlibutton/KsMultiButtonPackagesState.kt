package gr.valdato.kmmsharedmodule.logic.store.ksMutlibutton

import gr.valdato.kmmsharedmodule.db.models.store.KmmPackageOptionModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultModel
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState

/**
 * options are the package's multi-button products; without them the footer offers its ks
 * services, each confirmed through the dialog (dialogBoxMessage).
 */
data class KsMultiButtonPackagesState(
    val loading: Boolean = false,
    val packageInfo: KmmStorePackageModel? = null,
    val options: ArrayList<KmmPackageOptionModel>? = null,
    val selectedPackageIndex: Int = -1,
    val packageState: KmmFooterState = KmmFooterState.Normal,
    val footerDescriptionText: String? = null,
    val dialogBoxMessage: String? = null,
    val activationResultModel: KmmActivationResultModel? = null
)
