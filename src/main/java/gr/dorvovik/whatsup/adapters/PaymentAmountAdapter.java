/*
 * Shows top-up amounts as selectable buttons in a grid. Each button can have a gift line and a
 * reward banner line under it. selectedPosition marks one item. Tapping another item restyles it
 * at once and then calls setSelectedPosition, which rebinds everything so the old selection
 * returns to the unselected style. The text returned by bindRewardBanner is passed to
 * styleAmountItem, which applies a gradient to it on the selected item.
 */
package gr.dorvovik.whatsup.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gr.dorvovik.whatsup.R;

import java.util.ArrayList;

import app.state.AppSettings;
import app.util3.AppUtils;
import app.util3.GridLayoutHelper2;
import app.util3.HomepageRewardsBanner;
import app.util3.StringUtils;
import app.util3.CollectionUtils;

public class PaymentAmountAdapter extends RecyclerView.Adapter<PaymentAmountAdapter.AmountViewHolder> {


    private Context context;

    private ArrayList<Integer> amounts;
    private View selectedView = null;
    /**
     * Starts at 0, so the first amount is selected until the user taps another.
     */
    private int selectedPosition = 0;
    /**
     * Indexed in step with amounts. When it is not empty, it needs an entry for each position that
     * is bound.
     */
    private ArrayList<String> giftTexts;
    /**
     * Unboxed in bindRewardBanner, so it must be non-null by the time items bind.
     */
    private Boolean rewardEnabled;

    private String bannerToken;

    private float rowHeight;

    public class AmountViewHolder extends RecyclerView.ViewHolder {
        private TextView amountText, giftText, rewardText;
        private LinearLayout giftLayout, fullAmountLayout;
        private RelativeLayout amountBackground;

        public AmountViewHolder(View itemView) {
            super(itemView);

            fullAmountLayout = itemView.findViewById(R.id.full_amount_layout);
            amountBackground = itemView.findViewById(R.id.amount_background);
            amountText = itemView.findViewById(R.id.amount);
            giftLayout = itemView.findViewById(R.id.top_up_extra_gift_layout);
            giftText = itemView.findViewById(R.id.gift_text);
            rewardText = itemView.findViewById(R.id.reward_text);
        }


    }
    /**
     * Selected items get the filled background, white amount text and a gradient on the reward
     * text. Unselected items get the bordered background and dark text.
     */
    private void styleAmountItem(AmountViewHolder holder, boolean selected, String rewardBannerToken){
        if (selected) {
            holder.amountBackground.setBackgroundResource(R.drawable.white_amount_button_background_selected);
            holder.amountText.setTextColor(context.getResources().getColor(R.color.dorvovikWhite));
            HomepageRewardsBanner.applyGradientText(context, holder.rewardText, rewardBannerToken);
        }else {
            holder.amountBackground.setBackgroundResource(R.drawable.border_amount_layout);
            holder.amountText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            // The shader is removed because a recycled view may still carry the gradient from a
            // selected state, and the plain color would not show while it is set.
            holder.rewardText.getPaint().setShader(null);
            holder.rewardText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * When rewards are enabled and the configuration has a banner token, the token text is shown,
     * but only for amounts that have a top-up banner title. Otherwise the banner title itself is
     * shown. Empty text hides the line, and the text is returned for styling.
     */
    private String bindRewardBanner(AmountViewHolder holder, int position){
        String rewardTokenPlaceHolder;
        if (rewardEnabled && AppSettings.getInstance().getRewardConfiguration() != null &&
                AppSettings.getInstance().getRewardConfiguration().getRewardBannerToken() != null) {
            if (StringUtils.isNotEmpty(HomepageRewardsBanner
                    .getTopUpBannerTitle(amounts.get(position)))) {
                rewardTokenPlaceHolder = AppSettings.getInstance().getRewardConfiguration().getRewardBannerToken();
            } else {
                rewardTokenPlaceHolder = "";
            }
        }else {
            rewardTokenPlaceHolder =
                    HomepageRewardsBanner
                            .getTopUpBannerTitle(amounts.get(position));
        }
        if (StringUtils.isNotEmpty(rewardTokenPlaceHolder)) {
            holder.rewardText.setVisibility(View.VISIBLE);
            holder.rewardText.setText(rewardTokenPlaceHolder);

        } else {
            holder.rewardText.setVisibility(View.GONE);
        }
        return rewardTokenPlaceHolder;
    }

    public PaymentAmountAdapter(Context context, ArrayList<Integer> amounts, ArrayList<String> giftTexts, float rowHeight, String token, Boolean rewardEnabled) {
        this.context = context;

        this.amounts = amounts;
        this.giftTexts = giftTexts;
        this.rowHeight = rowHeight;
        this.bannerToken = token;
        this.rewardEnabled = rewardEnabled;
    }

    /**
     * Rebinds every item so both the old and the new selection are restyled.
     */
    public void setSelectedPosition(int index) {
        selectedPosition = index;

        notifyDataSetChanged();
    }

    public void setBannerToken(String token){
        this.bannerToken = token;
    }

    @Override
    public int getItemCount() {

        // A null list is treated as empty.
        if (amounts == null)
            return 0;

        return amounts.size();
    }

    /**
     * Rebinds every item because the reward line and its styling depend on this flag.
     */
    public void setRewardEnabled(Boolean isActive){
        this.rewardEnabled = isActive;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull final AmountViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The amount is shown with a euro sign, so 10 becomes "10€".
        holder.amountText.setText(amounts.get(position).toString() + "\u20ac");

        if (CollectionUtils.isNotEmpty(giftTexts)) {
            holder.giftLayout.setVisibility(View.VISIBLE);
            holder.giftText.setText(giftTexts.get(position));
            // With a gift line, the content is aligned to the top so the amount and the gift stack
            // from the top.
            holder.fullAmountLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        }else {
            holder.giftLayout.setVisibility(View.GONE);
        }

        String rewardTokenPlaceHolder = bindRewardBanner(holder, position);

        styleAmountItem(holder, selectedPosition==position,rewardTokenPlaceHolder);

        holder.fullAmountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the selected item does nothing. Otherwise the tapped item is styled at
                // once, before the full rebind.
                if (selectedPosition != position){
                    styleAmountItem(holder, true, rewardTokenPlaceHolder);
                    setSelectedPosition(position);
                }
            }
        });

        // 24 dp is converted to pixels and passed with the item count and position to
        // GridLayoutHelper2 for grid placement.
        float desiredWidth = AppUtils.dpToPx(context.getResources(), 24);
        GridLayoutHelper2.applyGravityForPosition(amounts.size(), position, (int)desiredWidth, holder.fullAmountLayout);

    }

    @NonNull
    @Override
    public AmountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_amount_list_item,parent,false);
        return new AmountViewHolder(v);
    }


}
