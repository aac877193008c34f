/*
 * Draws one pager indicator bullet for each Boolean in bulletStates: true shows a filled white
 * circle and false shows an outlined circle. The adapter keeps the caller's list object, so the
 * caller changes its values and then notifies the adapter to redraw.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gr.dorvovik.whatsup.R;

import java.util.ArrayList;

public class PagerBulletAdapter extends RecyclerView.Adapter<PagerBulletAdapter.PagerBulletViewHolder> {


    private Context context;
    /**
     * One entry per bullet. The list's size sets the item count.
     */
    private ArrayList<Boolean> bulletStates;

    public PagerBulletAdapter(Context context, ArrayList<Boolean> bulletStates) {

        this.bulletStates = bulletStates;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final PagerBulletViewHolder holder, final int position) {
            if (bulletStates.get(position)) {
                holder.bulletView.setImageDrawable(context.getDrawable(R.drawable.circle_white));
            } else {
                holder.bulletView.setImageDrawable(context.getDrawable(R.drawable.circle_border));
            }

            // Scale is reset on every bind, so a recycled bullet starts at normal size whatever
            // scale it was left at.
            holder.bulletView.setScaleX(1);
            holder.bulletView.setScaleY(1);



    }

    @NonNull
    @Override
    public PagerBulletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_list_item_bullet, parent, false);
        return new PagerBulletViewHolder(v);
    }


    @Override
    public int getItemCount() {
        return bulletStates.size();
    }

    public static class PagerBulletViewHolder extends RecyclerView.ViewHolder {
        public ImageView bulletView;


        public PagerBulletViewHolder(View itemView) {
            super(itemView);
            // Looks up the bullet's image view once, when the holder is created.
            bulletView = itemView.findViewById(R.id.pager_bullet);
        }
    }

}
