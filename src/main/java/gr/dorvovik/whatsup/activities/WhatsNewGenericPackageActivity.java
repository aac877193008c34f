/*
 * Shows a swipeable series of "what's new" pages, one WhatsNewFragment per WhatsNewInfoModels
 * entry parsed from the JSON extra "INFO_MODELS_TAG". A row of bullets marks the selected page.
 * The activity finishes at once if that extra is missing or empty. In isInfo mode, closing the
 * screen records a preference and opens NativePaymentMainActivity for the package, then this
 * screen finishes. onCreate must set infoModels before it builds the pager and bullets, because
 * both iterate over it.
 */
package gr.dorvovik.whatsup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.adapters.FragmentListPagerAdapter;
import gr.dorvovik.whatsup.adapters.PagerBulletAdapter;
import gr.dorvovik.whatsup.models.WhatsNewInfoModels;
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;

import java.util.ArrayList;

import app.bundles.StorePackageRepository;
import app.fragments.WhatsNewFragment;
import app.util3.JsonUtils;
import app.util3.PrefsHelper;

public class WhatsNewGenericPackageActivity extends SessionActivity implements ViewPager.OnPageChangeListener {
    private RelativeLayout closeButtonWrapper;
    private ViewPager whatsNewPager;
    private StorePackageModel storePackage;
    private String packageId;
    private FragmentListPagerAdapter pagerAdapter;
    private RecyclerView bulletRecycler;
    private PagerBulletAdapter bulletAdapter;
    /**
     * Holds one entry per page, with exactly one true for the selected page. It is passed to
     * PagerBulletAdapter and rebuilt in selectBullet.
     */
    private ArrayList<Boolean> bulletSelections = new ArrayList<>();
    private WhatsNewInfoModels[] infoModels;
    private ArrayList<Fragment> pageFragments = new ArrayList<Fragment>();
    private boolean isInfo = false;

    /**
     * Each page receives its model as JSON, an isInfo flag and a last-page flag. With 3 models,
     * pages 0 and 1 get false and page 2 gets true, since length == i + 1 holds only for i == 2.
     */
    private void setupPager() {
        whatsNewPager = (ViewPager) findViewById(R.id.whatsNewViewPager);
        Fragment pager;
        for (int i = 0; i < infoModels.length; i++) {
            pager = new WhatsNewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("INFO_MODELS_TAG", JsonUtils.toJson(infoModels[i]));
            if (infoModels.length == i+1) {
                bundle.putBoolean("IS_LAST_PAGE_TAG", true);
            } else {
                bundle.putBoolean("IS_LAST_PAGE_TAG", false);
            }
            if (isInfo) {
                bundle.putBoolean("IS_INFO_TAG", true);
            } else {
                bundle.putBoolean("IS_INFO_TAG", false);
            }
            pager.setArguments(bundle);
            pageFragments.add(pager);
        }
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), pageFragments);
        whatsNewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every page fragment stays alive while
        // swiping.
        whatsNewPager.setOffscreenPageLimit(pageFragments.size());
        // Clearing the listeners first means this activity is registered only once even if
        // setupPager runs again.
        whatsNewPager.clearOnPageChangeListeners();
        whatsNewPager.addOnPageChangeListener(this);
    }

    private void setupCloseButton() {
        closeButtonWrapper = (RelativeLayout) findViewById(R.id.close_button_wrapper);
        closeButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInfo) {
                    // The preference is written before navigating, so it is recorded even if the
                    // payment screen is left straight away.
                    PrefsHelper.putBoolean(true, "userHasSeenRecurringWhatsNew", "userHasSeenRecurringWhatsNew");
                    Intent intent = new Intent(WhatsNewGenericPackageActivity.this, NativePaymentMainActivity.class);
                    intent.putExtra("packageId", packageId);
                    // Request code 1 is the one onActivityResult handles by finishing.
                    startActivityForResult(intent, 1);
                }

                finish();
            }
        });
    }

    /**
     * The first bullet starts selected to match the pager, which opens at page 0.
     */
    private void setupBullets() {
        for (int i = 0; i < infoModels.length; i++) {
            if (i == 0) {
                bulletSelections.add(true);
            } else {
                bulletSelections.add(false);
            }
        }

        bulletRecycler = findViewById(R.id.bulletRecycler);
        LinearLayoutManager bulletRecyclerManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bulletAdapter = new PagerBulletAdapter(this, bulletSelections);
        bulletRecycler.setLayoutManager(bulletRecyclerManager);
        bulletRecycler.setAdapter(bulletAdapter);
    }

    private void selectBullet(int position) {
        // Positions outside 0 to length - 1 are ignored, leaving the current bullets unchanged.
        if (bulletSelections != null && infoModels.length > position && position >= 0) {
            // The list is rebuilt in place; for position 1 of 3 it becomes [false, true, false],
            // and then the adapter is told to redraw.
            bulletSelections.clear();
            for (int i = 0; i < infoModels.length; i++) {
                if (i == position) {
                    bulletSelections.add(true);
                } else {
                    bulletSelections.add(false);
                }
            }

            bulletAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageSelected(int position) {
        selectBullet(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 both close this screen when the launched activity returns.
        if(requestCode == 1){
            finish();
        } else if (requestCode == 2) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_packages_fragment);
        packageId = getIntent().getStringExtra("packageId");
        // The package is looked up only when a packageId extra is present; otherwise storePackage
        // stays null.
        if (packageId != null) {
            storePackage = StorePackageRepository.findById(packageId);
        }
        isInfo = getIntent().getBooleanExtra("isInfo", false);

        infoModels = (WhatsNewInfoModels[]) JsonUtils.getJsonExtra(getIntent(), "INFO_MODELS_TAG", WhatsNewInfoModels[].class);
        // A null or empty array ends the activity before any views are built, so the later setup
        // methods never see an empty model list.
        if (infoModels == null || infoModels.length == 0) {
            finish();
            return;
        }
        setupPager();
        setupBullets();
        setupCloseButton();
    }
}
