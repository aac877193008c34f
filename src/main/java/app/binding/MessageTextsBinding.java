/*
 * Wraps an already inflated layout holding a title text and a message text inside a LinearLayout.
 * Only bind is offered, so the view must be inflated elsewhere and passed in. bind looks up the
 * three children in order, throws a NullPointerException naming the first missing ID, and casts
 * the root to RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

public final class MessageTextsBinding {
  private final RelativeLayout rootView;

  public final TextView messageTextView;

  public final LinearLayout textsLayout;

  public final TextView titleTextView;

  private MessageTextsBinding(RelativeLayout rootView, TextView messageTextView,
      LinearLayout textsLayout, TextView titleTextView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.textsLayout = textsLayout;
    this.titleTextView = titleTextView;
  }

  /**
   * The cast of rootView to RelativeLayout happens only after all three lookups succeed, so a
   * missing child is reported before a wrong root type is detected.
   */
  public static MessageTextsBinding bind(View rootView) {
    int id;
    // Any null lookup breaks to the error path below, with id still naming the view that was not
    // found.
    missingId: {
      id = R.id.message_textview;
      TextView messageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.texts_layout;
      LinearLayout textsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textsLayout == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new MessageTextsBinding((RelativeLayout) rootView, messageTextView, textsLayout,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
