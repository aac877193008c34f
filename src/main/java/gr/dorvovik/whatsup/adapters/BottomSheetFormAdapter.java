package gr.dorvovik.whatsup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gr.dorvovik.whatsup.R;

import java.util.ArrayList;

/**
 * Adapter to bind data in the recycler view inside the Bottom Sheet Custom Dialog Form
 */
public class BottomSheetFormAdapter extends RecyclerView.Adapter<BottomSheetFormAdapter.BottomSheetItemViewHolder> {

    /**
     * May be null. getItemCount then reports 0 and bind leaves the text unset. The list is held by
     * reference, so outside changes show after a notify.
     */
    private ArrayList<String> items;

    /**
     * Constructor for the adapter
     * @param items the texts to show in the list
     */
    public BottomSheetFormAdapter(ArrayList<String> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public BottomSheetItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_custom_bottom_sheet_dialog_form,parent,false);
        return new BottomSheetItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BottomSheetItemViewHolder myViewHolder, int position) {
        // The holder reads the adapter's list directly at the given position.
        myViewHolder.bind(position);

    }

    @Override
    public int getItemCount() {

        if (items==null){
            return 0;
        }

        return items.size();
    }

    //Holder
    public class BottomSheetItemViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        /**
         * Bind the data in the view elements
         * @param position the position of the item to show
         */
        void bind(int position){
            // With a null list the count is 0, so this guard only matters if the list is set to
            // null after creation.
            if (items!=null) {
                textView.setText(items.get(position));
            }
        }

        /**
         * Private constructor, so holders are created only through onCreateViewHolder.
         */
        private BottomSheetItemViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.asset_text);
        }
    }
}
