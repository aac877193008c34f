/*
 * Collects the eighteen child views of a contest-and-code panel under one holder, so callers reach
 * them as typed fields instead of repeating lookups. The only way to get an instance is bind,
 * which takes an already inflated root and looks up each required child by resource ID in a fixed
 * order. When all are found, it passes them to the private constructor. If any lookup returns
 * null, bind stops at that first gap and throws a NullPointerException carrying the missing ID's
 * resource name, so a partly bound holder never exists.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.SecondaryButtonView;

/**
 * Each public field is final and is assigned once from a lookup result that has already passed its
 * null check. On any instance, every field can therefore be used without a null check.
 */
public final class ContestCodeBinding {
    /**
     * Holds the root passed to bind, narrowed to LinearLayout. The cast in bind is where a root of
     * any other type fails.
     */
    private final LinearLayout rootView;
    public final ImageView arrowIcon;
    public final ImageView codeActiveIcon;
    /**
     * Both buttons use the project's SecondaryButtonView type and are cast to it in bind. A layout
     * that puts a different view class under code_button or contest_participate_button throws a
     * ClassCastException there, not the missing-view NullPointerException.
     */
    public final SecondaryButtonView codeButton;
    public final ImageView codeIcon;
    public final FrameLayout codeLayout;
    public final TextView codeLayoutSubtitle;
    public final TextView codeLayoutTitle;
    public final LinearLayout codeTextLayout;
    public final ImageView contestActiveIcon;
    public final FrameLayout contestLayout;
    public final TextView contestLayoutCode;
    public final TextView contestLayoutSubtitle;
    public final TextView contestLayoutTitle;
    public final SecondaryButtonView contestParticipateButton;
    public final RecyclerView expBanners;
    public final LinearLayout textLayout;
    public final TextView title;
    public final ImageView xpIcon;

    /**
     * Private so that instances come only from bind, after every argument has passed its null
     * check. The arguments arrive in the same order as the fields are declared.
     */
    private ContestCodeBinding(
            LinearLayout rootView,
            ImageView arrowIcon,
            ImageView codeActiveIcon,
            SecondaryButtonView codeButton,
            ImageView codeIcon,
            FrameLayout codeLayout,
            TextView codeLayoutSubtitle,
            TextView codeLayoutTitle,
            LinearLayout codeTextLayout,
            ImageView contestActiveIcon,
            FrameLayout contestLayout,
            TextView contestLayoutCode,
            TextView contestLayoutSubtitle,
            TextView contestLayoutTitle,
            SecondaryButtonView contestParticipateButton,
            RecyclerView expBanners,
            LinearLayout textLayout,
            TextView title,
            ImageView xpIcon
    ) {
        // The assignments follow the parameter order, which matches the argument list built in
        // bind. Swapping two parameters of the same type, such as codeLayoutSubtitle and
        // codeLayoutTitle, would still compile but would silently bind the wrong views.
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.codeActiveIcon = codeActiveIcon;
        this.codeButton = codeButton;
        this.codeIcon = codeIcon;
        this.codeLayout = codeLayout;
        this.codeLayoutSubtitle = codeLayoutSubtitle;
        this.codeLayoutTitle = codeLayoutTitle;
        this.codeTextLayout = codeTextLayout;
        this.contestActiveIcon = contestActiveIcon;
        this.contestLayout = contestLayout;
        this.contestLayoutCode = contestLayoutCode;
        this.contestLayoutSubtitle = contestLayoutSubtitle;
        this.contestLayoutTitle = contestLayoutTitle;
        this.contestParticipateButton = contestParticipateButton;
        this.expBanners = expBanners;
        this.textLayout = textLayout;
        this.title = title;
        this.xpIcon = xpIcon;
    }

    /**
     * Looks up each child with ViewBindings.findChildViewById, which searches the descendants of
     * rootView for the ID. There is one nested if per view, so each later lookup runs only when
     * every earlier one succeeded. The nesting order decides which ID an error names. For example,
     * if both code_icon and title are absent, the chain stops at code_icon, the fourth check, and
     * title is never looked up.
     */
    public static ContestCodeBinding bind(View rootView) {
        // Receives the ID of the first missing view on whichever single failure path is taken.
        // Java's definite-assignment rule lets the throw below read it only because every else
        // branch assigns it. Adding a view without its own else branch would stop compilation.
        int id_;
        int id_arrow_icon = R.id.arrow_icon;
        // Each result is cast before its null check. A null passes the cast unchanged, so only a
        // view that is present under the wrong type fails at this step.
        ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id_arrow_icon);
        if (arrowIcon != null) {
            int id_code_active_icon = R.id.code_active_icon;
            ImageView codeActiveIcon = (ImageView) ViewBindings.findChildViewById(rootView, id_code_active_icon);
            if (codeActiveIcon != null) {
                int id_code_button = R.id.code_button;
                SecondaryButtonView codeButton = (SecondaryButtonView) ViewBindings.findChildViewById(rootView,
                        id_code_button);
                if (codeButton != null) {
                    int id_code_icon = R.id.code_icon;
                    ImageView codeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id_code_icon);
                    if (codeIcon != null) {
                        int id_code_layout = R.id.code_layout;
                        // code_layout and contest_layout are bound as FrameLayouts, but their text
                        // and icon children are searched from rootView, not from these containers.
                        // If an ID appears twice in the tree, the lookup resolves to whichever
                        // match the search reaches first.
                        FrameLayout codeLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id_code_layout);
                        if (codeLayout != null) {
                            int id_code_layout_subtitle = R.id.code_layout_subtitle;
                            TextView codeLayoutSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id_code_layout_subtitle);
                            if (codeLayoutSubtitle != null) {
                                int id_code_layout_title = R.id.code_layout_title;
                                TextView codeLayoutTitle = (TextView) ViewBindings.findChildViewById(rootView, id_code_layout_title);
                                if (codeLayoutTitle != null) {
                                    int id_code_text_layout = R.id.code_text_layout;
                                    LinearLayout codeTextLayout = (LinearLayout) ViewBindings.findChildViewById(rootView,
                                            id_code_text_layout);
                                    if (codeTextLayout != null) {
                                        int id_contest_active_icon = R.id.contest_active_icon;
                                        ImageView contestActiveIcon = (ImageView) ViewBindings.findChildViewById(rootView,
                                                id_contest_active_icon);
                                        if (contestActiveIcon != null) {
                                            int id_contest_layout = R.id.contest_layout;
                                            FrameLayout contestLayout = (FrameLayout) ViewBindings.findChildViewById(rootView,
                                                    id_contest_layout);
                                            if (contestLayout != null) {
                                                int id_contest_layout_code = R.id.contest_layout_code;
                                                TextView contestLayoutCode = (TextView) ViewBindings.findChildViewById(rootView, id_contest_layout_code);
                                                if (contestLayoutCode != null) {
                                                    int id_contest_layout_subtitle = R.id.contest_layout_subtitle;
                                                    TextView contestLayoutSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id_contest_layout_subtitle);
                                                    if (contestLayoutSubtitle != null) {
                                                        int id_contest_layout_title = R.id.contest_layout_title;
                                                        TextView contestLayoutTitle = (TextView) ViewBindings.findChildViewById(rootView, id_contest_layout_title);
                                                        if (contestLayoutTitle != null) {
                                                            int id_contest_participate_button = R.id.contest_participate_button;
                                                            SecondaryButtonView contestParticipateButton = (SecondaryButtonView) ViewBindings.findChildViewById(rootView, id_contest_participate_button);
                                                            if (contestParticipateButton != null) {
                                                                int id_exp_banners = R.id.exp_banners;
                                                                // Only the RecyclerView itself is found here.
                                                                // Nothing in this class gives it an adapter or a
                                                                // layout manager.
                                                                RecyclerView expBanners = (RecyclerView) ViewBindings.findChildViewById(rootView, id_exp_banners);
                                                                if (expBanners != null) {
                                                                    int id_text_layout = R.id.text_layout;
                                                                    LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id_text_layout);
                                                                    if (textLayout != null) {
                                                                        int id_title = R.id.title;
                                                                        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id_title);
                                                                        if (title != null) {
                                                                            int id_xp_icon = R.id.xp_icon;
                                                                            ImageView xpIcon = (ImageView) ViewBindings.findChildViewById(rootView, id_xp_icon);
                                                                            if (xpIcon != null) {
                                                                                // Reached only when all eighteen lookups returned
                                                                                // non-null. The root cast requires the layout's top
                                                                                // element to be a LinearLayout.
                                                                                return new ContestCodeBinding((LinearLayout) rootView,
                                                                                        arrowIcon,
                                                                                        codeActiveIcon,
                                                                                        codeButton,
                                                                                        codeIcon,
                                                                                        codeLayout,
                                                                                        codeLayoutSubtitle,
                                                                                        codeLayoutTitle,
                                                                                        codeTextLayout,
                                                                                        contestActiveIcon,
                                                                                        contestLayout,
                                                                                        contestLayoutCode,
                                                                                        contestLayoutSubtitle,
                                                                                        contestLayoutTitle,
                                                                                        contestParticipateButton,
                                                                                        expBanners,
                                                                                        textLayout,
                                                                                        title,
                                                                                        xpIcon
                                                                                );
                                                                            }
                                                                            else {
                                                                                // Each else branch only records the ID whose lookup
                                                                                // returned null. None of them returns, so control
                                                                                // falls out of every enclosing if to the shared
                                                                                // throw after the nest.
                                                                                id_ = id_xp_icon;
                                                                            }
                                                                        }
                                                                        else {
                                                                            id_ = id_title;
                                                                        }
                                                                    }
                                                                    else {
                                                                        id_ = id_text_layout;
                                                                    }
                                                                }
                                                                else {
                                                                    id_ = id_exp_banners;
                                                                }
                                                            }
                                                            else {
                                                                id_ = id_contest_participate_button;
                                                            }
                                                        }
                                                        else {
                                                            id_ = id_contest_layout_title;
                                                        }
                                                    }
                                                    else {
                                                        id_ = id_contest_layout_subtitle;
                                                    }
                                                }
                                                else {
                                                    id_ = id_contest_layout_code;
                                                }
                                            }
                                            else {
                                                id_ = id_contest_layout;
                                            }
                                        }
                                        else {
                                            id_ = id_contest_active_icon;
                                        }
                                    }
                                    else {
                                        id_ = id_code_text_layout;
                                    }
                                }
                                else {
                                    id_ = id_code_layout_title;
                                }
                            }
                            else {
                                id_ = id_code_layout_subtitle;
                            }
                        }
                        else {
                            id_ = id_code_layout;
                        }
                    }
                    else {
                        id_ = id_code_icon;
                    }
                }
                else {
                    id_ = id_code_button;
                }
            }
            else {
                id_ = id_code_active_icon;
            }
        }
        else {
            // The outermost else covers the first lookup, arrow_icon. A root that holds none of
            // the expected children therefore reports arrow_icon.
            id_ = id_arrow_icon;
        }

        // getResourceName turns the numeric ID back into its package:type/entry name for the
        // message. For an ID that is not in the resources, it throws Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id_);
        // The exception is thrown instead of returning null, so callers of bind never receive a
        // partial binding and need no null check on the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
