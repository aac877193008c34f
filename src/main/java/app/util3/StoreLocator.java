/*
 * Finds the two stores closest to a location and frames them on a Google map. A lazily created
 * singleton holds a shop cache loaded from DBHelper, the last location, the nearestStores list and
 * two distance comparators. findNearestStores sets each store's rounded distance, sorts by it and
 * returns LatLngs for the first two. Stores come either from a supplied StoreLocationsModel list
 * or from the cached ApiStoreModel shops, through setNearestStores and getStoreLatLngs.
 * zoomToStores runs that search in NearestStoresTask and, in the callback, fits the camera to the
 * results plus the user's position, then clears nearestStores.
 */
package app.util3;

import android.location.Location;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.models.StoreLocationsModel;
import gr.dorvovik.whatsup.models.enums.MarkerCompanyStatus;
import gr.dorvovik.whatsup.services.apimodels.ApiStoreModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

public class StoreLocator
{
    public static StoreLocator instance;
    
    /**
     * Appended to by setNearestStores, not replaced, and emptied only by clearNearestStores after
     * a zoom with results.
     */
    private List<ApiStoreModel> nearestStores = new ArrayList<>();
    /**
     * Loaded once from DBHelper by getAllShops and sorted in place by setNearestStores, so its
     * order reflects the latest search.
     */
    private List<ApiStoreModel> allShops = new ArrayList<>();
    private Location lastLocation;

    private Comparator<ApiStoreModel> shopComparator;
    private Comparator<StoreLocationsModel> storeComparator;

    /**
     * An inner class, so the background step calls the enclosing instance's findNearestStores and
     * shares its state. results starts empty; if the search throws, the exception is swallowed and
     * the listener receives that empty list.
     */
    class NearestStoresTask extends AsyncTask<Void, Void, Boolean> 
    {
        private OnNearestStoresListener listener;
        private List<LatLng> results = new ArrayList<>();
        private Location location;
        private ArrayList<StoreLocationsModel> stores = null;
        
        /**
         * With this constructor stores stays null, so the search falls back to the database shops.
         */
        public NearestStoresTask(Location location, OnNearestStoresListener listener)
        {
            this.listener = listener;
            this.location = location;            
        }
        
        public NearestStoresTask(Location location, ArrayList<StoreLocationsModel> stores, OnNearestStoresListener listener)
        {
            this.listener = listener;
            this.location = location;
            this.stores = stores;
        }
        
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();            
        }

        @Override
        protected Boolean doInBackground(Void... params)
        {   
            try 
            {
                results = findNearestStores(location, stores);
            }
            catch (Exception e) 
            {
                e.getMessage();
            }

            // Always true, and onPostExecute never reads it.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            try
            {
                // Runs on the main thread. A throw from the listener is only printed.
                if (listener != null)
                    listener.onStoresLoaded(results);
            } 
            catch (Throwable e) 
            {
                System.out.println(e.getMessage());
            }
        }
    }       

    public static StoreLocator getInstance()
    {
        if(instance == null)
            instance = new StoreLocator();
        
        return instance;
    }
    
    private void clearNearestStores()
    {
        if(nearestStores != null)
            nearestStores.clear();
    }

    /**
     * The callback ignores null or empty results, so the camera then stays put. lastLocation must
     * not be null, because it is read both by the search and by the bounds.
     */
    public void zoomToStores(final GoogleMap map, final Location lastLocation, ArrayList<StoreLocationsModel> stores)
    {
        new NearestStoresTask(lastLocation, stores, new OnNearestStoresListener() {
            @Override
            public void onStoresLoaded(List<LatLng> storePositions)
            {
                if(map != null && storePositions != null && storePositions.size() > 0)
                {
                    //Set the boundaries based on the location and the stores
                    LatLngBounds.Builder builder = LatLngBounds.builder();

                    for(int i = 0; i < storePositions.size(); i++)
                    {
                        builder.include(storePositions.get(i));
                    }

                    // Including the user's position keeps them in frame together with the stores.
                    LatLng lastLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    builder.include(lastLatLng);

                    LatLngBounds bounds = builder.build();
                    // Converts the 96 dp padding around the bounds to pixels.
                    int withd = Utils.dpToPx(96f);

                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, withd);
                    map.moveCamera(cu);

                    // Clears only after a zoom with results, so a search without results leaves
                    // earlier entries in nearestStores.
                    clearNearestStores();
                }
            }
        }).execute();
        
    }
    
    /**
     * Reloads from DBHelper only when the cache is null or empty, and returns the cached list
     * object itself.
     */
    public List<ApiStoreModel> getAllShops()
    {
        if(allShops == null || allShops.size() == 0){
            allShops = DBHelper.getShopLocations();
        }
        return allShops;
    }
    
    /**
     * Returns null rather than an empty list when nothing is stored.
     */
    public List<LatLng> getStoreLatLngs()
    {
        if(nearestStores != null && nearestStores.size() > 0)
        {
            List<LatLng> latLngs = new ArrayList<LatLng>();
            for(int i = 0; i < nearestStores.size(); i++)
            {
                latLngs.add(new LatLng(nearestStores.get(i).getLatDouble(), nearestStores.get(i).getLngDouble()));
            }
            
            return latLngs;
        }
        
        return null;
    }

    /**
     * Keeps the order of stores; a null or empty list gives null.
     */
    public List<LatLng> toLatLngs(ArrayList<StoreLocationsModel> stores)
    {
        if(stores != null && stores.size() > 0)
        {
            List<LatLng> latLngs = new ArrayList<>();
            for(int i = 0; i < stores.size(); i++)
            {
                latLngs.add(new LatLng(stores.get(i).getLatDouble(), stores.get(i).getLngDouble()));
            }

            return latLngs;
        }

        return null;
    }

    /**
     * Calculates the distance between the given location and each store and returns the positions of the
     * two nearest ones. When no store list is given, the shop locations from the internal database are used.
     *
     * @param myLocation the location to measure from
     * @param stores the stores to check, or null to use the shop locations
     * @return A list of the two nearest stores to the given location, or null if there are none
     */
    public List<LatLng> findNearestStores(Location myLocation, ArrayList<StoreLocationsModel> stores){

        // The location is recorded even when there are no stores.
        lastLocation = myLocation;
        // For a supplied list, distances are written into the caller's models and the list is
        // sorted in place. An empty list returns null.
        if(stores != null)
        {
            if(stores.size() > 0)
            {
                //Find distance between my location and the stores
                for(int j =0; j < stores.size(); j++)
                {
                    Location location = new Location("");
                    location.setLatitude(stores.get(j).getLatDouble());
                    location.setLongitude(stores.get(j).getLngDouble());

                    // Math.round gives whole meters, so 152.6 m becomes 153.
                    double distance = Math.round(myLocation.distanceTo(location)); //Rounded to whole meters

                    stores.get(j).setDistanceBetweenMe(distance);
                }

                ArrayList<StoreLocationsModel> latLngToFilter = filterNearestStores(stores);

                return toLatLngs(latLngToFilter);
            }
            return null;
        }
        else
        {
            List<ApiStoreModel> shopLocations = getAllShops();

            if(shopLocations != null && shopLocations.size() > 0)
            {
                //Find distance between my location and the stores
                for(int j =0; j < shopLocations.size(); j++)
                {
                    if(StringUtils.equalsSafe(shopLocations.get(j).getDealers(), MarkerCompanyStatus.NBG_SHOP.name())){
                        shopLocations.get(j).getLatDouble();
                    }
                    Location location = new Location("");
                    location.setLatitude(shopLocations.get(j).getLatDouble());
                    location.setLongitude(shopLocations.get(j).getLngDouble());

                    double distance = Math.round(myLocation.distanceTo(location)); //Rounded to whole meters

                    shopLocations.get(j).setDistanceBetweenMe(distance);
                }

                // Adds the two nearest shops to nearestStores, on top of any entries not yet
                // cleared.
                setNearestStores(shopLocations);
            }
        }

        // In the database path, the result is built from the whole nearestStores list, so it
        // includes entries left by an earlier search that was not cleared. With no shops and
        // nothing stored, it is null.
        return getStoreLatLngs();
    }

    public Location getLastLocation()
    {
        return lastLocation;
    }

    /**
     * Sorts the given list in place, which also reorders the cached allShops, then appends at
     * most its first two entries, or fewer if it is shorter.
     */
    public void setNearestStores(List<ApiStoreModel> locations){
        // A null list leaves nearestStores untouched.
        if(locations == null) return;

        if(nearestStores == null) nearestStores = new ArrayList<>();

        if(shopComparator == null)
        {
            shopComparator = new Comparator<ApiStoreModel>()
            {
                @Override
                public int compare(ApiStoreModel ol1, ApiStoreModel ol2)
                {
                    // Orders by ascending distance. Equal distances return 0.
                    return Double.compare(ol1.getDistanceBetweenMe(), ol2.getDistanceBetweenMe());
                }
            };
        }

        Collections.sort(locations, shopComparator);

        // Example: distances 500, 120 and 900 sort to 120, 500 and 900, so the stores at 120 and
        // 500 are appended.
        for(int i = 0; i < 2 && i < locations.size(); i++){
            nearestStores.add(locations.get(i));
        }

    }

    /**
     * Sorts the caller's list in place and returns a new list with at most the two nearest. A null
     * list gives null, and an empty list gives an empty result.
     */
    public ArrayList<StoreLocationsModel> filterNearestStores(List<StoreLocationsModel> locations){
        if(locations == null) return null;

        ArrayList<StoreLocationsModel> filteredLocations = new ArrayList<>();

        if(storeComparator == null)
        {
            storeComparator = new Comparator<StoreLocationsModel>()
            {
                @Override
                public int compare(StoreLocationsModel ol1, StoreLocationsModel ol2)
                {
                    return Double.compare(ol1.getDistanceBetweenMe(), ol2.getDistanceBetweenMe());
                }
            };
        }

        Collections.sort(locations, storeComparator);

        for(int i = 0; i < 2; i++)
        {
            // hasIndex keeps lists with fewer than two entries from going out of range.
            if(CollectionUtils.hasIndex(locations, i))
                filteredLocations.add(locations.get(i));
        }

        return filteredLocations;
    }
        
    /**
     * results may be null or empty, depending on how the search ended.
     */
    public interface OnNearestStoresListener
    {
        public void onStoresLoaded(List<LatLng> results);
    }
}
