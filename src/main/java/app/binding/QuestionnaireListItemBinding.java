/*
 * Binds the questionnaire_list_item layout: a LinearLayout root holding a question TextView and an
 * answer EditText. inflate builds the row, attaches it if asked, then calls bind. bind checks
 * answer_layout before question_text and throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class QuestionnaireListItemBinding {
  private final LinearLayout rootView;

  /**
   * Typed as EditText; bind casts the view under answer_layout to that class.
   */
  public final EditText answerLayout;

  public final TextView questionText;

  private QuestionnaireListItemBinding(LinearLayout rootView, EditText answerLayout,
      TextView questionText) {
    this.rootView = rootView;
    this.answerLayout = answerLayout;
    this.questionText = questionText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static QuestionnaireListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.questionnaire_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QuestionnaireListItemBinding bind(View rootView) {
    // Breaks out to the error below on the first missing view.
    int id;
    missingId: {
      id = R.id.answer_layout;
      EditText answerLayout = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      return new QuestionnaireListItemBinding((LinearLayout) rootView, answerLayout, questionText);
    }
    // Names the missing id in the message; if answer_layout is absent, question_text is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
