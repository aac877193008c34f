package gr.valdato.kmmsharedmodule.logic.store.shortDataPackages

import gr.valdato.kmmsharedmodule.db.models.store.KmmPackageOptionModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultModel
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmBalanceExtensionEnum
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState

/** selectedPackageIndex -1 means the package itself, otherwise one of packagesOptions. */
data class ShortDataRedesignPackageState(
    val loading: Boolean = false,
    val packageInfo: KmmStorePackageModel? = null,
    val packagesOptions: ArrayList<KmmPackageOptionModel>? = null,
    val selectedPackageIndex: Int = -1,
    val packageState: KmmFooterState = KmmFooterState.Normal,
    val balanceExtension: KmmBalanceExtensionEnum = KmmBalanceExtensionEnum.None,
    val footerDescriptionText: String? = null,
    val activationResultModel: KmmActivationResultModel? = null
)
