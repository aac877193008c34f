/*
 * Displays the user's bundles as a grid of circles. Each circle shows a value label, a title that
 * may carry a roaming suffix, an amount that animates from its previous value, a progress ring and
 * a badge icon. updatePackages snapshots the current items into packagesCopy before replacing
 * them, so onBindViewHolder can find each item's old entry by type and category and animate from
 * the old amount to the new one. animatePending is set by updatePackages and cleared when the last
 * position binds, which makes every circle pulse during that one refresh pass. Taps on a circle go
 * to the BundleSelectionListener.
 */
package gr.dorvovik.whatsup.adapters;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;

import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.DataModel;
import gr.dorvovik.whatsup.models.InternetModel;
import gr.dorvovik.whatsup.models.UserPackagesModel;
import gr.dorvovik.whatsup.models.dbmodels.BundlesDataBaseModel;
import gr.dorvovik.whatsup.models.enums.BundleRoamingCategoryEnum;
import gr.dorvovik.whatsup.models.realmmodels.store.BundlePackageModel;
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.state.AppSettings;
import app.util3.AnalyticsTracker;
import app.util3.AppUtils;
import app.util3.CollectionUtils;
import app.util3.DateUtils;
import app.util3.ExperienceUtils;
import app.util3.GridLayoutHelper;
import app.util3.HomepageRewardsBanner;
import app.util3.PrefsHelper;
import app.util3.RoamingBundleFilter;
import app.util3.StorePackageFilter;
import app.util3.StringUtils;
import anim.ElasticInterpolator;
import listeners.BundleSelectionListener;

public class BundleListAdapter extends RecyclerView.Adapter<BundleListAdapter.BundleViewHolder> {

    /**
     * Displayed items. The constructor keeps the caller's list object, and updatePackages clears
     * and refills that same object.
     */
    private ArrayList<UserPackagesModel> packages = new ArrayList<>();
    /**
     * Snapshot of the previous amounts, used as the starting value of each amount animation.
     * Because the constructor fills it with the initial items, the first binds find every item and
     * animate from its amount to the same amount.
     */
    private ArrayList<UserPackagesModel> packagesCopy = new ArrayList<>();
    private View firstInfoLayout;
    /**
     * True for one bind pass in which every circle pulses, whatever its amount change.
     */
    private boolean animatePending = false;

    private Context context;

    /**
     * Computed once in the constructor as three days after construction, and not moved forward by
     * later updates.
     */
    private Date soonDate;

    private BundleSelectionListener selectionListener;

    /**
     * Cast to int and passed to GridLayoutHelper for each item's spacing.
     */
    private float circleSize;

    public BundleListAdapter(Context context, BundleSelectionListener selectionListener,
                             ArrayList<UserPackagesModel> packages, float circleSize){
        this.context = context;
        this.selectionListener = selectionListener;
        this.packages = packages;
        packagesCopy.addAll(packages);
        this.circleSize = circleSize;

        //date three days from now, used for soon expiration
        Date currentDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        c.add(Calendar.DATE, 3);
        soonDate = c.getTime();
    }



    /**
     * Waits 2000 ms, shrinks the circle to 60% over 200 ms, then springs it back to full size over
     * 1500 ms with an elastic interpolator.
     */
    private void pulseView(final BundleViewHolder holder) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.circleLayout.animate().scaleX(0.6f).scaleY(0.6f).setDuration(200).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        ElasticInterpolator elasticInterpolator = new ElasticInterpolator(0.05, 30);
                        // The listener is cleared first because the view's animator reuses its
                        // listener. Without this, the end of the scale-up would call
                        // onAnimationEnd again and restart the spring in a loop.
                        holder.circleLayout.animate().setListener(null).scaleX(1f).scaleY(1f).setDuration(1500).setInterpolator(elasticInterpolator).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();

            }
        }, 2000);
    }


    /**
     * Returns -1 when totalAmount is 0, which tells the caller to hide the ring. Otherwise it
     * returns the share of totalAmount made up by resources expiring after soonDate. Example:
     * total 1000 with 300 available expiring in ten days and 200 expiring tomorrow gives 300 /
     * 1000 * 100 = 30.
     */
    private double computeAvailablePercent(Date soonDate, ArrayList<DataModel> packagesInfo, long totalAmount) {
        long amount = 0;
        if (totalAmount == 0){
            return -1;
        }else {
            //only resources that expire after the soon date are counted
            for (DataModel model : packagesInfo){
                if (model!=null){
                    // compareTo below zero means the expiration is later than soonDate. Entries
                    // with no expiration date are not counted.
                    if (model.getDataExpiration()!=null && soonDate.compareTo(model.getDataExpiration())<0){
                        amount += model.getAvailableData();
                    }
                }
            }
        }
        return ((double) amount / totalAmount) * 100;

    }

    @Override
    public int getItemCount() {
        return packages.size();
    }



    /**
     * Caches the item's views by id. onBindViewHolder null-checks valueText, descriptionText,
     * amountText, progressCircle and circleLayout before using them.
     */
    public static class BundleViewHolder extends RecyclerView.ViewHolder {
        public TextView valueText, descriptionText, amountText;
        public DonutProgress progressCircle;
        public LinearLayout infoLayout;
        public RelativeLayout circleLayout;
        public ImageView hotOfferIcon, unlimitedIcon;
        private View backgroundView;


        public BundleViewHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.circle_type);
            descriptionText = itemView.findViewById(R.id.bundle_description);
            amountText = itemView.findViewById(R.id.circle_amount);
            progressCircle = itemView.findViewById(R.id.progress_circle);
            infoLayout = itemView.findViewById(R.id.user_info_circle);
            circleLayout = itemView.findViewById(R.id.circle_layout);
            hotOfferIcon = itemView.findViewById(R.id.hot_offer_icon);
            unlimitedIcon = itemView.findViewById(R.id.unlimited_amount);
            backgroundView = itemView.findViewById(R.id.circle_background);
        }
    }

    /**
     * Builds the id "type|category" (for example "internet|x") and stops at the first store offer
     * with that id, whether or not that offer has a hot item. It then looks through that offer's
     * list for an item that is eligible and marked hot. The icon is hidden when the store or its
     * offers are missing or when no hot item is found. Otherwise it shows one of two drawables,
     * chosen by isNotAvailableAbroad.
     */
    private void updateHotOfferIcon(UserPackagesModel packagesModel, BundleViewHolder holder){
        if (AppSettings.getInstance().getMainStore() == null || AppSettings.getInstance().getMainStore().getOffers() == null){
            holder.hotOfferIcon.setVisibility(View.GONE);
        }else {
            holder.hotOfferIcon.setVisibility(View.GONE);
            String packageid = packagesModel.getType() + "|" + packagesModel.getCategory();
            boolean hasHotOffer = false;
            for (BundlePackageModel offer : AppSettings.getInstance().getMainStore().getOffers()) {
                if (StringUtils.areEqual(offer.getPackageId(), packageid)) {
                    if (CollectionUtils.isNotEmpty(offer.getOffersList())) {
                        for (StorePackageModel packageItem : offer.getOffersList()) {
                            if (!StorePackageFilter.isIneligible(packageItem)){
                                if (packageItem.isHotOffer()) {
                                    hasHotOffer = true;
                                }
                            }

                            if (hasHotOffer)
                                break;
                        }
                    }
                    break;
                }
            }
            if (hasHotOffer){
                if (packagesModel.isNotAvailableAbroad()){
                    holder.hotOfferIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.drawable_2131231258));
                }else {
                    holder.hotOfferIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.drawable_2131230933));
                }
                holder.hotOfferIcon.setVisibility(View.VISIBLE);
            }else {
                holder.hotOfferIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final BundleViewHolder holder, final int position) {
        final UserPackagesModel packageItem = packages.get(position);

        // With a value title the texts come from the item itself; without one they come from the
        // database.
        if (packageItem.getValueTitle() != null) {
            if (holder.valueText != null) {
                holder.valueText.setText(packageItem.getValueTitle());

            }
            if (holder.descriptionText != null) {
                if (packageItem.getTitle() != null) {
                    // The roaming category is read from the first inner package, and the literal
                    // text "null" is treated the same as a missing category.
                    if (packageItem.getPackages() != null
                            && !CollectionUtils.isEmpty(packageItem.getPackages())
                            && packageItem.getPackages().get(0).getRoamingCategory() != null
                            && !StringUtils.areEqual(packageItem.getPackages().get(0).getRoamingCategory(), "null")) {

                        // For AVAILABLE, ROAMING is appended unless the item is not available
                        // abroad. A title that already contains a line break gets the suffix after
                        // a space, and a one-line title gets it on a new line. So "Data" becomes
                        // "Data\nROAMING" and "Data\n5GB" becomes "Data\n5GB ROAMING".
                        if (StringUtils.areEqual(packageItem.getPackages().get(0).getRoamingCategory(), BundleRoamingCategoryEnum.AVAILABLE.toString())) {
                            if (!CollectionUtils.isNotEmpty(packageItem.getPackages()) || packageItem.isNotAvailableAbroad()) {
                                holder.descriptionText.setText(packageItem.getTitle());
                            } else {
                                if (StringUtils.contains(packageItem.getTitle(), "\n")) {
                                    holder.descriptionText.setText(packageItem.getTitle() + " ROAMING");
                                } else {
                                    holder.descriptionText.setText(packageItem.getTitle() + "\nROAMING");
                                }
                            }
                        } else if (StringUtils.areEqual(packageItem.getPackages().get(0).getRoamingCategory(), BundleRoamingCategoryEnum.SURCHARGE.toString())) {
                            if (StringUtils.contains(packageItem.getTitle(), "\n")) {
                                holder.descriptionText.setText(packageItem.getTitle() + " " + context.getString(R.string.roaming_charge));
                            } else {
                                holder.descriptionText.setText(packageItem.getTitle() + "\n" + context.getString(R.string.roaming_charge));
                            }
                        } else {
                            // For any other category, the roaming suffix appears only while
                            // AppSettings reports a bundle as selected.
                            if (AppSettings.getInstance().isBundleSelected()) {
                                if (!CollectionUtils.isNotEmpty(packageItem.getPackages()) || packageItem.isNotAvailableAbroad()) {
                                    holder.descriptionText.setText(packageItem.getTitle());
                                } else {
                                    if (StringUtils.contains(packageItem.getTitle(), "\n")) {
                                        holder.descriptionText.setText(packageItem.getTitle() + " ROAMING");
                                    } else {
                                        holder.descriptionText.setText(packageItem.getTitle() + "\nROAMING");
                                    }
                                }
                            } else {
                                holder.descriptionText.setText(packageItem.getTitle());
                            }
                        }
                    } else {
                        // When there is no usable roaming category, the suffix depends only on the
                        // bundle-selected setting and not on the abroad flag.
                        if (AppSettings.getInstance().isBundleSelected()) {
                            if (StringUtils.contains(packageItem.getTitle(), "\n")) {
                                holder.descriptionText.setText(packageItem.getTitle() + " ROAMING");
                            } else {
                                holder.descriptionText.setText(packageItem.getTitle() + "\nROAMING");
                            }
                        } else {
                            holder.descriptionText.setText(packageItem.getTitle());
                        }
                    }
                } else {
                    // Cleared explicitly so a recycled holder does not keep a previous item's
                    // title.
                    holder.descriptionText.setText("");
                }
            }
        } else {
            // no value title: look the description strings up in the database
            BundlesDataBaseModel descriptionModel = DBHelper.searchForPackageDescriptionStrings(packageItem.getType(),
                    packageItem.getCategory(),
                    AppSettings.getInstance().getPhonePlan());
            // When no database row matches, both texts are cleared so a recycled holder does not
            // keep stale text.
            if (descriptionModel != null) {
                if (holder.valueText != null) {
                    holder.valueText.setText(descriptionModel.getValueTitle());
                }
                if (holder.descriptionText != null) {
                    holder.descriptionText.setText(descriptionModel.getTitle());
                }
            } else {
                if (holder.valueText != null) {
                    holder.valueText.setText("");
                }
                if (holder.descriptionText != null) {
                    holder.descriptionText.setText("");
                }
            }
        }

        // Finds the old snapshot entry with the same type and category. index is meaningful only
        // when found is true.
        boolean found = false;
        int index = 0;
        for (UserPackagesModel item : packagesCopy) {
            if (StringUtils.areEqual(item.getType(), packageItem.getType()) &&
                    StringUtils.areEqual(item.getCategory(), packageItem.getCategory())) {
                found = true;
                break;
            }
            index++;
        }
        if (holder.amountText != null) {

            // Unlimited items show the unlimited icon instead of a number, unless
            // RoamingBundleFilter reports limited roaming data for them.
            if (packageItem.isUnlimited() && !RoamingBundleFilter.hasLimitedRoamingData(packageItem)) {
                holder.amountText.setVisibility(View.GONE);
                holder.unlimitedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.amountText.setVisibility(View.VISIBLE);
                holder.unlimitedIcon.setVisibility(View.GONE);

                if (StringUtils.areEqual(packageItem.getType(), "internet")) {

                    // Internet amounts go through createInternetModel. Its description replaces
                    // the value text set earlier, and its numeric data is what gets animated.
                    InternetModel newModel = AppUtils.createInternetModel(packageItem.getTotalAmount());
                    holder.valueText.setText(newModel.getDescription());

                    if (found) {

                        InternetModel oldModel = AppUtils.createInternetModel(packagesCopy.get(index).getTotalAmount());
                        AnalyticsTracker.animateValue(holder.amountText,
                                StringUtils.toDouble(oldModel.getData()),
                                StringUtils.toDouble(newModel.getData()), false, false);

                        // Outside a pulse pass, a circle pulses only when its amount drops from
                        // above zero to exactly zero. During a pass, every circle pulses.
                        if (!animatePending) {
                            if (StringUtils.toDouble(oldModel.getData()) > 0 && StringUtils.toDouble(newModel.getData()) == 0) {
                                pulseView(holder);
                            }
                        } else {
                            pulseView(holder);
                        }
                    } else {
                        // An item with no old entry animates up from 0.
                        AnalyticsTracker.animateValue(holder.amountText, 0,
                                StringUtils.toDouble(newModel.getData()), false, false);
                        if (animatePending) {
                            pulseView(holder);
                        }
                    }

                } else {
                    if (found) {

                        // Other types animate the raw total amount, cast to long, from the old
                        // value to the new one.
                        ExperienceUtils.animateNumber(holder.amountText,
                                (long) packagesCopy.get(index).getTotalAmount(),
                                (long) packageItem.getTotalAmount());

                        if (!animatePending) {
                            if (packagesCopy.get(index).getTotalAmount() > 0 && packageItem.getTotalAmount() == 0) {
                                pulseView(holder);
                            }
                        } else {
                            pulseView(holder);
                        }

                    } else {
                        ExperienceUtils.animateNumber(holder.amountText, 0,
                                (long) packageItem.getTotalAmount());

                        if (animatePending) {
                            pulseView(holder);
                        }

                    }
                }
            }
        }
        GridLayoutHelper.applyGridSpacing(packages.size(), position, (int)circleSize, holder.infoLayout);


        if (position == 2) {
            firstInfoLayout = holder.infoLayout;
        }

        // Chooses how the progress ring looks, based on the type or category.
        if (holder.progressCircle != null) {
            if (soonDate != null) {
                // For this type the ring has a red unfinished stroke. It is empty once the token
                // summary's earliest expiration date has passed, and full in every other case,
                // including when no date exists.
                if (StringUtils.areEqual(packageItem.getType(), "evdaRen")) {
                    holder.progressCircle.setUnfinishedStrokeColor(context.getResources().getColor(R.color.redDialog));
                    if (AppSettings.getInstance().getTokenSummary() != null &&
                            AppSettings.getInstance().getTokenSummary().getEarliestExpDate() != null) {
                        if (HomepageRewardsBanner.isPast(DateUtils.parseDate(AppSettings.getInstance().getTokenSummary().getEarliestExpDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"))) {
                            holder.progressCircle.setProgress(0);
                        } else {
                            holder.progressCircle.setProgress(100);
                        }
                    } else {
                        holder.progressCircle.setProgress(100);
                    }

                } else if (StringUtils.areEqual(packageItem.getCategory(), "geolocate") ||
                        StringUtils.areEqual(packageItem.getCategory(), "geolocate_fest")) {
                    // Geolocate categories always show a full ring with the orange unfinished
                    // stroke.
                    holder.progressCircle.setVisibility(View.VISIBLE);
                    holder.progressCircle.setUnfinishedStrokeColor(context.getResources().getColor(R.color.dorvovikOrange));
                    holder.progressCircle.setProgress(100);
                } else {
                    // All other items show the percentage of data that does not expire within
                    // three days. The -1 result from a zero total hides the ring.
                    double availableDataPercentage = computeAvailablePercent(soonDate, packageItem.getPackages(), (long) packageItem.getTotalAmount());
                    if (availableDataPercentage == -1) {
                        holder.progressCircle.setVisibility(View.GONE);
                    } else {
                        holder.progressCircle.setVisibility(View.VISIBLE);

                        // Items that are not available abroad get gray strokes instead of yellow
                        // and orange.
                        if (packageItem.isNotAvailableAbroad()){
                            holder.progressCircle.setFinishedStrokeColor(context.getResources().getColor(R.color.gray_not_available));
                            holder.progressCircle.setUnfinishedStrokeColor(context.getResources().getColor(R.color.redesignGray));
                        }else {
                            holder.progressCircle.setFinishedStrokeColor(context.getResources().getColor(R.color.dorvovikYellow));
                            holder.progressCircle.setUnfinishedStrokeColor(context.getResources().getColor(R.color.dorvovikOrange));

                        }


                        // The cast truncates, so 37.9 shows as 37.
                        holder.progressCircle.setProgress((int) availableDataPercentage);
                    }
                }
            } else {
                holder.progressCircle.setVisibility(View.GONE);
            }
        }

        if (holder.circleLayout != null) {
            // The listener is set again on every bind so it captures this position's item, not the
            // item the holder showed before.
            holder.circleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectionListener.onBundleSelected(packageItem, holder.circleLayout);
                }
            });
        }

        // Binding the last position ends the pulse pass, so later rebinds from scrolling do not
        // pulse every circle again.
        if (position == packages.size() - 1) {
            animatePending = false;
        }

        // Badge precedence: this type first, then geolocate categories, then the selected-bundle
        // badge for items usable abroad, and finally the hot-offer lookup.
        if (StringUtils.areEqual(packageItem.getType(), "evdaRen")) {
            holder.hotOfferIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.drawable_2131230937));
            holder.hotOfferIcon.setVisibility(View.VISIBLE);
        } else if (StringUtils.areEqual(packageItem.getCategory(), "geolocate") ||
                StringUtils.areEqual(packageItem.getCategory(), "geolocate_fest")) {
            holder.hotOfferIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.drawable_2131230934));
            holder.hotOfferIcon.setVisibility(View.VISIBLE);
        } else {
            if (AppSettings.getInstance().isBundleSelected() && !packageItem.isNotAvailableAbroad()) {
                holder.hotOfferIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.drawable_2131231536));
                holder.hotOfferIcon.setVisibility(View.VISIBLE);
            }else {
                updateHotOfferIcon(packageItem, holder);
            }

        }

        // Items not available abroad get the gray circle background.
        if (packageItem.isNotAvailableAbroad()){
            holder.backgroundView.setBackground(context.getDrawable(R.drawable.circle_gray));
        }else {
            holder.backgroundView.setBackground(context.getDrawable(R.drawable.circle));
        }
    }

    @NonNull
    @Override
    public BundleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bundle_list_item,parent,false);
        return new BundleViewHolder(v);
    }

    /**
     * The incoming list is sorted and filtered by AppUtils before use. The snapshot of the current
     * items must be taken before this.packages is cleared; in the other order the snapshot would
     * be empty and every amount would animate from 0.
     */
    public void updatePackages(ArrayList<UserPackagesModel> packages, boolean animateFlag){
        AppUtils.sortPackages(packages);
        AppUtils.filterPackages(packages);
        packagesCopy.clear();
        for (UserPackagesModel packagesModel : this.packages) {
            // Each snapshot entry is a new UserPackagesModel, so later changes to the displayed
            // items do not change the recorded old values.
            UserPackagesModel newModel = new UserPackagesModel(packagesModel.getDescriptionFirstText(),
                    packagesModel.getDescriptionSecondText(),
                    packagesModel.getTitle(),
                    packagesModel.getValueTitle(),
                    packagesModel.getInformationTitle(),
                    packagesModel.getType(),
                    packagesModel.getCategory(),
                    packagesModel.getPosition(),
                    packagesModel.getTotalAmount(),
                    packagesModel.isUnlimited(),
                    packagesModel.getAssociatedId(),
                    packagesModel.getRoamingCategory(),
                    packagesModel.isAlwaysVisible(),
                    packagesModel.isRoamingVisible(),
                    packagesModel.getZone(),
                    packagesModel.isHideInHome(),
                    packagesModel.isNotAvailableAbroad());

            // Only the inner list is new; the DataModel elements in it are shared with the
            // original item.
            newModel.getPackages().addAll(packagesModel.getPackages());
            packagesCopy.add(newModel);
        }
        this.packages.clear();
        this.packages.addAll(packages);

        // The animate flag starts a pulse pass only when every new item has a total amount of 0.
        // Any nonzero amount cancels it, so the amounts [0, 0, 5] give no pulse.
        if (animateFlag) {
            this.animatePending = true;

            for (UserPackagesModel packagesModel : this.packages) {
                if (packagesModel.getTotalAmount() != 0) {
                    animatePending = false;
                    break;
                }
            }
        }

        // The first call ever forces a pulse pass and then stores the preference, so this happens
        // once per install.
        if (!PrefsHelper.getBoolean("gr.dorvovik.whatsup.firstTimeAnimateBundles",
                "gr.dorvovik.whatsup.firstTimeAnimateBundles",
                false)){
            animatePending = true;
            PrefsHelper.putBoolean(true, "gr.dorvovik.whatsup.firstTimeAnimateBundles", "gr.dorvovik.whatsup.firstTimeAnimateBundles");
        }
        // A full rebind is needed because items may be reordered, added or removed, and every
        // circle compares itself to the snapshot.
        notifyDataSetChanged();
    }

}
