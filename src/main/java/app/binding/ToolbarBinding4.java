/*
 * Binds a RelativeLayout toolbar with an accept button and its text, a back button and its icon, a
 * title, a top part and a nested triangle binding. bind checks seven ids in order and builds the
 * nested part through TriangleTopBinding.bind last. The toolbar binding exists only if that nested
 * bind also returns. OnBoardingTermsBinding gets its toolbarLayout from this bind, so its included
 * toolbar must be a RelativeLayout carrying all seven ids.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class ToolbarBinding4 {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout toolbarAcceptButton;

    @NonNull
    public final TextView toolbarAcceptText;

    @NonNull
    public final RelativeLayout toolbarBackButton;

    @NonNull
    public final ImageView toolbarBackButtonIcon;

    @NonNull
    public final TextView toolbarTitleText;

    @NonNull
    public final RelativeLayout topPart;

    /**
     * Nested binding built from the view with id triangle_top; what it exposes is defined by
     * TriangleTopBinding.
     */
    @NonNull
    public final TriangleTopBinding triangleTop;

    private ToolbarBinding4(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout toolbarAcceptButton, @NonNull TextView toolbarAcceptText,
            @NonNull RelativeLayout toolbarBackButton, @NonNull ImageView toolbarBackButtonIcon,
            @NonNull TextView toolbarTitleText, @NonNull RelativeLayout topPart,
            @NonNull TriangleTopBinding triangleTop) {
        this.rootView = rootView;
        this.toolbarAcceptButton = toolbarAcceptButton;
        this.toolbarAcceptText = toolbarAcceptText;
        this.toolbarBackButton = toolbarBackButton;
        this.toolbarBackButtonIcon = toolbarBackButtonIcon;
        this.toolbarTitleText = toolbarTitleText;
        this.topPart = topPart;
        this.triangleTop = triangleTop;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding4 bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.toolbar_accept_button;
            RelativeLayout toolbarAcceptButton = ViewBindings.findChildViewById(view, id);
            if (toolbarAcceptButton == null) {
                break missingId;
            }

            id = R.id.toolbar_accept_text;
            TextView toolbarAcceptText = ViewBindings.findChildViewById(view, id);
            if (toolbarAcceptText == null) {
                break missingId;
            }

            id = R.id.toolbar_back_button;
            RelativeLayout toolbarBackButton = ViewBindings.findChildViewById(view, id);
            if (toolbarBackButton == null) {
                break missingId;
            }

            id = R.id.toolbar_back_button_icon;
            ImageView toolbarBackButtonIcon = ViewBindings.findChildViewById(view, id);
            if (toolbarBackButtonIcon == null) {
                break missingId;
            }

            id = R.id.toolbar_title_text;
            TextView toolbarTitleText = ViewBindings.findChildViewById(view, id);
            if (toolbarTitleText == null) {
                break missingId;
            }

            id = R.id.topPart;
            RelativeLayout topPart = ViewBindings.findChildViewById(view, id);
            if (topPart == null) {
                break missingId;
            }

            id = R.id.triangle_top;
            // The triangle view is looked up as plain View, since only TriangleTopBinding.bind
            // needs its concrete type.
            View triangleTop = ViewBindings.findChildViewById(view, id);
            if (triangleTop == null) {
                break missingId;
            }
            // The nested bind runs before the root cast below. Any exception it throws propagates
            // out of this method unchanged, because nothing here catches it.
            TriangleTopBinding binTriangleTopBinding = TriangleTopBinding.bind(triangleTop);

            // The root is cast to RelativeLayout only after every lookup and the nested bind
            // succeed; another root type throws ClassCastException.
            return new ToolbarBinding4((RelativeLayout) view, toolbarAcceptButton, toolbarAcceptText,
                    toolbarBackButton, toolbarBackButtonIcon, toolbarTitleText, topPart,
                    binTriangleTopBinding);
        }
        // Example: a toolbar lacking only toolbar_back_button_icon passes the first three checks
        // and breaks on the fourth. The message then ends with id/toolbar_back_button_icon.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
