/*
 * Shows receipt lines as name and value pairs, inflating the address list layout and caching its
 * two text views in a holder kept in each view's tag. Both texts are set on every bind, falling
 * back to an empty string, so recycled rows never keep an earlier item's text.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.ReceiptItemModel;

import java.util.ArrayList;

import app.util3.StringUtils;

public class ReceiptItemAdapter extends ArrayAdapter<ReceiptItemModel> {

    private Context context;
    private ArrayList<ReceiptItemModel> items;


    public ReceiptItemAdapter(Context context, ArrayList<ReceiptItemModel> assets) {
        // The receipt rows reuse the address item layout, whose item_name_text and item_value
        // views the holder looks up.
        super(context, R.layout.list_item_address, assets);
        this.context = context;
        this.items = assets;
    }

    private class ReceiptItemViewHolder {
        private TextView nameText;
        private TextView valueText;


        public ReceiptItemViewHolder(View view, int position) {
            nameText = view.findViewById(R.id.item_name_text);
            valueText = view.findViewById(R.id.item_value);
        }
    }

    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ReceiptItemModel asset = items.get(position);
        ReceiptItemViewHolder holder;
        final View result;

        // A new row gets a holder stored in its tag, and a recycled row reads its holder back from
        // that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_address, parent, false);
            result = convertView;
            holder = new ReceiptItemViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ReceiptItemViewHolder) convertView.getTag();
            result = convertView;
        }


        // Both fields are cleared when empty because the view may be a recycled row that still
        // shows another line.
        if (StringUtils.isNotEmpty(asset.getTitle())) {
            holder.nameText.setText(asset.getTitle());
        } else {
            holder.nameText.setText("");
        }

        if (StringUtils.isNotEmpty(asset.getValue())) {
            holder.valueText.setText(asset.getValue());
        } else {
            holder.valueText.setText("");
        }

        return result;

    }


}
