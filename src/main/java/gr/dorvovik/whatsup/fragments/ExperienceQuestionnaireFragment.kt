/*
 * Shows an experience's questionnaire as a list, collects one answer per question, and enables the
 * participate button only when every answer has non-blank text. newInstance stores the experience.
 * onViewCreated then sets the title and buttons, builds one QuestionnaireModel per questionnaire
 * entry, and attaches the adapter. The adapter reports each edit through onAnswerChanged, which
 * writes the answer into questions by position and re-checks the button. Tapping participate hands
 * the collected answers to the hosting ExperienceDetailsActivity.
 */
package gr.dorvovik.whatsup.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ExperienceQuestionnaireBinding
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.ExperienceDetailsActivity
import gr.dorvovik.whatsup.adapters.QuestionsAdapter
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.QuestionnaireModel
import listener.QuestionAnswerListener

class  ExperienceQuestionnaireFragment : BaseFragment(), QuestionAnswerListener {

    private var binding: ExperienceQuestionnaireBinding? = null
    private var experience: ExperiencesModel? = null
    private var adapter: QuestionsAdapter? = null
    /**
     * Holds one entry per questionnaire item in the same order as the adapter's source list, so
     * adapter positions index it directly.
     */
    private val questions: ArrayList<QuestionnaireModel> = ArrayList()

    companion object {
        fun newInstance(contest: ExperiencesModel): ExperienceQuestionnaireFragment {
            val fragment = ExperienceQuestionnaireFragment()
            fragment.experience = contest
            return fragment
        }
    }

    /**
     * Stops at the first answer that is null, empty or only whitespace and returns false; an empty
     * question list yields true.
     */
    private fun areAllAnswersFilled(): Boolean {
        for (question in questions) {
            val answer = question.answer
            // The null-or-empty check comes first so trim is only called on a non-null string; the
            // trim check rejects answers like "  ".
            if (answer.isNullOrEmpty() || answer.trim().isEmpty()) {
                return false
            }
        }
        return true
    }

    private fun setupRecyclerView() {
        adapter = QuestionsAdapter(activity, experience?.questionnaire, this)

        binding?.questionsList?.layoutManager = LinearLayoutManager(activity)
        binding?.questionsList?.adapter = adapter
    }

    private fun setupButtons() {
        binding?.submitView?.setOnClickListener { onSubmitClicked(it) }
        binding?.participateButton?.setText(getString(R.string.contest_participate))
        // The button starts disabled; onAnswerChanged enables it once every answer is filled.
        binding?.participateButton?.isEnabled = false
        binding?.participateButton?.setOnClickListener { onEditClicked(it) }
    }

    private fun onSubmitClicked(view: View) {
        // Submitting acts as a back action and discards nothing explicitly.
        onBackClicked2()
    }

    private fun onEditClicked(view: View) {
        // If the host is not an ExperienceDetailsActivity, the cast yields null and the tap does
        // nothing.
        val detailsActivity = activity as? ExperienceDetailsActivity
        detailsActivity?.let {
            it.setQuestionnaireAnswers(questions)
            it.checkTermsThenParticipate()
        }
    }

    private fun loadQuestions() {
        questions.clear()
        experience?.let {
            it.questionnaire?.forEach {
                val question =  QuestionnaireModel()
                question.question = it
                questions.add(question)

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ExperienceQuestionnaireBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        experience?.title?.let {
            binding?.titleView?.text = it
        }

        setupButtons()
        // Questions are built before the adapter is attached, so answers reported by the adapter
        // land on existing entries.
        loadQuestions()
        setupRecyclerView()
    }

    override fun onAnswerChanged(answers: String, position: Int) {
        // The position must be a valid index into questions; otherwise ArrayList.get throws.
        questions.get(position).answer = answers
        binding?.participateButton?.isEnabled = areAllAnswersFilled()
    }
}
