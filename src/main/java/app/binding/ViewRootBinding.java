/*
 * Wraps a RelativeLayout root with no child fields, checking only that the root is non-null and of
 * that type.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class ViewRootBinding {
  @NonNull
  private final RelativeLayout root;

  private ViewRootBinding(@NonNull RelativeLayout root) {
    this.root = root;
  }

  @NonNull
  public static ViewRootBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView, before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewRootBinding((RelativeLayout) rootView);
  }
}
