/*
 * Binds a list of AddressModel entries to list_item_address rows, each showing an address alias
 * and its full address text. getView inflates a row only when no recycled view is given, caches
 * the two TextViews in an AddressViewHolder stored as the view's tag, and reads that holder back
 * on reuse. getCount reads the size from the list given to the constructor and returns 0 when that
 * list is null, so no row is requested in that case.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.AddressModel;

import java.util.ArrayList;

import app.util3.StringUtils;

public class AddressAdapter extends ArrayAdapter<AddressModel> {

    private Context context;
    /**
     * getCount and getView read rows from this reference, which is the same list given to
     * ArrayAdapter's constructor.
     */
    private ArrayList<AddressModel> addresses;


    public AddressAdapter(Context context, ArrayList<AddressModel> addresses) {
        super(context, R.layout.list_item_address,  addresses);
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {

            if (addresses != null) {
                return addresses.size();
            } else {
                return 0;
            }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // position must lie within the list, or get throws IndexOutOfBoundsException before any
        // view is touched.
        final AddressModel address = addresses.get(position);

        AddressAdapter.AddressViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_address, parent, false);
            viewHolder = new AddressAdapter.AddressViewHolder(convertView, position);
            // Keeping the holder as the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (AddressAdapter.AddressViewHolder) convertView.getTag();
        }


        // An empty alias or address clears the view's text, so a recycled row shows nothing
        // of the previous address.
        if (StringUtils.isNotEmpty(address.getAddressAlias()))
            viewHolder.aliasView.setText(address.getAddressAlias());
        else
            viewHolder.aliasView.setText("");

        if (StringUtils.isNotEmpty(address.getCompleteAddress()))
            viewHolder.addressView.setText(address.getCompleteAddress());
        else
            viewHolder.addressView.setText("");


        return convertView;

    }

    private class AddressViewHolder {
        private TextView aliasView;
        private TextView addressView;

        public AddressViewHolder(View rootView, int position){
            aliasView = (TextView) rootView.findViewById(R.id.item_name_text);
            addressView = (TextView) rootView.findViewById(R.id.item_value);
        }
    }
}
