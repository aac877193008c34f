package listeners;

import android.view.View;

/** A tap on one row of a RecyclerView, reported by RecyclerItemClickListener. */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
