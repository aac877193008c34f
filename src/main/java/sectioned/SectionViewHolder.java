package sectioned;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a {@link SectionAdapter}: a section header or an item.
 */
public class SectionViewHolder extends RecyclerView.ViewHolder {

    public SectionViewHolder(View itemView) {
        super(itemView);
    }
}
