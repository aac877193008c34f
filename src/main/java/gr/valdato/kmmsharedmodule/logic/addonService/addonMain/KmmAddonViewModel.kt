package gr.valdato.kmmsharedmodule.logic.addonService.addonMain

import gr.valdato.kmmsharedmodule.base.KmmBaseViewModel
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.communication.apiRequests.ApiAttributeModel
import gr.valdato.kmmsharedmodule.communication.apiRequests.addonService.KmmApiOnlineProductAddonRequest
import gr.valdato.kmmsharedmodule.logic.addonService.KmmAddonServiceRepository
import java.lang.ref.WeakReference
import java.util.Locale

sealed class KmmAddonMainStates {
    data class LoadingState(val shouldShowLoader: Boolean) : KmmAddonMainStates()
    data class ServiceEligibleState(val price: String) : KmmAddonMainStates()
    data object ServiceNotEligibleState : KmmAddonMainStates()
    data class ServiceErrorState(val errorModel: KmmErrorWrapperModel?) : KmmAddonMainStates()
    data class UserWithTaxExemptionState(val withTaxExemption: Boolean) : KmmAddonMainStates()
    data class RedirectToPaymentMethodState(val hasInvoicingSelected: Boolean, val priceToPay: String) : KmmAddonMainStates()
    data object CloseState : KmmAddonMainStates()
}

/** The screen the add-on view model reports its states to. */
interface IKmmAddonMainViewModel {
    fun updateKmmAddonMainState(state: KmmAddonMainStates)
}

/**
 * The balance-boost add-on bought by card: checks the user's eligibility (ONLINEPRODUCTSERVICE for
 * the service), shows the price with VAT, or without it when an invoice is asked for, and hands
 * the amount to the payment screen.
 */
class KmmAddonViewModel(
    override var delegate: WeakReference<IKmmAddonMainViewModel>?,
    private val repository: KmmAddonServiceRepository = KmmAddonServiceRepository(),
) : KmmBaseViewModel<IKmmAddonMainViewModel>() {

    private var priceWithoutTax: Double = 0.0
    private var invoiceSelected = false

    var state: KmmAddonMainStates = KmmAddonMainStates.LoadingState(false)
        private set(value) {
            field = value
            delegate?.get()?.updateKmmAddonMainState(value)
        }

    fun init(priceWithoutTax: Double?, serviceName: String?) {
        this.priceWithoutTax = priceWithoutTax ?: 0.0
        state = KmmAddonMainStates.LoadingState(true)
        val request = KmmApiOnlineProductAddonRequest().apply {
            requestBody.attributes?.attribute?.add(ApiAttributeModel(serviceName ?: "", "SERVICENAME"))
        }
        repository.getAddonEligibility(request, { response ->
            state = KmmAddonMainStates.LoadingState(false)
            state = if (response.code == "0") KmmAddonMainStates.ServiceEligibleState(priceToPay())
            else KmmAddonMainStates.ServiceNotEligibleState
        }, { error ->
            state = KmmAddonMainStates.LoadingState(false)
            state = KmmAddonMainStates.ServiceErrorState(error)
        })
    }

    /** With an invoice the price is shown without VAT (the business pays it itself). */
    fun updateInVoiceOption(selected: Boolean) {
        invoiceSelected = selected
        state = KmmAddonMainStates.UserWithTaxExemptionState(selected)
        state = KmmAddonMainStates.ServiceEligibleState(priceToPay())
    }

    fun onBuyButtonClicked() {
        state = KmmAddonMainStates.RedirectToPaymentMethodState(invoiceSelected, priceToPay())
    }

    fun onClosedClicked() {
        state = KmmAddonMainStates.CloseState
    }

    /** A plain decimal ("6.20"): the screen reads it back with toDouble and shows it formatted. */
    private fun priceToPay(): String =
        String.format(Locale.ROOT, "%.2f", if (invoiceSelected) priceWithoutTax else priceWithoutTax * (1 + VAT))

    companion object {
        const val VAT = 0.24
    }
}
