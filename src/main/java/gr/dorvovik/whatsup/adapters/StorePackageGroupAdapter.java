/*
 * Shows store package groups as vertical list rows, each with a title and a horizontal
 * RecyclerView of the group's packages driven by a nested StorePackageAdapter. getView reuses rows
 * through the CategoryViewHolder tag and sets title and list visibility from the package count;
 * bindCategory then sizes the inner list and loads the group's packages into the row's nested
 * adapter. The ActivityCallbacks is handed to each nested adapter. The optional SwipeRefreshLayout
 * is disabled while an inner list is being dragged and enabled again once it is idle.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import listeners.ActivityCallbacks;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.enums.StoreItemTypeEnum;
import gr.dorvovik.whatsup.models.realmmodels.store.PackageGroupsModel;
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;

import io.realm.RealmList;

import java.util.ArrayList;

import app.util3.ExperienceUtils;
import app.util3.StringUtils;

public class StorePackageGroupAdapter extends BaseAdapter {
    private  Handler handler = null;
    private  Runnable pendingRunnable = null;
    private Context context;
    private ArrayList<PackageGroupsModel> packageGroups;
    private ActivityCallbacks clickListener;
    /**
     * May be null; the scroll listener checks for null before toggling it.
     */
    private SwipeRefreshLayout refreshLayout;

    public StorePackageGroupAdapter(Context context, ArrayList<PackageGroupsModel> videoGenres, SwipeRefreshLayout refreshLayout, ActivityCallbacks clickListener) {
        this.context = context;
        this.packageGroups = videoGenres;
        this.clickListener = clickListener;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public PackageGroupsModel getItem(int position) {
        // A null list yields null, while an index outside a non-null list throws from get.
        if (packageGroups != null) {
            return packageGroups.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a group's id changes whenever it moves in the list.
        return position;
    }

    @Override
    public int getCount() {
        if (packageGroups == null) {
            return 0;
        }
        return packageGroups.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PackageGroupsModel model = packageGroups.get(position);

        CategoryViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.store_list_category, parent, false);
            // The inflating group's isSuperGroup only seeds the holder's starting adapter;
            // bindCategory later passes each bound group's own flag to updatePackages.
            viewHolder = new CategoryViewHolder(convertView, model.isSuperGroup());
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }

        if (model.getPackages() != null) {
            // A group with no packages hides both its title and its list.
            if (model.getPackages().size()==0){
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.itemsView.setVisibility(View.GONE);
            }else {
                viewHolder.itemsView.setVisibility(View.VISIBLE);

                viewHolder.titleView.setVisibility(View.VISIBLE);

                if (StringUtils.isNotEmpty(model.getTitle()))
                    viewHolder.titleView.setText(model.getTitle());
            }

        }

        bindCategory(viewHolder, model);

        return convertView;
    }

    private void bindCategory(CategoryViewHolder vh, PackageGroupsModel model) {
        ViewGroup.LayoutParams layoutParams = vh.itemsView.getLayoutParams();
        // Resetting to WRAP_CONTENT first matters because these params belong to a possibly
        // recycled row that may still carry a previous group's 214dp height.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (model.getPackages() != null) {

            // A group that contains a big item needs a taller row
            for (StorePackageModel spm : model.getPackages()) {
                if (StringUtils.equalsSafe(spm.getStoreItemType(), StoreItemTypeEnum.BIG.getId())) {
                    layoutParams.height = (int) ExperienceUtils.dpToPx(214);
                    break;
                }


            }

            // Assigning the params back makes the view pick up the changed height and lay itself
            // out again.
            vh.itemsView.setLayoutParams(layoutParams);


            // The holder's constructor always creates itemAdapter, so this branch runs on each
            // bind; scrollToPosition(0) puts a recycled row's list back at its start instead of
            // the previous group's scroll offset.
            if (vh.itemAdapter != null) {
                vh.itemAdapter.updatePackages(model.getPackages() , model.isSuperGroup());
                vh.itemsView.scrollToPosition(0);
            } else {
                vh.itemAdapter = new StorePackageAdapter(context, model.getPackages(), clickListener , model.isSuperGroup());
                vh.itemsView.setAdapter(vh.itemAdapter);
            }



        }
    }

    private class CategoryViewHolder {
        private TextView titleView;
        private RecyclerView itemsView;
        private StorePackageAdapter itemAdapter;
        public CategoryViewHolder(View rootView, boolean isSuperGroup) {
            titleView = (TextView) rootView.findViewById(R.id.category_title);
            itemsView = (RecyclerView) rootView.findViewById(R.id.category_items);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            // The decoration is added once per holder; adding it on every bind would stack another
            // gap each time a row is reused.
            itemsView.addItemDecoration(new SpacingItemDecoration((int) ExperienceUtils.dpToPx(10), (int) ExperienceUtils.dpToPx(14)));
            itemsView.setLayoutManager(layoutManager);
            // Starting with an empty RealmList gives the RecyclerView an adapter before the first
            // bind loads the real packages.
            itemAdapter = new StorePackageAdapter(context, new RealmList<>(), clickListener , isSuperGroup);
            itemsView.setAdapter(itemAdapter);

            // Disable pull-to-refresh while the horizontal list is being dragged
            itemsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (refreshLayout == null) {
                        return;
                    }
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        refreshLayout.setEnabled(false);
                    }

                    // Refresh is enabled again only at IDLE, not while SETTLING, so it stays off
                    // until a fling has fully stopped.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        refreshLayout.setEnabled(true);
                    }
                }


            });

        }
    }
}
