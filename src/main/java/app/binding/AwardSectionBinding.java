/*
 * Holds typed references to the two required children of a LinearLayout-rooted award section.
 * Instances come only from bind, which throws a NullPointerException naming the first child id it
 * cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class AwardSectionBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView awardDescription;

    @NonNull
    public final ImageView awardIcon;

    private AwardSectionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView awardDescription, @NonNull ImageView awardIcon) {
        this.rootView = rootView;
        this.awardDescription = awardDescription;
        this.awardIcon = awardIcon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Children are looked up in a fixed order: description, then icon. Either failed lookup breaks
     * out of the labeled block with id still holding that id, so a view missing both children
     * reports award_description. The root is cast to LinearLayout only after both lookups succeed,
     * so a root of another type throws ClassCastException instead of the missing-view message.
     */
    @NonNull
    public static AwardSectionBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.award_description;
            TextView awardDescription = ViewBindings.findChildViewById(view, id);
            if (awardDescription == null) {
                break missingId;
            }

            id = R.id.award_icon;
            ImageView awardIcon = ViewBindings.findChildViewById(view, id);
            if (awardIcon == null) {
                break missingId;
            }

            return new AwardSectionBinding((LinearLayout) view, awardDescription, awardIcon);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
