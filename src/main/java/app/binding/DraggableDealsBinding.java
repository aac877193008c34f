/*
 * Resolves the views under a RelativeLayout root and exposes them as final public fields. They
 * fall into a half-expanded group and a full-expanded group, each with a title, a text, a content
 * container and a button, plus shared views such as arrow, handler, scroll and seeMore. The layout
 * fragment_draggable_deals_for_you can be inflated and bound in one call through inflate, or bind
 * can wrap an existing tree. bind checks the ids in a fixed order and stops at the first missing
 * one. Once it returns, every field is non-null, and container is the same object that getRoot
 * returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView;
import gr.dorvovik.whatsup.customViews.button.SecondaryButtonBorderView;

public final class DraggableDealsBinding {
    public final ImageView arrow;

    /**
     * Not looked up by id: bind stores the cast root here as well as in rootView, so container and
     * getRoot() always refer to the same object.
     */
    public final RelativeLayout container;

    public final TextView detailsText;

    public final BasicDarkButtonView fullExpandedButton;

    public final LinearLayout fullExpandedContent;

    public final TextView fullExpandedLongDescription;

    public final SecondaryButtonBorderView fullExpandedSecondaryButton;

    public final TextView fullExpandedTitle;

    public final LinearLayout fullExpandedView;

    public final BasicDarkButtonView halfExpandedButton;

    public final LinearLayout halfExpandedContent;

    public final TextView halfExpandedShortDescription;

    public final TextView halfExpandedTitle;

    public final LinearLayout halfExpandedView;

    /**
     * Kept as a plain View with no cast, so any view class placed under the handler id is
     * accepted.
     */
    public final View handler;

    public final NestedScrollView scroll;

    public final LinearLayout seeMore;

    private final RelativeLayout rootView;

    private DraggableDealsBinding(RelativeLayout rootView, ImageView arrow,
            RelativeLayout container, TextView detailsText, BasicDarkButtonView fullExpandedButton,
            LinearLayout fullExpandedContent, TextView fullExpandedLongDescription,
            SecondaryButtonBorderView fullExpandedSecondaryButton, TextView fullExpandedTitle,
            LinearLayout fullExpandedView, BasicDarkButtonView halfExpandedButton,
            LinearLayout halfExpandedContent, TextView halfExpandedShortDescription,
            TextView halfExpandedTitle, LinearLayout halfExpandedView, View handler,
            NestedScrollView scroll, LinearLayout seeMore) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.container = container;
        this.detailsText = detailsText;
        this.fullExpandedButton = fullExpandedButton;
        this.fullExpandedContent = fullExpandedContent;
        this.fullExpandedLongDescription = fullExpandedLongDescription;
        this.fullExpandedSecondaryButton = fullExpandedSecondaryButton;
        this.fullExpandedTitle = fullExpandedTitle;
        this.fullExpandedView = fullExpandedView;
        this.halfExpandedButton = halfExpandedButton;
        this.halfExpandedContent = halfExpandedContent;
        this.halfExpandedShortDescription = halfExpandedShortDescription;
        this.halfExpandedTitle = halfExpandedTitle;
        this.halfExpandedView = halfExpandedView;
        this.handler = handler;
        this.scroll = scroll;
        this.seeMore = seeMore;
    }

    /**
     * Runs 16 id lookups, each nested in the previous null check, and fills container from the
     * root itself; any null drops to the throw at the bottom with i naming the failed id.
     */
    public static DraggableDealsBinding bind(View rootView) {
        // i always holds the id being looked up, so the error message names the first missing
        // view; for example, if arrow and details_text are found but full_expanded_button is not,
        // the message names full_expanded_button.
        int i = R.id.arrow;
        ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrow);
        if (arrow != null) {
            // The root is cast right after arrow is found, so a root that is not a RelativeLayout
            // throws ClassCastException before the remaining 15 lookups; if arrow itself is
            // missing, this cast never runs.
            RelativeLayout container = (RelativeLayout) rootView;
            i = R.id.details_text;
            TextView detailsText = (TextView) ViewBindings.findChildViewById(rootView, R.id.details_text);
            if (detailsText != null) {
                i = R.id.full_expanded_button;
                // Cast to the custom BasicDarkButtonView, so the layout must declare that class,
                // or a subclass of it, under this id; the same holds for half_expanded_button, and
                // SecondaryButtonBorderView for the secondary button.
                BasicDarkButtonView fullExpandedButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, R.id.full_expanded_button);
                if (fullExpandedButton != null) {
                    i = R.id.full_expanded_content;
                    LinearLayout fullExpandedContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.full_expanded_content);
                    if (fullExpandedContent != null) {
                        i = R.id.full_expanded_long_description;
                        TextView fullExpandedLongDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.full_expanded_long_description);
                        if (fullExpandedLongDescription != null) {
                            i = R.id.full_expanded_secondary_button;
                            SecondaryButtonBorderView fullExpandedSecondaryButton = (SecondaryButtonBorderView) ViewBindings.findChildViewById(rootView, R.id.full_expanded_secondary_button);
                            if (fullExpandedSecondaryButton != null) {
                                i = R.id.full_expanded_title;
                                TextView fullExpandedTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.full_expanded_title);
                                if (fullExpandedTitle != null) {
                                    i = R.id.full_expanded_view;
                                    LinearLayout fullExpandedView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.full_expanded_view);
                                    if (fullExpandedView != null) {
                                        i = R.id.half_expanded_button;
                                        BasicDarkButtonView halfExpandedButton = (BasicDarkButtonView) ViewBindings.findChildViewById(rootView, R.id.half_expanded_button);
                                        if (halfExpandedButton != null) {
                                            i = R.id.half_expanded_content;
                                            LinearLayout halfExpandedContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.half_expanded_content);
                                            if (halfExpandedContent != null) {
                                                i = R.id.half_expanded_short_description;
                                                TextView halfExpandedShortDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.half_expanded_short_description);
                                                if (halfExpandedShortDescription != null) {
                                                    i = R.id.half_expanded_title;
                                                    TextView halfExpandedTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.half_expanded_title);
                                                    if (halfExpandedTitle != null) {
                                                        i = R.id.half_expanded_view;
                                                        LinearLayout halfExpandedView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.half_expanded_view);
                                                        if (halfExpandedView != null) {
                                                            i = R.id.handler;
                                                            View handler = ViewBindings.findChildViewById(rootView, R.id.handler);
                                                            if (handler != null) {
                                                                i = R.id.scroll;
                                                                // Cast to androidx NestedScrollView, so a platform
                                                                // ScrollView under this id would fail the cast even
                                                                // though both scroll.
                                                                NestedScrollView scroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll);
                                                                if (scroll != null) {
                                                                    i = R.id.see_more;
                                                                    LinearLayout seeMore = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.see_more);
                                                                    if (seeMore != null) {
                                                                        // container is passed twice, once as the root and
                                                                        // once as the container field, which is what makes
                                                                        // the two fields identical.
                                                                        return new DraggableDealsBinding(container, arrow, container, detailsText, fullExpandedButton, fullExpandedContent, fullExpandedLongDescription, fullExpandedSecondaryButton, fullExpandedTitle, fullExpandedView, halfExpandedButton, halfExpandedContent, halfExpandedShortDescription, halfExpandedTitle, halfExpandedView, handler, scroll, seeMore);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id in i into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Inflates fragment_draggable_deals_for_you and binds it; when attachToParent is true, parent
     * must be non-null because addView is called on it directly.
     */
    public static DraggableDealsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while attachToRoot is false lets LayoutInflater build layout params for
        // root from parent without adding root to it; parent may be null here when attachToParent
        // is false.
        View root = inflater.inflate(R.layout.fragment_draggable_deals_for_you, parent, false);
        if (attachToParent) {
            // addView appends root after any existing children of parent, using the layout params
            // set during inflation.
            parent.addView(root);
        }
        // bind runs after the optional add, so if a required view is missing, the exception is
        // thrown after root has already been placed in parent.
        return bind(root);
    }

    /**
     * Returns the same object as the container field.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
