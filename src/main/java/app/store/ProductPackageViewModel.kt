/*
 * Loads the online product list and turns it into store packages for the UI through three LiveData
 * fields. A call to loadPackages sends the request. The response callback forwards the products
 * through handleProducts to buildPackages. buildPackages maps each product to a package, drops
 * repeated packageIds, sorts by price and posts the result. Every update goes through postValue,
 * so the callback thread does not matter, and loading is switched off in both the error and the
 * success path.
 */
package app.store

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiCalls
import app.api.ResponseCallback
import app.state.AppSettings
import app.util3.PriceFormatter
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.enums.PhonePlanEnum
import gr.dorvovik.whatsup.models.realmmodels.store.ProductModel
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.services.domainmodels.InquireOnlineProductServiceResponse
import gr.dorvovik.whatsup.services.request.InquireOnlineProductServiceRequest

class ProductPackageViewModel : ViewModel() {

    /**
     * Set only when at least one product maps to a package, and it then holds the de-duplicated,
     * price-sorted list.
     */
    val packages = MutableLiveData<ArrayList<StorePackageModel>>()
    /**
     * Posted true on a request error, on a null or empty product list, or when no product maps to
     * a package; posted false right before packages gets a new list.
     */
    val noPackages = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()

    companion object {

        // Static bridge from the callback back to the instance that made the request.
        private fun handleProducts(viewModel: ProductPackageViewModel, products: ArrayList<ProductModel>?) {
            // create packages from products
            viewModel.buildPackages(products)
        }
    }

    private fun inquireProducts() {

        loading.postValue(true)

        // request the online products
        ApiCalls.inquireOnlineProductService(InquireOnlineProductServiceRequest(), object : ResponseCallback<InquireOnlineProductServiceResponse?>() {
            override fun onError(model: ErrorMessageAndTitleModel) {
                loading.postValue(false)
                noPackages.postValue(true)
            }

            override fun onSuccess(response: InquireOnlineProductServiceResponse?) {
                loading.postValue(false)

                // A null or empty list returns early without touching packages, so any list posted
                // earlier stays in the LiveData.
                if (response?.products == null || response.products?.isEmpty() == true) {
                    noPackages.postValue(true)
                    return
                }

                handleProducts(this@ProductPackageViewModel, response.products)
            }
        })
    }

    /**
     * Products with no matching package are dropped. For example, products A, B and C, where B
     * maps to nothing and C maps to the same packageId as A, give result [A, C] and unique [A].
     */
    private fun buildPackages(products: ArrayList<ProductModel>?) {

        val result = ArrayList<StorePackageModel>()
        if (products != null) {
            for (product in products) {
                val pkg = toStorePackage(product)
                if (pkg != null) result.add(pkg)
            }
        }

        if (result.isEmpty()) {
            noPackages.postValue(true)
        } else {

            // remove duplicates by packageId preserving order
            val seen = HashSet<Any?>()
            val unique = ArrayList<StorePackageModel>()
            for (p in result) {
                if (seen.add(p.packageId)) unique.add(p)
            }

            // sort by price ascending
            if (unique.size > 1) unique.sortWith(PriceComparator())

            noPackages.postValue(false)
            packages.postValue(unique)
        }
    }

    /**
     * Maps a [ProductModel] to a [StorePackageModel] by its name,
     * depending on the user's phone plan.
     */
    private fun toStorePackage(product: ProductModel): StorePackageModel? {

        // The phone plan is read again for every product, so the mapping follows whatever
        // AppSettings holds at that moment.
        return if (AppSettings.getInstance().phonePlan == PhonePlanEnum.KS.id) {

            PriceFormatter.findKsPackageByName(product.getName());

        } else {
            // Packages found by findPackageByName take priority, and findOtherPackageByName is
            // tried only when that lookup returns null.
            val nameBased = PriceFormatter.findPackageByName(product.getName());
            if (nameBased != null) nameBased else PriceFormatter.findOtherPackageByName(product.getName())
        }

    }

    /**
     * Each call sends a new request and does not cancel an earlier one.
     */
    fun loadPackages() {
        inquireProducts()
    }


     /**
      * compareValues orders by getPrice ascending and places a null price before any value.
      */
     internal class PriceComparator<T> : Comparator<T> {
        override fun compare(lhs: T, rhs: T): Int {
            return compareValues(
                (lhs as StorePackageModel).getPrice(),
                (rhs as StorePackageModel).getPrice()
            )
        }
    }
}
