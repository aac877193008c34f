/*
 * Binds secondary_small_button_layout, whose root is a FrameLayout rather than a ConstraintLayout,
 * to a CardView, a plain View under button_disable_view, an icon and a label. bind requires all
 * four children and throws, naming the first one missing. Both inflate overloads end by calling
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class SecondarySmallButtonBinding
{
    /**
     * bind casts its argument to FrameLayout, so a root of another type fails with a
     * ClassCastException.
     */
    private final FrameLayout rootView;
    public final CardView basicButton;

    /**
     * Typed only as View, so any view class under button_disable_view satisfies the lookup.
     */
    public final View buttonDisableView;

    public final ImageView buttonIcon;

    public final TextView buttonText;

    private SecondarySmallButtonBinding(final FrameLayout rootView,
        final CardView basicButton, final View buttonDisableView,
        final ImageView buttonIcon, final TextView buttonText)
    {
        this.rootView = rootView;
        this.basicButton = basicButton;
        this.buttonDisableView = buttonDisableView;
        this.buttonIcon = buttonIcon;
        this.buttonText = buttonText;
    }

    public FrameLayout getRoot()
    {
        return rootView;
    }

    public static SecondarySmallButtonBinding bind(final View rootView)
    {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        id = R.id.basic_button;
        final CardView basicButton = ViewBindings.findChildViewById(rootView,
            R.id.basic_button);
        if (basicButton != null)
        {
            id = R.id.button_disable_view;
            final View buttonDisableView = ViewBindings.findChildViewById(rootView,
                R.id.button_disable_view);
            if (buttonDisableView != null)
            {
                id = R.id.button_icon;
                final ImageView buttonIcon = ViewBindings.findChildViewById(rootView,
                    R.id.button_icon);
                if (buttonIcon != null)
                {
                    id = R.id.button_text;
                    final TextView buttonText = ViewBindings.findChildViewById(rootView,
                        R.id.button_text);
                    if (buttonText != null)
                    {
                        return new SecondarySmallButtonBinding((FrameLayout)rootView,
                            basicButton, buttonDisableView, buttonIcon, buttonText);
                    }
                }
            }
        }
        // Reached only after a null lookup. If basic_button and button_disable_view are found but
        // button_icon is not, the message names button_icon and button_text is never checked.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent and false. The result is therefore unattached and inflated without a
     * parent to resolve the root's layout parameters against.
     */
    public static SecondarySmallButtonBinding inflate(final LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    public static SecondarySmallButtonBinding inflate(
        final LayoutInflater inflater, final ViewGroup parent,
        final boolean attachToParent)
    {
        // Inflated with attachToRoot false so bind receives the layout's own root, then added by
        // hand. attachToParent true needs a non-null parent, because addView is called on it.
        final View root = inflater.inflate(R.layout.secondary_small_button_layout, parent,
            false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }
}
