/*
 * Binds the screen layout, a ConstraintLayout root with forty-seven required descendants, to
 * public final fields, so callers reach each view without their own lookups. inflate builds the
 * tree from R.layout.screen and passes its root to bind; bind can also take a tree inflated
 * elsewhere. bind resolves ids one by one in a fixed order and builds nested bindings for the
 * included layouts under R.id.topBar, R.id.buttonPanel and R.id.bottomBar as it reaches them. It
 * calls the private constructor only after every lookup succeeds. The first id with no matching
 * view ends the chain with a NullPointerException that names it.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import gr.dorvovik.callingtunesv2.R;
import gr.dorvovik.callingtunesv2.ui.customViews.CtBasicButtonView;

import net.cachapa.expandablelayout.ExpandableLayout;

import androidx.viewbinding.ViewBindings;

public final class ScreenBinding {
    /**
     * Kept private and exposed through getRoot; it is the cast argument of bind and, unlike the
     * other fields, is never looked up by id.
     */
    private final ConstraintLayout rootLayout;
    /**
     * backButton and closeButton are plain ImageViews. The binding attaches no click handling, so
     * any listener has to be set by the caller.
     */
    public final ImageView backButton;
    public final ImageView closeButton;
    public final RelativeLayout headerLayout;
    public final ImageView logoImage;
    public final ImageView menuButton;
    public final RelativeLayout searchLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final RecyclerView itemList;
    public final ImageView arrowIcon;
    public final ImageView avatarImage;
    /**
     * topBar, buttonPanel and bottomBar hold the result of the child binding's bind on the view
     * found under that id, not the view itself; the included layout's children are reached through
     * them.
     */
    public final BannerBinding topBar;
    public final ImageView shareIcon;
    public final LinearLayout actionsLayout;
    public final RelativeLayout footerLayout;
    public final RelativeLayout panelLayout;
    public final RelativeLayout detailsLayout;
    public final RelativeLayout infoLayout;
    public final ImageView playIcon;
    public final ImageView pauseIcon;
    public final ButtonRowBinding buttonPanel;
    public final ImageView starIcon;
    /**
     * Bound from R.id.actionButton below the screen root. This is a different field from
     * buttonPanel.actionButton, which ButtonRowBinding reads from R.id.rowButton inside the
     * included row.
     */
    public final CtBasicButtonView actionButton;
    public final ImageView checkIcon;
    public final ImageView deleteIcon;
    public final RelativeLayout toggleLayout;
    public final ImageView expandIcon;
    public final ImageView collapseIcon;
    public final RelativeLayout contentLayout;
    /**
     * bind checks only that a view with this id exists and can be cast to ExpandableLayout; it
     * sets no expanded or collapsed state.
     */
    public final ExpandableLayout detailsExpandable;
    public final FooterBinding bottomBar;
    public final LinearLayout tagsLayout;
    public final ExpandableLayout extrasExpandable;
    public final LinearLayout listLayout;
    public final RelativeLayout emptyLayout;
    public final TextView emptyText;
    public final ImageView emptyIcon;
    public final ImageView refreshIcon;
    public final LinearLayout progressLayout;
    public final TextView progressText;
    public final RelativeLayout errorLayout;
    public final ImageView errorIcon;
    public final TextView errorText;
    public final View divider;
    public final ImageView overlayIcon;
    public final RelativeLayout overlayLayout;
    /**
     * Takes forty-eight arguments in field order and assigns each to the field of the same name.
     * Because it is private, bind is the only way to get an instance, and bind calls it only with
     * non-null views. Adding a view means keeping the field, the parameter, the assignment and the
     * argument in bind aligned.
     */
    private ScreenBinding(ConstraintLayout rootLayout, ImageView backButton, ImageView closeButton, RelativeLayout headerLayout, ImageView logoImage, ImageView menuButton, RelativeLayout searchLayout, TextView titleText, TextView subtitleText, TextView descriptionText, RecyclerView itemList, ImageView arrowIcon, ImageView avatarImage, BannerBinding topBar, ImageView shareIcon, LinearLayout actionsLayout, RelativeLayout footerLayout, RelativeLayout panelLayout, RelativeLayout detailsLayout, RelativeLayout infoLayout, ImageView playIcon, ImageView pauseIcon, ButtonRowBinding buttonPanel, ImageView starIcon, CtBasicButtonView actionButton, ImageView checkIcon, ImageView deleteIcon, RelativeLayout toggleLayout, ImageView expandIcon, ImageView collapseIcon, RelativeLayout contentLayout, ExpandableLayout detailsExpandable, FooterBinding bottomBar, LinearLayout tagsLayout, ExpandableLayout extrasExpandable, LinearLayout listLayout, RelativeLayout emptyLayout, TextView emptyText, ImageView emptyIcon, ImageView refreshIcon, LinearLayout progressLayout, TextView progressText, RelativeLayout errorLayout, ImageView errorIcon, TextView errorText, View divider, ImageView overlayIcon, RelativeLayout overlayLayout) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.headerLayout = headerLayout;
        this.logoImage = logoImage;
        this.menuButton = menuButton;
        this.searchLayout = searchLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.itemList = itemList;
        this.arrowIcon = arrowIcon;
        this.avatarImage = avatarImage;
        this.topBar = topBar;
        this.shareIcon = shareIcon;
        this.actionsLayout = actionsLayout;
        this.footerLayout = footerLayout;
        this.panelLayout = panelLayout;
        this.detailsLayout = detailsLayout;
        this.infoLayout = infoLayout;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
        this.buttonPanel = buttonPanel;
        this.starIcon = starIcon;
        this.actionButton = actionButton;
        this.checkIcon = checkIcon;
        this.deleteIcon = deleteIcon;
        this.toggleLayout = toggleLayout;
        this.expandIcon = expandIcon;
        this.collapseIcon = collapseIcon;
        this.contentLayout = contentLayout;
        this.detailsExpandable = detailsExpandable;
        this.bottomBar = bottomBar;
        this.tagsLayout = tagsLayout;
        this.extrasExpandable = extrasExpandable;
        this.listLayout = listLayout;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.emptyIcon = emptyIcon;
        this.refreshIcon = refreshIcon;
        this.progressLayout = progressLayout;
        this.progressText = progressText;
        this.errorLayout = errorLayout;
        this.errorIcon = errorIcon;
        this.errorText = errorText;
        this.divider = divider;
        this.overlayIcon = overlayIcon;
        this.overlayLayout = overlayLayout;
    }

    /**
     * Returns the object that was passed to bind, so the view handed in and getRoot are identical.
     */
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Each lookup sets id before calling ViewBindings.findChildViewById, so when a check fails the
     * variable still names the view that was not found. The helper returns null when rootView is
     * not a ViewGroup, so such a root fails on the first id, R.id.backButton. Only descendants are
     * searched, never rootView itself, and the first match in child order wins. A new required
     * view needs a new lookup, a null check, a closing brace and an argument in the innermost
     * constructor call.
     */
    public static ScreenBinding bind(View rootView) {
        int id;
        id = R.id.backButton;
        // Casts are checked only at run time. A view that has this id but another class throws
        // ClassCastException here instead of producing the missing-view message.
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.closeButton;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = R.id.headerLayout;
                // headerLayout is looked up by R.id.headerLayout, whereas PanelBinding fills its
                // own headerLayout from R.id.topLayout. The two bindings share field names but not
                // the ids behind them.
                RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (headerLayout != null) {
                    id = R.id.logoImage;
                    ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (logoImage != null) {
                        id = R.id.menuButton;
                        ImageView menuButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (menuButton != null) {
                            id = R.id.searchLayout;
                            RelativeLayout searchLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (searchLayout != null) {
                                id = R.id.titleText;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = R.id.subtitleText;
                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = R.id.descriptionText;
                                        TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (descriptionText != null) {
                                            id = R.id.itemList;
                                            // The RecyclerView is only located here. The binding
                                            // sets no adapter or layout manager, so both have to
                                            // come from elsewhere.
                                            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                            if (itemList != null) {
                                                id = R.id.arrowIcon;
                                                ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (arrowIcon != null) {
                                                    id = R.id.avatarImage;
                                                    // Example: if R.id.avatarImage is absent, eleven
                                                    // lookups succeed, id ends as R.id.avatarImage, and
                                                    // BannerBinding.bind is never called for topBar.
                                                    ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (avatarImage != null) {
                                                        id = R.id.topBar;
                                                        View topBarView = ViewBindings.findChildViewById(rootView, id);
                                                        if (topBarView != null) {
                                                            // The view under R.id.topBar is passed whole to
                                                            // BannerBinding.bind, which works on the included
                                                            // layout. Any exception from that call propagates
                                                            // out of this bind before R.id.shareIcon is looked
                                                            // up.
                                                            BannerBinding topBar = BannerBinding.bind(topBarView);
                                                            id = R.id.shareIcon;
                                                            // First lookup after the topBar binding, reached
                                                            // only when BannerBinding.bind returned normally.
                                                            ImageView shareIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (shareIcon != null) {
                                                                id = R.id.actionsLayout;
                                                                LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (actionsLayout != null) {
                                                                    id = R.id.footerLayout;
                                                                    // footerLayout is a RelativeLayout found by its own
                                                                    // id. It is separate from the included layout bound
                                                                    // later as bottomBar under R.id.bottomBar.
                                                                    RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (footerLayout != null) {
                                                                        id = R.id.panelLayout;
                                                                        // Example: a layout lacking R.id.panelLayout passes
                                                                        // the first sixteen lookups, including the topBar
                                                                        // binding, then fails here, and the message names
                                                                        // panelLayout.
                                                                        RelativeLayout panelLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (panelLayout != null) {
                                                                            id = R.id.detailsLayout;
                                                                            RelativeLayout detailsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (detailsLayout != null) {
                                                                                id = R.id.infoLayout;
                                                                                RelativeLayout infoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (infoLayout != null) {
                                                                                    id = R.id.playIcon;
                                                                                    // playIcon and pauseIcon are both required
                                                                                    // ImageViews; the binding does not decide which one
                                                                                    // is visible.
                                                                                    ImageView playIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (playIcon != null) {
                                                                                        id = R.id.pauseIcon;
                                                                                        ImageView pauseIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (pauseIcon != null) {
                                                                                            id = R.id.buttonPanel;
                                                                                            View buttonPanelView = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (buttonPanelView != null) {
                                                                                                // ButtonRowBinding.bind casts buttonPanelView to
                                                                                                // RelativeLayout and looks up eight ids inside it.
                                                                                                // If one is absent, the exception names that inner
                                                                                                // id, for example R.id.rowIcon rather than
                                                                                                // R.id.buttonPanel, and starIcon and every later
                                                                                                // lookup are skipped.
                                                                                                ButtonRowBinding buttonPanel = ButtonRowBinding.bind(buttonPanelView);
                                                                                                id = R.id.starIcon;
                                                                                                ImageView starIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (starIcon != null) {
                                                                                                // From here the nesting continues without further
                                                                                                // indentation. Each if still encloses all later
                                                                                                // lookups and the final return.
                                                                                                id = R.id.actionButton;
                                                                                                CtBasicButtonView actionButton = (CtBasicButtonView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (actionButton != null) {
                                                                                                id = R.id.checkIcon;
                                                                                                ImageView checkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (checkIcon != null) {
                                                                                                id = R.id.deleteIcon;
                                                                                                ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (deleteIcon != null) {
                                                                                                id = R.id.toggleLayout;
                                                                                                // toggleLayout, expandIcon and collapseIcon are
                                                                                                // bound as separate views. Nothing in the binding
                                                                                                // links them to detailsExpandable or
                                                                                                // extrasExpandable, so that wiring has to happen in
                                                                                                // the caller.
                                                                                                RelativeLayout toggleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (toggleLayout != null) {
                                                                                                id = R.id.expandIcon;
                                                                                                ImageView expandIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (expandIcon != null) {
                                                                                                id = R.id.collapseIcon;
                                                                                                ImageView collapseIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (collapseIcon != null) {
                                                                                                id = R.id.contentLayout;
                                                                                                RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (contentLayout != null) {
                                                                                                id = R.id.detailsExpandable;
                                                                                                ExpandableLayout detailsExpandable = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (detailsExpandable != null) {
                                                                                                id = R.id.bottomBar;
                                                                                                View bottomBarView = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (bottomBarView != null) {
                                                                                                // The last of the three nested bindings comes after
                                                                                                // thirty-one successful lookups, so a problem in the
                                                                                                // footer is reported only once everything above it
                                                                                                // is present.
                                                                                                FooterBinding bottomBar = FooterBinding.bind(bottomBarView);
                                                                                                id = R.id.tagsLayout;
                                                                                                LinearLayout tagsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tagsLayout != null) {
                                                                                                id = R.id.extrasExpandable;
                                                                                                // Second ExpandableLayout, reached only when the one
                                                                                                // under R.id.detailsExpandable and the bottomBar
                                                                                                // binding have both succeeded.
                                                                                                ExpandableLayout extrasExpandable = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (extrasExpandable != null) {
                                                                                                id = R.id.listLayout;
                                                                                                // listLayout and itemList are bound independently;
                                                                                                // bind does not check that the RecyclerView sits
                                                                                                // inside this LinearLayout.
                                                                                                LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (listLayout != null) {
                                                                                                id = R.id.emptyLayout;
                                                                                                // emptyLayout, emptyText, emptyIcon and refreshIcon
                                                                                                // are all required, so a layout that leaves out any
                                                                                                // of them cannot be bound, whatever state the screen
                                                                                                // is in.
                                                                                                RelativeLayout emptyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (emptyLayout != null) {
                                                                                                id = R.id.emptyText;
                                                                                                TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (emptyText != null) {
                                                                                                id = R.id.emptyIcon;
                                                                                                ImageView emptyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (emptyIcon != null) {
                                                                                                id = R.id.refreshIcon;
                                                                                                ImageView refreshIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (refreshIcon != null) {
                                                                                                id = R.id.progressLayout;
                                                                                                // The search from rootView also descends into the
                                                                                                // view under R.id.buttonPanel, where
                                                                                                // ButtonRowBinding reads its labelsLayout from the
                                                                                                // same R.id.progressLayout. This lookup returns
                                                                                                // whichever matching view comes first in child
                                                                                                // order, so progressLayout and
                                                                                                // buttonPanel.labelsLayout may hold the same view.
                                                                                                LinearLayout progressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (progressLayout != null) {
                                                                                                id = R.id.progressText;
                                                                                                // Looked up from rootView, not from progressLayout,
                                                                                                // so progressText may live anywhere under the root.
                                                                                                TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (progressText != null) {
                                                                                                id = R.id.errorLayout;
                                                                                                // errorLayout, errorIcon and errorText are checked
                                                                                                // in that order. PanelBinding reads the same three
                                                                                                // ids into fields named rightLayout, leftIcon and
                                                                                                // titleText, while here each field keeps its id's
                                                                                                // name.
                                                                                                RelativeLayout errorLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (errorLayout != null) {
                                                                                                id = R.id.errorIcon;
                                                                                                ImageView errorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (errorIcon != null) {
                                                                                                id = R.id.errorText;
                                                                                                TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (errorText != null) {
                                                                                                id = R.id.divider;
                                                                                                // Taken as a plain View with no cast, so
                                                                                                // R.id.divider may sit on any view class; only its
                                                                                                // absence stops bind here.
                                                                                                View divider = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (divider != null) {
                                                                                                id = R.id.overlayIcon;
                                                                                                // PanelBinding reads the same id into firstIcon;
                                                                                                // here the field keeps the id's name.
                                                                                                ImageView overlayIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (overlayIcon != null) {
                                                                                                id = R.id.overlayLayout;
                                                                                                // Last of the forty-seven lookups. If it finds
                                                                                                // nothing, id holds R.id.overlayLayout even though
                                                                                                // every earlier view was present.
                                                                                                RelativeLayout overlayLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (overlayLayout != null) {
                                                                                                    // The root is cast only now, after all lookups. A
                                                                                                    // root that is a ViewGroup of another class, with
                                                                                                    // every child present, therefore fails here with
                                                                                                    // ClassCastException, whereas PanelBinding and
                                                                                                    // ButtonRowBinding cast their roots earlier.
                                                                                                    return new ScreenBinding((ConstraintLayout) rootView, backButton, closeButton, headerLayout, logoImage, menuButton, searchLayout, titleText, subtitleText, descriptionText, itemList, arrowIcon, avatarImage, topBar, shareIcon, actionsLayout, footerLayout, panelLayout, detailsLayout, infoLayout, playIcon, pauseIcon, buttonPanel, starIcon, actionButton, checkIcon, deleteIcon, toggleLayout, expandIcon, collapseIcon, contentLayout, detailsExpandable, bottomBar, tagsLayout, extrasExpandable, listLayout, emptyLayout, emptyText, emptyIcon, refreshIcon, progressLayout, progressText, errorLayout, errorIcon, errorText, divider, overlayIcon, overlayLayout);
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
        // A required child view is missing; id holds the one that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: a screen layout missing both R.id.titleText and R.id.itemList fails at the
        // seventh lookup. The message names only titleText, in the package:id/titleText form
        // returned by getResourceName, and itemList is never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The only inflate variant here; there is no single-argument form. The layout is inflated
     * against parent with attachToRoot false, so its LayoutParams suit parent while the returned
     * view is the screen root, and addView then attaches it by hand. parent must be non-null when
     * attachToParent is true, and a missing-view failure in bind happens after the root is already
     * attached.
     */
    public static ScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.screen, parent, false);
        if (attachToParent) { parent.addView(root); }
        // Each call inflates a new tree, so calling inflate twice yields two independent view
        // hierarchies, each with its own binding.
        return bind(root);
    }
}
