package gr.dorvovik.whatsup.models.comparators;

import gr.dorvovik.whatsup.models.DataModel;

import java.util.Comparator;

/**
 * Orders the bundles of a group so those expiring first come first; bundles without an expiry
 * come last.
 */
public class BundleInfoDataModelComparator implements Comparator<DataModel> {
    @Override
    public int compare(DataModel a, DataModel b) {
        if (a.getDataExpiration() == null) {
            return b.getDataExpiration() == null ? 0 : 1;
        }
        if (b.getDataExpiration() == null) {
            return -1;
        }
        return a.getDataExpiration().compareTo(b.getDataExpiration());
    }
}
