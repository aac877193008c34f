/*
 * Runs one contest from display to entry. onCreate loads the contest by its id and wires the
 * participate button. The questionnaire fragment is shown when the contest has questions;
 * otherwise the terms check runs at once. The terms check either participates directly or waits
 * for the terms page's result. participate sends a plain participation; a game contest instead
 * runs check, then open, then hosts GameWebviewFragment, and the LifecycleListener callbacks end
 * in completeGame. Successful entries are recorded by saveEntered in ExperiencesModel and
 * KoinUtils, and every failure ends in failed and a dialog.
 */
package gr.dorvovik.whatsup.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.api.ApiCalls
import app.api.ResponseCallback
import app.fragments.LifecycleListener
import app.binding.ActivityExperiencesDetailsBinding
import app.util3.DialogUtils
import app.util3.ImageHelper
import app.util3.KoinUtils
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.fragments.ExperienceQuestionnaireFragment
import gr.dorvovik.whatsup.fragments.GameWebviewFragment
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.QuestionnaireModel
import gr.dorvovik.whatsup.services.domainmodels.ExperienceParticipateResponse
import gr.dorvovik.whatsup.services.domainmodels.ExperiencesContestParticipationsResponse
import gr.dorvovik.whatsup.services.domainmodels.ExperiencesGameCheckResponse
import gr.dorvovik.whatsup.services.domainmodels.ExperiencesGameCompleteResponse
import gr.dorvovik.whatsup.services.domainmodels.ExperiencesGameOpenResponse
import gr.dorvovik.whatsup.services.request.ExperienceParticipateRequest
import gr.dorvovik.whatsup.services.request.ExperiencesGameCheckRequest
import gr.dorvovik.whatsup.services.request.ExperiencesGameCompleteRequest
import gr.dorvovik.whatsup.services.request.ExperiencesGameOpenRequest
import gr.dorvovik.whatsup.services.request.ExperiencesGameParticipationsRequest
import gr.valdato.kmmsharedmodule.db.models.enums.KmmExperienceTypeEnum
import java.lang.ref.WeakReference

/**
 * A contest's page (an event or game contest, extra "contestId"): its image and texts, its
 * questionnaire when it has one, the terms to accept, then the participation through the backend;
 * a game contest's participation is a game session played in its web page.
 */
class ExperienceDetailsActivity : SessionActivity(), LifecycleListener {

    private var binding: ActivityExperiencesDetailsBinding? = null
    private var experience: ExperiencesModel? = null
    private var answers: List<QuestionnaireModel> = emptyList()
    /**
     * Non-null only while a game page is shown. completeGame does nothing without it, and
     * onGameClosed clears it.
     */
    private var game: GameWebviewFragment? = null
    /**
     * The game id returned by the open call, sent with the score when the game completes.
     */
    private var sessionId: String? = null

    // The terms page returns RESULT_OK only when the user accepted them.
    private val termsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) participate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or an unknown id closes the screen before any view is set.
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
        // Falls back to the generic participate label when the contest has no button title of its
        // own.
        binding?.firstButton?.setText(contest.contestButtonTitle ?: getString(R.string.contest_participate))
        binding?.firstButton?.setOnClickListener { onParticipateClicked(contest) }
    }

    private fun onParticipateClicked(contest: ExperiencesModel) {
        // With no questions, the terms step starts at once. Otherwise the questionnaire container
        // is shown with a fragment built for this contest.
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
        // Copied, so later changes to the caller's list do not alter the kept answers.
        answers = ArrayList(questions)
    }

    /** Terms not yet accepted open the terms page first; the participation follows their acceptance. */
    fun checkTermsThenParticipate() {
        val contest = experience ?: return
        // A contest without a terms path counts as having nothing to accept.
        if (contest.isContestTermsAccepted || contest.contestTermsPath.isNullOrEmpty()) {
            participate()
        } else {
            // The contest id travels as the CONTEST_ID extra. The launcher's callback resumes with
            // participate.
            termsLauncher.launch(Intent(this, ContestWebViewActivity::class.java).putExtra("CONTEST_ID", contest.contestId))
        }
    }

    private fun participate() {
        val contestId = experience?.contestId ?: return
        // The loading view shows before the type check, so on the game path openGame and failed
        // are the ones that hide it again.
        binding?.loadingLayout?.visibility = View.VISIBLE
        // Game contests go to openGame instead of the participation call. Returning its result
        // skips the call below.
        if (experience?.type == KmmExperienceTypeEnum.GAME_CONTEST.type) return openGame(contestId)
        ApiCalls.participateExperience(ExperienceParticipateRequest(contestId), object : ResponseCallback<ExperienceParticipateResponse>() {
            override fun onSuccess(response: ExperienceParticipateResponse?) {
                // A plain participation counts as one entry.
                saveEntered(contestId, 1)
                binding?.loadingLayout?.visibility = View.GONE
                binding?.questionnaireContainer?.visibility = View.GONE
                showMessage(experience?.contestConfirmationTitle ?: getString(R.string.app_name),
                    experience?.contestConfirmationDescription)
            }

            // The error's title is shown, or the app name when it has none, together with its
            // message.
            override fun onErrorWithCode(error: ErrorMessageAndTitleModel?, errorCode: String?) {
                binding?.loadingLayout?.visibility = View.GONE
                showMessage(error?.title ?: getString(R.string.app_name), error?.message)
            }
        })
    }

    /** The check, then a session opened whose page the game fragment plays. */
    private fun openGame(contestId: String) {
        ApiCalls.checkExperiencesGame(ExperiencesGameCheckRequest(contestId), object : ResponseCallback<ExperiencesGameCheckResponse>() {
            override fun onSuccess(response: ExperiencesGameCheckResponse?) {
                // A session opens only when the check says so. A false or missing answer shows the
                // contest's limit text.
                if (response?.canOpenSession != true) return failed(null, experience?.gameFailedLimitMainDescription)
                // The check's game id is preferred; the contest id is used when the check gives
                // none.
                ApiCalls.openExperiencesGame(ExperiencesGameOpenRequest(response.gameId ?: contestId), object : ResponseCallback<ExperiencesGameOpenResponse>() {
                    override fun onSuccess(response: ExperiencesGameOpenResponse?) {
                        binding?.loadingLayout?.visibility = View.GONE
                        binding?.gameFragmentContainer?.visibility = View.VISIBLE
                        // The activity passes itself as the game's listener. Empty strings are
                        // used for a missing id or url.
                        val fragment = GameWebviewFragment.newInstance(response?.gameId ?: "", response?.url ?: "", experience, this@ExperienceDetailsActivity)
                        game = fragment
                        sessionId = response?.gameId
                        supportFragmentManager.beginTransaction().replace(R.id.game_fragment_container, fragment).commit()
                    }

                    override fun onError(error: ErrorMessageAndTitleModel?) = failed(error?.title, error?.message)
                })
            }

            // A failed check shows the error's title and message through failed.
            override fun onErrorWithDetail(error: ErrorMessageAndTitleModel?, detail: String?) = failed(error?.title, error?.message)
        })
    }

    /** Reports the played session (score 1 when won) and shows what it won with the contest's participations. */
    private fun completeGame(score: String) {
        // A completion with no game showing is ignored.
        val fragment = game ?: return
        fragment.showProgress()
        ApiCalls.completeExperiencesGame(ExperiencesGameCompleteRequest(sessionId, score), object : ResponseCallback<ExperiencesGameCompleteResponse>() {
            override fun onSuccess(response: ExperiencesGameCompleteResponse?) {
                // Sums the benefit quantities, counting missing or unparsable ones as zero:
                // benefits of "2" and "x" give 2.
                val won = response?.benefits.orEmpty().sumOf { it.quantity?.toIntOrNull() ?: 0 }
                ApiCalls.getExperiencesGameParticipations(ExperiencesGameParticipationsRequest(experience?.contestId), object : ResponseCallback<ExperiencesContestParticipationsResponse>() {
                    override fun onSuccess(response: ExperiencesContestParticipationsResponse?) {
                        // An unparsable or missing count becomes 0 and is shown as is.
                        val count = response?.count?.toIntOrNull() ?: 0
                        fragment.hideProgress2()
                        fragment.setContestParticipations(count)
                        // a won game enters its contest's draw, as a participation does
                        if (won > 0) experience?.contestId?.let { saveEntered(it, count) }
                        // Success with the summed quantity shows only when something was won. A
                        // score of 1 that won nothing still shows failure.
                        if (won > 0) fragment.showSuccess(won, "") else fragment.showFailure("")
                    }

                    override fun onError(error: ErrorMessageAndTitleModel?) = failed(error?.title, error?.message)
                })
            }

            override fun onError(error: ErrorMessageAndTitleModel?) = failed(error?.title, error?.message)
        })
    }

    /** The contest entered with its count of participations, in both stores (as a reload-it contest's success stores it). */
    private fun saveEntered(contestId: String, count: Int) {
        // Written to ExperiencesModel with the id as given, and to KoinUtils only when the id
        // parses as an integer: "12" reaches both, "A12" only the first.
        ExperiencesModel.saveContestEntered(contestId)
        ExperiencesModel.saveNewEventParticipations(contestId, count)
        contestId.toIntOrNull()?.let {
            KoinUtils.saveContestEntered(it)
            KoinUtils.saveContestParticipation(it, count)
        }
    }

    /**
     * The shared failure path: hides the loading view and the game's progress, then shows the
     * error.
     */
    private fun failed(title: String?, message: String?) {
        binding?.loadingLayout?.visibility = View.GONE
        game?.hideProgress2()
        showMessage(title ?: getString(R.string.app_name), message)
    }

    override fun onGameStarted() {}

    /**
     * Running out of time reports a score of 0, the same as finishing without winning.
     */
    override fun onTimesUp() = completeGame("0")

    override fun onGameCompleted() = completeGame("0")

    /**
     * Only a won game reports a score of 1.
     */
    override fun onGameWon() = completeGame("1")

    /** The game page closed: its fragment goes. */
    override fun onGameClosed() {
        // Removing the fragment and clearing game means a game callback after closing finds no
        // game, and completeGame returns at once.
        game?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
        game = null
        binding?.gameFragmentContainer?.visibility = View.GONE
    }

    private fun showMessage(title: String?, message: String?) {
        DialogUtils.showOkDialog(WeakReference(this), R.layout.item_custom_error_dialog, -1, title, message,
            getString(R.string.ok_short_button), null)
    }
}
