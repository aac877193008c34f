/*
 * Shows a list of saved payment cards, each row with its number, a brand logo loaded through
 * Picasso and, when showRecurring is set, a delete icon plus a nested list of that card's
 * recurring top-ups. getView inflates or reuses a row, builds a new CardViewHolder bound to the
 * row's position, then fills in the card data. The holder wires the delete click to the listener
 * field. It also builds a RecurringTopUpAdapter over only the PERIODIC top-ups, passing it the
 * card and recurringCallback. The same cards list backs getCount here and getItem in ArrayAdapter,
 * since it is also handed to the superclass.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.NonScrollListView;
import gr.dorvovik.whatsup.models.CardListModel;
import gr.dorvovik.whatsup.models.RecurringTopUpInfoModel;
import gr.dorvovik.whatsup.models.enums.RecurringTypeEnum;

import java.util.ArrayList;

import app.util3.StringUtils;

import listeners.CardDeleteListener;
import listeners.CardRecurringListener;

public class CardListAdapter extends ArrayAdapter<CardListModel> {

    private ArrayList<CardListModel> cards;
    /**
     * listener receives card deletions through onDeleteClicked. recurringCallback is only handed to
     * each row's RecurringTopUpAdapter.
     */
    private CardRecurringListener listener;
    private CardDeleteListener recurringCallback;
    private Context context;
    /**
     * Gates the delete icon, its click handler and the nested top-up list; when false the holder
     * never looks up recurringList and leaves it null.
     */
    private boolean showRecurring;

    public CardListAdapter(Context context,
                           ArrayList<CardListModel> cards,
                           boolean showRecurring,
                           CardRecurringListener listener,
                           CardDeleteListener recurringCallback) {
        // getView is overridden and inflates this same layout itself.
        super(context, R.layout.list_item_user_card , cards);

        this.context = context;
        this.cards = cards;
        this.listener = listener;
        this.showRecurring = showRecurring;
        this.recurringCallback = recurringCallback;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is asked for no position.
        return (cards != null) ? cards.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        CardListModel card = cards.get(position);

        // Check if an existing view is being reused, otherwise inflate the view
        CardViewHolder holder; // view lookup cache stored in tag
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_user_card, parent, false);
        }
        // The holder's delete listener and nested top-up list are bound to the card at this
        // position, so a reused view is bound again to its new position.
        holder = new CardViewHolder(convertView, position);

        // Populate the data into the template view using the data object
        if (StringUtils.isNotEmpty(card.getPan())) {
            holder.numberView.setText(card.getPan());
        }
        // Logos are chosen by the parsed brand type, checked only when the raw brand string is
        // non-empty; Card reuses the VISA drawable, and a type not listed here loads nothing.
        if (StringUtils.isNotEmpty(card.getBrand())) {
            switch (card.getBrandType()) {
                case Mastercard:
                    Picasso.get()
                            .load(R.drawable.drawable_2131231372)
                            .into(holder.typeImage);
                    break;
                case Maestro:
                    Picasso.get()
                            .load(R.drawable.drawable_2131231368)
                            .into(holder.typeImage);
                    break;
                case VISA:
                    Picasso.get()
                            .load(R.drawable.drawable_2131231641)
                            .into(holder.typeImage);
                    break;
                case DinersClub:
                    Picasso.get()
                            .load(R.drawable.drawable_2131231092)
                            .into(holder.typeImage);
                    break;
                case Card:
                    Picasso.get()
                            .load(R.drawable.drawable_2131231641)
                            .into(holder.typeImage);
                    break;
            }
        }
        // The nested list is shown once any top-up is PERIODIC, and the loop stops at the first
        // match: a card whose first top-ups are of another type but whose last is PERIODIC still
        // shows it.
        if (showRecurring) {
            holder.deleteImage.setVisibility(View.VISIBLE);
            // load recurring topups
            for (RecurringTopUpInfoModel recurring : cards.get(position).getRecurringTopUps()) {
                if (RecurringTypeEnum.PERIODIC.Compare(recurring.getRecurringType())) {
                    holder.recurringList.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // Return the completed view to render on screen
        return convertView;
    }

    // -------------------------------------------------------------------------------------------
    // View holder
    // -------------------------------------------------------------------------------------------

    private class CardViewHolder {

        private ImageView typeImage;
        private ImageView deleteImage;
        private TextView numberView;
        private NonScrollListView recurringList;
        private RecurringTopUpAdapter recurringAdapter;

        /**
         * The click listener captures position, so a delete click reports the item at the position
         * this view was last bound to.
         */
        public CardViewHolder(View view, final int position) {
            numberView = (TextView) view.findViewById(R.id.card_number);
            typeImage = (ImageView) view.findViewById(R.id.card_type);
            deleteImage = (ImageView) view.findViewById(R.id.delete_image);

            if (showRecurring) {
                deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any exception from getItem or the listener is printed and swallowed, so
                        // a tap does not crash the list.
                        try {
                            if (listener != null) {
                                listener.onDeleteClicked(getItem(position));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // show recurring topups list
                ArrayList<RecurringTopUpInfoModel> data = new ArrayList<>();
                for (RecurringTopUpInfoModel recurringTopUp : cards.get(position).getRecurringTopUps()) {
                    if (RecurringTypeEnum.PERIODIC.Compare(recurringTopUp.getRecurringType())) {
                        data.add(recurringTopUp);
                    }
                }
                recurringList = (NonScrollListView) view.findViewById(R.id.recurring_list);
                recurringAdapter = new RecurringTopUpAdapter(context, data, cards.get(position), recurringCallback);
                // The top-up adapter is built even when the layout has no recurring_list view; it
                // is then attached to nothing.
                if (recurringList != null) {
                    recurringList.setAdapter(recurringAdapter);
                }
            }
        }
    }
}
