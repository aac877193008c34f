/*
 * Ties the views of the activity_experiences_group layout to typed final fields, so callers reach
 * the list, subtitle, loading and toolbar views without their own lookups. inflate builds the view
 * tree and passes it to bind. bind finds each required child, wraps the two included layouts in
 * their own binding classes, and either returns a complete instance or throws on the first view it
 * cannot find. The constructor is private, so within this class bind is the only place an instance
 * is made.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class ActivityExperiencesGroupBinding
{
    /**
     * The view passed to bind, cast to ConstraintLayout. A root of any other type fails there with
     * a ClassCastException; getRoot is the only way to read it.
     */
    private final ConstraintLayout rootView;
    public final RecyclerView contestsList;

    /**
     * Holds the LoadingBinding that LoadingBinding.bind built over the child found under
     * R.id.progressBar, not that child view itself.
     */
    public final LoadingBinding progressBar;

    public final TextView subtitle;

    public final ToolbarBinding6 toolbarLayout;

    private ActivityExperiencesGroupBinding(final ConstraintLayout rootView,
        final RecyclerView contestsList, final LoadingBinding progressBar,
        final TextView subtitle, final ToolbarBinding6 toolbarLayout)
    {
        this.rootView = rootView;
        this.contestsList = contestsList;
        this.progressBar = progressBar;
        this.subtitle = subtitle;
        this.toolbarLayout = toolbarLayout;
    }

    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    public static ActivityExperiencesGroupBinding bind(final View rootView)
    {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        id = R.id.contests_list;
        final RecyclerView contestsList = ViewBindings.findChildViewById(
            rootView, R.id.contests_list);
        if (contestsList != null)
        {
            id = R.id.progressBar;
            final View progressBar = ViewBindings.findChildViewById(rootView,
                R.id.progressBar);
            if (progressBar != null)
            {
                final LoadingBinding viewProgressBar = LoadingBinding.bind(
                    progressBar);
                id = R.id.subtitle;
                final TextView subtitle = ViewBindings.findChildViewById(rootView,
                    R.id.subtitle);
                if (subtitle != null)
                {
                    id = R.id.toolbar_layout;
                    final View toolbarLayout = ViewBindings.findChildViewById(rootView,
                        R.id.toolbar_layout);
                    if (toolbarLayout != null)
                    {
                        final ToolbarBinding6 viewToolbarLayout = ToolbarBinding6.bind(
                            toolbarLayout);
                        return new ActivityExperiencesGroupBinding((ConstraintLayout)rootView,
                            contestsList, viewProgressBar, subtitle,
                            viewToolbarLayout);
                    }
                }
            }
        }
        // Reached only after a lookup returned null. The nesting stops at the first null, so id
        // still holds that view's ID. For example, if contests_list and progressBar are found but
        // subtitle is not, the message ends in id/subtitle.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityExperiencesGroupBinding inflate(
        final LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the call returns the layout's own root rather than
     * parent, then adds that root by hand. When attachToParent is true, parent must be non-null,
     * because addView is called on it.
     */
    public static ActivityExperiencesGroupBinding inflate(
        final LayoutInflater inflater, final ViewGroup parent,
        final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.activity_experiences_group, parent,
            false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }
}
