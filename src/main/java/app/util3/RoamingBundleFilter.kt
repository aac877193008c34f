/*
 * Adjusts lists of bundle groups for roaming display, where each group holds packages tagged with
 * a roaming category string such as AVAILABLE, UNAVAILABLE or SURCHARGE. The filter methods remove
 * categories made redundant by an AVAILABLE package and subtract the removed packages'
 * availableData from the group's totalAmount. filterAndSortVisible drops hidden groups, flags the
 * ones unavailable abroad and moves them last. Visibility checks read AppSettings on each call,
 * and groups and their package lists are changed in place, so callers holding references see the
 * changes.
 */
package app.util3

import app.state.AppSettings
import gr.dorvovik.whatsup.models.DataModel
import gr.dorvovik.whatsup.models.UserPackagesModel
import gr.dorvovik.whatsup.models.enums.BundleRoamingCategoryEnum

/**
 * Filters and orders bundle lists according to the roaming visibility rules.
 *
 * The list methods operate in-place on the provided list and return it.
 */
object RoamingBundleFilter {

    @JvmStatic
    fun filterRoamingPackages(
        userPackages: ArrayList<UserPackagesModel>,
    ): ArrayList<UserPackagesModel> {
        // Returning here leaves groups after this one untouched, while groups earlier in the loop
        // keep the filtering already applied.
        for (packagesGroup in userPackages) {
            // A package without a roaming category leaves the whole list as it is
            if (packagesGroup.packages.any { it.roamingCategory == null }) return userPackages

            val unavailablePkgs = packagesGroup.packages.filter {
                it.roamingCategory == "UNAVAILABLE"
            }
            val availablePkg = packagesGroup.packages.firstOrNull {
                it.roamingCategory == "AVAILABLE"
            }

            // UNAVAILABLE + AVAILABLE -> remove UNAVAILABLE
            if (unavailablePkgs.isNotEmpty() && availablePkg != null) {
                // When both categories are present, UNAVAILABLE packages go and the AVAILABLE ones
                // stay.
                packagesGroup.packages = removePackagesOfCategory(
                    packagesGroup,
                    BundleRoamingCategoryEnum.UNAVAILABLE,
                )
            }

            // Has AVAILABLE -> remove SURCHARGE
            if (availablePkg != null) {
                // Runs whether or not UNAVAILABLE packages existed, so a group with AVAILABLE,
                // UNAVAILABLE and SURCHARGE ends up with only its AVAILABLE packages.
                packagesGroup.packages = removePackagesOfCategory(
                    packagesGroup,
                    BundleRoamingCategoryEnum.SURCHARGE,
                )
            }
        }
        return userPackages
    }

    @JvmStatic
    fun filterAndSortVisible(
        list: ArrayList<UserPackagesModel>,
    ): ArrayList<UserPackagesModel> {
        // Keeps groups that have packages, plus empty groups that isVisibleInZone accepts.
        val visible = ArrayList(list.filter { it.packages.isNotEmpty() || isVisibleInZone(it) })
        val filtered = ArrayList(
            visible.filter {
                // Groups marked isHideInHome are dropped only while no bundle is selected.
                !(!AppSettings.getInstance().isBundleSelected && it.isHideInHome)
            },
        )
        for (packagesGroup in filtered) {
            // The flag is stored on the group and is read again later by hasLimitedRoamingData.
            packagesGroup.isNotAvailableAbroad = isUnavailableAbroad(packagesGroup)
        }
        // Sorting is stable and false orders before true, so groups unavailable abroad move to the
        // end while the rest keep their relative order.
        val sorted = filtered.sortedWith { o1, o2 ->
            compareValues(o1.isNotAvailableAbroad, o2.isNotAvailableAbroad)
        }
        // Refills the caller's own list instead of returning a new one, so existing references see
        // the filtered order.
        list.clear()
        list.addAll(sorted)
        return list
    }

    @JvmStatic
    fun removeSurchargeIfAvailable(
        userPackages: ArrayList<UserPackagesModel>,
    ): ArrayList<UserPackagesModel> {
        // Same rules as filterRoamingPackages without the UNAVAILABLE step, including the early
        // return on a null category.
        for (packagesGroup in userPackages) {
            // A package without a roaming category leaves the whole list as it is
            if (packagesGroup.packages.any { it.roamingCategory == null }) return userPackages

            val availablePkg = packagesGroup.packages.firstOrNull {
                it.roamingCategory == "AVAILABLE"
            }

            if (availablePkg != null) {
                packagesGroup.packages = removePackagesOfCategory(
                    packagesGroup,
                    BundleRoamingCategoryEnum.SURCHARGE,
                )
            }
        }
        return userPackages
    }

    /**
     * Remove duplicate unlimited bundles - for each unlimited bundle, remove the first bundle
     * that shares its non-empty associatedId and has empty packages.
     */
    @JvmStatic
    fun removeDuplicateUnlimited(list: ArrayList<UserPackagesModel>): ArrayList<UserPackagesModel> {
        // The unlimited groups are copied first, so removing entries from list does not change
        // what this loop walks over.
        val unlimitedPackages = ArrayList(list.filter { it.isUnlimited })
        for (unlimited in unlimitedPackages) {
            // Removes at most one entry per unlimited group, and the match can be the unlimited
            // group itself when its packages are empty and it has a non-empty associatedId.
            val indexToRemove = list.indexOfFirst {
                !it.associatedId.isNullOrEmpty() &&
                    it.associatedId == unlimited.associatedId &&
                    it.packages.isEmpty()
            }
            if (indexToRemove > -1) {
                list.removeAt(indexToRemove)
            }
        }
        return list
    }

    private fun removePackagesOfCategory(
        packagesGroup: UserPackagesModel,
        categoryEnum: BundleRoamingCategoryEnum,
    ): ArrayList<DataModel> {
        // The total is reduced while the packages are still in the list; a totalAmount of 10 with
        // a SURCHARGE package of 3 becomes 7.
        for (mPackage in packagesGroup.packages) {
            if (mPackage.roamingCategory == categoryEnum.name) {
                packagesGroup.totalAmount =
                    packagesGroup.totalAmount.minus(mPackage.availableData)
            }
        }

        val removedPackages = packagesGroup.packages.filter {
            it.roamingCategory != categoryEnum.name
        }
        // Clearing and refilling keeps the group's existing list object, so assigning the return
        // value back to packages leaves the same object in place.
        packagesGroup.packages.clear()
        packagesGroup.packages.addAll(removedPackages)
        return packagesGroup.packages
    }

    /**
     * Add surcharge copies - for bundles that have SURCHARGE packages, add a copy with
     * a zero total amount and position-1, then sort the list by position.
     */
    @JvmStatic
    fun addSurchargeCopies(list: ArrayList<UserPackagesModel>): ArrayList<UserPackagesModel> {
        val surchargeIncrease = ArrayList<UserPackagesModel>()
        for (bundle in list) {
            val hasSurcharge = bundle.packages.find {
                it.roamingCategory == "SURCHARGE"
            } != null
            if (hasSurcharge) {
                // The copy gets a total of 0 and a position one lower, so position 4 gives a copy
                // at 3 that sorts ahead of its original.
                val newBundle = UserPackagesModel(bundle)
                newBundle.totalAmount = 0.0
                newBundle.position = bundle.position.minus(1)
                surchargeIncrease.add(newBundle)
            }
        }
        if (surchargeIncrease.isNotEmpty()) {
            list.addAll(surchargeIncrease)
            if (list.size > 1) {
                // Copies were appended at the end and the sort is stable, so a copy that shares a
                // position with an existing bundle stays after it.
                list.sortWith(Comparator { o1, o2 ->
                    compareValues(o1.position, o2.position)
                })
            }
        }
        return list
    }

    @JvmStatic
    fun hasLimitedRoamingData(bundle: UserPackagesModel): Boolean {
        // True only when a bundle is selected, the group is not flagged as unavailable abroad, and
        // at least one package is not unlimited.
        var hasLimited = false
        if (AppSettings.getInstance().isBundleSelected &&
            !bundle.isNotAvailableAbroad
        ) {
            for (roamPackage in bundle.packages) {
                if (!roamPackage.isUnlimited) {
                    hasLimited = true
                }
            }
        }
        return hasLimited
    }

    private fun isVisibleInZone(packagesGroup: UserPackagesModel): Boolean {
        if (AppSettings.getInstance().isBundleSelected) {
            // Zone 0 groups follow isAlwaysVisible; groups in other zones must match the zone from
            // settings and be roaming-visible.
            return if (packagesGroup.zone == 0) {
                packagesGroup.isAlwaysVisible
            } else {
                packagesGroup.zone == AppSettings.getInstance().zone.toInt() &&
                    packagesGroup.isRoamingVisible
            }
        }
        // Without a selected bundle, only always-visible groups pass.
        return packagesGroup.isAlwaysVisible
    }

    private fun isUnavailableAbroad(packagesGroup: UserPackagesModel): Boolean {
        var isNotAvailableAbroad = false
        // A group is flagged only when a bundle is selected, the group is in zone 0 and at least
        // one of its packages is UNAVAILABLE.
        for (roamPackage in packagesGroup.packages) {
            if (AppSettings.getInstance().isBundleSelected &&
                packagesGroup.zone == 0 &&
                roamPackage.roamingCategory == "UNAVAILABLE"
            ) {
                isNotAvailableAbroad = true
            }
        }
        return isNotAvailableAbroad
    }
}
