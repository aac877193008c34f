/*
 * Shows a list of user accounts, each labelled by its masked email or, failing that, its masked
 * username, with a checkbox image reflecting the model's selected flag. Selection state lives on
 * the models themselves: select, deselect and selectOnly change flags and then call
 * notifyDataSetChanged so getView redraws the checkbox images. Row taps are only reported to the
 * DorvovikIdSelectListener, and the adapter changes no flag on a tap, so the caller decides what
 * to select.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.DorvovikIdMultipleUsersModel;

import java.util.ArrayList;

import app.util3.StringUtils;

public class DorvovikIdAdapter extends ArrayAdapter<DorvovikIdMultipleUsersModel> {

    private final Context context;
    private final ArrayList<DorvovikIdMultipleUsersModel> models;

    /**
     * Receives the model of the tapped row.
     */
    private DorvovikIdSelectListener selectListener;

    public interface DorvovikIdSelectListener {
        void onUserSelected(DorvovikIdMultipleUsersModel model);
    }

    public DorvovikIdAdapter(Context context, ArrayList<DorvovikIdMultipleUsersModel> listItems, DorvovikIdSelectListener selectListener) {
        super(context, R.layout.dorvovik_id_list_item, listItems);
        this.context = context;
        this.models = listItems;

        this.selectListener = selectListener;
    }

    public void deselect(DorvovikIdMultipleUsersModel model) {

        // A null model is ignored and triggers no redraw.
        if (model == null) {
            return;
        }

        model.setSelected(false);
        notifyDataSetChanged();

    }

    public void select(DorvovikIdMultipleUsersModel model) {

        if (model == null) {
            return;
        }

        model.setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * Clears the flag on every other item, compared by identity, and leaves the given model's own
     * flag unchanged; to check it too, call select as well. E.g. with A selected, selectOnly(B)
     * unchecks A while B stays as it was.
     */
    public void selectOnly(DorvovikIdMultipleUsersModel model) {

        if (model == null) {
            return;
        }

        for (DorvovikIdMultipleUsersModel candidate : models) {
            if (candidate == model) {
                continue;
            }
            candidate.setSelected(false);
        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return models != null ? models.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final DorvovikIdMultipleUsersModel model = models.get(position);

        DorvovikIdViewHolder holder;
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.dorvovik_id_list_item, parent, false);

            // The holder is built once per inflated view and kept in the view's tag, so recycled
            // rows reuse the same lookups.
            holder = new DorvovikIdViewHolder(convertView, position);

            convertView.setTag(holder);
        }
        else {
            holder = (DorvovikIdViewHolder) convertView.getTag();
        }

        if (holder.mainLayout != null) {
            // Set on every bind, this listener replaces the one from the holder constructor, so a
            // tap reports the model bound last rather than the item at the position the view was
            // first inflated for.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectListener.onUserSelected(model);
                }
            });
        }


        // If both masked values are empty the name text keeps what a recycled row showed.
        if (StringUtils.isNotEmpty(model.getMaskedEmail())) {
            holder.nameText.setText(model.getMaskedEmail());
        }
        else if (StringUtils.isNotEmpty(model.getMaskedUsername())) {
            holder.nameText.setText(model.getMaskedUsername());
        }

        // Green checkmark when selected, empty box otherwise; both branches set an image so
        // recycled rows never keep a stale state.
        if (model.isSelected()) {
            holder.checkboxImage.setImageResource(R.drawable.ic_checkmark_green);
        }
        else {
            holder.checkboxImage.setImageResource(R.drawable.ic_checkmark_box);
        }

        return convertView;
    }

    private class DorvovikIdViewHolder {

        private LinearLayout mainLayout;

        private TextView nameText;

        private ImageView checkboxImage;

        public DorvovikIdViewHolder(View view, final int position) {

            mainLayout = (LinearLayout) view.findViewById(R.id.id_list_main_layout);
            nameText = (TextView) view.findViewById(R.id.userNameText);

            checkboxImage = (ImageView) view.findViewById(R.id.checkbox_image);

            // The constructor dereferences mainLayout without a check, so the null check in
            // getView always passes and this listener is always replaced there before the row is
            // shown.
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if (selectListener != null) {
                            selectListener.onUserSelected(getItem(position));
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        }

    }

}
