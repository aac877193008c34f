/*
 * Loads the stored package and the configuration file, preselects the items of the product named
 * in the prefs, and after every item choice recomputes the matching product, price, footer and
 * balance extension in withSelection. Activation buys the matched product through the add-on
 * repository. On success it sets the result and sends PackageActivated, then asks for a partner
 * coupon when the product is in the TV coupon offer. An ended session sends the user to login, and
 * other errors show the error result. Every later call expects the state that init sets with
 * initState, as their it!! shows.
 */
package gr.valdato.kmmsharedmodule.logic.store.diy

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import app.state.AppSettings
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetThirdPartyCouponRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetThirdPartyCouponRequestData
import gr.valdato.kmmsharedmodule.db.models.KmmThirdPartyCouponModel
import gr.valdato.kmmsharedmodule.db.services.ExperienceLocalService
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import gr.valdato.kmmsharedmodule.logic.addonService.KmmAddonServiceRepository
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultModel
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultStatesEnum
import gr.valdato.kmmsharedmodule.logic.store.StorePackageRules
import gr.valdato.kmmsharedmodule.logic.store.diy.models.DiyConfigurationModel
import gr.valdato.kmmsharedmodule.logic.store.diy.models.DiyProductsModel
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import gr.valdato.kmmsharedmodule.logic.thirdPartyCoupons.couponsDetails.ThirdPartyCouponsRepository
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import org.koin.core.component.inject

/**
 * Build your own package: one item per category (diy.json); the chosen combination names the
 * product that ONLINEPRODUCTSERVICE buys. A product of the TV coupon offer brings its partner's
 * coupon (GETTHIRDPARTYCOUPON), shown with the result and kept in the coupons history.
 */
class DiyMainViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadDiyMainPrefs(),
    private val repository: KmmAddonServiceRepository = KmmAddonServiceRepository(),
    private val couponRepository: ThirdPartyCouponsRepository = ThirdPartyCouponsRepository(),
) : MviViewModel<PreferencesContract, DiyMainState, DiyMainFlow>() {

    /**
     * Koin injects these lazily on first use: package lookup by id, configuration file URLs, and
     * partner experiences found by coupon type.
     */
    private val storeLocalService: StoreLocalService by inject()
    private val configRepo: ConfigurationRepository by inject()
    private val experienceLocalService: ExperienceLocalService by inject()

    /**
     * Screen input kept in ContainerPrefs: the package to show, the product whose items start
     * selected, and whether the FAQs open at once. clear() erases the saved copy.
     */
    @Serializable
    data class Prefs(
        var packageId: String = "",
        var preselectedProduct: String = "",
        var openFaqs: Boolean = false
    ) : PreferencesContract {
        override fun clear() {
            ContainerPrefs.saveDiyMainPrefs(null)
        }
    }

    override fun init() {
        // loading stays true until the coroutine below has read both the package and the
        // configuration.
        initState(DiyMainState(loading = true))
        val diyPrefs = prefs as? Prefs
        MainScope().launch(Dispatchers.Main) {
            val packageModel = storeLocalService.getStorePackageById(diyPrefs?.packageId ?: "")
            val configuration = loadConfiguration()
            val preselected = configuration?.products?.firstOrNull { it.productId == diyPrefs?.preselectedProduct }
            // For each category, this is the index of the first item the preselected product
            // contains, or -1 when none matches or nothing is preselected. For example, a product
            // with items d5 and v1, over categories [d1, d5] and [v1], gives [1, 0]. A missing
            // configuration gives an empty list.
            val indexes = ArrayList(configuration?.items?.map { category ->
                category.items.indexOfFirst { preselected?.itemIds?.contains(it.itemId) == true }
            } ?: listOf())
            // withSelection runs once package and configuration are in the state, because it reads
            // both for the button text and the product.
            updateState {
                withSelection(it!!.copy(loading = false, packageModel = packageModel, configurationModel = configuration), indexes)
            }
            // withSelection leaves a missing configuration at UserNotEligible, so Error has to be
            // set after it.
            if (configuration == null) updateState { it!!.copy(footerState = KmmFooterState.Error) }
            // This runs after the configuration is stored, so the FAQ event carries its list.
            if (diyPrefs?.openFaqs == true) onFaqClicked()
        }
    }

    /**
     * Downloads the configuration text on the IO dispatcher and decodes it. Any failure, in the
     * network or in parsing, is printed and becomes null.
     */
    private suspend fun loadConfiguration(): DiyConfigurationModel? = try {
        withContext(Dispatchers.IO) {
            val text = RestClient.getBaseHttpClient().get(configRepo.fileUrl(CONFIGURATION_FILE)).bodyAsText()
            RestClient.json.decodeFromString(DiyConfigurationModel.serializer(), text)
        }
    } catch (e: Exception) {
        println(e.message ?: "")
        null
    }

    /** The product whose items are exactly the chosen ones, once every category has a choice. */
    private fun productFor(state: DiyMainState, indexes: List<Int>): DiyProductsModel? {
        val categories = state.configurationModel?.items ?: return null
        // A category without a choice (-1), or an index list of another length, means there is no
        // product yet.
        if (indexes.size != categories.size || indexes.any { it < 0 }) return null
        // chosen holds one item id per category, or null when an index is past the end. The match
        // ignores order, so a product listing [v1, d5] fits choices d5 and v1.
        val chosen = categories.mapIndexed { i, category -> category.items.getOrNull(indexes[i])?.itemId }.toSet()
        // When several products have the same item set, the first one in file order wins.
        return state.configurationModel.products.firstOrNull { it.itemIds.toSet() == chosen }
    }

    /**
     * Derives everything that depends on the choice from the state and the new indexes, so the
     * same step serves init, item clicks and a balance refresh.
     */
    private fun withSelection(state: DiyMainState, indexes: ArrayList<Int>): DiyMainState {
        val product = productFor(state, indexes)
        // Without a full match the footer blocks buying. With a product, the footer compares its
        // price to the current balance and never treats it as free.
        val footerState = if (product == null) KmmFooterState.UserNotEligible else StorePackageRules.footerStateFor(product.price, false)
        // Only the first chosen item that has an extra info text is shown.
        val extraInfo = state.configurationModel?.items?.mapIndexedNotNull { i, category ->
            category.items.getOrNull(indexes.getOrElse(i) { -1 })?.extraInfoText
        }?.firstOrNull()
        // Locale.ITALY gives a comma decimal, so a price of 12.5 becomes " 12,50€".
        // mustScrollForExtraInfo is true only when a text exists and differs from the one shown
        // before, so keeping the same text does not scroll again.
        return state.copy(
            selectedIndexes = indexes,
            footerButtonText = state.configurationModel?.buttonText ?: state.packageModel?.activationMethod?.custom?.buttonTitle,
            footerButtonPrice = product?.let { String.format(Locale.ITALY, " %.2f€", it.price) },
            footerState = footerState,
            balanceExtension = StorePackageRules.balanceExtensionFor(footerState, state.packageModel),
            extraInfoSelectionText = extraInfo,
            mustScrollForExtraInfo = extraInfo != null && extraInfo != state.extraInfoSelectionText
        )
    }

    /**
     * Replaces one category's choice on a copy of the list. A category index out of range leaves
     * the choice unchanged but still recomputes everything. An item index past the end simply
     * matches no product.
     */
    fun onItemSelected(categoryIndex: Int, itemIndex: Int) {
        updateState { state ->
            val indexes = ArrayList(state!!.selectedIndexes)
            if (categoryIndex in indexes.indices) indexes[categoryIndex] = itemIndex
            withSelection(state, indexes)
        }
    }

    fun onActivationClicked() {
        // Nothing happens while the state is unset or the choice matches no product.
        val state = internalState.value ?: return
        val product = productFor(state, state.selectedIndexes) ?: return
        updateState { it!!.copy(loading = true) }
        // The callbacks use the state captured at the click, so they read the package and product
        // as they were then.
        repository.getAddonEligibility(StorePackageRules.purchaseRequest(product.productId), {
            updateState {
                it!!.copy(
                    loading = false,
                    activationResultModel = KmmActivationResultModel(
                        activationResultState = KmmActivationResultStatesEnum.SUCCESS,
                        generalStatusTitle = product.name,
                        generalStatusDesc = state.packageModel?.activationSuccessMessage
                    )
                )
            }
            // This is sent after the result is in the state. The coupon request follows separately
            // and does not hold up the result.
            updateFlow(DiyMainFlow.PackageActivated(state.packageModel?.refreshBalance == false, product))
            requestCoupon(product)
        }, { error ->
            updateState { it!!.copy(loading = false) }
            // AUTERR08 sends the user to login without an error result. Any other error shows the
            // API description.
            if (StorePackageRules.isSessionEnded(error)) {
                updateFlow(DiyMainFlow.RedirectToLogin)
            } else {
                updateState {
                    it!!.copy(activationResultModel = KmmActivationResultModel(
                        activationResultState = KmmActivationResultStatesEnum.ERROR,
                        generalErrorDesc = error.apiError?.description
                    ))
                }
            }
        })
    }

    private fun requestCoupon(product: DiyProductsModel) {
        // Returns quietly unless the app settings hold an offer with a coupon type whose product
        // list contains this product.
        val offer = AppSettings.getInstance().dorvovikTvCouponDiyOffer ?: return
        val couponType = offer.couponType ?: return
        if (offer.productIds?.contains(product.productId) != true) return
        val request = KmmGetThirdPartyCouponRequest(KmmGetThirdPartyCouponRequestData(couponType, "GETTHIRDPARTYCOUPON"))
        // The error callback is empty, so a failed coupon request leaves the result without a
        // coupon.
        couponRepository.getThirdPartyCoupon(request, { response ->
            val coupon = KmmThirdPartyCouponModel(response.couponCode, response.expirationDate, couponType)
            // After the partner lookup, the coupon goes into the state first, and then to the
            // screen to store locally.
            MainScope().launch(Dispatchers.Main) {
                val partner = experienceLocalService.getThirdPartyExperienceByCouponId(couponType)
                updateState {
                    it!!.copy(coupon = DiyCouponModel(coupon, DiyThirdPartyModel(partner?.title, partner?.logoImagePath), offer.historyButtonText))
                }
                updateFlow(DiyMainFlow.SaveCouponToLocalDatabase(coupon))
            }
        }, {})
    }

    /**
     * Recomputes the footer and balance extension with the same choice, because StorePackageRules
     * reads the balance at call time.
     */
    fun refreshUserBalance() {
        updateState { withSelection(it!!, it.selectedIndexes) }
    }

    fun onBalanceExtensionClicked() {
        updateFlow(DiyMainFlow.GoToBalanceExtension)
    }

    fun onFaqClicked() {
        updateFlow(DiyMainFlow.GoToFaqs(internalState.value?.configurationModel?.faqs))
    }

    fun onCouponsHistoryClicked() {
        updateFlow(DiyMainFlow.GoToCouponsHistory)
    }

    fun onCouponCopyClicked() {
        // No event is sent without a coupon code.
        val code = internalState.value?.coupon?.coupon?.couponCode ?: return
        updateFlow(DiyMainFlow.CopyCodeToClipboard(code))
    }

    fun onCloseClicked() {
        updateFlow(DiyMainFlow.GoBack)
    }

    /**
     * The name handed to ConfigurationRepository.fileUrl to locate the configuration.
     */
    companion object {
        const val CONFIGURATION_FILE = "diy"
    }
}
