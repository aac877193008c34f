/*
 * Gives typed access to the children of a row layout whose root is a RelativeLayout, and can only
 * be built through bind. bind fetches eight children by id from below the given root and stores
 * them in public final fields. The lookups run in a fixed order and stop at the first id with no
 * match. At that point the local id names the absent view in the thrown NullPointerException.
 * PanelBinding and ScreenBinding call bind on the view they find under R.id.buttonPanel, so a gap
 * in this row surfaces while those parents bind.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.callingtunesv2.R;
import gr.dorvovik.callingtunesv2.ui.customViews.CtBasicButtonView;

import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding {
    private final RelativeLayout rootLayout;
    public final RelativeLayout firstLayout;
    public final RelativeLayout secondLayout;
    /**
     * Receives the root view itself rather than a looked-up child, so thirdLayout and getRoot
     * return the same object.
     */
    public final RelativeLayout thirdLayout;
    public final CtBasicButtonView actionButton;
    public final ImageView iconImage;
    public final RelativeLayout containerLayout;
    public final LinearLayout labelsLayout;
    public final TextView labelText;
    public final RelativeLayout endLayout;
    private ButtonRowBinding(RelativeLayout rootLayout, RelativeLayout firstLayout, RelativeLayout secondLayout, RelativeLayout thirdLayout, CtBasicButtonView actionButton, ImageView iconImage, RelativeLayout containerLayout, LinearLayout labelsLayout, TextView labelText, RelativeLayout endLayout) {
        this.rootLayout = rootLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.containerLayout = containerLayout;
        this.labelsLayout = labelsLayout;
        this.labelText = labelText;
        this.endLayout = endLayout;
    }

    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * The lookup helper searches only below rootView and never returns the root itself, so the
     * root is obtained by a cast instead. Each child is also cast to its declared type. A view
     * that carries the right id but has another class therefore ends in ClassCastException rather
     * than the missing-view message.
     */
    public static ButtonRowBinding bind(View rootView) {
        int id;
        id = R.id.firstLayout;
        RelativeLayout firstLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (firstLayout != null) {
            id = R.id.secondLayout;
            RelativeLayout secondLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondLayout != null) {
                // The cast comes after two lookups have already succeeded, so a root of another
                // ViewGroup class with both of those children present fails here with
                // ClassCastException.
                RelativeLayout rootLayout = (RelativeLayout) rootView;
                id = R.id.rowButton;
                CtBasicButtonView actionButton = (CtBasicButtonView) ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    id = R.id.rowIcon;
                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (iconImage != null) {
                        id = R.id.containerLayout;
                        RelativeLayout containerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (containerLayout != null) {
                            id = R.id.progressLayout;
                            // labelsLayout is read from R.id.progressLayout, just as actionButton
                            // and iconImage are read from R.id.rowButton and R.id.rowIcon; for the
                            // other children, field name and id agree.
                            LinearLayout labelsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (labelsLayout != null) {
                                id = R.id.labelText;
                                TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (labelText != null) {
                                    id = R.id.endLayout;
                                    RelativeLayout endLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (endLayout != null) {
                                        return new ButtonRowBinding(rootLayout, firstLayout, secondLayout, rootLayout, actionButton, iconImage, containerLayout, labelsLayout, labelText, endLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A required child view is missing; id holds the one that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if every view is present except labelText, the message carries the resource
        // name of R.id.labelText in the package:id/labelText form that getResourceName returns.
        // Only the first gap is reported, even if endLayout is absent too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
