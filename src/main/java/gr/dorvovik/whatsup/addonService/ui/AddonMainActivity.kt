/*
 * Runs the add-on purchase screen: it reads the add-on configuration, hands it to a
 * KmmAddonViewModel, and redraws itself from each KmmAddonMainStates value that the model pushes
 * back through updateKmmAddonMainState. Taps on buy, close and the invoice box go to the model
 * rather than being acted on here. A redirect state starts the payment flow, which passes an id
 * check and a payment terms check before opening either the invoice form or the payment card. The
 * fields invoiceSelected, priceToPay and openedFrom carry the user's choice between these steps,
 * and onActivityResult resumes the flow according to the request code.
 */
package gr.dorvovik.whatsup.addonService.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import app.bundles.DorvovikIdIntroducer
import app.binding.AddonMainBinding
import listeners.DialogCallback
import listeners.ThreeButtonDialogListener
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.InvoiceFormActivity
import gr.dorvovik.whatsup.activities.MviViewActivity
import gr.dorvovik.whatsup.activities.NativePaymentCardActivity
import gr.dorvovik.whatsup.activities.PaymentTermsActivity
import gr.dorvovik.whatsup.models.CustomDialogModel
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.logic.addonService.addonMain.IKmmAddonMainViewModel
import gr.valdato.kmmsharedmodule.logic.addonService.addonMain.KmmAddonMainStates
import gr.valdato.kmmsharedmodule.logic.addonService.addonMain.KmmAddonViewModel
import java.lang.ref.WeakReference
import app.state.AppSettings
import app.util3.AnalyticsTracker
import app.util3.ContactSyncManager
import app.util3.DialogUtils
import app.util3.ErrorMapper
import app.util3.ExperienceUtils
import app.util3.NetworkUtils
import app.util3.PrefsHelper
import app.util3.StringUtils
import app.util3.TermsAndConsentChecks

class AddonMainActivity : MviViewActivity<KmmAddonViewModel>(), IKmmAddonMainViewModel {

    /* ---------------- binding / state ---------------- */

    private var binding: AddonMainBinding? = null

    /**
     * Flipped locally by the invoice toggle, then overwritten by RedirectToPaymentMethodState
     * before payment starts, so the model's value is the one that decides between invoice form and
     * payment card.
     */
    private var invoiceSelected = false
    /**
     * Stays "0.0" until an eligible or redirect state sets it; the value is forwarded as the
     * "addonAmount" extra, including after the invoice form returns.
     */
    private var priceToPay = "0.0"

    /**
     * Null when the launching intent had no "packageOpenedFrom" extra; it is passed on unchanged
     * as the payment card's "openedFrom" extra.
     */
    private var openedFrom: String? = null
    /**
     * The model gets this activity only through a WeakReference, and mviView returns this same
     * instance, so view calls and state callbacks share one model.
     */
    private var viewModel = KmmAddonViewModel(WeakReference(this))

    /* ---------------- lifecycle ---------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddonMainBinding.inflate(layoutInflater)
        setContentView(binding?.root)


        // Texts are set before loadConfiguration, because that call may finish the screen or lead
        // the model to push states that overwrite these placeholders.
        initTexts()
        loadConfiguration()
    }

    override val mviView: KmmAddonViewModel
        get() = viewModel

    /* ---------------- UI SETUP ---------------- */

    private fun initTexts() {
        // Both the subtitle and the price show "0.0" until the model reports a balance and a
        // price.
        binding?.addonToolbar?.subtitle?.text =
            resources.getString(
                R.string.addon_service_main_subtitle,
                "0.0"
            )
        binding?.price?.text =
            resources.getString(
                R.string.addon_service_price_text,
                "0.0"
            )
        openedFrom = intent.getStringExtra("packageOpenedFrom")
    }

    /**
     * Shows the balance only if one is present: a null or empty balance is shown as "0.0",
     * otherwise the raw string is inserted into the format resource as is.
     */
    private fun setupBalanceSubtitle() {
        val balance = AppSettings.getInstance()
            .getUserInfo()
            .balance

        val subtitle = binding?.addonToolbar?.subtitle

        if (balance.isNullOrEmpty()) {
            subtitle?.text = resources.getString(
                R.string.addon_service_main_subtitle,
                "0.0"
            )
        } else {
            subtitle?.text = resources.getString(
                R.string.addon_service_main_subtitle,
                balance
            )
        }

        // The close button gets its listener only here, so it does nothing until an eligible or
        // not-eligible state has arrived.
        binding?.addonToolbar?.closeButton?.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        mviView.onClosedClicked()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupBuyButton() {
        // Runs on every eligible state; setOnClickListener and setOnTouchListener replace any
        // earlier listener, so repeated states do not stack handlers.
        binding?.buyButton?.setText(
            resources.getString(R.string.addon_service_eligible_button_text)
        )

        binding?.buyButton?.setOnClickListener { onBuyClick(it) }
        binding?.buyButton?.setOnTouchListener { v, e -> onBuyTouch(v, e) }
    }

    private fun onBuyClick(view: View) {
        mviView.onBuyButtonClicked()
    }

    private fun onBuyTouch(view: View, event: MotionEvent): Boolean {
        return ExperienceUtils.animateButtonTouch(view, event)
    }

    private fun setupInvoiceToggle() {
        binding?.invoiceOption?.setOnClickListener { onInvoiceToggleClick(it) }
    }

    private fun onInvoiceToggleClick(view: View) {
        // Each tap inverts the flag, swaps the icon to match and reports the new value, for
        // example false becomes true, the checked icon appears, and true is sent to the model.
        invoiceSelected = !invoiceSelected
        binding?.invoiceCheckbox?.setImageResource(
            if (invoiceSelected) R.drawable.ic_checkbox_checked
            else R.drawable.ic_checkbox_unchecked
        )
        mviView.updateInVoiceOption(invoiceSelected)
    }

    private fun showPrice(price: String) {
        priceToPay = price
        AnalyticsTracker.animateValue(binding?.price, 0.0, price.toDouble(), true, false)
    }

    private fun showEligibleState(price: String) {
        binding?.eligibleLayout?.visibility = View.VISIBLE
        binding?.notEligibleLayout?.visibility = View.GONE

        setupBalanceSubtitle()
        showPrice(price)
        setupBuyButton()
        setupInvoiceToggle()

        val detailsInMain =
            AppSettings.getInstance().serviceAddonConfiguration.detailsInMain

        // Expandable details are bound only when the configuration lists some; null or empty
        // leaves that area untouched.
        if (!detailsInMain.isNullOrEmpty()) {
            bindExpandableDetails(
                this,
                detailsInMain
            )
        }

        // Newlines in the resource become <br> so that the line breaks survive the HTML parsing,
        // and LinkMovementMethod below makes its links tappable.
        val withoutTaxText = resources.getString(R.string.addon_service_without_tax)
            .replace("\n", "<br>")

        binding?.withoutTaxText?.text =
            StringUtils.fromHtmlWithLinks(withoutTaxText)

        binding?.withoutTaxText?.movementMethod =
            LinkMovementMethod.getInstance()
    }


    private fun showNotEligibleState() {
        setupBalanceSubtitle()
        binding?.eligibleLayout?.visibility = View.GONE
        binding?.notEligibleLayout?.visibility = View.VISIBLE
    }

    /* ---------------- NAVIGATION ---------------- */

    private fun openPaymentCard(priceToPay: String, isFromInvoice: Boolean) {

        // The MSISDN is formatted and then normalised before being sent as "phoneNumber" to the
        // payment card.
        val formattedNumber = ContactSyncManager.getInstance().formatPhoneNumber(AppSettings.getInstance().msisdn)
        val formatToVerify = ExperienceUtils.normalizePhoneNumber(formattedNumber)

        val intent = Intent(this, NativePaymentCardActivity::class.java).apply {
            putExtra("phoneNumber", formatToVerify)
            putExtra("addonAmount", priceToPay)
            putExtra("isInvoice", isFromInvoice)
            putExtra("isFromAddon", true)
            putExtra("openedFrom", openedFrom)
        }
        startActivityForResult(intent, 2)
        // The loader stays visible while the payment card is open and is hidden again only when
        // request 2 returns without RESULT_OK.
        setProgressVisible(true)
    }

    private fun openInvoiceForm() {
        startActivityForResult(
            Intent(this, InvoiceFormActivity::class.java),
            1
        )
        hideProgress()
    }

    /* ---------------- API / STATE ---------------- */

    override fun updateKmmAddonMainState(state: KmmAddonMainStates) {
        // States not listed below fall into the empty else branch and are ignored.
        when (state) {

            is KmmAddonMainStates.LoadingState ->
                setProgressVisible(state.shouldShowLoader)

            is KmmAddonMainStates.ServiceEligibleState ->
                showEligibleState(state.price)

            is KmmAddonMainStates.ServiceNotEligibleState ->
                showNotEligibleState()

            is KmmAddonMainStates.ServiceErrorState ->
                showErrorDialog(state.errorModel)

            is KmmAddonMainStates.UserWithTaxExemptionState ->
                setTaxExemptionVisibility(state.withTaxExemption)

            is KmmAddonMainStates.RedirectToPaymentMethodState -> {
                // The model's invoice choice and price replace the local values before the flow
                // starts, so proceedToPayment and the later request 1 result both read them.
                invoiceSelected = state.hasInvoicingSelected
                priceToPay = state.priceToPay
                startPaymentFlow()
            }

            is KmmAddonMainStates.CloseState ->
                finish()

            else -> {}
        }
    }

    private fun loadConfiguration() {
        val config = AppSettings
            .getInstance()
            .serviceAddonConfiguration

        // A missing configuration closes the screen without ever initialising the model, so no
        // state will arrive.
        if (config == null) {
            finish()
            return
        } else {
            mviView.init(config.priceWithoutTax, config.serviceName)
        }

    }

    private fun showErrorDialog(kmmErrorModel: KmmErrorWrapperModel?) {
        DialogUtils.showOkDialog(
            WeakReference(this),
            R.layout.item_custom_error_dialog,
            -1,
            ErrorMapper.getServiceErrorMessage(kmmErrorModel?.apiError?.message).title,
            ErrorMapper.getServiceErrorMessage(kmmErrorModel?.apiError?.message).message,
            null,
            object : DialogCallback {
                // Both confirming and cancelling the error dialog close the screen.
                override fun okButtonPressed() = finish()
                override fun onCancel() = finish()
            }
        )
    }

    /* ---------------- TERMS FLOW ---------------- */

    private fun startPaymentFlow() {
        // The id check comes first; when it stops the flow, the terms check is never reached.
        if (!canProceed()) return

        if (!TermsAndConsentChecks.isPaymentTermsReviewDue()) {
            proceedToPayment()
        } else {
            showTermsDialog()
        }
    }

    private fun proceedToPayment() {
        // Invoice buyers fill the form first (request 1); others go straight to the payment card
        // with isInvoice false.
        if (invoiceSelected) openInvoiceForm()
        else openPaymentCard(priceToPay, false)
    }

    private fun showTermsDialog() {

        DialogUtils.showThreeButtonDialog(
            WeakReference(this),
            -1,
            CustomDialogModel(
                getString(R.string.contest_terms_acceptance_title),
                getString(R.string.terms_acceptance_message),
                getString(R.string.accept_terms_text),
                getString(R.string.show_button),
                resources.getString(R.string.cancelButton)
            ),
            object : ThreeButtonDialogListener {

                // Accepting stores the seen-terms flag and continues at once without reopening the
                // terms check.
                override fun leftButtonPressed() {
                    PrefsHelper.putBoolean(
                        true,
                        "gr.dorvovik.whatsup.userHasSeenPaymentTerms",
                        "gr.dorvovik.whatsup.userHasSeenPaymentTerms"
                    )
                    proceedToPayment()
                }

                override fun middleButtonPressed() {
                    val intent = Intent(
                        this@AddonMainActivity,
                        PaymentTermsActivity::class.java
                    )
                    // The result of request 3 re-runs the terms check in onActivityResult,
                    // whatever result code the terms screen returns.
                    startActivityForResult(intent, 3)
                }

                // Dismissing or cancelling leaves the user on this screen with no payment started.
                override fun rightButtonPressed() {}
                override fun onCancel() {}
            }
        )
    }


    /**
     * When the token is set but notificationTopic is empty on a WhatsUp plan, the DorvovikIdIntroducer
     * is shown and the payment flow stops. Otherwise it returns true. The loader is hidden on both
     * paths.
     */
    private fun canProceed(): Boolean {
        setProgressVisible(true)

        // The app version is read before the check even though only the introducer path uses it.
        val appVersion = ExperienceUtils.getAppVersion(this)

        if (StringUtils.isNotEmpty(AppSettings.getInstance().token)
            && StringUtils.isEmpty(AppSettings.getInstance().notificationTopic)
            && ExperienceUtils.isWhatsUpPlan()
        ) {
            setProgressVisible(false)
            // Built only for its effect and not stored; isOn becomes the text "true" or "false"
            // depending on whether mobile data is connected.
            DorvovikIdIntroducer(
                reference = WeakReference(this),
                appVersion = appVersion,
                isAddonFlow = true,
                isOn = NetworkUtils.isMobileDataConnected(this).toString(),
                isBuddyFlow = false
            )
            return false
        }
        setProgressVisible(false)
        return true
    }

    /* ---------------- ACTIVITY RESULTS ---------------- */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // After the invoice form succeeds, the payment card opens with isInvoice true; if the
            // form is not completed, no branch matches and nothing happens.
            requestCode == 1 &&
                    resultCode == Activity.RESULT_OK -> {
                setProgressVisible(false)
                openPaymentCard(priceToPay, true)
            }

            // Requests 100 and 3 ignore resultCode and re-evaluate the terms, so the flow
            // continues once the review is no longer due, or the dialog appears again.
            requestCode == 100 ||
                    requestCode == 3 -> {
                setProgressVisible(false)
                if (!TermsAndConsentChecks.isPaymentTermsReviewDue()) {
                    proceedToPayment()
                } else showTermsDialog()
            }

            // Request 2 is the payment card. RESULT_OK closes this screen; any other result hides
            // the loader and leaves the user on this screen.
            requestCode == 2 &&
                    resultCode == Activity.RESULT_OK -> {
                finish()
            }

            // This branch must stay after the RESULT_OK branch above, since when takes the first
            // match and this condition also covers RESULT_OK.
            requestCode == 2 -> {
                setProgressVisible(false)
            }
        }
    }

    /* ---------------- TAX EXEMPTION ---------------- */

    private fun setTaxExemptionVisibility(hasTaxExclusion: Boolean) {
        // A tax exemption hides both the price note and the without-tax text; otherwise both are
        // shown.
        if (hasTaxExclusion) {
            binding?.priceInformative?.visibility = View.GONE
            binding?.withoutTaxText?.visibility = View.GONE
        } else {
            binding?.priceInformative?.visibility = View.VISIBLE
            binding?.withoutTaxText?.visibility = View.VISIBLE
        }
    }

    companion object
}
