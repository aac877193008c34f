package gr.dorvovik.whatsup.coupons.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Pair
import android.view.View
import app.binding.ThirdPartyCouponsDetailsBinding
import app.prefs.ContainerPrefs
import app.sheets.ContestQrBottomSheet
import app.util3.AppUtils
import app.util3.DateUtils
import app.util3.ErrorMapper
import app.util3.EventTracker
import app.util3.ExperienceUtils
import app.util3.ImageHelper
import app.util3.StringUtils
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.MviViewActivity
import gr.dorvovik.whatsup.experiences.couponsHistory.CouponsHistoryRedesignedActivity
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.ThirdPartyCouponModel
import gr.dorvovik.whatsup.models.enums.CouponsMetricsOriginValuesEnum
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.CouponHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.CategoryIdEnum
import gr.valdato.kmmsharedmodule.logic.thirdPartyCoupons.couponsDetails.IKmmThirdPartyCouponsDetailsViewModel
import gr.valdato.kmmsharedmodule.logic.thirdPartyCoupons.couponsDetails.KmmThirdPartyCouponsDetailsStates
import gr.valdato.kmmsharedmodule.logic.thirdPartyCoupons.couponsDetails.KmmThirdPartyCouponsDetailsViewModel
import gr.valdato.kmmsharedmodule.logic.thirdPartyCoupons.models.KmmExperiencesModel
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as the view for the shared coupons-details view model: user actions go out through mviView
 * calls, and every screen change comes back as a state passed to kmmThirdPartyCouponsUpdate.
 */
class ThirdPartyCouponsDetailsActivity :
    MviViewActivity<KmmThirdPartyCouponsDetailsViewModel>(),
    IKmmThirdPartyCouponsDetailsViewModel {

    /**
     * Set in onCreate; every access goes through safe calls, so any UI call made before inflation
     * does nothing instead of throwing.
     */
    private var binding: ThirdPartyCouponsDetailsBinding? = null
    /**
     * Looked up from the campaign id extra in readIntentExtras; when the lookup gives null the
     * activity finishes and nothing else runs.
     */
    private var experience: ExperiencesModel? = null
    /**
     * Comes either from the local store in loadCoupon or from a freshly created model in
     * saveCoupon; showCouponDetails, isCouponExpired and showQrBottomSheet all read their code and
     * dates from here.
     */
    private var coupon: ThirdPartyCouponModel? = null

    private var contestQrBottomSheet: ContestQrBottomSheet? = null
    /**
     * Taken from the "origin" extra and only used as the parameter of the opened event, sent as an
     * empty string when the extra is missing.
     */
    private var origin: String? = null
    /**
     * When this extra is non-empty, loadCoupon looks the coupon up by this code and skips the
     * campaign-id lookup.
     */
    private var couponCodeFromHistory: String? = null

    /**
     * Created with the activity object itself, before onCreate runs, and holds it through a
     * WeakReference so that this reference alone does not keep the activity alive.
     */
    private val viewModel: KmmThirdPartyCouponsDetailsViewModel =
        KmmThirdPartyCouponsDetailsViewModel(
            WeakReference(this),
        )
    /**
     * Hands the same view model instance to the MviViewActivity base class.
     */
    override val mviView: KmmThirdPartyCouponsDetailsViewModel
        get() = viewModel

    /**
     * Each state type maps to one branch, and a state matching none of them is ignored; only
     * LoadingState and RetrievedCouponState run more than a single action.
     */
    override fun kmmThirdPartyCouponsUpdate(state: KmmThirdPartyCouponsDetailsStates) {
        if (state is KmmThirdPartyCouponsDetailsStates.LoadingState) {
            if (state.showLoader) {
                showProgress()
            } else {
                hideProgress()
            }
        } else if (state is KmmThirdPartyCouponsDetailsStates.InitialState) {
            showInitialState(state.experienceModel)
        } else if (state is KmmThirdPartyCouponsDetailsStates.CloseState) {
            onBackPressed()
        } else if (state is KmmThirdPartyCouponsDetailsStates.RetrievedCouponState) {
            // saveCoupon must run first because showRetrievedCoupon reads the coupon field for the
            // code, the expiry text and the expired check; swapping them would show the previous
            // coupon or none.
            saveCoupon(state.couponCode, state.couponExpiration)
            showRetrievedCoupon(state.experiencesModel)
        } else if (state is KmmThirdPartyCouponsDetailsStates.ErrorState) {
            showError(state.error)
        } else if (state is KmmThirdPartyCouponsDetailsStates.ShowBottomSheetState) {
            showQrBottomSheet(
                state.qrDescription,
                state.durationText,
                state.bigLogoImagePath,
            )
        } else if (state is KmmThirdPartyCouponsDetailsStates.RedirectTo) {
            openRedirectUrl(state.urlString)
        } else if (state is KmmThirdPartyCouponsDetailsStates.ShowHistory) {
            openCouponsHistory()
        } else if (state is KmmThirdPartyCouponsDetailsStates.SendEventState) {
            // Logs a fixed event name only; nothing from the state is sent.
            EventTracker.logEvent("coupon_claimed")
        }
    }

    /**
     * The layout is inflated and set before readIntentExtras, because that call leads to
     * initExperiencesInViewModel and the states that follow write into binding views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ThirdPartyCouponsDetailsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        readIntentExtras()
    }

    /**
     * finish() does not stop this method, so the else branch is what keeps the model building and
     * the tracking from running when no experience matches the campaign id.
     */
    private fun readIntentExtras() {
        origin = intent.getStringExtra("origin")
        couponCodeFromHistory = intent.getStringExtra("codeFromHistory")
        val couponCampaignId = intent.getStringExtra("couponCampaignId")
        experience = ExperiencesModel.getModelByCouponCampaignId(couponCampaignId)
        if (experience == null) {
            finish()
        } else {
            buildExperienceModel()
            trackCouponDetailsOpened()
        }
    }

    /**
     * Draws the screen before any coupon is retrieved and ends with hideCouponContent, so the
     * coupon box, history button and error text start hidden.
     */
    private fun showInitialState(experienceModel: KmmExperiencesModel?) {
        setupToolbar(false, experienceModel?.title, null)
        setupTitleAndDescription(
            experienceModel?.contestDetailsTitle,
            experienceModel?.longDescription,
        )
        ImageHelper.loadImageOrPlaceholder(
            experienceModel?.bigImagePath,
            binding?.imageLayout,
        )
        setupPrimaryButton(experienceModel?.contestButtonTitle)
        bindExpandableDetails(this, experienceModel?.details)
        hideCouponContent()
    }

    /**
     * Copies the local experience field by field into the shared model; if experience is null the
     * result is null and loadCoupon still receives it, so a field added to both models must also
     * be copied here.
     */
    private fun buildExperienceModel() {
        val kmmExperienceModel = experience?.let { model ->
            KmmExperiencesModel(
                id = model.id,
                position = model.position,
                type = model.type,
                title = model.title,
                shortDescription = model.shortDescription,
                longDescription = model.longDescription,
                details = model.details,
                searchTerm = model.searchTerm,
                imagePath = model.imagePath,
                squareImagePath = model.squareImagePath,
                bigImagePath = model.bigImagePath,
                featuredImagePath = model.featuredImagePath,
                markerImagePath = model.markerImagePath,
                logoImagePath = model.logoImagePath,
                bigLogoImagePath = model.bigLogoImagePath,
                promoSectionImage = model.promoSectionImage,
                promoSectionTitle = model.promoSectionTitle,
                promoSectionDescription = model.promoSectionDescription,
                contestId = model.contestId,
                contestType = model.contestType,
                contestExpiryDate = model.contestExpiryDate,
                contestButtonTitle = model.contestButtonTitle,
                contestButtonSubtitle = model.contestButtonSubtitle,
                contestDetailsTitle = model.contestDetailsTitle,
                isContestTermsAccepted = model.isContestTermsAccepted,
                contestTermsPath = model.contestTermsPath,
                contestNextStepsPath = model.contestNextStepsPath,
                contestConfirmationTitle = model.contestConfirmationTitle,
                contestConfirmationDescription = model.contestConfirmationDescription,
                contestConfirmationButtonTitle = model.contestConfirmationButtonTitle,
                contestNextStepsButtonTitle = model.contestNextStepsButtonTitle,
                qrDescription = model.qrDescription,
                packageId = model.packageId,
                couponCampaignId = model.couponCampaignId,
                couponRedirectionUrl = model.couponRedirectionUrl,
                couponQrSubtitle = model.couponQrSubtitle,
            )
        }
        // The view model is started from here, after the copy, never directly from onCreate.
        loadCoupon(kmmExperienceModel)
    }

    /**
     * Only called after a coupon is retrieved; hideCouponContent hides this button again when the
     * initial state or an error is shown.
     */
    private fun setupSecondaryButton() {
        binding?.secondaryButton?.setText(
            getString(R.string.third_party_details_secondary_button_text))
        binding?.secondaryButton?.visibility = View.VISIBLE
        binding?.secondaryButton?.setOnClickListener { mviView.onHistoryClicked() }
        // Whatever animateButtonTouch returns is handed back as the touch listener's result.
        binding?.secondaryButton?.setOnTouchListener { v, event ->
            ExperienceUtils.animateButtonTouch(
                v,
                event,
            )
        }
    }
    /**
     * A null or empty title hides the main button; otherwise its click asks the view model for a
     * coupon via getCouponClicked.
     */
    private fun setupPrimaryButton(buttonText: String?) {
        if (buttonText.isNullOrEmpty()) {
            binding?.mainButton?.visibility = View.GONE
        } else {
            binding?.mainButton?.visibility = View.VISIBLE
            binding?.mainButton?.setText(buttonText)
            binding?.mainButton?.setOnClickListener { requestCouponClick() }
            binding?.mainButton?.setOnTouchListener { v, event ->
                ExperienceUtils.animateButtonTouch(
                    v,
                    event,
                )
            }
        }
    }
    /**
     * Reuses mainButton and replaces its click listener, so after retrieval the same button
     * redirects instead of requesting a coupon; the listener is set even when the button is
     * hidden, and a null URL makes a click do nothing.
     */
    private fun setupRedirectButton(buttonText: String?, redirectionUrl: String?) {
        if (buttonText.isNullOrEmpty()) {
            binding?.mainButton?.visibility = View.GONE
        } else {
            binding?.mainButton?.visibility = View.VISIBLE
            binding?.mainButton?.setText(buttonText)
        }
        binding?.mainButton?.setOnClickListener {
            if (redirectionUrl != null) {
                onMainActionClick(redirectionUrl)
            }
        }
    }
    private fun requestCouponClick() = mviView.getCouponClicked()
    /**
     * Newlines become <br> before HTML parsing, since HTML rendering would otherwise merge the
     * lines; an empty value hides its view, and nothing in this method makes a hidden view visible
     * again.
     */
    private fun setupTitleAndDescription(title: String?, description: String?) {
        if (!title.isNullOrEmpty()) {
            val html = title.replace("\n", "<br>")
            val styledText = StringUtils.fromHtmlWithLinks(html)
            binding?.titleText?.text = styledText
        } else {
            binding?.titleText?.visibility = View.GONE
        }

        if (!description.isNullOrEmpty()) {
            val html = description.replace("\n", "<br>")
            val styledText = StringUtils.fromHtmlWithLinks(html)
            binding?.longDescriptionText?.text = styledText
            // Only the description gets LinkMovementMethod, so only links in the description
            // respond to taps.
            binding?.longDescriptionText?.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding?.longDescriptionText?.visibility = View.GONE
        }
    }
    /**
     * The code shown comes from the coupon field rather than from a parameter, so coupon must be
     * set before this runs.
     */
    private fun showCouponDetails(couponDescription: String?, logoPath: String?) {
        binding?.couponContainer?.root?.visibility = View.VISIBLE
        binding?.couponContainer?.couponDescriptionText?.text = couponDescription ?: ""
        binding?.couponContainer?.couponText?.text = coupon?.couponCode
        binding?.couponContainer?.imageLayout?.let {
            ImageHelper.loadIconWithDrawable(it, logoPath, this)
        }

        // The stored value has the form yyyy-MM-dd HH:mm:ss and is shown as day/month/year,
        // hour:minute; both formats use the device locale, and a string that does not parse makes
        // parse throw, with no catch here.
        val originalFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val targetFormat = SimpleDateFormat("dd/MM/yyyy, HH:mm", Locale.getDefault())
        var formattedDate = coupon?.expirationDate?.let { originalFormat.parse(it) }
        // When the expiration date is missing, claimedText keeps whatever text it already had.
        if (formattedDate != null) {
            binding?.couponContainer?.claimedText?.text =
                getString(
                    R.string.third_party_coupon_expiring_date,
                    targetFormat.format(formattedDate),
                )
        }
        // Tapping the coupon box sends the code to onCouponClicked and does nothing without a
        // code; setDisabledState may replace this listener afterwards.
        binding?.couponContainer?.root?.setOnClickListener {
            coupon?.couponCode?.let { it1 -> mviView.onCouponClicked(it1) }
        }
        binding?.couponContainer?.copyIcon?.setImageDrawable(resources.getDrawable(R.drawable.ic_copy_icon))
        binding?.couponContainer?.copyIcon?.setOnClickListener {
            ExperienceUtils.copyToClipboard(this, coupon?.couponCode)
        }
    }

    /**
     * Resets the three views that only belong to the retrieved or error states.
     */
    private fun hideCouponContent() {
        binding?.couponContainer?.root?.visibility = View.GONE
        binding?.secondaryButton?.visibility = View.GONE
        binding?.errorMessageText?.visibility = View.GONE
    }
    /**
     * Takes its text from ErrorMapper using the API error message; when no message comes back the
     * error view is hidden again, while the main button is still switched off.
     */
    private fun showError(errorMessage: KmmErrorWrapperModel?) {
        hideCouponContent()
        binding?.errorMessageText?.visibility = View.VISIBLE
        val errorDto = ErrorMapper.getServiceErrorMessage(errorMessage?.apiError?.message)
        if (!errorDto?.message.isNullOrEmpty()) {
            binding?.errorMessageText?.text = errorDto?.message
        } else {
            binding?.errorMessageText?.visibility = View.GONE
        }
        binding?.mainButton?.applyEnabled(false, true)
    }
    /**
     * showCouponDetails runs before setDisabledState so that, for an expired coupon, the empty
     * click listener replaces the one showCouponDetails sets and not the other way round.
     */
    private fun showRetrievedCoupon(kmmExperiencesModel: KmmExperiencesModel?) {
        setupTitleAndDescription(
            kmmExperiencesModel?.contestConfirmationTitle,
            kmmExperiencesModel?.contestConfirmationDescription,
        )
        showCouponDetails(kmmExperiencesModel?.title, kmmExperiencesModel?.logoImagePath)
        setupRedirectButton(
            kmmExperiencesModel?.contestConfirmationButtonTitle,
            kmmExperiencesModel?.couponRedirectionUrl,
        )
        setupSecondaryButton()
        // Expiry is judged from the coupon field, which for a new retrieval was just filled by
        // saveCoupon.
        setDisabledState(isCouponExpired(coupon?.expirationDate))

        AppUtils.showHappyPathFeedback(WeakReference(this))
    }

    /**
     * A null or unparsable date returns false, so a coupon whose expiry cannot be read is treated
     * as still valid; otherwise the parsed time is compared with the current time in epoch
     * milliseconds.
     */
    private fun isCouponExpired(expirationDate: String?): Boolean {
        val targetDate = DateUtils.parseDate(expirationDate, "yyyy-MM-dd HH:mm:ss") ?: return false
        val newDate = targetDate.toInstant()
        return System.currentTimeMillis() > newDate.toEpochMilli()
    }

    /**
     * Dates here are parsed with Locale.ENGLISH, unlike the device locale used elsewhere in this
     * class; a missing date becomes a null millisecond value, and any exception, such as a parse
     * failure, is printed and the sheet is not shown.
     */
    private fun showQrBottomSheet(
        qrDescription: String?,
        durationText: String?,
        bigLogoImagePath: String?,
    ) {
        try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            val createdDate = coupon?.createDate?.let { dateFormat.parse(it)?.toInstant()?.toEpochMilli() }
            val expirationDate = coupon?.expirationDate?.let { dateFormat.parse(it)?.toInstant()?.toEpochMilli() }
            val code = coupon?.couponCode

            contestQrBottomSheet = ContestQrBottomSheet.newInstance(
                getString(R.string.third_party_title_text_bottom_sheet),
                qrDescription,
                code,
                createdDate,
                expirationDate,
                null,
                bigLogoImagePath,
                true,
                durationText,
            )
            // Skips showing the sheet while the activity is finishing; the sheet is shown with an
            // empty tag.
            if (!isFinishing) {
                contestQrBottomSheet?.show(supportFragmentManager, "")
            }
        } catch (e: Exception) {
            println(e)
        }
    }

    /**
     * A null URL does nothing; when no app can open the URL, startActivity throws, and the
     * exception is caught and printed.
     */
    private fun openRedirectUrl(redirectionUrl: String?) {
        if (redirectionUrl != null) {
            try {
                EventTracker.logEvent("coupon_link_redirection")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(redirectionUrl))
                startActivity(intent)
            } catch (e: Exception) {
                println(e.message)
            }
        }
    }

    /**
     * The coupons category is written to ContainerPrefs before the history screen starts, and the
     * intent marks this screen as its origin.
     */
    private fun openCouponsHistory() {
        val intent = Intent(this, CouponsHistoryRedesignedActivity::class.java)
        val prefs =
            CouponHistoryViewModel.Prefs(
                categoryId = CategoryIdEnum.COUPONS.categoryId,
            )
        ContainerPrefs.saveCouponHistoryPrefs(prefs)
        intent.putExtra("origin", CouponsMetricsOriginValuesEnum.COUPONDETAILS.value)
        startActivity(intent)
    }

    /**
     * Sends the redirect URL to the view model instead of opening it here; the actual opening
     * happens when a RedirectTo state comes back.
     */
    private fun onMainActionClick(url: String) {
        mviView.mainActionClicked(url)
    }
    private fun trackCouponDetailsOpened() {
        EventTracker.logEvent(
            "coupon_details_opened",
            Pair("origin", origin ?: ""),
        )
    }

    /**
     * An empty or null code leaves coupon unchanged; otherwise a new model is created with the
     * creation time formatted now, the campaign id as couponType, and is stored locally, while a
     * null expiration keeps the model's own default.
     */
    private fun saveCoupon(couponCode: String?, couponExpiration: String?) {
        if (!couponCode.isNullOrEmpty()) {
            coupon = ThirdPartyCouponModel()
            coupon?.couponCode = couponCode
            if (couponExpiration != null) {
                coupon?.expirationDate = couponExpiration
            }
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val currentDate = Date()
            coupon?.createDate = dateFormatter.format(currentDate)
            coupon?.couponType = experience?.couponCampaignId
            coupon?.let { ThirdPartyCouponModel.insertNewCoupon(it) }
        }
    }

    /**
     * Expired coupons switch off the main button, hide the copy icon and show the disabled
     * overlay; the other branch switches them back on but does not reattach a click listener to
     * the coupon box.
     */
    private fun setDisabledState(isExpired: Boolean) {
        if (isExpired) {
            binding?.mainButton?.applyEnabled(false, true)
            binding?.couponContainer?.copyIcon?.visibility = View.GONE
            // Expired coupons swallow clicks instead of opening the QR sheet
            binding?.couponContainer?.root?.setOnClickListener {}
            binding?.couponContainer?.disabledState?.visibility = View.VISIBLE
            binding?.couponContainer?.copyIcon?.visibility = View.GONE
        } else {
            binding?.mainButton?.applyEnabled(true, true)
            binding?.couponContainer?.copyIcon?.visibility = View.VISIBLE
            binding?.couponContainer?.disabledState?.visibility = View.GONE
            binding?.couponContainer?.copyIcon?.visibility = View.VISIBLE
        }
    }

    /**
     * A code passed from the history screen wins over the campaign id; if that code finds no
     * coupon, the campaign id is not tried, and false is sent, meaning no stored coupon.
     */
    private fun loadCoupon(kmmExperienceModel: KmmExperiencesModel?) {
        if (!couponCodeFromHistory.isNullOrEmpty()) {
            coupon = ThirdPartyCouponModel.getCouponByCouponCode(
                couponCodeFromHistory ?: "",
            )
        } else {
            val couponCampaignId = experience?.couponCampaignId
            if (couponCampaignId != null) {
                coupon = ThirdPartyCouponModel.getCouponByCouponType(couponCampaignId)
            }
        }
        if (coupon == null) {
            mviView.initExperiencesInViewModel(
                kmmExperienceModel,
                false,
            )
        } else {
            // true tells the view model that a stored coupon was found for this screen.
            mviView.initExperiencesInViewModel(kmmExperienceModel, true)
        }
    }

    companion object
}
