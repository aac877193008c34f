/*
 * Compares store packages by integer position, ascending, using Integer.compare so extreme values
 * cannot overflow. Equal positions tie.
 */
package gr.dorvovik.whatsup.models.comparators;

import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;

import java.util.Comparator;

/**
 * Orders store packages by their position, lowest first.
 */
public class PackagePositionComparator implements Comparator<StorePackageModel> {
    @Override
    public int compare(StorePackageModel a, StorePackageModel b) {
        return Integer.compare(a.getPosition(), b.getPosition());
    }
}
