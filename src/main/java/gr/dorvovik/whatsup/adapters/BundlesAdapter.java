/*
 * Binds each bundle in a Realm list to a grid item showing an amount, a unit label, a description,
 * and unlimited or recurring icons. For every position onBindViewHolder reads the bundle and turns
 * internet values of at least 1024 into a one-decimal gigabyte figure. It then looks up unit and
 * description text through DBHelper, with or without the phone plan from AppSettings. Last, it
 * toggles the icons and passes a computed width to GridLayoutHelper for the item's circle.
 * onCreateViewHolder inflates the row, and BundleViewHolder looks up its views once.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;

import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.dbmodels.BundlesDataBaseModel;
import gr.dorvovik.whatsup.models.realmmodels.store.BundleModel;

import io.realm.RealmList;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import app.util3.GridLayoutHelper;
import app.util3.StringUtils;

import app.state.AppSettings;

public class BundlesAdapter extends RecyclerView.Adapter<BundlesAdapter.BundleViewHolder> {

    private final Context context;
    /**
     * Held by reference, never copied, so the item count and every bind follow this list's current
     * contents.
     */
    private final RealmList<BundleModel> bundles;
    /**
     * When true, descriptions are looked up by type and category only; otherwise the current phone
     * plan from AppSettings also narrows the lookup.
     */
    private final boolean withoutPhonePlan;
    /**
     * Applies to every row alike: either all rows show the recurring icon or none do.
     */
    private final boolean showRecurringIcon;

    // constructor
    public BundlesAdapter(Context context, RealmList<BundleModel> bundles, boolean withoutPhonePlan, boolean showRecurringIcon) {
        this.context = context;
        this.bundles = bundles;
        this.withoutPhonePlan = withoutPhonePlan;
        this.showRecurringIcon = showRecurringIcon;
    }

    @Override
    public void onBindViewHolder(BundleViewHolder holder, int position) {
        BundleModel bundle = bundles.get(position);

        // convert MB to GB
        double internetAmount = 0;
        boolean displayInGigabytes = false;
        if (StringUtils.equalsSafe(bundle.getType(),"internet")) {
            try {
                long value = Long.parseLong(bundle.getValue());
                internetAmount = ((double)value / 1024) ;
                displayInGigabytes = value >= 1024;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // search for current bundle descriptions in DB
        BundlesDataBaseModel description;
        if (!withoutPhonePlan) {
            description = DBHelper.searchForPackageDescriptionStrings(bundle.getType(), bundle.getCategory(), AppSettings.getInstance().getPhonePlan());
        } else {
            description = DBHelper.searchForPackageDescriptionStringsWithoutPhonePlan(bundle.getType(), bundle.getCategory());
        }

        if (description != null) {
            // set bundle amount
            if (holder.typeView != null) {
                if (displayInGigabytes) {
                    // The pattern keeps at most one decimal and drops a trailing zero, so 2.0
                    // shows as "2" and longer fractions are rounded to one place.
                    NumberFormat formatter = new DecimalFormat("#.#");
                    holder.amountView.setText(formatter.format(internetAmount));
                    holder.typeView.setText("GB");
                } else {
                    holder.amountView.setText(bundle.getValue());
                    holder.typeView.setText(description.getValueTitle());
                }
            }
            // set bundle description
            if (holder.descriptionView != null) {
                holder.descriptionView.setText(description.getTitle());
            }
        } else {
            // set empty content
            if (holder.typeView != null) {
                holder.typeView.setText("");
            }
            if (holder.descriptionView != null) {
                holder.descriptionView.setText("");
            }
        }

        // show unlimited or bundle amount
        if (!bundle.isUnlimited()) {
            holder.unlimitedIcon.setVisibility(View.GONE);
            holder.amountView.setVisibility(View.VISIBLE);
        } else {
            holder.amountView.setVisibility(View.GONE);
            holder.unlimitedIcon.setVisibility(View.VISIBLE);
        }

        // show or hide recurring topup icon
        if (showRecurringIcon) {
            holder.recurringIcon.setVisibility(View.VISIBLE);
        } else {
            holder.recurringIcon.setVisibility(View.GONE);
        }

        // compute circle size
        float circleSize = GridLayoutHelper.computeSpanWidth(context, 44);
        GridLayoutHelper.applyGridSpacing(bundles.size(), position, (int)circleSize, holder.userInfoCircle);
    }

    @Override
    public BundleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.package_bundle_list_item, parent, false);
        return new BundleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return bundles.size();
    }

    /**
     * Caches the row's views once per inflation; findViewById gives null when the layout lacks an
     * id, which is why typeView and descriptionView are null-checked before use.
     */
    public static class BundleViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;
        public TextView descriptionView; // bundle description
        public TextView amountView; // bundle amount
        public DonutProgress progressCircle; // bundle progress
        public LinearLayout userInfoCircle;
        public RelativeLayout circleLayout;
        public ImageView recurringIcon;
        public ImageView unlimitedIcon;
        public View shadowView;
        public BundleViewHolder(View view) {
            super(view);
            typeView = (TextView) itemView.findViewById(R.id.circle_type);
            descriptionView = (TextView) itemView.findViewById(R.id.bundle_description);
            amountView = (TextView) itemView.findViewById(R.id.circle_amount);
            progressCircle = (DonutProgress) itemView.findViewById(R.id.progress_circle);
            userInfoCircle = (LinearLayout) itemView.findViewById(R.id.user_info_circle);
            circleLayout = (RelativeLayout) itemView.findViewById(R.id.circle_layout);
            recurringIcon = (ImageView) itemView.findViewById(R.id.recurring_icon);
            unlimitedIcon = (ImageView) itemView.findViewById(R.id.unlimited_amount);
            shadowView = itemView.findViewById(R.id.shadow_view);
        }
    }
}
