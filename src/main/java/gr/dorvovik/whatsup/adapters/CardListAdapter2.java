/*
 * Binds a list of saved cards to rows of list_item_user_card, showing the card number, a brand
 * logo loaded through Picasso and, when showRecurring is set, a delete icon plus a nested list of
 * the card's periodic recurring top-ups. getView takes the card at the row's position and inflates
 * a row only when no recycled view is given. It then builds a fresh CardViewHolder whose
 * constructor wires the delete click and the nested RecurringTopUpAdapter for that position.
 * Delete clicks go to the CardRecurringListener passed as the fourth constructor argument, while
 * the CardDeleteListener passed as the fifth is handed on to each RecurringTopUpAdapter.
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

public class CardListAdapter2 extends ArrayAdapter<CardListModel> {

    private Context context;
    private ArrayList<CardListModel> cards;
    /**
     * Receives delete-icon clicks from each row's holder; it is set from the fourth constructor
     * argument.
     */
    private CardRecurringListener deleteListener;
    /**
     * Passed to each row's RecurringTopUpAdapter; it is set from the fifth constructor argument.
     */
    private CardDeleteListener recurringListener;

    /**
     * Gates the delete icon, its click handler and the nested recurring list, and is fixed at
     * construction.
     */
    private boolean showRecurring = false;

    public CardListAdapter2(Context context, ArrayList<CardListModel> cards, boolean showRecurring, CardRecurringListener deleteListener, CardDeleteListener recurringDeleteListener) {
        super(context, R.layout.list_item_user_card, cards);
        this.context = context;
        this.cards = cards;
        this.deleteListener = deleteListener;
        this.showRecurring = showRecurring;

        this.recurringListener = recurringDeleteListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return cards != null ? cards.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CardListModel cardListModel = cards.get(position);

        CardViewHolder holder;
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_item_user_card, parent, false);
        }
        // The holder is built for every bound row. Everything its constructor sets up
        // is tied to the position currently shown in that view.
        holder = new CardViewHolder(convertView, position);

        // When the PAN is empty the text view keeps whatever a recycled row last showed.
        if (StringUtils.isNotEmpty(cardListModel.getPan())) {
            holder.cardNumberView.setText(cardListModel.getPan());
        }

        // The brand string only gates the switch; the logo is chosen from getBrandType, and Card
        // and VISA both map to the visa_card drawable. Brand types falling to default load nothing
        // into the image view.
        if (StringUtils.isNotEmpty(cardListModel.getBrand())) {

            switch (cardListModel.getBrandType()) {

                case Card:
                    Picasso.get().load(R.drawable.visa_card).
                            into(holder.cardTypeView);
                    break;
                case Maestro:
                    Picasso.get().load(R.drawable.maestro_card).
                            into(holder.cardTypeView);
                    break;
                case VISA:
                    Picasso.get().load(R.drawable.visa_card).
                            into(holder.cardTypeView);
                    break;
                case DinersClub:
                    Picasso.get().load(R.drawable.diners_card).
                            into(holder.cardTypeView);
                    break;
                case Mastercard:
                    Picasso.get().load(R.drawable.mastercard).
                            into(holder.cardTypeView);
                    break;
                default:
                    break;
            }

        }

        // Without showRecurring the delete icon and recurring list keep the visibility they had in
        // the layout or the recycled row.
        if (showRecurring) {

            holder.deleteView.setVisibility(View.VISIBLE);

            // Show the recurring list only when the card has a periodic top-up
            for (RecurringTopUpInfoModel recurringTopUpInfoModel : cards.get(position).getRecurringTopUps()) {
                // Stops at the first periodic entry because one is enough to show the list; the
                // list's rows come from the holder's own filtering of the same entries.
                if (RecurringTypeEnum.PERIODIC.Compare(recurringTopUpInfoModel.getRecurringType())) {
                    holder.recurringList.setVisibility(View.VISIBLE);
                    break;
                }
            }

        }


        return convertView;
    }

    private class CardViewHolder {

        private TextView cardNumberView;
        private ImageView cardTypeView;
        private ImageView deleteView;

        private NonScrollListView recurringList;
        private RecurringTopUpAdapter recurringAdapter;

        public CardViewHolder(View view, final int position) {

            // Lookups run against the row view passed in; recurringList is looked up only when
            // showRecurring is set, so otherwise it stays null.
            cardNumberView = (TextView) view.findViewById(R.id.card_number);
            cardTypeView = (ImageView) view.findViewById(R.id.card_type);
            deleteView = (ImageView) view.findViewById(R.id.delete_image);

            if (showRecurring) {

                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            if (deleteListener!= null) {
                                // getItem(position) reads the item at the position captured when
                                // this holder was built, which matches the row because a holder is
                                // created on every bind. Any exception from the listener is
                                // printed rather than propagated.
                                deleteListener.onDeleteClicked(getItem(position));
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });

                // Only PERIODIC top-ups go to the nested adapter, e.g. a card with one periodic
                // entry and two of other types gets a one-row nested list.
                ArrayList<RecurringTopUpInfoModel> periodicRecurring = new ArrayList<>();

                for (RecurringTopUpInfoModel recurringTopUpInfoModel : cards.get(position).getRecurringTopUps()) {
                    if (RecurringTypeEnum.PERIODIC.Compare(recurringTopUpInfoModel.getRecurringType())) {
                        periodicRecurring.add(recurringTopUpInfoModel);
                    }
                }

                recurringList = (NonScrollListView) view.findViewById(R.id.recurring_list);

                recurringAdapter = new RecurringTopUpAdapter(context, periodicRecurring, cards.get(position), recurringListener);
                // The layout may lack recurring_list, so the adapter is attached only when that
                // view was found.
                if (recurringList != null) {
                    recurringList.setAdapter(recurringAdapter);
                }

            }

        }

    }

}
