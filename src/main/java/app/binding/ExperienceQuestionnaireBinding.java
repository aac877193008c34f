/*
 * Gives typed access to the experience_questionnaire layout: a title, a participate button, a
 * submit control and a RecyclerView for questions, all under a root ConstraintLayout. Callers
 * inflate through one of the overloads or bind an existing view. bind resolves the four ids in
 * order and either returns a complete binding or throws a NullPointerException naming the first id
 * it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class ExperienceQuestionnaireBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView participateButton;

  /**
   * bind only finds this list. It sets no adapter or layout manager, so that setup is left to the
   * caller.
   */
  @NonNull
  public final RecyclerView questionsList;

  /**
   * Held as a plain View, so only generic View methods are available without a cast.
   */
  @NonNull
  public final View submitView;

  @NonNull
  public final TextView titleView;

  private ExperienceQuestionnaireBinding(@NonNull ConstraintLayout rootView, @NonNull TextView participateButton, @NonNull RecyclerView questionsList, @NonNull View submitView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.participateButton = participateButton;
    this.questionsList = questionsList;
    this.submitView = submitView;
    this.titleView = titleView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperienceQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperienceQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The optional attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.experience_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperienceQuestionnaireBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw, and id still holds the last id tried, which is
    // the one that failed.
    missingId: {
      id = R.id.participate_button;
      TextView participateButton = ViewBindings.findChildViewById(rootView, id);
      if (participateButton == null) {
        break missingId;
      }

      id = R.id.questions_list;
      RecyclerView questionsList = ViewBindings.findChildViewById(rootView, id);
      if (questionsList == null) {
        break missingId;
      }

      id = R.id.submit_view;
      View submitView = ViewBindings.findChildViewById(rootView, id);
      if (submitView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ExperienceQuestionnaireBinding((ConstraintLayout) rootView, participateButton, questionsList, submitView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
