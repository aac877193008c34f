package gr.dorvovik.whatsup.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.api.ApiCalls
import app.api.ResponseCallback
import app.binding.ActivityExperiencesDetailsBinding
import app.util3.DialogUtils
import app.util3.ImageHelper
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.fragments.ExperienceQuestionnaireFragment
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.QuestionnaireModel
import gr.dorvovik.whatsup.services.domainmodels.ExperienceParticipateResponse
import gr.dorvovik.whatsup.services.request.ExperienceParticipateRequest
import java.lang.ref.WeakReference

/**
 * A contest's page (an event or game contest, extra "contestId"): its image and texts, its
 * questionnaire when it has one, the terms to accept, then the participation through the backend.
 */
class ExperienceDetailsActivity : SessionActivity() {

    private var binding: ActivityExperiencesDetailsBinding? = null
    private var experience: ExperiencesModel? = null
    private var answers: List<QuestionnaireModel> = emptyList()

    // The terms page returns RESULT_OK only when the user accepted them.
    private val termsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) participate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contest = ExperiencesModel.getModelByContestId(intent?.getStringExtra("contestId"))
        if (contest == null) {
            finish()
            return
        }
        experience = contest
        binding = ActivityExperiencesDetailsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.shortDescriptionText?.text = contest.title
        binding?.longDescriptionText?.text = contest.longDescription
        binding?.imageLayout?.let { ImageHelper.loadExperienceImage(it, contest.bigImagePath, this) }
        binding?.closeButtonWrapper?.setOnClickListener { finish() }
        binding?.firstButton?.setText(contest.contestButtonTitle ?: getString(R.string.contest_participate))
        binding?.firstButton?.setOnClickListener { onParticipateClicked(contest) }
    }

    private fun onParticipateClicked(contest: ExperiencesModel) {
        if (contest.questionnaire.isEmpty()) {
            checkTermsThenParticipate()
            return
        }
        binding?.questionnaireContainer?.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.questionnaire_fragment, ExperienceQuestionnaireFragment.newInstance(contest))
            .commit()
    }

    /** The answers the questionnaire collected, kept for the participation. */
    fun setQuestionnaireAnswers(questions: List<QuestionnaireModel>) {
        answers = ArrayList(questions)
    }

    /** Terms not yet accepted open the terms page first; the participation follows their acceptance. */
    fun checkTermsThenParticipate() {
        val contest = experience ?: return
        if (contest.isContestTermsAccepted || contest.contestTermsPath.isNullOrEmpty()) {
            participate()
        } else {
            termsLauncher.launch(Intent(this, ContestWebViewActivity::class.java).putExtra("CONTEST_ID", contest.contestId))
        }
    }

    private fun participate() {
        val contestId = experience?.contestId ?: return
        binding?.loadingLayout?.visibility = View.VISIBLE
        ApiCalls.participateExperience(ExperienceParticipateRequest(contestId), object : ResponseCallback<ExperienceParticipateResponse>() {
            override fun onSuccess(response: ExperienceParticipateResponse?) {
                binding?.loadingLayout?.visibility = View.GONE
                binding?.questionnaireContainer?.visibility = View.GONE
                showMessage(experience?.contestConfirmationTitle ?: getString(R.string.app_name),
                    experience?.contestConfirmationDescription)
            }

            override fun onErrorWithCode(error: ErrorMessageAndTitleModel?, errorCode: String?) {
                binding?.loadingLayout?.visibility = View.GONE
                showMessage(error?.title ?: getString(R.string.app_name), error?.message)
            }
        })
    }

    private fun showMessage(title: String?, message: String?) {
        DialogUtils.showOkDialog(WeakReference(this), R.layout.item_custom_error_dialog, -1, title, message,
            getString(R.string.ok_short_button), null)
    }
}
