/*
 * Gives typed access to the views of the deals value calculator screen layout. Callers can either
 * call inflate, which inflates activity_deals_for_you_value_calculator and can attach it to a
 * parent, or pass an already inflated root straight to bind. Both paths end in bind. It looks up
 * twelve required children in a fixed order, throws on the first missing one, and wraps the
 * included triangle_top sub-layout in TriangleTopBinding. It then passes the results to the
 * private constructor. getRoot hands back the same RelativeLayout that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set only through bind, so none of them is null once an instance exists.
 */
public final class DealsValueCalculatorBinding {
    /**
     * Private and exposed through getRoot; its type is RelativeLayout because bind casts the root
     * to that type.
     */
    private final RelativeLayout rootView;
    public final RelativeLayout closeButtonWrapper;
    public final LinearLayout headerLayout;
    public final FrameLayout loadingLayout;
    public final RelativeLayout packageLayout;
    public final TextView packageTitle;
    public final ProgressBar progressBar;
    public final ListView redemptionItemList;
    public final RelativeLayout topScreenPart;
    public final RelativeLayout topTitleBar;
    /**
     * A nested binding built from the included triangle_top layout; the views inside that layout
     * are reached through its fields.
     */
    public final TriangleTopBinding triangleTop;
    public final TextView valueText;
    public final TextView valueTitle;

    /**
     * Private, so instances come only from bind after every lookup has passed its null check.
     */
    private DealsValueCalculatorBinding(
            RelativeLayout rootView,
            RelativeLayout closeButtonWrapper,
            LinearLayout headerLayout,
            FrameLayout loadingLayout,
            RelativeLayout packageLayout,
            TextView packageTitle,
            ProgressBar progressBar,
            ListView redemptionItemList,
            RelativeLayout topScreenPart,
            RelativeLayout topTitleBar,
            TriangleTopBinding triangleTop,
            TextView valueText,
            TextView valueTitle
    ) {
        this.rootView = rootView;
        this.closeButtonWrapper = closeButtonWrapper;
        this.headerLayout = headerLayout;
        this.loadingLayout = loadingLayout;
        this.packageLayout = packageLayout;
        this.packageTitle = packageTitle;
        this.progressBar = progressBar;
        this.redemptionItemList = redemptionItemList;
        this.topScreenPart = topScreenPart;
        this.topTitleBar = topTitleBar;
        this.triangleTop = triangleTop;
        this.valueText = valueText;
        this.valueTitle = valueTitle;
    }

    /**
     * Returns the object bind received; when inflate was called with attachToParent false, this is
     * the view the caller still has to add to a hierarchy.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflater has no container to create layout params from, and the
     * root's layout_ attributes are not applied until the caller places it somewhere.
     */
    public static DealsValueCalculatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DealsValueCalculatorBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, because attaching there would make it return
        // parent instead of the new root, which bind needs. A non-null parent still supplies
        // layout params for the root.
        View root = inflater.inflate(R.layout.activity_deals_for_you_value_calculator, parent, false);

        // When attachToParent is true, parent must not be null, or addView is called on null and
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        // An inflated view goes through the same checks as one passed to bind directly, so a
        // layout missing any required ID fails here.
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing ID in lookup order, or
     * ClassCastException if a found view or the root has an unexpected type.
     */
    public static DealsValueCalculatorBinding bind(View rootView) {
        // id tracks the view currently being checked so the exception message can report it;
        // getResourceName turns the integer into a package:type/name string.
        int id = R.id.close_button_wrapper;
        // findChildViewById returns null when nothing below rootView has the ID; the cast of a
        // null result succeeds, so the null check that follows is what catches a missing view.
        RelativeLayout closeButtonWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.close_button_wrapper);
        if (closeButtonWrapper == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.header_layout;
        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.header_layout);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.loading_layout;
        FrameLayout loadingLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.loading_layout);
        if (loadingLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.package_layout;
        RelativeLayout packageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.package_layout);
        if (packageLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.package_title;
        TextView packageTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.package_title);
        if (packageTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.redeption_item_list;
        // The field name and the resource ID are spelled differently, so search by the ID when
        // tracing this list back to the layout.
        ListView redemptionItemList = (ListView) ViewBindings.findChildViewById(rootView, R.id.redeption_item_list);
        if (redemptionItemList == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.top_screen_part;
        RelativeLayout topScreenPart = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.top_screen_part);
        if (topScreenPart == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.top_title_bar;
        RelativeLayout topTitleBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.top_title_bar);
        if (topTitleBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.triangle_top;
        View triangleTopView = ViewBindings.findChildViewById(rootView, R.id.triangle_top);
        if (triangleTopView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // Only the wrapping binding is stored; the raw triangle_top view is dropped once
        // TriangleTopBinding.bind has used it.
        TriangleTopBinding triangleTop = TriangleTopBinding.bind(triangleTopView);

        id = R.id.value_text;
        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, R.id.value_text);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.value_title;
        TextView valueTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.value_title);
        if (valueTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Argument order must match the constructor exactly; many arguments share the types
        // TextView and RelativeLayout, so a swap would compile and silently mis-wire fields. The
        // cast of rootView happens here, after all twelve lookups.
        return new DealsValueCalculatorBinding(
                (RelativeLayout) rootView,
                closeButtonWrapper,
                headerLayout,
                loadingLayout,
                packageLayout,
                packageTitle,
                progressBar,
                redemptionItemList,
                topScreenPart,
                topTitleBar,
                triangleTop,
                valueText,
                valueTitle
        );
    }
}
