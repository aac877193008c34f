/*
 * Binds a RelativeLayout toolbar with the same seven ids as ToolbarBinding4, in the same order.
 * The difference is that it hands the triangle_top view to ViewRootBinding.bind instead of
 * TriangleTopBinding.bind. A layout fits this class only if its triangle_top content satisfies
 * ViewRootBinding. Any missing id stops bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class ToolbarBinding6 {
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
     * Named triangleTop after its id, yet typed ViewRootBinding; its contents are whatever
     * ViewRootBinding exposes.
     */
    @NonNull
    public final ViewRootBinding triangleTop;

    private ToolbarBinding6(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout toolbarAcceptButton, @NonNull TextView toolbarAcceptText,
            @NonNull RelativeLayout toolbarBackButton, @NonNull ImageView toolbarBackButtonIcon,
            @NonNull TextView toolbarTitleText, @NonNull RelativeLayout topPart,
            @NonNull ViewRootBinding triangleTop) {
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
    public static ToolbarBinding6 bind(@NonNull View view) {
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
            // Looked up as View; its concrete type matters only to ViewRootBinding.bind.
            View triangleTop = ViewBindings.findChildViewById(view, id);
            if (triangleTop == null) {
                break missingId;
            }
            // The nested bind runs before the root cast, and any exception from it propagates
            // unchanged since nothing here catches it.
            ViewRootBinding binViewRootBinding = ViewRootBinding.bind(triangleTop);

            // The root is cast to RelativeLayout last, after every child and the nested binding
            // are in hand.
            return new ToolbarBinding6((RelativeLayout) view, toolbarAcceptButton, toolbarAcceptText,
                    toolbarBackButton, toolbarBackButtonIcon, toolbarTitleText, topPart,
                    binViewRootBinding);
        }
        // Reached only when a lookup returned null. Example: a toolbar with no title text fails at
        // the fifth check and names id/toolbar_title_text, leaving topPart and triangle_top
        // unchecked.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
