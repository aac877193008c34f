package sectioned;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over sections: each non-empty section shows its header row, then its
 * items. Subclasses give the counts and bind headers and items; the row types they return are
 * handed to onCreateViewHolder. In a grid, headers take the whole row.
 */
public abstract class SectionAdapter<VH extends SectionViewHolder> extends RecyclerView.Adapter<VH> {

    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    public abstract int getSectionCount();

    public abstract int getItemCountInSection(int section);

    public abstract void onBindSectionHeader(VH holder, int section, boolean expanded);

    public void onBindSectionFooter(VH holder, int section) {
    }

    /**
     * @param position         the item's place in its section
     * @param relativePosition the item's place in the whole list
     */
    public abstract void onBindItem(VH holder, int section, int position, int relativePosition);

    public int getSectionHeaderType(int section) {
        return VIEW_TYPE_HEADER;
    }

    public int getItemViewType(int section, int position, int relativePosition) {
        return VIEW_TYPE_ITEM;
    }

    /** Lets each header of the grid take the whole row. */
    public void attachLayoutManager(final GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return locate(position)[1] < 0 ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int items = getItemCountInSection(section);
            count += items > 0 ? items + 1 : 0;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionHeaderType(at[0]) : getItemViewType(at[0], at[1], position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            onBindSectionHeader(holder, at[0], true);
        } else {
            onBindItem(holder, at[0], at[1], position);
        }
    }

    /** The section of a list position and the item's place in it (-1 for the header). */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int items = getItemCountInSection(section);
            if (items == 0) {
                continue;
            }
            if (position <= start + items) {
                return new int[]{section, position - start - 1};
            }
            start += items + 1;
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }
}
