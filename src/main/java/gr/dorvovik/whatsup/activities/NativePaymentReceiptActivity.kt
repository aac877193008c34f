/*
 * Shows the success receipt after a payment, an auto-recharge change or a pre-to-post switch,
 * choosing its title, message, receipt details, promo banner and balance line from boolean intent
 * extras. onCreate reads the sticky EventBus receipt data and item list, then the extras, then
 * binds the item list, buttons and flag-driven screen, and last may offer a survey. The flags set
 * in readIntentFlags are shared by every later step, so they must be read before setupByFlags
 * runs. The activity also serves as the survey sheet's ActivationListener and, when closed, posts
 * RechargeSuccessEvent and returns RESULT_OK.
 */
package gr.dorvovik.whatsup.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.api.ApiCalls
import app.api.ResponseCallback
import app.bundles.StorePackageRepository
import app.bundles.normalizeNumber
import app.binding.PaymentReceiptBinding
import events.AutoRechargeEvent
import events.RechargeSuccessEvent
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.adapters.ReceiptItemAdapter
import gr.dorvovik.whatsup.models.EmailReceiptDataModel
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.ReceiptItemListModel
import gr.dorvovik.whatsup.models.ReceiptItemModel
import gr.dorvovik.whatsup.models.configurationmodels.SurveysModel
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.dorvovik.whatsup.services.domainmodels.GetSubscriberAccountInfoInXmlResponse
import java.lang.ref.WeakReference
import listeners.ActivationListener
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps
import app.sheets.SurpriseStatusSheet
import app.state.AppSettings
import app.util3.AppUtils
import app.util3.ExperienceUtils
import app.util3.ImageHelper
import app.util3.JsonUtils
import app.util3.SurveyManager
import org.greenrobot.eventbus.EventBus

class NativePaymentReceiptActivity : SessionActivity(), ActivationListener {

    /**
     * Set once in onCreate; every view access goes through safe calls, so a call made before
     * inflation does nothing.
     */
    var binding: PaymentReceiptBinding? = null
        private set
    private var amount:Int = 0

    /**
     * Filled from a sticky event; when present its models replace the empty receiptItems list.
     */
    private var receiptItemList: ReceiptItemListModel? = null
    private var receiptAdapter: ReceiptItemAdapter? = null

    /**
     * Filled from a sticky event; it decides whether the send-email button gets a listener and
     * supplies the target number checked by isSubscriberMismatch.
     */
    private var emailReceiptData: EmailReceiptDataModel? = null

    /**
     * Intent flags, each false when the extra is absent; isPrePost and isRecurring pick the
     * screen, and the others refine the auto-recharge or native payment text.
     */
    private var isRecurring: Boolean = false
    private var isRecharge: Boolean = false
    private var isUpdate: Boolean = false
    private var isDisable: Boolean = false
    private var isPrePost = false
    private var isInvoice: Boolean = false
    private var isPayzy: Boolean = false
    private var isFromAddon:Boolean = false



    private var surveysModel: SurveysModel? = null
    private var surveyDialog: SurpriseStatusSheet? = null

    /**
     * Starts empty so the adapter gets a list even when no ReceiptItemListModel sticky event was
     * posted.
     */
    private var receiptItems: ArrayList<ReceiptItemModel> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the receipt out of screenshots and non-secure displays.
        getWindow().addFlags(
            WindowManager.LayoutParams.FLAG_SECURE
        )

        binding = PaymentReceiptBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // getStickyEvent reads without removing, so the same sticky objects stay available to
        // later subscribers.
        emailReceiptData = EventBus.getDefault().getStickyEvent(EmailReceiptDataModel::class.java)
        receiptItemList =
            EventBus.getDefault().getStickyEvent(ReceiptItemListModel::class.java)

        readIntentFlags()   // ← filled first

        bindReceiptItems()       // ← fills receiptItems list
        // Runs after bindReceiptItems, whose setDetailsToggle has already hidden the button; here
        // it only gets its text and listener, or stays hidden when there is no email data.
        setupSendEmailButton()
        setupCloseButton()
        setupByFlags()

        AppUtils.showHappyPathFeedback(WeakReference(this))

        // The survey is looked up last, after the screen is filled.
        loadSurvey()
    }

    private fun readIntentFlags() {
        isRecurring = intent.getBooleanExtra("isRecurring", false)
        isRecharge = intent.getBooleanExtra("isRecharge", false)
        isUpdate = intent.getBooleanExtra("isUpdate", false)
        isDisable = intent.getBooleanExtra("isDisable", false)
        isPrePost = intent.getBooleanExtra("isPrePost", false)
        isInvoice = intent.getBooleanExtra("isInvoice", false)
        isPayzy = intent.getBooleanExtra("isPayzy", false)
        // amount is 0 when the extra is absent.
        amount = intent.getIntExtra("amount", 0)
        isFromAddon = intent.getBooleanExtra("isFromAddon", false)
    }

    private fun setupSendEmailButton() {
        if (emailReceiptData != null) {
            val buttonText = getString(R.string.send_email_button_text)
            binding?.sendEmailButton?.setText(buttonText)
            binding?.sendEmailButton?.setOnClickListener {
                val intent = Intent(
                    this,
                    NativePaymentsSendEmailActivity::class.java
                )
                // Re-posting as sticky lets the email activity read the same receipt data after it
                // starts.
                EventBus.getDefault().postSticky(emailReceiptData)
                startActivity(intent)
            }
        } else {
            binding?.sendEmailButton?.visibility = View.GONE
        }
    }

    private fun setupInfoButton() {
        binding?.recurringInfoBanner?.visibility = View.VISIBLE
        binding?.recurringInfoBanner?.setOnClickListener {

            // Opens the generic package activity with the what's-new pages passed as a JSON extra
            // under INFO_MODELS_TAG.
            val intent = JsonUtils.putJsonExtra(
                Intent(this, WhatsNewGenericPackageActivity::class.java),
                "INFO_MODELS_TAG",
                ExperienceUtils.getWhatsNewPages(this@NativePaymentReceiptActivity)
            )
            startActivity(intent)
        }
    }

    private fun bindReceiptItems() {
        if(receiptItemList != null){
            // The models are cast to ArrayList and that same list is handed to the adapter.
            receiptItems = receiptItemList!!.models as ArrayList<ReceiptItemModel>
        }

        receiptAdapter = ReceiptItemAdapter(this, receiptItems)
        binding?.receiptList?.adapter = receiptAdapter
        binding?.receiptTitleHeader?.visibility = View.VISIBLE
        binding?.receiptCard?.visibility = View.VISIBLE
        // The list starts collapsed; the arrow icon then expands and collapses it.
        setDetailsToggle()
    }

    /*
     * Shows the promo banner only when a stored receipt package id resolves
     * to a store package; otherwise the banner stays hidden.
     */
    private fun loadPromoBanner() {
        val pkgId = AppUtils.getReceiptPackageId()
        if (pkgId.isNullOrEmpty()) {
            binding?.promoArea?.visibility = View.GONE
            return
        }

        // Looked up by the stored id; a null result hides the banner just as an empty id does.
        val pkg = StorePackageRepository.findById(pkgId)

        if (pkg != null) {
            binding?.promoArea?.visibility = View.VISIBLE
            bindPromoSection()
            bindTopUpPromo(pkg)
        } else {
            binding?.promoArea?.visibility = View.GONE
        }
    }

    /**
     * Picks the success screen to show from the intent flags.
     */
    private fun setupByFlags() {
        // isPrePost is checked first, so a pre-post intent that also carries isRecurring still
        // gets the pre-post screen.
        if (!isPrePost) {
            if (!isRecurring) {
                setupNativePaymentScreen()
            } else {
                setupAutoRechargeScreen()
            }
        } else {
            showPrePostSuccess()
        }
    }

    private fun isSubscriberMismatch(): Boolean {
        val loggedInMsisdn = AppSettings.getInstance().msisdn

        // No session → treat as mismatch
        if (loggedInMsisdn.isNullOrEmpty()) return true

        // Missing email data or a missing target number counts as a match, so the balance may
        // still be fetched; only a differing number blocks it.
        val emailData = emailReceiptData ?: return false
        val externalMsisdn = emailData.targetmsisdn ?: return false

        // With logged-in number A, target A gives false and target B gives true.
        return AppSettings.getInstance().getMsisdn() != externalMsisdn
    }

    private fun bindPromoSection() {
        val receiptPkg = AppSettings.getInstance().receiptPackage
        // The title is shown only when the receipt package has a non-empty sectionTitle.
        if (!receiptPkg?.sectionTitle.isNullOrEmpty()) {
            binding?.promoAreaTitle?.text = AppSettings.getInstance().receiptPackage?.sectionTitle
            binding?.promoAreaTitle?.visibility = View.VISIBLE
        } else {
            binding?.promoAreaTitle?.visibility = View.GONE
        }
    }


    private fun setSuccessMessage(){
        if(!isFromAddon){
            binding?.successLargeText?.text = resources.getString(R.string.receipt_text_success_simple)
        } else{
            val serviceAddonConfiguration = AppSettings.getInstance().serviceAddonConfiguration
            // Without an add-on price the general add-on text is used; with one, e.g.
            // priceWithoutTax 5.0, its string goes through normalizeNumber and into the formatted
            // add-on string.
            if(serviceAddonConfiguration?.priceWithoutTax == null){
                binding?.successLargeText?.text = resources.getString(R.string.receipt_text_success_general_addon)
            } else {
                val price = serviceAddonConfiguration?.priceWithoutTax.toString()
                val numberFormatted = price.normalizeNumber()
                binding?.successLargeText?.text = resources.getString(R.string.receipt_text_success_addon, numberFormatted)
            }

        }
    }



    private fun setDetailsToggle() {
        // 180 degrees marks the collapsed state; toggleDetails switches between 0 and 180 together
        // with the list visibility.
        binding?.arrowIcon?.rotation = 180f
        binding?.receiptList?.visibility = View.GONE
        binding?.sendEmailButton?.visibility = View.GONE
        binding?.arrowIcon?.setOnClickListener { toggleDetails()  }
    }

    private fun bindTopUpPromo(pkg: StorePackageModel) {
        ImageHelper.loadBackground(binding?.bannerBackground, pkg.topUpPromoImage ?: "")

        // Title and description are joined by a newline, e.g. "Bonus" and "Extra data" give
        // "Bonus\nExtra data"; a missing title leaves an empty first part, a missing description
        // leaves the title alone.
        val builder = StringBuilder()
        builder.append(pkg.topUpPromoTitle?:"")
        if (!pkg.topUpPromoDescription.isNullOrEmpty()) {
            builder.append("\n")
            builder.append(pkg.topUpPromoDescription)
        }

        binding?.promoBannerTitle?.text = builder.toString()

        binding?.promoBannerLayout?.setOnClickListener {
            val contextualPackage = pkg.contextualPackage
            val props = PackageRedirectionProps(
                isContextual = contextualPackage,
                interactionPoint = "receiptPromoArea"
            )
            // Tapping redirects through PackageRedirectionHelper with the receiptPromoArea
            // interaction point and the package's contextual flag; a null package id is passed as
            // an empty string.
            PackageRedirectionHelper.determineRedirection(this, props, pkg.packageId ?: "")
        }
    }

    /**
     * Shows the disable headline and subtext with the receipt header, card and email button
     * hidden; this path does not call loadPromoBanner.
     */
    private fun showAutoRechargeDisabled() {
        val text = StringBuilder()
            .append(resources.getString(R.string.auto_recharge_disable_large))
            .append(" ")
            .append(resources.getString(R.string.auto_recharge_disable_small))
        binding?.successLargeText?.text = text.toString()
        binding?.receiptTitleHeader?.visibility = View.GONE
        binding?.receiptCard?.visibility = View.GONE
        binding?.sendEmailButton?.visibility = View.GONE
    }


    /**
     * Unlike showRechargeSuccess, it hides the receipt header, card and email button, so only the
     * headline and promo banner remain.
     */
    private fun showAutoRechargeSuccess(text: java.lang.StringBuilder) {
        loadPromoBanner()
        val largeText = StringBuilder()
            .append(resources.getString(R.string.auto_recharge_large_success))
            .append(" ")
            .append(text.toString())
        binding?.successLargeText?.text = largeText.toString()
        binding?.receiptTitleHeader?.visibility = View.GONE
        binding?.receiptCard?.visibility = View.GONE
        binding?.sendEmailButton?.visibility = View.GONE
    }

    /**
     * Leaves the receipt card from bindReceiptItems visible and only replaces the headline before
     * loading the promo banner.
     */
    private fun showRechargeSuccess(text: java.lang.StringBuilder) {
        val largeText = StringBuilder()
            .append(resources.getString(R.string.auto_recharge_large_success))
            .append(" ")
            .append(text.toString())
        binding?.successLargeText?.text = largeText.toString()

        loadPromoBanner()
    }

    private fun showUpdateSuccess() {
        binding?.receiptTitleHeader?.visibility = View.GONE
        binding?.receiptCard?.visibility = View.GONE
        binding?.successLargeText?.text =
            resources.getString(R.string.auto_recharge_update_success)
        binding?.sendEmailButton?.visibility = View.GONE
    }

    /**
     * Replaces the title, shows the email notice and hides the receipt and email button; this
     * screen loads no promo banner and fetches no balance.
     */
    private fun showPrePostSuccess() {
        val text = StringBuilder()
            .append(resources.getString(R.string.pre_post_succeed))
            .append(" ")
            .append(resources.getString(R.string.pre_post_succeed_sub))
        binding?.successLargeText?.text = text.toString()
        binding?.emailText?.visibility = View.VISIBLE
        binding?.emailText?.text =
            resources.getString(R.string.pre_post_succeed_message)
        binding?.sendEmailButton?.visibility = View.GONE
        binding?.receiptTitleHeader?.visibility = View.GONE
        binding?.receiptCard?.visibility = View.GONE
        binding?.mainTitle?.text =
            resources.getString(R.string.pre_post_success_title)
    }

    private fun showSuccessByFlags() {
        // The small success text, plus the invoice text when isInvoice is set, is used only by the
        // recharge and default branches; update and disable ignore it.
        val successText = StringBuilder()
        successText.append(resources.getString(R.string.auto_recharge_small_success))
        if (isInvoice) {
            successText.append(resources.getString(R.string.auto_recharge_invoice_text))
        }

        // The order sets precedence: isRecharge over isUpdate over isDisable; with none set the
        // default auto-recharge success screen is shown.
        if (isRecharge) {
            showRechargeSuccess(successText)
        } else if (isUpdate) {
            showUpdateSuccess()
        } else if (isDisable) {
            showAutoRechargeDisabled()
        } else {
            showAutoRechargeSuccess(successText)
        }
    }

    private fun showSurveyDialog() {
        surveyDialog = SurveyManager.buildSurveyDialog(this, surveysModel)
        // The sheet is shown only while the activity is not finishing, but the listener is
        // attached either way.
        if (!isFinishing) surveyDialog?.show(
            supportFragmentManager,
            "SURVEY_DIALOG"
        )
        surveyDialog?.setListener(this)
    }

    private fun fetchBalance(){
        // Only WhatsUp plan users get a balance line; for others no progress indicator appears.
        if(!ExperienceUtils.isWhatsUpPlan()) return
        this.showProgress()
        ApiCalls.getSubscriberAccountInfo(object :
            ResponseCallback<GetSubscriberAccountInfoInXmlResponse?>(this) {
            override fun onSuccess(response: GetSubscriberAccountInfoInXmlResponse?) {
                super.onSuccess(response)

                // With balance "12.50" the line becomes the balance label, a space, "12.50" and a
                // euro sign, and the value is stored in the cached user info; an empty or null
                // balance hides the line. Both branches and the error path hide the progress
                // indicator.
                if(!response?.balance.isNullOrEmpty()){
                    binding?.moneyLeft?.visibility = View.VISIBLE
                    val formattedBalance =  getString(R.string.renew_activity_balance) + " " + response?.balance + "€"
                    binding?.moneyLeft?.text = formattedBalance
                    AppSettings.getInstance()?.userInfo?.balance = response?.balance
                    this@NativePaymentReceiptActivity?.hideProgress()
                }else{
                    binding?.moneyLeft?.visibility = View.GONE
                    this@NativePaymentReceiptActivity?.hideProgress()
                }

            }

            override fun onErrorWithMessage(error: ErrorMessageAndTitleModel?, errorMessage: String?) {
                binding?.moneyLeft?.visibility = View.GONE
                this@NativePaymentReceiptActivity?.hideProgress()
            }
        })
    }


    private fun toggleDetails() {
        // Expanding shows both the list and the send-email button; collapsing hides both.
        if (binding?.receiptList?.visibility == View.GONE) {
            binding?.receiptList?.visibility = View.VISIBLE
            binding?.sendEmailButton?.visibility = View.VISIBLE
            binding?.arrowIcon?.rotation = 0f
        } else {
            binding?.receiptList?.visibility = View.GONE
            binding?.sendEmailButton?.visibility = View.GONE
            binding?.arrowIcon?.rotation = 180f
        }
    }



    private fun loadSurvey() {
        // Asks for a TOP_UP survey with an empty second argument; a null result means no dialog.
        surveysModel = SurveyManager.getSurveyForType(
            this,
            "TOP_UP", ""
        )
        if (surveysModel != null) showSurveyDialog()
    }


    /**
     * These survey callbacks have empty bodies, so those survey events change nothing here.
     */
    fun onSurveyShown() {}
    fun onSurveyDismissedAll() {}
    fun onSurveyLater() {}
    fun onSurveySkipped() {}
    fun onSurveyRetry() {}
    fun onSurveyAnswered() {}

    /**
     * Opens the stored survey and then dismisses the sheet.
     */
    override fun onActionClick(isSurvey: Boolean, isContextual: Boolean) {
        SurveyManager.openSurvey(this, surveysModel)
        surveyDialog?.dismiss()
    }

    override fun onDismiss() {}

    fun onSurveyCancelled() {}
    override fun onGifSuccessClick(showCouponTab: Boolean) {}

    private fun setupCloseButton() {
        binding?.closeButtonWrapper?.setOnClickListener {
            // The event is posted before setResult and finish.
            EventBus.getDefault().post(RechargeSuccessEvent())
            setResult(RESULT_OK)
            finish()
        }
    }


    private fun setupNativePaymentScreen() {
        // isPayzy takes precedence over isFromAddon for the title.
        if(!isPayzy){
            if(isFromAddon){
                binding?.mainTitle?.text = resources.getString(R.string.addon_service_main_title)
            } else{
                binding?.mainTitle?.text = resources.getString(R.string.native_payment_title)
            }

        } else {
            binding?.mainTitle?.text = resources.getString(R.string.payzy_payment_title)
        }
        setSuccessMessage()
        // The recurring info banner is made visible on this screen and the promo banner is tried
        // after the success message.
        setupInfoButton()
        loadPromoBanner()

        val token = AppSettings.getInstance().getToken()

        // The balance is refreshed only with a non-empty token and a matching subscriber, so
        // another line's balance is never shown.
        if(!token.isNullOrEmpty() && !isSubscriberMismatch()){
            fetchBalance()
        }
    }

    private fun setupAutoRechargeScreen() {
        binding?.mainTitle?.text =
            resources.getString(R.string.auto_recharge_main_title)
        showSuccessByFlags()
        // Posted on every auto-recharge screen, including update and disable, while the balance is
        // fetched only for isRecharge.
        EventBus.getDefault().post(AutoRechargeEvent())
        if(isRecharge){
            val token = AppSettings.getInstance().getToken()

            if(!token.isNullOrEmpty() && !isSubscriberMismatch()){
                fetchBalance()
            }
        }
    }
}
