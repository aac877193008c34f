/*
 * Shows a questionnaire as a RecyclerView of question rows, each with an answer field, and reports
 * every edit to QuestionAnswerListener along with the row's position. onBindViewHolder sets the
 * question text, and then bindTextWatcher swaps the row's watcher, so the listener always hears
 * the position the row currently shows. A null question list gives zero rows.
 */
package gr.dorvovik.whatsup.adapters

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.QuestionnaireListItemBinding
import io.realm.RealmList
import listener.QuestionAnswerListener

internal class QuestionsAdapter(
    private var context: Context? = null,
    private var questions: RealmList<String>? = null, private var listener: QuestionAnswerListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The watcher keeps the position from this bind; the watcher from an earlier bind is removed
     * from the field.
     */
    private fun bindTextWatcher(holder: QuestionViewHolder, position: Int) {
        // Without the removal, a recycled row would pile up watchers and report one edit once for
        // each earlier position as well. For example, a row bound at 0 and then at 5 would report
        // both positions.
        holder.textWatcher?.let { holder.answerField.removeTextChangedListener(it) }
        val watcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            // Fires after each change with the full field text, not just the typed characters.
            override fun afterTextChanged(editable: Editable) {
                listener?.onAnswerChanged(editable.toString(), position)
            }
        }
        holder.answerField.addTextChangedListener(watcher)
        // Stored so the next bind of this holder can find and remove it.
        holder.textWatcher = watcher
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val listItemBinding = QuestionnaireListItemBinding.inflate(layoutInflater, parent, false)
        return QuestionViewHolder(listItemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val questionViewHolder = holder as QuestionViewHolder
        val question = if (questions != null) questions!![position] else null
        questionViewHolder.questionText.text = question
        bindTextWatcher(questionViewHolder, position)
    }

    override fun getItemCount(): Int {
        return if (questions != null) questions!!.size else 0
    }

    /**
     * ViewHolder class for the adapter
     */
    class QuestionViewHolder(binding: QuestionnaireListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val questionText: TextView
        val answerField: EditText
        /**
         * Holds the watcher currently attached to answerField, and stays null until the first
         * bind.
         */
        var textWatcher: TextWatcher? = null

        init {
            questionText = binding.questionText
            answerField = binding.answerLayout
        }
    }
}
