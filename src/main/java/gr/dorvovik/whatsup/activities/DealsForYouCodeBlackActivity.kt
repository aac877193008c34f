/*
 * Shows one Deals For You code taken from locally stored eligible codes, lets the user copy it,
 * and opens the coupon history for the Deals For You category. It may also show a survey sheet.
 * onCreate runs every step in a fixed order: it inflates the binding, reads the intent extras,
 * wires the close button, binds the first eligible code and starts a refresh, wires the history
 * button, and finally looks up a survey. The survey sheet calls back through the
 * ActivationListener overrides, which open the survey and dismiss the sheet.
 */
package gr.dorvovik.whatsup.activities

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import app.prefs.ContainerPrefs
import events.RefreshCodesEvent
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.experiences.couponsHistory.CouponsHistoryRedesignedActivity
import gr.dorvovik.whatsup.models.DealsForYouCodeDetailsModel
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.configurationmodels.SurveysModel
import gr.dorvovik.whatsup.models.enums.CouponsMetricsOriginValuesEnum
import gr.dorvovik.whatsup.services.domainmodels.RetrieveDealsForYouCodesResponse
import gr.dorvovik.whatsup.services.request.DealsForYouRetrieveCodesRequest
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.CouponHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.CategoryIdEnum
import app.util3.DateUtils
import app.util3.ExperienceUtils
import app.util3.StringUtils
import app.util3.SurveyManager
import app.api.ApiCalls
import app.api.ResponseCallback
import app.sheets.SurpriseStatusSheet
import org.greenrobot.eventbus.EventBus
import app.binding.CouponCodeListBinding
import listeners.ActivationListener

class DealsForYouCodeBlackActivity : SessionActivity(), ActivationListener {

    /**
     * Null until onCreate inflates it. Every view access uses ?. so a call made before inflation
     * does nothing instead of crashing.
     */
    private var binding: CouponCodeListBinding? = null

    private var offerId = 0
    private var viewOneCodeMode = false

    private var experience: ExperiencesModel? = null
    private var survey: SurveysModel? = null
    private var surveySheet: SurpriseStatusSheet? = null

    fun onSurveySkipped() {
    }

    fun onSurveyStarted() {
    }

    fun onSurveyCompleted() {
    }

    fun onSurveyAnswered() {
    }

    /**
     * Called by the survey sheet, which gets this activity as its listener in showSurvey. The
     * survey opens first and the sheet is dismissed after; if surveySheet is still null, the
     * dismiss is skipped.
     */
    override fun onActionClick(isSurvey: Boolean, isContextual: Boolean) {
        SurveyManager.openSurvey(
            this,
            survey
        )
        surveySheet?.dismiss()
    }

    fun onSurveyFinished() {
    }

    fun onSurveyClosed() {
    }

    fun onSurveyError() {
    }

    fun onCouponTabShown(showCouponTab: Boolean) {}

    override fun onDismiss() {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflation must come before the setup calls below, because each reaches its views through
        // binding and would quietly skip them while binding is null.
        binding = CouponCodeListBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        viewOneCodeMode = intent.getBooleanExtra("VIEW_ONE_CODE_MODE_TAG", false)

        // A missing extra yields 0, so the lookup then runs with the id string "0".
        offerId = intent.getIntExtra("offerId", 0)
        experience = ExperiencesModel.getModelById(offerId.toString())

        setupCloseButton()

        loadEligibleCode()

        setupListeners()

        // Runs last, after the code and the buttons are already bound.
        checkSurvey()
    }

    fun setupCloseButton() {
        binding?.closeButtonWrapper?.setOnClickListener {
            onCloseClicked(this)
        }
    }

    /**
     * We show only one code: the first eligible one.
     */
    private fun loadEligibleCode() {
        val eligibleCodes: List<DealsForYouCodeDetailsModel> = DealsForYouCodeDetailsModel.getAllEligibleModelsDetached()

        // With an empty list nothing is bound, no RefreshCodesEvent is posted and no request is
        // sent, so the layout keeps its inflated defaults.
        if (!eligibleCodes.isEmpty()) {
            // With, for example, three eligible codes, only the first one in list order is
            // displayed.
            val newCode: DealsForYouCodeDetailsModel = eligibleCodes.first()

            //pass only eligible code
            bindCodeDetails(newCode)

            //call refresh event
            EventBus.getDefault().post(RefreshCodesEvent())

            //refresh all codes from server
            retrieveDealsForYouCodes()
        }
    }

    private fun showSurvey() {
        surveySheet = SurveyManager.buildSurveyDialog(
            this,
            survey
        )
        // The sheet is always built, but it is shown only while the activity is not finishing.
        // setListener runs either way.
        if (!isFinishing) {
            surveySheet?.show(supportFragmentManager, "SURVEY_DIALOG")
        }
        surveySheet?.setListener(this)
    }

    private fun retrieveDealsForYouCodes() {
        val request = DealsForYouRetrieveCodesRequest()

        ApiCalls.retrieveDealsForYouCodes(
            request,
            object : ResponseCallback<RetrieveDealsForYouCodesResponse>(this@DealsForYouCodeBlackActivity) {
                // Neither callback changes this screen, so the displayed code stays the one read
                // locally before the request.
                override fun onSuccess(response: RetrieveDealsForYouCodesResponse) {}

                override fun onError(error: ErrorMessageAndTitleModel) {}
            })
    }

    private fun checkSurvey() {
        // A null result means there is no DEALS survey, and then no sheet is built.
        survey = SurveyManager.getSurveyForType(this, "DEALS", "")
        if (survey != null) {
            showSurvey()
        }
    }


    private fun onCloseClicked(activity: DealsForYouCodeBlackActivity) {
        activity.finish()
    }

    private fun setupListeners() {
        setupButtons()
    }

    private fun bindCodeDetails(codeDetailsModel: DealsForYouCodeDetailsModel) {

        binding?.dealCouponLayout?.couponDescriptionText?.text = resources.getString(R.string.dfy_history_title)

        binding?.dealCouponLayout?.redeemedIcon?.visibility = View.GONE

        binding?.dealCouponLayout?.couponText?.text = codeDetailsModel.code

        binding?.dealCouponLayout?.copyIcon?.setImageDrawable(DSQApplication.getAppContext().resources.getDrawable(R.drawable.icn_code))

        binding?.dealCouponLayout?.root?.setOnClickListener {
            copyCode(this, codeDetailsModel, it)

        }

        // With a validityEnd whose formatted date is non-empty, the resource string is filled with
        // that date. A null validityEnd or an empty formatted date both set the text to empty, so
        // every path writes claimedText.
        val validityEnd = codeDetailsModel.validityEnd
        if (validityEnd != null) {
            val activationDate = DateUtils.formatDate(validityEnd.time)

            if (StringUtils.isNotEmpty(activationDate)) {
                binding?.dealCouponLayout?.claimedText?.text =
                        DSQApplication.getAppContext().resources.getString(R.string.contest_history_activation_text, activationDate)
            } else {
                binding?.dealCouponLayout?.claimedText?.text = ""
            }
        } else {
            binding?.dealCouponLayout?.claimedText?.text = ""
        }
    }

    private fun copyCode(activity: DealsForYouCodeBlackActivity, codeDetailsModel: DealsForYouCodeDetailsModel, view: View) {
        ExperienceUtils.copyToClipboard(activity, codeDetailsModel.code)
    }


    private fun setupButtons() {
        binding?.couponsHistoryButton?.setText(resources.getString(R.string.third_party_details_secondary_button_text))

        binding?.couponsHistoryButton?.setOnClickListener {
            openCouponsHistory(this, it)
        }
        // The touch handler's Boolean is returned to Android. A true result consumes the event,
        // which stops the click listener above from firing for that touch.
        binding?.couponsHistoryButton?.setOnTouchListener { v, event -> handleTouch(v, event) }

    }


    private fun openCouponsHistory(activity: DealsForYouCodeBlackActivity, view: View) {
        val intent = Intent(activity, CouponsHistoryRedesignedActivity::class.java)
        // The Deals For You category is saved to prefs before the history screen starts. The
        // origin extra tags the launch with the DFUCODE metrics value.
        ContainerPrefs.saveCouponHistoryPrefs(CouponHistoryViewModel.Prefs(CategoryIdEnum.DEALS_FOR_YOU.categoryId))
        intent.putExtra("origin", CouponsMetricsOriginValuesEnum.DFUCODE.value)
        activity.startActivity(intent)
    }

    private fun handleTouch(v: View, event: MotionEvent): Boolean {
        return ExperienceUtils.animateButtonTouch(v, event)
    }

    companion object
}
