/*
 * Each row shows an offer's title and the price of its first product; a tap hands the listener the
 * chosen button, the offer, that product's puid and the screen string given at construction. The
 * adapter keeps the list it is given and reads it on every bind and count, so that list must be
 * non-null.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.util3.CollectionUtils;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.enums.FriendDetailsButtonEnum;
import gr.dorvovik.whatsup.models.realmmodels.store.ProductModel;
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;
import listeners.FriendButtonListener;

/**
 * The offer packages under a balance (BundleInfoActivity). A tap reports CONTEXTUAL for a
 * contextual package, NOT_ELIGIBLE when its first product cannot be activated, else PACKAGE.
 */
public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OfferViewHolder> {

    private final Context context;
    private final String screen;
    private final ArrayList<StorePackageModel> offers;
    private final FriendButtonListener listener;

    public OffersAdapter(Context context, String screen, ArrayList<StorePackageModel> offers, FriendButtonListener listener) {
        this.context = context;
        this.screen = screen;
        this.offers = offers;
        this.listener = listener;
    }

    @NonNull
    @Override
    public OfferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the adapter's context and not attached, since the RecyclerView adds the
        // row itself.
        return new OfferViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_friend_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OfferViewHolder holder, int position) {
        final StorePackageModel offer = offers.get(position);
        // Only the first product counts; when the list check fails, product is null, the subtitle
        // is empty and the puid sent is null.
        final ProductModel product = CollectionUtils.isNotEmpty(offer.getProductModelArrayList()) ? offer.getProductModelArrayList().get(0) : null;
        holder.title.setText(offer.getTitle());
        holder.subTitle.setText(product != null ? product.getPrice() : "");
        // A new click listener is set on every bind because holders are reused, so each tap
        // reports the offer bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contextual wins over everything: a contextual offer with an ineligible product
                // still reports CONTEXTUAL, and a non-contextual offer without products reports
                // PACKAGE.
                FriendDetailsButtonEnum button = offer.getContextualPackage() ? FriendDetailsButtonEnum.CONTEXTUAL
                        : product != null && !product.isEligible() ? FriendDetailsButtonEnum.NOT_ELIGIBLE : FriendDetailsButtonEnum.PACKAGE;
                listener.onButtonClicked(button, offer, product != null ? product.getPuid() : null, screen);
            }
        });
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    static class OfferViewHolder extends RecyclerView.ViewHolder {
        final TextView title, subTitle;

        OfferViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            subTitle = view.findViewById(R.id.subTitle);
        }
    }
}
