/*
 * Displays the first locally stored eligible Deals For You code on a DealsCodeListBinding layout,
 * copies it to the clipboard on tap, and links to the coupon history filtered to Deals For You. It
 * may also show a survey sheet. In onCreate the steps run in order: inflate the binding, read the
 * extras, set up close handling, bind the code and ask for a refresh, set up the history button,
 * then check for a survey. The sheet reports back through the ActivationListener overrides, which
 * open the survey and close the sheet.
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
import app.binding.DealsCodeListBinding
import listeners.ActivationListener

class DealsForYouCodesActivity : SessionActivity(), ActivationListener {

    /**
     * Stays null until onCreate. All view access goes through ?. so any call made earlier has no
     * effect instead of throwing.
     */
    private var binding: DealsCodeListBinding? = null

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
     * Reached from the survey sheet once showSurvey registers this activity as its listener. It
     * opens the survey and then dismisses the sheet; a null surveySheet makes the dismiss a no-op.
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

        // Must run before the setup calls that follow, because they find their views through
        // binding and would do nothing while it is null.
        binding = DealsCodeListBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        viewOneCodeMode = intent.getBooleanExtra("VIEW_ONE_CODE_MODE_TAG", false)

        // Without the extra the id is 0, and the model lookup uses the string "0".
        offerId = intent.getIntExtra("offerId", 0)
        experience = ExperiencesModel.getModelById(offerId.toString())

        setupCloseButton()

        loadEligibleCode()

        setupListeners()

        // Comes after the code and buttons are bound, so any sheet opens over a filled layout.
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

        // An empty list skips the binding, the RefreshCodesEvent and the server request alike, so
        // the inflated layout keeps its defaults.
        if (!eligibleCodes.isEmpty()) {
            // If, for example, two codes are eligible, the second is ignored and only the first is
            // bound.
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
        // Building the sheet happens unconditionally, but it is shown only if the activity is not
        // finishing. The listener is attached in both cases.
        if (!isFinishing) {
            surveySheet?.show(supportFragmentManager, "SURVEY_DIALOG")
        }
        surveySheet?.setListener(this)
    }

    private fun retrieveDealsForYouCodes() {
        val request = DealsForYouRetrieveCodesRequest()

        ApiCalls.retrieveDealsForYouCodes(
            request,
            object : ResponseCallback<RetrieveDealsForYouCodesResponse>(this@DealsForYouCodesActivity) {
                // Both callbacks leave the screen untouched, so the shown code remains the one
                // loaded locally.
                override fun onSuccess(response: RetrieveDealsForYouCodesResponse) {}

                override fun onError(error: ErrorMessageAndTitleModel) {}
            })
    }

    private fun checkSurvey() {
        // Looks for a survey of type DEALS. A null survey means no sheet is built or shown.
        survey = SurveyManager.getSurveyForType(this, "DEALS", "")
        if (survey != null) {
            showSurvey()
        }
    }


    private fun onCloseClicked(activity: DealsForYouCodesActivity) {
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

        // A non-null validityEnd is formatted first. A non-empty result fills the activation
        // string resource, while an empty result or a null validityEnd clears claimedText, so
        // every path writes the field.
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

    private fun copyCode(activity: DealsForYouCodesActivity, codeDetailsModel: DealsForYouCodeDetailsModel, view: View) {
        ExperienceUtils.copyToClipboard(activity, codeDetailsModel.code)
    }


    private fun setupButtons() {
        binding?.couponsHistoryButton?.setText(resources.getString(R.string.third_party_details_secondary_button_text))

        binding?.couponsHistoryButton?.setOnClickListener {
            openCouponsHistory(this, it)
        }
        // If animateButtonTouch returns true, Android treats the touch as consumed and the click
        // listener set above does not run for it.
        binding?.couponsHistoryButton?.setOnTouchListener { v, event -> handleTouch(v, event) }

    }


    private fun openCouponsHistory(activity: DealsForYouCodesActivity, view: View) {
        val intent = Intent(activity, CouponsHistoryRedesignedActivity::class.java)
        // The category preference is stored before startActivity runs. The origin extra carries
        // the DFUCODE value for coupon metrics.
        ContainerPrefs.saveCouponHistoryPrefs(CouponHistoryViewModel.Prefs(CategoryIdEnum.DEALS_FOR_YOU.categoryId))
        intent.putExtra("origin", CouponsMetricsOriginValuesEnum.DFUCODE.value)
        activity.startActivity(intent)
    }

    private fun handleTouch(v: View, event: MotionEvent): Boolean {
        return ExperienceUtils.animateButtonTouch(v, event)
    }

    companion object
}
