package app.util3

import app.bundles.StorePackageRepository
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel

/** Finds the store package an online product belongs to, by the service name its activation methods carry. */
object PriceFormatter {

    /** The package with a KS button for the service. */
    @JvmStatic
    fun findKsPackageByName(name: String?): StorePackageModel? =
        StorePackageRepository.getAllStorePackages().firstOrNull { p -> p.activationMethod?.ks?.any { it.serviceName == name } == true }

    /** The package whose web-service activation is the service. */
    @JvmStatic
    fun findPackageByName(name: String?): StorePackageModel? =
        StorePackageRepository.getAllStorePackages().firstOrNull { it.activationMethod?.webservice?.serviceName == name }

    /** The package with a multi-button choice for the service. */
    @JvmStatic
    fun findOtherPackageByName(name: String?): StorePackageModel? =
        StorePackageRepository.getAllStorePackages().firstOrNull { p -> p.activationMethod?.multiButton?.any { it.serviceName == name } == true }

    /** A package sold as a recurring subscription: one with a recurring-group activation. */
    @JvmStatic
    fun isRecurring(item: StorePackageModel?): Boolean = item?.activationMethod?.recurringGroup != null
}
