/*
 * Lists the recurring top-ups of one card, each row showing an asset line and a formatted amount.
 * Each inflated row gets one holder with a single click listener; getView updates the holder's
 * currentPosition on every bind, so a click reports the card together with the item the row shows
 * now to the CardDeleteListener.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.CardListModel;
import gr.dorvovik.whatsup.models.RecurringTopUpInfoModel;

import java.util.ArrayList;

import app.util3.StringUtils;
import app.util3.Utils;

import listeners.CardDeleteListener;

public class RecurringTopUpAdapter extends ArrayAdapter<RecurringTopUpInfoModel> {

  private Context context;
  private ArrayList<RecurringTopUpInfoModel> items;
  /**
   * Card that every row belongs to; it is passed back with the clicked item.
   */
  private CardListModel cardModel;
  private CardDeleteListener listener;


  public RecurringTopUpAdapter(Context context, ArrayList<RecurringTopUpInfoModel> assets, CardListModel cardModel, CardDeleteListener listener) {
    super(context, R.layout.list_item_recurring_info, assets);
    this.context = context;
    this.items = assets;
    this.cardModel = cardModel;
    this.listener = listener;
  }

  private class RecurringTopUpViewHolder {
    private TextView assetText;
    private TextView amountText;
    private LinearLayout recurringBody;
    /**
     * Index of the item the row shows now, set in getView and read when the row is clicked.
     */
    private int currentPosition;

    public RecurringTopUpViewHolder(View view, int position) {
      assetText = view.findViewById(R.id.asset_text);
      amountText = view.findViewById(R.id.amount_text);
      recurringBody = view.findViewById(R.id.recurring_body);
      // Set up once per inflated view rather than per bind, which is why it reads currentPosition
      // instead of the constructor's position. Errors such as a position beyond the current list
      // are caught and printed.
      recurringBody.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          try {
            if (listener != null) {
              listener.onRecurringClicked(cardModel, items.get(currentPosition));
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

        }
      });
    }
  }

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

    final RecurringTopUpInfoModel asset = items.get(position);
    RecurringTopUpViewHolder holder;
    final View result;

    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_recurring_info, parent, false);
      result = convertView;
      holder = new RecurringTopUpViewHolder(convertView, position);
      convertView.setTag(holder);
    } else {
      holder = (RecurringTopUpViewHolder) convertView.getTag();
      result = convertView;
    }


    // Must be updated on every bind, including recycled views, or a click would report the item
    // this row showed before.
    holder.currentPosition = position;

    // The asset line is set when present and cleared otherwise, while the amount is always formatted and set.
    if (StringUtils.isNotEmpty(asset.getAsset())) {
      holder.assetText.setText(context.getString(R.string.user_edit_card_asset, asset.getAsset()));
    } else {
      holder.assetText.setText("");
    }


    // The amount goes through Utils.formatDecimal and is then inserted into the card-amount string
    // resource.
    String decimalResult = Utils.formatDecimal(asset.getAmount());
    holder.amountText.setText(context.getString(R.string.user_edit_card_amount, decimalResult));

    return result;

  }


  }
