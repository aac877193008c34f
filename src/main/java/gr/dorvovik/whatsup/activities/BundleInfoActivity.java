/*
 * Shows the details of one user bundle (voice, sms or internet) together with the store offers
 * that match it, and sends offer taps on to package redirection. onCreate reads the "isMyInternet"
 * intent extra and a sticky balance string, then starts LoadBundleInfoTask. That task takes the
 * sticky UserPackagesModel on the UI thread, looks up the bundle description off it, then binds
 * the package list and header and, when a description was found, starts LoadOffersTask.
 * LoadOffersTask fills the shared offers list in the background, and DowntimeLib's onContinue
 * decides whether setupOffers shows it. onActivityResult and fetchMyInternetBalance later replace
 * userPackages, refresh the balance and refill the same offers list in place.
 */
package gr.dorvovik.whatsup.activities;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.adapters.OffersAdapter;
import gr.dorvovik.whatsup.adapters.UserPackageAdapter;
import gr.dorvovik.whatsup.models.BundleModel;
import gr.dorvovik.whatsup.models.DataModel;
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel;
import gr.dorvovik.whatsup.models.InternetModel;
import gr.dorvovik.whatsup.models.UserPackagesModel;
import gr.dorvovik.whatsup.models.comparators.BundleInfoDataModelComparator;
import gr.dorvovik.whatsup.models.comparators.PackagePositionComparator;
import gr.dorvovik.whatsup.models.dbmodels.BundlesDataBaseModel;
import gr.dorvovik.whatsup.models.enums.BundleRoamingCategoryEnum;
import gr.dorvovik.whatsup.models.enums.DownTimeFlowEnum;
import gr.dorvovik.whatsup.models.enums.FriendDetailsButtonEnum;
import gr.dorvovik.whatsup.models.realmmodels.store.BundlePackageModel;
import gr.dorvovik.whatsup.models.realmmodels.store.ProductModel;
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;
import gr.dorvovik.whatsup.services.domainmodels.ContextualOfferInteractionPointEnum;
import gr.dorvovik.whatsup.services.domainmodels.MyInternetInquireOnlineProductServiceResponse;
import gr.valdato.sdk.DowntimeLib;
import gr.valdato.sdk.callbacks.DowntimeModalListener;

import io.realm.RealmList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.api.ApiCalls;
import app.api.ResponseCallback;
import app.state.AppSettings;
import app.util3.AppUtils;
import app.util3.BannerLoader;
import app.util3.CollectionUtils;
import app.util3.ContextualOffers;
import app.util3.DialogUtils;
import app.util3.ErrorMapper;
import app.util3.EventTracker;
import app.util3.ExperienceUtils;
import app.util3.PriceFormatter;
import app.util3.RoamingBundleFilter;
import app.util3.StorePackageFilter;
import app.util3.StringUtils;
import redirection.PackageRedirectionHelper;
import redirection.PackageRedirectionProps;
import org.greenrobot.eventbus.EventBus;

import listeners.FriendButtonListener;

public class BundleInfoActivity extends SessionActivity implements FriendButtonListener {

    /**
     * Sticky String taken from EventBus in onCreate; setupBalance parses it as a double for the
     * balance view.
     */
    private String balance;
    private RecyclerView bundleInfoList;
    private UserPackageAdapter bundleAdapter;
    private TextView headerTitleView, detailTitleView;
    private ImageView unlimitedIcon;
    private LinearLayout balanceLayout, subtitleWrapper;
    private RelativeLayout moneyLayout;
    private TextView moneyView;
    private ImageView bottomTriangle;

    private View scrollShadow;
    private ScrollView screenScroll;

    private RecyclerView nonScrollOffersList;
    private OffersAdapter offersAdapter;
    private TextView offerListTitle;
    /**
     * Single list shared by loadOffers, addProductToPackage and OffersAdapter, which gets this
     * same reference, so reloadOffers can clear and refill it in place and only needs
     * notifyDataSetChanged afterwards.
     */
    private ArrayList<StorePackageModel> offers = new ArrayList<>();

    /**
     * Result of the DBHelper lookup in loadBundleDescription; stays null when userPackages is
     * null, and loadOffers does nothing while it is null.
     */
    private BundlesDataBaseModel bundleDescription;
    /**
     * Set from the sticky event in loadUserPackages and replaced by fetchMyInternetBalance when
     * that response holds internet bundles.
     */
    private UserPackagesModel userPackages;

    /**
     * Read from the intent extra in onCreate; it chooses between the store-key offer path and the
     * product-based path in loadOffers, and whether setupBalance shows the balance.
     */
    private boolean isMyInternet=false;

    /**
     * Appends product to package2's product list, creating a RealmList when it is null, then
     * merges by package id into offers. Example: if offers already holds a package with id "p1"
     * and package2 also has id "p1", the product is also appended to the entry in offers and
     * package2 is not added; if no entry has "p1", package2 joins offers as a new entry.
     */
    private void addProductToPackage(ProductModel product, StorePackageModel package2) {

        if (package2.getProductModelArrayList() != null) {
            package2.getProductModelArrayList().add(product);
        } else {
            package2.setProductModelArrayList(new RealmList<ProductModel>());
            package2.getProductModelArrayList().add(product);
        }

        boolean addToList = true;

        for (StorePackageModel addedPackage : offers) {

            // For a package id already in offers, the current product is added to
            // that entry and package2 itself is not added.
            if (StringUtils.equalsSafe(addedPackage.getPackageId(), package2.getPackageId())) {
                addToList = false;

                if (addedPackage.getProductModelArrayList() != null) {
                    addedPackage.getProductModelArrayList().add(product);
                } else {
                    addedPackage.setProductModelArrayList(new RealmList<ProductModel>());
                    addedPackage.getProductModelArrayList().add(product);
                }
                break;
            }
        }

        if (addToList) {
            offers.add(package2);
        }

        if (CollectionUtils.isEmpty(offers)) {
            isMyInternet = false;

            String packageId = bundleDescription.getType() + "|" + bundleDescription.getCategory();
            if (AppSettings.getInstance().getMainStore() != null && AppSettings.getInstance().getMainStore().getOffers() != null) {
                for (BundlePackageModel packageModel : AppSettings.getInstance().getMainStore().getOffers()) {

                    if (StringUtils.equalsSafe(packageModel.getPackageId(), packageId) && packageModel.getOffersList() != null) {
                        offers.addAll(packageModel.getOffersList());
                        break;
                    }
                }
                if (offers.size() > 0) {
                    StorePackageFilter.removeIneligible(offers);
                    StorePackageFilter.filterByZone(offers);
                }
                Collections.sort(offers, new PackagePositionComparator());
            }
        }
    }

    /**
     * Runs loadOffers on a pool thread; onPostExecute runs on the UI thread, so the views are only
     * touched after the list is filled.
     */
    private class LoadOffersTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            loadOffers();
            return true;
        }

        protected void onPostExecute(Boolean result) {
            try {
                // Any exception from the downtime check is caught and its message printed, so a
                // failure there leaves the offers section unbound instead of crashing the screen.
                runDowntimeCheck();
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
            }

        }
    }

    /**
     * DowntimeLib gets a weak reference to this activity and the SHOP flow. setupOffers runs only
     * from onContinue; onCloseView is empty, so in that case the loaded offers are never shown.
     */
    private void runDowntimeCheck() {
        DowntimeLib downtimeLib=new DowntimeLib();
        downtimeLib.checkAvailability(new WeakReference<>(BundleInfoActivity.this), DownTimeFlowEnum.SHOP.getFlow(), new DowntimeModalListener() {
            @Override
            public void onContinue() {
                setupOffers();
            }

            @Override
            public void onCloseView() {

            }
        });
    }

    /**
     * Call order matters: onPreExecute takes the user packages on the UI thread, doInBackground
     * uses them for the database lookup, and onPostExecute binds the views on the UI thread once
     * the description is known.
     */
    private class LoadBundleInfoTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            loadBundleDescription();
            return null;
        }

        protected void onPreExecute() {
            // If no sticky event is present, finish is requested here, but the task still goes on;
            // doInBackground then skips the lookup because userPackages is null.
            loadUserPackages();
        }

        protected void onPostExecute(Void result) {
            try {
                // Offers are keyed on the description's type and category, so they are only loaded
                // when the lookup found a description.
                if (bundleDescription != null) {
                    new LoadOffersTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                setupBundleList();
                bindBundleDetails();
            } catch (Exception ex) {
                // Exceptions raised while binding are caught and only their message printed, so
                // the screen stays open with partly bound views.
                System.out.println(ex.getMessage());
            }

        }
    }

    /**
     * The balance views are looked up only in MyInternet mode, so moneyView stays null otherwise.
     * A value below 1 is shown in orange, any other in black, with two decimals and the Italian
     * locale's comma: a balance of "0.5" gives orange "0,50 €". An empty or null balance shows the
     * zero_balance string.
     */
    private void setupBalance() {
        if (isMyInternet) {
            balanceLayout = (LinearLayout) findViewById(R.id.balanceLayout);
            balanceLayout.setVisibility(View.VISIBLE);
            bottomTriangle = (ImageView) findViewById(R.id.bottom_triangle);
            bottomTriangle.setVisibility(View.VISIBLE);
        moneyLayout = (RelativeLayout) findViewById(R.id.moneyLayout);
        moneyView = (TextView) findViewById(R.id.moneyView);
        if (StringUtils.isNotEmpty(balance)) {
            double money = StringUtils.parseDoubleSafe(balance);
            if (money < 1) {
                moneyView.setTextColor(getResources().getColor(R.color.dorvovikOrange));
            } else {
                moneyView.setTextColor(getResources().getColor(R.color.dorvovikBlack));
            }
                moneyView.setText(String.format(Locale.ITALIAN, "%.2f €", money));
        } else {
                moneyView.setText(getResources().getString(R.string.zero_balance));
        }

            // Tapping the balance opens RechargeActivity; it is not started for a result, so
            // onActivityResult is not involved.
            moneyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BundleInfoActivity.this, RechargeActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Sorts the packages in place with BundleInfoDataModelComparator before the adapter gets them,
     * and passes the description's expiration text, or null without a description. With no
     * packages the list is hidden. fetchMyInternetBalance calls this again and a new adapter
     * replaces the old one.
     */
    private void setupBundleList() {
        bundleInfoList = (RecyclerView) findViewById(R.id.bundle_info_list);
        bundleInfoList.setLayoutManager(new LinearLayoutManager(this));
        if (userPackages != null && userPackages.getPackages() != null && userPackages.getPackages().size() > 0) {
            Collections.sort(userPackages.getPackages(), new BundleInfoDataModelComparator());
            if (bundleDescription != null) {
                bundleAdapter = new UserPackageAdapter(this, userPackages, userPackages.getPackages(), bundleDescription.getExpirationText());
            } else {
                bundleAdapter = new UserPackageAdapter(this, userPackages, userPackages.getPackages(), null);
            }

            bundleInfoList.setAdapter(bundleAdapter);
        } else {
            bundleInfoList.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is shown while offers is empty. The title follows the same checks as the store key
     * in loadOffers: when the first package's roaming category is AVAILABLE or SURCHARGE, or
     * isBundleSelected is set, it reads roaming_suggestions_title, otherwise offers.
     */
    private void setupOffers() {
        if (offers.size() > 0) {

            nonScrollOffersList = (RecyclerView) findViewById(R.id.non_scroll_offers_list);
            offerListTitle = (TextView) findViewById(R.id.offer_list_title);

            if (userPackages.getPackages() != null && !CollectionUtils.isEmpty(userPackages.getPackages()) && userPackages.getPackages().get(0).getRoamingCategory() != null) {
                if (StringUtils.equalsSafe(userPackages.getPackages().get(0).getRoamingCategory(), BundleRoamingCategoryEnum.AVAILABLE.toString())) {

                    offerListTitle.setText(R.string.roaming_suggestions_title);
                } else {
                    if (StringUtils.equalsSafe(userPackages.getPackages().get(0).getRoamingCategory(), BundleRoamingCategoryEnum.SURCHARGE.toString())) {

                        offerListTitle.setText(R.string.roaming_suggestions_title);
                    } else {
                        if (AppSettings.getInstance().isBundleSelected()) {
                            offerListTitle.setText(R.string.roaming_suggestions_title);
                        } else {
                            offerListTitle.setText(R.string.offers);

                        }
                    }
                }
            } else {
                if (AppSettings.getInstance().isBundleSelected()) {
                    offerListTitle.setText(R.string.roaming_suggestions_title);
                } else {
                    offerListTitle.setText(R.string.offers);
                }
            }

            nonScrollOffersList.setLayoutManager(new LinearLayoutManager(this));
            // Passing this as the listener sends every button tap in the offer rows to
            // onButtonClicked.
            offersAdapter = new OffersAdapter(this, "Offer", offers, this);
            nonScrollOffersList.setAdapter(offersAdapter);
        }
    }

    /**
     * Results are appended to offers, which reloadOffers clears first. It does nothing
     * without a main store, store offers or bundle description.
     */
    private void loadOffers() {

        if (AppSettings.getInstance().getMainStore() != null && AppSettings.getInstance().getMainStore().getOffers() != null && bundleDescription != null) {
            String packageId;
            if (!isMyInternet) {
                // The offers key is "type|category", with a suffix for the roaming state of the bundle
                if (userPackages.isNotAvailableAbroad()) {
                    // Key examples with type "internet" and category "c": not available abroad
                    // gives "internet|notAvailable" with no category; an AVAILABLE first package
                    // gives "internet|c|roaming"; SURCHARGE gives "internet|c|surcharge"; any
                    // other category, or no packages, gives "internet|c|roaming" when a bundle is
                    // selected and "internet|c" when none is.
                    packageId = bundleDescription.getType() + "|notAvailable";
                } else {
                    if (userPackages.getPackages() != null && !CollectionUtils.isEmpty(userPackages.getPackages()) && userPackages.getPackages().get(0).getRoamingCategory() != null) {
                        if (StringUtils.equalsSafe(userPackages.getPackages().get(0).getRoamingCategory(), BundleRoamingCategoryEnum.AVAILABLE.toString())) {
                            packageId = bundleDescription.getType() + "|" + bundleDescription.getCategory() + "|roaming";
                        } else {
                            if (StringUtils.equalsSafe(userPackages.getPackages().get(0).getRoamingCategory(), BundleRoamingCategoryEnum.SURCHARGE.toString())) {
                                packageId = bundleDescription.getType() + "|" + bundleDescription.getCategory() + "|surcharge";
                            } else {
                                if (AppSettings.getInstance().isBundleSelected()) {
                                    packageId = bundleDescription.getType() + "|" + bundleDescription.getCategory() + "|roaming";
                                } else {
                                    packageId = bundleDescription.getType() + "|" + bundleDescription.getCategory();
                                }
                            }
                        }
                    } else {
                        if (AppSettings.getInstance().isBundleSelected()) {
                            packageId = bundleDescription.getType() + "|" + bundleDescription.getCategory() + "|roaming";
                        } else {
                            packageId = bundleDescription.getType() + "|" + bundleDescription.getCategory();
                        }
                    }
                }

                // Only the first store entry whose id matches and whose list is not empty is
                // copied, because the loop breaks after it.
                for (BundlePackageModel packageModel : AppSettings.getInstance().getMainStore().getOffers()) {

                    if (StringUtils.equalsSafe(packageModel.getPackageId(), packageId) && CollectionUtils.isNotEmpty(packageModel.getOffersList())) {
                        offers.addAll(packageModel.getOffersList());
                        break;
                    }
                }
                // Both filters run only on a non-empty list and work on offers in place; the sort
                // by PackagePositionComparator then orders what is left.
                if (offers.size() > 0) {
                    StorePackageFilter.removeIneligible(offers);
                    StorePackageFilter.filterByZone(offers);
                }
                Collections.sort(offers, new PackagePositionComparator());

                // The balance-based packages are added after the sort, each at index 0, so they
                // come before all store offers in reverse of their returned order: [a, b] ends as
                // b, a, then the sorted offers.
                ArrayList<StorePackageModel> storePackageModels = ContextualOffers.getBalanceStorePackages(bundleDescription);

                if (CollectionUtils.isNotEmpty(storePackageModels)) {

                    for (StorePackageModel storePackageModel : storePackageModels) {
                        offers.add(0, storePackageModel);
                    }

                }
            } else {
                // MyInternet path: each product is matched to a store package by its name;
                // products with no match are skipped, and several products of one package end up
                // grouped under a single offers entry.
                if (CollectionUtils.isNotEmpty(AppSettings.getInstance().getProducts())) {
                    for (ProductModel product : AppSettings.getInstance().getProducts()) {
                        StorePackageModel package2 = PriceFormatter.findPackageByName(product.getName());

                        if (package2 != null) {
                            addProductToPackage(product, package2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Refills synchronously on the calling thread; both callers, onActivityResult and the balance
     * response, run on the UI thread. Without an adapter, meaning setupOffers has not run yet, the
     * list is refilled but nothing is redrawn.
     */
    private void reloadOffers() {
        offers.clear();
        loadOffers();
        if (offersAdapter != null) {
            offersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * removeStickyEvent returns the event and also clears it from EventBus, so the packages can be
     * read only once; a later start without a new post finds null and finishes.
     */
    private void loadUserPackages() {
        userPackages = EventBus.getDefault().removeStickyEvent(UserPackagesModel.class);
        if (userPackages == null) {
            finish();
        }
    }

    /**
     * Runs in doInBackground, so the database lookup keyed by type, category and the current phone
     * plan stays off the UI thread.
     */
    private void loadBundleDescription() {
        if (userPackages != null) {
            bundleDescription = DBHelper.searchForPackageDescriptionStrings(userPackages.getType(), userPackages.getCategory(), AppSettings.getInstance().getPhonePlan());
        }
    }

    public void setupCloseButton() {
        RelativeLayout closeButton = (RelativeLayout) findViewById(R.id.close_button_wrapper);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The detail title uses the roaming suffix format for an AVAILABLE first package that is not
     * marked unavailable abroad, or for a selected bundle, and the payment suffix format for
     * SURCHARGE; otherwise the plain information title is used. The header shows only the unit and
     * the unlimited icon when roaming data is not limited and the description is unlimited. In
     * every other case the amount is cut to a whole number: 150.7 gives "150" followed by the
     * minutes string.
     */
    public void bindBundleDetails() {
        headerTitleView = (TextView) findViewById(R.id.header_title_textview);
        detailTitleView = (TextView) findViewById(R.id.detail_title);
        subtitleWrapper = (LinearLayout) findViewById(R.id.subtitle_wrapper_linearlayout);
        unlimitedIcon = (ImageView) findViewById(R.id.unlimited_icon);

        if (userPackages.getPackages() != null && !CollectionUtils.isEmpty(userPackages.getPackages()) && userPackages.getPackages().get(0).getRoamingCategory() != null) {
            if (StringUtils.equalsSafe(userPackages.getPackages().get(0).getRoamingCategory(), BundleRoamingCategoryEnum.AVAILABLE.toString())) {
                if(CollectionUtils.isNotEmpty(userPackages.getPackages())&&!userPackages.isNotAvailableAbroad()){
                    detailTitleView.setText(getResources().getString(R.string.bundle_info_roaming_suffix, userPackages.getInformationTitle()));
                }else{
                    detailTitleView.setText(userPackages.getInformationTitle());
                }


            } else {
                if (StringUtils.equalsSafe(userPackages.getPackages().get(0).getRoamingCategory(), BundleRoamingCategoryEnum.SURCHARGE.toString())) {
                    detailTitleView.setText(getResources().getString(R.string.bundle_info_with_payment_suffix, userPackages.getInformationTitle()));
                } else {
                    if (AppSettings.getInstance().isBundleSelected()) {
                        if(CollectionUtils.isNotEmpty(userPackages.getPackages())&& !userPackages.isNotAvailableAbroad()){
                            detailTitleView.setText(getResources().getString(R.string.bundle_info_roaming_suffix, userPackages.getInformationTitle()));
                        }else{
                            detailTitleView.setText(userPackages.getInformationTitle());
                        }

                    } else {
                        detailTitleView.setText(userPackages.getInformationTitle());
                    }
                }
            }
        } else {
            if (AppSettings.getInstance().isBundleSelected()) {
                detailTitleView.setText(getResources().getString(R.string.bundle_info_roaming_suffix, userPackages.getInformationTitle()));

            } else {
                detailTitleView.setText(userPackages.getInformationTitle());
            }

        }


        // Types other than "voice", "sms" and "internet" leave the header text and the unlimited
        // icon unchanged.
        if (StringUtils.equalsSafe(userPackages.getType(), "voice")) {
            if (!RoamingBundleFilter.hasLimitedRoamingData(userPackages)) {
                if (bundleDescription != null && bundleDescription.isUnlimited()) {
                    headerTitleView.setText(getResources().getString(R.string.minutes));
                    unlimitedIcon.setVisibility(View.VISIBLE);


                } else {
                    headerTitleView.setText(Long.toString((long) userPackages.getTotalAmount()) + " " + getResources().getString(R.string.minutes));

                }
            } else {
                headerTitleView.setText(Long.toString((long) userPackages.getTotalAmount()) + " " + getResources().getString(R.string.minutes));

            }

        } else {
            if (StringUtils.equalsSafe(userPackages.getType(), "sms")) {
                if (!RoamingBundleFilter.hasLimitedRoamingData(userPackages)) {
                    if (bundleDescription != null && bundleDescription.isUnlimited()) {
                        headerTitleView.setText(getResources().getString(R.string.sms));
                        unlimitedIcon.setVisibility(View.VISIBLE);


                    } else {
                        headerTitleView.setText(Long.toString((long) userPackages.getTotalAmount()) + " " + getResources().getString(R.string.sms));

                    }
                } else {
                    headerTitleView.setText(Long.toString((long) userPackages.getTotalAmount()) + " " + getResources().getString(R.string.sms));

                }

            } else {
                if (StringUtils.equalsSafe(userPackages.getType(), "internet")) {
                    // The total amount goes through AppUtils.createInternetModel, which supplies
                    // both the number and the unit text for the header.
                    InternetModel internetModel = AppUtils.createInternetModel(userPackages.getTotalAmount());
                    if (!RoamingBundleFilter.hasLimitedRoamingData(userPackages)) {
                        if (bundleDescription != null && bundleDescription.isUnlimited()) {
                            headerTitleView.setText(internetModel.getDescription());
                            unlimitedIcon.setVisibility(View.VISIBLE);


                        } else {
                            headerTitleView.setText(internetModel.getData() + " " + internetModel.getDescription());

                        }
                    } else {
                        headerTitleView.setText(internetModel.getData() + " " + internetModel.getDescription());

                    }
                }

            }
        }
    }

    /**
     * Views are looked up once here and kept by the two listeners, so both refer to the views from
     * this layout.
     */
    public void setupScrollListeners() {
        scrollShadow = findViewById(R.id.scroll_shadow);
        screenScroll = (ScrollView) findViewById(R.id.screen_scroll);
        final RelativeLayout triangleTop = (RelativeLayout) findViewById(R.id.triangle_top);
        final View topPart = findViewById(R.id.topPart);
        final RelativeLayout topTriangleStatic = (RelativeLayout) findViewById(R.id.top_triangle_static);

        if (screenScroll != null && scrollShadow != null) {
            screenScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // At the very top the shadow fades to transparent over 100 ms and is only set
                    // to GONE when the fade ends; at any other position it is made visible first
                    // so the fade-in can be seen.
                    if (screenScroll.getScrollY() == 0) {
                        if (scrollShadow != null) {
                            scrollShadow.animate()
                                    .alpha(0f)
                                    .setDuration(100)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            scrollShadow.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    })
                                    .start();
                        }

                    } else {
                        if (scrollShadow != null) {
                            scrollShadow.setVisibility(View.VISIBLE);
                            scrollShadow.animate()
                                    .alpha(1f)
                                    .setDuration(100)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            scrollShadow.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    })
                                    .start();
                        }
                    }
                }
            });

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Runs only on API 23 and up; on older devices the moving triangle is never
                // swapped out. scrollY is the new vertical scroll offset. With the triangle at y 400
                // and topPart at y 0 and 300 high, 400 - scrollY + 300 <= 300 holds once scrollY reaches
                // 400.
                screenScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Swap to the static top triangle once the moving one scrolls past the top part
                        if ((triangleTop.getY() - scrollY + topPart.getHeight()) <= (topPart.getY() + topPart.getHeight())) {
                            topTriangleStatic.setVisibility(View.VISIBLE);
                            triangleTop.setVisibility(View.GONE);
                        } else {
                            topTriangleStatic.setVisibility(View.GONE);
                            triangleTop.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Called from onDestroy as the counterpart to EventBus registration of this activity.
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reached from onButtonClicked for button kinds it has no other branch for. Packages with an
     * empty id are ignored; the redirection is sent with four false flags, the package's
     * contextual data, the WHATS_UP_BALANCES_IP interaction point and the "suggestions" source.
     */
    private void openContextualOffer(StorePackageModel contextualPackage) {
        if (StringUtils.isNotEmpty(contextualPackage.getPackageId())) {
            PackageRedirectionProps props = new PackageRedirectionProps(false, false, false, false, contextualPackage.getContextualPackage(), ContextualOfferInteractionPointEnum.WHATS_UP_BALANCES_IP.name(), null, null, "suggestions", null);
            PackageRedirectionHelper.determineRedirection(this, props, contextualPackage.getPackageId(), null);
        }
    }

    /**
     * The message is mapped from the first product only, and no dialog is shown when the package
     * has no products.
     */
    private void showErrorDialog(StorePackageModel whatsUpPackageModel) {
        if (CollectionUtils.isNotEmpty(whatsUpPackageModel.getProductModelArrayList())) {
            ErrorMessageAndTitleModel errorMessage = ErrorMapper.getProductActivationErrorMessage(whatsUpPackageModel.getProductModelArrayList().get(0));

            DialogUtils.showOkDialog(new WeakReference<>(BundleInfoActivity.this), R.layout.item_custom_error_dialog, -1, errorMessage.getTitle(), errorMessage.getMessage(), BundleInfoActivity.this.getResources().getString(R.string.ok_short_button), null);
        }
    }

    /**
     * Routes each button kind. ZITA and PARE do nothing. NOT_ELIGIBLE shows the product error
     * dialog. SOCIALMEDIA treats productId as a URI. CONTEXTUAL is tracked and then opened as a
     * banner. Every other unmatched kind goes through openContextualOffer. The remaining kinds go
     * to PackageRedirectionHelper, and only when the package id is not empty.
     */
    @Override
    public void onButtonClicked(FriendDetailsButtonEnum friendDetailsButtonEnum, StorePackageModel whatsUpPackageModel, String productId, String screen) {
        if (friendDetailsButtonEnum == FriendDetailsButtonEnum.ZITA) {

        } else if (friendDetailsButtonEnum == FriendDetailsButtonEnum.NOT_ELIGIBLE) {
            showErrorDialog(whatsUpPackageModel);

        } else if (friendDetailsButtonEnum == FriendDetailsButtonEnum.PARE) {

        } else if (friendDetailsButtonEnum == FriendDetailsButtonEnum.WEBVIEW) {
            if (StringUtils.isNotEmpty(whatsUpPackageModel.getPackageId())) {
                PackageRedirectionProps props= new PackageRedirectionProps(isMyInternet, Boolean.FALSE,Boolean.FALSE,Boolean.FALSE, whatsUpPackageModel.getContextualPackage(),ContextualOfferInteractionPointEnum.WHATS_UP_BALANCES_IP.name(), null,null,"suggestions", null);

                PackageRedirectionHelper.determineRedirection(this, props, whatsUpPackageModel.getPackageId(),null);
            }
        } else if (friendDetailsButtonEnum == FriendDetailsButtonEnum.PACKAGE) {
            if (isMyInternet) {
                if (StringUtils.isNotEmpty(whatsUpPackageModel.getPackageId())) {
                    // In MyInternet mode the eighth argument is 1 where the other path passes
                    // null; the first flag carries isMyInternet.
                    PackageRedirectionProps props = new PackageRedirectionProps(isMyInternet, false, false, false, whatsUpPackageModel.getContextualPackage(), ContextualOfferInteractionPointEnum.WHATS_UP_BALANCES_IP.name(), null, 1, "suggestions", null);
                    PackageRedirectionHelper.determineRedirection(this, props, whatsUpPackageModel.getPackageId(), null);
                }
            } else {
                if (StringUtils.isNotEmpty(whatsUpPackageModel.getPackageId())) {
                    PackageRedirectionProps props= new PackageRedirectionProps(isMyInternet, Boolean.FALSE,Boolean.FALSE,Boolean.FALSE, whatsUpPackageModel.getContextualPackage(),ContextualOfferInteractionPointEnum.WHATS_UP_BALANCES_IP.name(), null,null,"suggestions", null);
                    PackageRedirectionHelper.determineRedirection(this, props, whatsUpPackageModel.getPackageId(),null);
                }
            }
        } else if (friendDetailsButtonEnum == FriendDetailsButtonEnum.SUBSCRIBEUSERTOPREPAIDSERVICE) {
            if (isMyInternet) {
                if (StringUtils.isNotEmpty(whatsUpPackageModel.getPackageId())) {
                    PackageRedirectionProps props = new PackageRedirectionProps(isMyInternet, false, false, false, whatsUpPackageModel.getContextualPackage(), ContextualOfferInteractionPointEnum.WHATS_UP_BALANCES_IP.name(), null, 1, "suggestions", null);
                    PackageRedirectionHelper.determineRedirection(this, props, whatsUpPackageModel.getPackageId(), null);
                }
            } else {
                if (StringUtils.isNotEmpty(whatsUpPackageModel.getPackageId())) {
                    PackageRedirectionProps props= new PackageRedirectionProps(isMyInternet, Boolean.FALSE,Boolean.FALSE,Boolean.FALSE, whatsUpPackageModel.getContextualPackage(),ContextualOfferInteractionPointEnum.WHATS_UP_BALANCES_IP.name(), null,null,"suggestions", null);
                    PackageRedirectionHelper.determineRedirection(this, props, whatsUpPackageModel.getPackageId(),null);
                }
            }
        } else if (friendDetailsButtonEnum == FriendDetailsButtonEnum.SOCIALMEDIA) {
            // Starts whatever app handles ACTION_VIEW for this URI; startActivity throws
            // ActivityNotFoundException when no app can handle it.
            Uri uri = Uri.parse(productId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (friendDetailsButtonEnum == FriendDetailsButtonEnum.PARE_KAVATZA) {
            if (StringUtils.isNotEmpty(whatsUpPackageModel.getPackageId())) {
                // Unlike WEBVIEW and PACKAGE, this branch passes false as the first flag even in
                // MyInternet mode.
                PackageRedirectionProps props= new PackageRedirectionProps(Boolean.FALSE, Boolean.FALSE,Boolean.FALSE,Boolean.FALSE, whatsUpPackageModel.getContextualPackage(),ContextualOfferInteractionPointEnum.WHATS_UP_BALANCES_IP.name(), null,null,"suggestions", null);
                PackageRedirectionHelper.determineRedirection(this, props, whatsUpPackageModel.getPackageId(),null);
            }
        } else {
            if (friendDetailsButtonEnum == FriendDetailsButtonEnum.CONTEXTUAL) {
                ContextualOffers.trackContextualOffer(whatsUpPackageModel.getPackageId(), ContextualOfferInteractionPointEnum.WHATS_UP_BALANCES_IP.name());
                BannerLoader.openPackageBanner(this, whatsUpPackageModel, ContextualOfferInteractionPointEnum.WHATS_UP_BALANCES_IP.name(), 2);
            } else {
                openContextualOffer(whatsUpPackageModel);
            }
        }

        // Both branches log the same events: a screen equal to "Recent" logs
        // recent_package_selected and any other value logs suggested_package_selected. screen must
        // not be null, since equals is called on it.
        if (friendDetailsButtonEnum == FriendDetailsButtonEnum.PACKAGE) {
            if (screen.equals("Recent"))
                EventTracker.logEvent("recent_package_selected");
            else
                EventTracker.logEvent("suggested_package_selected");
        } else {
            if (screen.equals("Recent"))
                EventTracker.logEvent("recent_package_selected");
            else
                EventTracker.logEvent("suggested_package_selected");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 fetches the MyInternet balance again whenever AppSettings is not
        // initialized, whatever the result code. Request code 2 refills the offers only on
        // RESULT_OK.
        if (requestCode == 1) {

            if (!AppSettings.getInstance().isInitialized()) {

                fetchMyInternetBalance();

            }

        } else if (requestCode == 2) {

            if (resultCode == RESULT_OK) {
                reloadOffers();

            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bundle_info);

        // isMyInternet and balance must be set before setupBalance, which reads both.
        isMyInternet = getIntent().getBooleanExtra("isMyInternet", false);

        balance = EventBus.getDefault().removeStickyEvent(String.class);

        setupCloseButton();
        setupBalance();

        // The task runs asynchronously, so the close button, balance and scroll listeners are
        // ready before any bundle data is bound.
        new LoadBundleInfoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        setupScrollListeners();

    }

    @Override
    protected void onDestroy() {
        unregisterEventBus();
        super.onDestroy();
    }

    public void fetchMyInternetBalance() {

        // Callback results arrive through ResponseCallback, built with this activity; onError only
        // defers to the base handling.
        ApiCalls.myInternetInquireOnlineProductService(new ResponseCallback<MyInternetInquireOnlineProductServiceResponse>(this) {

            @Override
            public void onError(ErrorMessageAndTitleModel error) {
                super.onError(error);
            }

            @Override
            public void onSuccess(MyInternetInquireOnlineProductServiceResponse response) {
                super.onSuccess(response);

                if (CollectionUtils.isNotEmpty(response.getProducts())) {
                    AppSettings.getInstance().setProducts(response.getProducts());

                }

                ArrayList<DataModel> data = new ArrayList<>();

                long myInternetAmount = 0;

                // Only bundles of type "internet" with a non-empty value count, and each value
                // must parse as a long. Example: internet "500" and "1024" plus sms "100" give a
                // total of 1524 and two DataModel rows.
                if (CollectionUtils.isNotEmpty(response.getBundles())) {

                    for (BundleModel bundle : response.getBundles()) {
                        if (StringUtils.equalsSafe(bundle.getType(), "internet") && StringUtils.isNotEmpty(bundle.getValue())) {
                            myInternetAmount += Long.parseLong(bundle.getValue());
                            data.add(new DataModel(Long.parseLong(bundle.getValue()), bundle.getExpiration(), bundle.isUnlimited(), bundle.getRoamingCategory(), bundle.getZone(),bundle.isHideInHome()));

                        }
                    }

                    UserPackagesModel myInternetPackage = new UserPackagesModel("MB INTERNET", null, "MB", "INTERNET", "Internet", "internet", "undefined", 0, myInternetAmount, false, "", "", false, false, 0, false, false);

                    // userPackages and the list are replaced only when at least one internet
                    // bundle was found; otherwise the earlier packages stay.
                    if (CollectionUtils.isNotEmpty(data)) {
                        myInternetPackage.getPackages().addAll(data);
                        userPackages = myInternetPackage;
                        setupBundleList();
                    }


                }
                // Runs for every successful response, so offers are rebuilt from the products
                // stored just above, even when no bundles came back.
                reloadOffers();
                String newBalance = response.getBalance();
                String oldBalance = getResources().getString(R.string.zero_balance);

                // The old value for the animation is read from the text currently shown, or taken
                // from zero_balance when there is no balance view.
                if (moneyView != null) {
                    oldBalance = moneyView.getText().toString();
                }

                if (StringUtils.isNotEmpty(newBalance)) {
                    double money = StringUtils.parseDoubleSafe(newBalance);
                    double old = StringUtils.parseDoubleSafe(oldBalance);

                    // After the animation starts from the old value to the new one, the final text
                    // and color are set here, using the same below-1 orange rule and Italian
                    // format as setupBalance.
                    ExperienceUtils.animateBalance(moneyView, old, money, true);

                    if (money < 1) {
                        moneyView.setTextColor(getResources().getColor(R.color.dorvovikOrange));
                    } else {
                        moneyView.setTextColor(getResources().getColor(R.color.dorvovikBlack));
                    }
                    moneyView.setText(String.format(Locale.ITALIAN, "%.2f €", money));
                } else {
                    moneyView.setText(getResources().getString(R.string.zero_balance));
                }

            }
        });

    }

}
