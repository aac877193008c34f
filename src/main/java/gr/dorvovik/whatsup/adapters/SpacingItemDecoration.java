/*
 * Adds horizontal gaps to RecyclerView items: only the item at adapter position 0 gets leftSpacing
 * on its left, and each item gets rightSpacing on its right.
 */
package gr.dorvovik.whatsup.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Set margins to a recyclerview list
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int rightSpacing;
    private final int leftSpacing;

    public SpacingItemDecoration(int rightSpacing, int leftSpacing) {
        this.rightSpacing = rightSpacing;
        this.leftSpacing = leftSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // With left 14dp and right 10dp, as the store rows pass, the list starts 14dp from the
        // edge and neighbouring items sit 10dp apart.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = leftSpacing;
        }

        // parent.getAdapter() must be set before layout; both branches assign the same right gap,
        // the last item included.
        if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
            outRect.right = rightSpacing;
        } else {
            outRect.right = rightSpacing;
        }

    }
}
