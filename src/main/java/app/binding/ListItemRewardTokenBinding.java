/*
 * Binds the views of one list_item_reward_token row to final fields: text labels, an image and its
 * parent, a nested recycler, a RoundedImageView background and a selections container. bind looks
 * up all nine in nested order and builds the instance only when every one is found; otherwise it
 * throws and names the first missing ID. inflate inflates the row and ends by calling bind. Unlike
 * the bindings above, no included layout is wrapped here, so each field holds a view directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import gr.dorvovik.whatsup.R;

public final class ListItemRewardTokenBinding
{
    /**
     * Kept private and read only through getRoot; bind casts its argument to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final TextView dateText;

    public final RelativeLayout gifParent;

    public final ImageView gifView;

    /**
     * A RecyclerView inside the row, found like any other child. This binding sets neither an
     * adapter nor a layout manager on it, so it shows no items until those are supplied elsewhere.
     */
    public final RecyclerView giftRecycler;

    /**
     * RoundedImageView comes from the makeramen roundedimageview library. The generic lookup
     * returns it already typed, so no cast is written in bind.
     */
    public final RoundedImageView rewardImageBackground;

    public final RelativeLayout selections;

    public final TextView tokenDescription;

    public final TextView tokenTitle;

    public final TextView untilText;

    private ListItemRewardTokenBinding(final ConstraintLayout rootView,
        final TextView dateText, final RelativeLayout gifParent,
        final ImageView gifView, final RecyclerView giftRecycler,
        final RoundedImageView rewardImageBackground,
        final RelativeLayout selections,
        final TextView tokenDescription, final TextView tokenTitle,
        final TextView untilText)
    {
        this.rootView = rootView;
        this.dateText = dateText;
        this.gifParent = gifParent;
        this.gifView = gifView;
        this.giftRecycler = giftRecycler;
        this.rewardImageBackground = rewardImageBackground;
        this.selections = selections;
        this.tokenDescription = tokenDescription;
        this.tokenTitle = tokenTitle;
        this.untilText = untilText;
    }

    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    /**
     * The nesting fixes which ID is reported. If date_text is found but gif_parent is not, id
     * holds gif_parent, and none of the seven later IDs is looked up.
     */
    public static ListItemRewardTokenBinding bind(final View rootView)
    {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        id = R.id.date_text;
        final TextView dateText = ViewBindings.findChildViewById(rootView,
            R.id.date_text);
        if (dateText != null)
        {
            id = R.id.gif_parent;
            final RelativeLayout gifParent = ViewBindings.findChildViewById(rootView,
                R.id.gif_parent);
            if (gifParent != null)
            {
                id = R.id.gif_view;
                final ImageView gifView = ViewBindings.findChildViewById(rootView,
                    R.id.gif_view);
                if (gifView != null)
                {
                    id = R.id.gift_recycler;
                    final RecyclerView giftRecycler = ViewBindings.findChildViewById(
                        rootView, R.id.gift_recycler);
                    if (giftRecycler != null)
                    {
                        id = R.id.reward_image_background;
                        final RoundedImageView rewardImageBackground = ViewBindings.findChildViewById(
                            rootView, R.id.reward_image_background);
                        if (rewardImageBackground != null)
                        {
                            id = R.id.selections;
                            final RelativeLayout selections = ViewBindings.findChildViewById(
                                rootView, R.id.selections);
                            if (selections != null)
                            {
                                id = R.id.token_description;
                                final TextView tokenDescription = ViewBindings.findChildViewById(
                                    rootView, R.id.token_description);
                                if (tokenDescription != null)
                                {
                                    id = R.id.token_title;
                                    final TextView tokenTitle = ViewBindings.findChildViewById(
                                        rootView, R.id.token_title);
                                    if (tokenTitle != null)
                                    {
                                        id = R.id.until_text;
                                        final TextView untilText = ViewBindings.findChildViewById(
                                            rootView, R.id.until_text);
                                        if (untilText != null)
                                        {
                                            // The root is cast only here, after all nine lookups
                                            // succeeded, so a missing child is reported before a
                                            // wrong root type could be. Arguments are positional,
                                            // and the five TextView parameters are spread through
                                            // the list, so the order must match the constructor.
                                            return new ListItemRewardTokenBinding((ConstraintLayout)rootView,
                                                dateText, gifParent, gifView, giftRecycler,
                                                rewardImageBackground, selections, tokenDescription,
                                                tokenTitle, untilText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/name form of the first missing ID, e.g. one
        // ending in id/gif_parent in the case above.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Only the three-argument form is offered. The row is inflated with attachToRoot false so bind
     * gets the row's own root, and it is attached with addView only when asked. attachToParent
     * true requires a non-null parent.
     */
    public static ListItemRewardTokenBinding inflate(final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.list_item_reward_token, parent,
            false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }
}
