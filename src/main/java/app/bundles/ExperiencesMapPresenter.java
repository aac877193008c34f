/*
 * Shows store locations taken from experience groups as map pins, and slides up a panel with the
 * details and offers of the store the user taps. initMapView hides the map container and asks for
 * the map asynchronously; the first onMapReady then calls reloadStores, which flattens the groups
 * into storeLocations, configures the map, starts a location request and draws the pins. Taps
 * arrive through onMarkerClick or onPinClicked. Both set selectedStore and selectedExperience
 * before showStoreInfo loads offers from Realm, fills the panel and animates it in. The first
 * location fix stores userLatLng, which the address and directions actions use, and then stops
 * further updates.
 */
package app.bundles;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.LatLng;

import map.markers.PinCallback;
import map.markers.PinsUpdaterKt;
import map.markers.TargetLocation;

import app.util3.AppUtils;
import app.util3.CollectionUtils;
import app.util3.ExperienceUtils;
import app.util3.StoreLocator;
import app.util3.StringUtils;

import callbacks.LoadCallback;

import kotlin.Pair;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.activities.SessionActivity;
import gr.dorvovik.whatsup.adapters.ExperiencesAdapter2;
import gr.dorvovik.whatsup.customViews.NonScrollListView;
import gr.dorvovik.whatsup.customViews.button.SecondaryButtonView;
import gr.dorvovik.whatsup.models.ExperiencesFiltersModel;
import gr.dorvovik.whatsup.models.ExperiencesGroupsModel;
import gr.dorvovik.whatsup.models.ExperiencesModel;
import gr.dorvovik.whatsup.models.StoreLocationsModel;
import gr.dorvovik.whatsup.services.request.GoogleMapsDistanceRequest;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;


/**
 * Listens for marker taps, location changes, map readiness and pin callbacks, so every callback
 * reads and writes the same selection and location fields below.
 */
public class ExperiencesMapPresenter
    implements GoogleMap.OnMarkerClickListener, LocationListener, OnMapReadyCallback, PinCallback {
    /**
     * Replaced by a new instance on every setupMap call.
     */
    private LocationEnabler locationTracker;
    /**
     * Held weakly so the presenter does not keep the activity alive; getActivity yields null once
     * the activity has been collected or when no reference was given.
     */
    private WeakReference<SessionActivity> activityRef;
    private GoogleMap googleMap = null;
    private MapView mapView;
    private View mapContainer = null, rootView;
    /**
     * Rebuilt by loadMarkers from storeLocations, one TargetLocation per store, in the same order.
     */
    private ArrayList<TargetLocation> markers = new ArrayList<>();
    /**
     * Filled by collectStoreLocations and cleared by reloadStores before each rebuild; tap
     * matching and camera zooming both read this list.
     */
    private ArrayList<StoreLocationsModel> storeLocations =
        new ArrayList<StoreLocationsModel>();
    /**
     * The constructor copies the caller's groups into this list, which stays empty when it
     * receives null or an empty list.
     */
    private ArrayList<ExperiencesGroupsModel> experienceGroups =
        new ArrayList<>();
    /**
     * Set by the tap handlers and reset to null only when the panel's hide animation ends.
     */
    private StoreLocationsModel selectedStore = null;
    private ExperiencesModel selectedExperience = null;
    private ExperiencesFiltersModel filtersModel;
    private View shopInfoLayout;
    private TextView dealNameText, locationText, dealDescText, dealDaysText,
        phoneText, addressText;
    private SecondaryButtonView directionsButton;
    private SessionActivity getActivity() {
        if (activityRef == null) {
            return null;
        }

        return activityRef.get();
    }
    private View cancelButton;
    /**
     * Null until the first location fix; before then setupDirectionsButton returns early and
     * directions open with a null origin.
     */
    private LatLng userLatLng = null;
    private Location userLocation = null;
    /**
     * Set before the location request is made, so only the first setupMap call asks for location;
     * later reloads skip the request.
     */
    boolean markersLoaded = false;
    private boolean isTracking = false;
    private boolean offersCompact = false;
    private LocationManager locationManager = null;
    private ExperiencesAdapter2 offersAdapter;
    // Constructors
    public ExperiencesMapPresenter(WeakReference<SessionActivity> activityRef,
        View rootView, ArrayList<ExperiencesGroupsModel> experiencesGroups,
        ExperiencesFiltersModel filtersModel, boolean offersCompact) {
        this.activityRef = activityRef;
        this.rootView = rootView;
        this.filtersModel = filtersModel;
        if (CollectionUtils.isNotEmpty(experiencesGroups)) {
            this.experienceGroups.addAll(experiencesGroups);
        }
        this.offersCompact = offersCompact;
    }
    //Utils
    public void stopLocationUpdates() {
        // removeUpdates is only called with fine location granted and after startLocationUpdates
        // has created the manager; the permission check needs a live activity.
        if (locationManager != null &&
            ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Clears the old pins list first, so a reload with no stores leaves markers empty and nothing
     * is rendered.
     */
    private void loadMarkers() {
        markers.clear();

        if (CollectionUtils.isEmpty(storeLocations)) {
            return;
        }

        for (int i = 0; i < storeLocations.size(); i++) {
            TargetLocation targetLocation =
                AppUtils.createStoreMarker(storeLocations.get(i));

            markers.add(targetLocation);
        }

        // Catches Throwable so a failure while drawing pins never escapes setupMap or
        // reloadStores.
        try {
            if (!markers.isEmpty()) {
                renderMarkers();
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void renderMarkers() {
        try {
            // Passes this presenter as the PinCallback, so pin taps come back through onPinClicked
            // and distance results through onDistancesCalculated.
            PinsUpdaterKt.addPins(googleMap, getActivity(), null, markers, this);
        }
        catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    /**
     * Binds the panel, refreshes the selected store's offers from Realm, fills the texts and
     * buttons, then animates the panel in and moves the camera.
     */
    private void showStoreInfo() {
        if (getRootView() == null) {
            return;
        }

        Log.e("ExperiencesMapPresenter", "Show Info");
        // Looked up again on every call, so the text and button fields always point at the current
        // panel's views.
        shopInfoLayout = getRootView().findViewById(
            R.id.layout_shop_info);

        bindShopInfo(shopInfoLayout);

        // Returns after binding when nothing is selected, so the cancel button is still wired.
        if (shopInfoLayout == null || selectedStore == null) {
            return;
        }

        StoreLocationsModel storeModel = null;

        Realm realm = null;
        try {
            // Reads the store by id and builds a new ExperiencesModel from each stored offer
            // before the finally block closes the Realm, so the list handed to the adapter is
            // built before the Realm closes.
            realm = RealmHelper.getRealm(DSQApplication.getAppContext());
            storeModel =
                realm
                    .where(StoreLocationsModel.class)
                    .equalTo("id", selectedStore.getId())
                    .findFirst();

            // When the store is missing from Realm or has no offers, selectedStore keeps whatever
            // offer list it already had.
            if (storeModel == null || storeModel.getOffers() == null) {
            }
            else {
                selectedStore.setLocationsOffers(new ArrayList<>());

                for (ExperiencesModel offer : storeModel.getOffers()) {
                    selectedStore.getLocationsOffers().add(
                        new ExperiencesModel(offer, false));
                }
            }
        }
        catch (Exception e) {
            Log.e("getAllModels", "exception");
            e.printStackTrace();
        }
        finally {
            if (realm != null) {
                realm.close();
            }
        }

        NonScrollListView offersListView =
            (NonScrollListView) getRootView().findViewById(
                R.id.list_view_offers);
        // The adapter is kept in offersAdapter and shows the selected store's offer list in
        // compact or full form according to offersCompact.
        offersListView.setAdapter(offersAdapter =
                new ExperiencesAdapter2(getActivity(), selectedStore.getLocationsOffers(),
                    offersCompact));

        dealNameText.setText(selectedStore.getTitle());

        showStoreDetails();
        setupPhoneButton();
        setupDirectionsButton();

        // The panel animates in only after all its views are filled.
        animateShopInfo(true, shopInfoLayout);
    }

    /**
     * Looks up every panel view under the given root and wires the cancel button to hide that same
     * root.
     */
    private void bindShopInfo(View rootView) {
        dealNameText =
            (TextView) rootView.findViewById(R.id.textView_deal_name);
        dealDescText =
            (TextView) rootView.findViewById(R.id.textView_deal_desc);
        directionsButton = rootView.findViewById(R.id.directionsButton);

        dealDaysText =
            (TextView) rootView.findViewById(R.id.textView_deal_days);
        phoneText =
            (TextView) rootView.findViewById(
                R.id.textView_shop_phone_number);
        addressText =
            (TextView)
                rootView.findViewById(
                    R.id.textView_shop_navigation_address);
        locationText =
            (TextView)
                rootView.findViewById(
                    R.id.textView_shop_navigation_location);
        cancelButton = rootView.findViewById(R.id.cancel_button);

        bindCancelButton(rootView);

        // Reads the activity straight from the weak reference, so the activity must still be alive
        // when the panel is bound.
        directionsButton.setText(activityRef.get().getString(
            R.string.d4u_directions_button_info));
    }

    /**
     * Flattens groups into one store list; each store takes its experience's marker image path and
     * fields through migrateUsefulFields. For example, one group whose two experiences list three
     * and one locations adds four entries, and a store listed under two experiences appears twice.
     */
    private void collectStoreLocations() {
        for (ExperiencesGroupsModel group : experienceGroups) {
            if (group.getExperiences() == null) {
                continue;
            }

            for (ExperiencesModel exp : group.getExperiences()) {
                if (exp.getLocations() == null) {
                    continue;
                }

                for (StoreLocationsModel storeLoc : exp.getLocations()) {
                    storeLoc.setImageUrl(exp.getMarkerImagePath());
                    storeLoc.migrateUsefulFields(exp);
                    storeLocations.add(storeLoc);
                }
            }
        }
    }

    /**
     * Applies map UI settings, starts the one-time location request, then draws pins for the
     * current storeLocations.
     */
    private void setupMap() {
        if (googleMap != null) {
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            // The blue my-location layer is enabled only when fine location permission is already
            // granted.
            if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }
        }

        locationTracker = new LocationEnabler(activityRef);

        if (!markersLoaded) {
            markersLoaded = true;

            // Both outcomes restart location updates, so updates start whether or not the request
            // succeeds.
            locationTracker.requestLocation(new LoadCallback() {
                @Override public void onSuccess() {
                    markersLoaded = true;
                    restartLocationUpdates();
                }

                @Override public void onFailure() {
                    markersLoaded = true;
                    restartLocationUpdates();
                }
            });
        }

        loadMarkers();
    }

    /**
     * Joins address and road number with a space, for example "Main St" and "12" give "Main St
     * 12"; the municipality line is hidden when it is empty.
     */
    private void showStoreDetails() {
        if (StringUtils.isNotEmpty(selectedStore.getRoadNumber())) {
            addressText.setText(
                selectedStore.getAddress() + " " +
                selectedStore.getRoadNumber());
        }
        else {
            addressText.setText(selectedStore.getAddress());
        }

        if (StringUtils.isNotEmpty(selectedStore.getMunicipality())) {
            locationText.setText(selectedStore.getMunicipality());
            locationText.setVisibility(View.VISIBLE);
        }
        else {
            locationText.setVisibility(View.GONE);
        }

        // The listener reads selectedStore and userLatLng when tapped, not when it is set.
        addressText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ExperienceUtils.openMapDirections(
                    new WeakReference<>(getActivity()), userLatLng,
                    new LatLng(selectedStore.getLatDouble(),
                        selectedStore.getLngDouble()));
            }
        });
    }

    private void bindCancelButton(final View shopInfoLayout) {
        if (cancelButton == null) {
            return;
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                animateShopInfo(false, shopInfoLayout);
            }
        });
    }

    /**
     * Wires the directions button only once a user location and a store are known; otherwise the
     * button keeps its previous listener.
     */
    private void setupDirectionsButton() {
        if (userLatLng == null || selectedStore == null) {
            return;
        }

        // Picks the travel mode from the store distance divided by 1000: 2500 gives 2.5, above
        // 2.0, so "driving"; 1800 gives 1.8, so "walking".
        double distance = selectedStore.getDestDistance(userLatLng);
        String transportMode = "walking";

        if (distance / 1000 > 2.0) {
            transportMode = "driving";
        }

        GoogleMapsDistanceRequest distanceRequest =
            new GoogleMapsDistanceRequest(userLatLng,
                new LatLng(selectedStore.getLatDouble(),
                    selectedStore.getLngDouble()),
                transportMode);

        if (directionsButton == null) {
            return;
        }

        directionsButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ExperienceUtils.openMapDirections(
                    new WeakReference<>(getActivity()), userLatLng,
                    new LatLng(selectedStore.getLatDouble(),
                        selectedStore.getLngDouble()));
            }
        });
        // The return value of animateButtonTouch decides whether the touch is consumed before the
        // click listener sees it.
        directionsButton.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return ExperienceUtils.animateButtonTouch(v, event);
            }
        });
    }

    private void setupPhoneButton() {
        // A dash is shown when the store has no telephone.
        String phoneNumber = "-";

        phoneText.setText(
            StringUtils.isEmpty(selectedStore.getTelephone()) ? phoneNumber :
            selectedStore.getTelephone());

        // Dials the text currently shown, so a store with no number passes the dash.
        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ExperienceUtils.dialPhone(
                    new WeakReference<>(getActivity()),
                    phoneText.getText().toString());
            }
        });
    }

    /**
     * Removing this listener first keeps it from being registered twice when updates are requested
     * again.
     */
    private void restartLocationUpdates() {
        stopLocationUpdates();
        startLocationUpdates();
    }

    /**
     * Shows the panel by moving it to a translation of 1, or hides it by moving it to 4000; it
     * then moves the camera to the store or fits all stores.
     */
    private void animateShopInfo(final boolean show, final View shopInfoLayout) {
        if (shopInfoLayout == null) {
            return;
        }

        float distance = 4000;

        if (show) {
            distance = 1;
        }

        shopInfoLayout.animate().translationY(distance); // hiding moves the panel off screen
        shopInfoLayout.animate().setInterpolator(
            new AccelerateDecelerateInterpolator());
        shopInfoLayout.animate().setDuration(1000);
        // Visibility changes at the start of a show and at the end of a hide, so the panel stays
        // visible while it slides; the selection is cleared only once hiding completes.
        shopInfoLayout.animate().setListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                if (show) {
                    shopInfoLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onAnimationEnd(Animator animation) {
                if (!show) {
                    shopInfoLayout.setVisibility(View.GONE);
                    selectedStore = null;
                    selectedExperience = null;
                }
            }

            @Override public void onAnimationCancel(Animator animation) {
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        });
        shopInfoLayout.animate().start();

        // Showing with a store zooms to level 18 on its coordinates; otherwise StoreLocator frames
        // the user location and all stores.
        if (show) {
            if (selectedStore != null) {
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(new LatLng(selectedStore.getLatDouble(),
                        selectedStore.getLngDouble()),
                    18));
            }
            else {
                StoreLocator.getInstance().zoomToStores(googleMap, userLocation,
                    storeLocations);
            }
        }
        else {
            StoreLocator.getInstance().zoomToStores(googleMap, userLocation, storeLocations);
        }
    }

    /**
     * Requests updates from both GPS and network with a 50 ms minimum interval and no minimum
     * distance; the first fix from either provider stops both in onLocationChanged.
     */
    private void startLocationUpdates() {
        locationManager =
        (LocationManager) getActivity().getSystemService(
            Context.LOCATION_SERVICE);

        // Without fine location permission no updates are requested and userLatLng stays as it
        // was.
        if (ContextCompat.checkSelfPermission(getActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 50, 0, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 50, 0, this);
        }
    }

    /**
     * Fades the map container in or out over 400 ms, making it visible when a fade in starts and
     * removing it from layout when a fade out ends.
     */
    public void fadeMapContainer(final boolean show) {
        float start = 0f;
        float end = 1f;

        if (!show) {
            start = 1f;
            end = 0f;
        }

        AlphaAnimation anim = new AlphaAnimation(start, end);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(400);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                if (show) {
                    getMapContainer().setVisibility(View.VISIBLE);
                }
            }

            @Override public void onAnimationEnd(Animation animation) {
                if (!show) {
                    getMapContainer().setVisibility(View.GONE);
                }
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });

        // Each fade in rebuilds the store list and pins before the animation starts.
        if (show) {
            reloadStores();
        }

        getMapContainer().startAnimation(anim);
    }


    @Override public void onMapReady(GoogleMap googleMap) {
        // Checked before the field is assigned, so stores load only on the first map delivery and
        // not when the map is delivered again.
        boolean isFirstTime = this.googleMap == null;

        this.googleMap = googleMap;

        if (isFirstTime) {
            reloadStores();
        }

        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        this.googleMap.setOnMarkerClickListener(this);
    }

    /**
     * Stops updates first, so each start of updates yields a single fix that is stored and used to
     * frame the stores.
     */
    @Override public void onLocationChanged(Location location) {
        stopLocationUpdates();

        userLocation = location;
        userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        StoreLocator.getInstance().zoomToStores(googleMap, location, storeLocations);
    }

    @Override public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override public void onProviderEnabled(String s) {
    }

    @Override public void onProviderDisabled(String s) {
    }

    /**
     * Picks the store whose coordinates exactly equal the marker's; when several match, the last
     * one wins. Returning true consumes the tap, so the map's default marker response does not
     * run.
     */
    @Override public boolean onMarkerClick(Marker marker) {
        if (marker == null) {
            return true;
        }

        Log.e("ExperiencesMapPresenter", "Marker Clicked");
        for (StoreLocationsModel storeLocation : storeLocations) {
            if (storeLocation.getLatDouble() == marker.getPosition().latitude &&
                storeLocation.getLngDouble() == marker.getPosition().longitude) {
                selectedStore = storeLocation;
            }
        }

        if (selectedStore != null) {
            // In each group, the first experience whose partner id or contest id equals the
            // store's is chosen; break leaves only the inner loop, so a later group can overwrite
            // an earlier choice.
            for (ExperiencesGroupsModel group : experienceGroups) {
                if (group.getExperiences() == null) {
                    continue;
                }

                for (ExperiencesModel exp : group.getExperiences()) {
                    if (exp.getPartnerId() == selectedStore.getPartnerId()) {
                        selectedExperience = exp;
                        break;
                    }

                    if (exp.getContestId() == selectedStore.getContestId()) {
                        selectedExperience = exp;
                        break;
                    }
                }
            }

            showStoreInfo();
        }

        return true;
    }

    public View getMapContainer() {
        return mapContainer;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Must run before the map can be used: it hides the container until fadeMapContainer shows it,
     * forwards onCreate and onResume to the MapView, and getMapAsync later calls onMapReady.
     */
    public void initMapView(Bundle savedInstanceState) {
        mapContainer =
            getRootView().findViewById(R.id.frameLayout_map_fragment);

        if (mapContainer != null) {
            mapContainer.setVisibility(View.GONE);
        }

        mapView = (MapView) getRootView().findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);

        mapView.onResume();
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        mapView.getMapAsync(this);
    }

    /**
     * Distance results from the pin layer are ignored.
     */
    @Override public void onDistancesCalculated(
        ArrayList<Pair<TargetLocation, Double>> minDistances) {
    }

    /**
     * This follows the same selection rules as the marker callback above, but compares coordinates
     * against the pin's own store model.
     */
    @Override public void onPinClicked(Object pinExtra) {
        // Only pins carrying a store model select a store; any other extra is just logged.
        if (pinExtra instanceof StoreLocationsModel) {
            StoreLocationsModel storeLocationsModel =
                (StoreLocationsModel) pinExtra;

            Log.e("ExperiencesMapPresenter", "Marker Clicked");
            for (StoreLocationsModel storeLocation : storeLocations) {
                if (storeLocation.getLatDouble() ==
                    storeLocationsModel.getLatDouble() &&
                    storeLocation.getLngDouble() ==
                        storeLocationsModel.getLngDouble()) {
                    selectedStore = storeLocation;
                }
            }

            if (selectedStore != null) {
                for (ExperiencesGroupsModel group : experienceGroups) {
                    if (group.getExperiences() == null) {
                        continue;
                    }

                    for (ExperiencesModel exp : group.getExperiences()) {
                        if (exp.getPartnerId() == selectedStore.getPartnerId()) {
                            selectedExperience = exp;
                            break;
                        }

                        if (exp.getContestId() == selectedStore.getContestId()) {
                            selectedExperience = exp;
                            break;
                        }
                    }
                }

                showStoreInfo();
            }
        }
        else {
            Log.e("ExperiencesMapPresenter", "Marker Clicked");
        }
    }

    /**
     * Clears the store list before collecting again, so repeated reloads do not duplicate stores;
     * it then sets up the map and pins.
     */
    public void reloadStores() {
        if (experienceGroups == null) {
            return;
        }

        storeLocations.clear();
        collectStoreLocations();
        setupMap();
    }
}
