/*
 * Holds typed references to the views of the fragment_privacy_web_view layout: a WebView, a
 * toolbar with back and accept controls and a title, a top part, and two included elements bound
 * through their own binding classes. inflate inflates the layout and passes its root to bind. bind
 * finds each id, throws at the first missing one, and builds the instance only when all lookups
 * succeeded. privacyWebViewBar and trianlgeTop hold LoadingBinding and TriangleTopBinding objects
 * instead of views, so the widgets inside them are reached through those objects.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

/**
 * View binding for the {@code fragment_privacy_web_view} layout.
 */
public final class PrivacyWebViewBinding {

    /**
     * The view given to bind, cast to ConstraintLayout and returned by getRoot.
     */
    private final ConstraintLayout rootView;

    public final WebView privacyTermsWebView;

    /**
     * Built from the element whose id is privacy_web_view_bar_layout; the field name and the id
     * differ, so trace it through the layout by the id.
     */
    public final LoadingBinding privacyWebViewBar;

    public final RelativeLayout toolbar;

    public final RelativeLayout toolbarAcceptButton;

    public final TextView toolbarAcceptText;

    public final RelativeLayout toolbarBackButton;

    public final ImageView toolbarBackButtonIcon;

    public final TextView toolbarTitleText;

    public final RelativeLayout topPart;

    /**
     * Built from the element whose id is triangle_top.
     */
    public final TriangleTopBinding trianlgeTop;

    /**
     * Private; bind passes the arguments in the declared order and the constructor stores them
     * unchecked.
     */
    private PrivacyWebViewBinding(
            ConstraintLayout rootView,
            WebView privacyTermsWebView,
            LoadingBinding privacyWebViewBar,
            RelativeLayout toolbar,
            RelativeLayout toolbarAcceptButton,
            TextView toolbarAcceptText,
            RelativeLayout toolbarBackButton,
            ImageView toolbarBackButtonIcon,
            TextView toolbarTitleText,
            RelativeLayout topPart,
            TriangleTopBinding trianlgeTop) {
        this.rootView = rootView;
        this.privacyTermsWebView = privacyTermsWebView;
        this.privacyWebViewBar = privacyWebViewBar;
        this.toolbar = toolbar;
        this.toolbarAcceptButton = toolbarAcceptButton;
        this.toolbarAcceptText = toolbarAcceptText;
        this.toolbarBackButton = toolbarBackButton;
        this.toolbarBackButtonIcon = toolbarBackButtonIcon;
        this.toolbarTitleText = toolbarTitleText;
        this.topPart = topPart;
        this.trianlgeTop = trianlgeTop;
    }

    /**
     * Lookups run in field order, and each cast fixes the class the layout must use for that id.
     * For example, if the element with id toolbar_accept_button were a LinearLayout instead of a
     * RelativeLayout, the cast here would throw ClassCastException rather than report a missing
     * id.
     */
    public static PrivacyWebViewBinding bind(View view) {
        // A single variable is reused so that each throw names the id that was just searched for.
        int id;
        id = R.id.privacy_terms_web_view;
        WebView privacyTermsWebView = (WebView) ViewBindings.findChildViewById(view, id);
        if (privacyTermsWebView == null) { throw missingId(view, id); }

        id = R.id.privacy_web_view_bar_layout;
        // The included root is fetched as a plain View and checked for null before
        // LoadingBinding.bind sees it, so an absent element is reported here with its id.
        View privacyWebViewBarView = ViewBindings.findChildViewById(view, id);
        if (privacyWebViewBarView == null) { throw missingId(view, id); }
        LoadingBinding privacyWebViewBar = LoadingBinding.bind(privacyWebViewBarView);

        id = R.id.toolbar;
        RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (toolbar == null) { throw missingId(view, id); }

        id = R.id.toolbar_accept_button;
        RelativeLayout toolbarAcceptButton = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (toolbarAcceptButton == null) { throw missingId(view, id); }

        id = R.id.toolbar_accept_text;
        TextView toolbarAcceptText = (TextView) ViewBindings.findChildViewById(view, id);
        if (toolbarAcceptText == null) { throw missingId(view, id); }

        id = R.id.toolbar_back_button;
        RelativeLayout toolbarBackButton = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (toolbarBackButton == null) { throw missingId(view, id); }

        id = R.id.toolbar_back_button_icon;
        ImageView toolbarBackButtonIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (toolbarBackButtonIcon == null) { throw missingId(view, id); }

        id = R.id.toolbar_title_text;
        TextView toolbarTitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (toolbarTitleText == null) { throw missingId(view, id); }

        id = R.id.topPart;
        RelativeLayout topPart = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (topPart == null) { throw missingId(view, id); }

        id = R.id.triangle_top;
        // Same pattern as the other nested binding: check for null first, then hand the view to
        // TriangleTopBinding.bind.
        View trianlgeTopView = ViewBindings.findChildViewById(view, id);
        if (trianlgeTopView == null) { throw missingId(view, id); }
        TriangleTopBinding trianlgeTop = TriangleTopBinding.bind(trianlgeTopView);

        // The root cast runs after all child lookups, so it fails only when every id was found but
        // the root is not a ConstraintLayout.
        return new PrivacyWebViewBinding(
                (ConstraintLayout) view,
                privacyTermsWebView,
                privacyWebViewBar,
                toolbar,
                toolbarAcceptButton,
                toolbarAcceptText,
                toolbarBackButton,
                toolbarBackButtonIcon,
                toolbarTitleText,
                topPart,
                trianlgeTop
        );
    }

    /**
     * Returns the exception for the callers to throw, with the id turned into its package:id/entry
     * resource name for the message.
     */
    private static NullPointerException missingId(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, or parent.addView throws
     * NullPointerException.
     */
    public static PrivacyWebViewBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        int layoutResourceId = R.layout.fragment_privacy_web_view;
        // attachToRoot is always false so that the returned view is the layout's own root, which
        // is what bind expects. Attaching is done explicitly below.
        View view = inflater.inflate(layoutResourceId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attach, so the view is already in parent even if binding then fails.
        return bind(view);
    }
}
