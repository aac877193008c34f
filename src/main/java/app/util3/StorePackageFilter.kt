/*
 * Decides whether store packages may be shown to the current user and filters package lists to
 * match. Each rule reads one package against app-wide state: user settings from AppSettings, a
 * schema flag from DBHelper, the current day and time from DateUtils, and experience data.
 * isExcluded, isIneligible and isBasicallyIneligible combine these rules, and removeIneligible and
 * the other list filters apply them. Those list filters change the caller's list in place and
 * return that same list.
 */
package app.util3

import app.lorrovo.GroupActivationType
import app.bundles.StorePackageRepository
import app.state.AppSettings
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.enums.StorePackageIdentifierEnum
import gr.dorvovik.whatsup.models.realmmodels.store.PackageScheduleModel
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import io.realm.RealmList

object StorePackageFilter {
    @JvmStatic
    fun isExcluded(pack: StorePackageModel?): Boolean {
        if (pack != null) {
            if (!isRatePlanAllowed(pack)
                || !isUserListAllowed(pack)
                || !isScheduleAllowed(pack)
                || !isActivationSupported(pack)
                || !isRoamingAllowed(pack)
                || !isNotExcluded(pack)
                || !isSchemaAllowed(pack)
                || !isBringFriendAllowed(pack)
            ) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isIneligible(pack: StorePackageModel?): Boolean {
        if (pack != null) {
            if (isExcluded(pack)
                || !isExperienceAllowed(pack)
                || !isAddonAllowed(pack)
            ) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isSchemaAllowed(pack: StorePackageModel?): Boolean {
        if(pack==null)
        return false
        // Only this one package id needs a schema flag. If DBHelper returns no model, the package
        // is hidden.
        if (pack.packageId == "dorvovik_one_prepaid_benefit_custom") {
            return  DBHelper.getDorvovikOneSchemaDataBaseModel()?.isMsisdnHasSchema ?: false
        }
        return true
    }

    @JvmStatic
    fun isBringFriendAllowed(pack: StorePackageModel?): Boolean {
        if(pack==null)return false
        return if (pack.activationMethod?.custom?.identifier == StorePackageIdentifierEnum.BRINGAFRIENDINVITATION.id) {
            AppSettings.getInstance().isNewUser
        } else {
            true
        }
    }

    @JvmStatic
    fun isExperienceAllowed(pack: StorePackageModel?): Boolean {
        if (pack == null) return false
        return if (pack.activationMethod?.custom?.identifier == StorePackageIdentifierEnum.EXPERIENCE.id) {
            // If no experience model is found for the id, the elvis below yields false, so the
            // package is hidden.
            val experienceModel = ExperiencesModel.getModelById(pack.activationMethod?.custom?.experienceId?.toString())
            experienceModel?.let {
                ExperienceUtils.isExperienceVisibleForUserLists(it)&&ExperienceUtils.isExperienceVisibleForRatePlan(it)&&ExperienceUtils.isContestActive(it)
            }?:false

        } else
            true
    }

    @JvmStatic
    fun isAddonAllowed(pack: StorePackageModel?): Boolean {
        if(pack==null)return false

        return if (pack.activationMethod?.custom?.identifier == StorePackageIdentifierEnum.ADDON.id) {
           // Both conditions must hold: the add-on configuration is active, and the splash has
           // already been shown.
           AppSettings.getInstance().serviceAddonConfiguration?.isActive==true && AppSettings.getInstance().isSplashShown
        } else
            true
    }

    @JvmStatic
    private fun isNotExcluded(pack: StorePackageModel?): Boolean {
        // The package id is compared with every entry of blacklistedMsisdns. When that list is
        // null, nothing is excluded.
        AppSettings.getInstance().blacklistedMsisdns?.let {
            it.forEach { item ->
                if (pack?.packageId == item) {
                    return false
                }
            }
        }
        return true
    }

    @JvmStatic
    fun filterByZone(packages: ArrayList<StorePackageModel>): ArrayList<StorePackageModel> {
        val listWithZones = ArrayList<StorePackageModel>()
        // Filtering only starts if at least one package has a zone above 0. Then every package
        // whose zone, as a string, differs from gdprRequestId is removed, including zone 0
        // packages. Example: zones [0, 2, 3] with gdprRequestId "2" leave only the zone 2 package.
        packages.firstOrNull { it.zone > 0 }?.let {
            val listWithoutZones = ArrayList<StorePackageModel>()
            packages.forEach { model ->
                if (model.zone.toString() != AppSettings.getInstance().gdprRequestId) {
                    listWithoutZones.add(model)
                }
            }
            // Removal happens after the loop has finished, so the list is never changed while
            // forEach is walking it.
            packages.removeAll(listWithoutZones.toSet())
        }

        return packages
    }

    @JvmStatic
    fun filterBannerPackages(arrayList: ArrayList<StorePackageModel>?): ArrayList<StorePackageModel> {
        // A null input gives a new empty list. Otherwise the result keeps the caller's own
        // objects, not the ones the repository returns.
        val availablePkgs: ArrayList<StorePackageModel> = ArrayList<StorePackageModel>()
        arrayList?.let {
            it.forEach {

                val item = it.packageId?.let { packageId -> StorePackageRepository.findById(packageId) }
                if (item != null) {
                    availablePkgs.add(it)
                } else {
                    println(it)
                }
            }
        }

        return availablePkgs
    }


    @JvmStatic
    private fun isRoamingAllowed(pack: StorePackageModel): Boolean {
        if (pack.activationMethod?.custom?.identifier == StorePackageIdentifierEnum.ROAMING.id) {
            // Roaming packages are only shown while a bundle is selected.
            return AppSettings.getInstance().isBundleSelected
        } else {
            return true
        }
    }

    @JvmStatic
    fun removeIneligible(arrayList: ArrayList<StorePackageModel>?): ArrayList<StorePackageModel>? {
        // Ineligible packages are collected first and removed afterwards, which avoids changing
        // the list while iterating over it. removeAll matches items by equals, and a null input is
        // returned unchanged as null.
        val listWithoutRatePlan = ArrayList<StorePackageModel>()
        if (arrayList != null) {
            for (model in arrayList) {
                if (isIneligible(model)) {
                    listWithoutRatePlan.add(model)
                }
            }
        }
        if (arrayList != null) {
            arrayList.removeAll(listWithoutRatePlan.toSet())
        }

        return arrayList
    }

    private fun isWithinSchedule(schedules: RealmList<PackageScheduleModel>?): Boolean {
        // A null or empty schedule list counts as always open. If schedules exist, at least one
        // must match today's day and the current time, or the result is false.
        var result = true
        val day = DateUtils.getDayName(DateUtils.getCurrentDate())
        val time = DateUtils.getTimeOfDay(DateUtils.getCurrentDate())
        if (schedules != null) {
            for (schedule in schedules) {
                if (schedule.days?.contains(day) == true) {
                    // A schedule for today with a missing or empty start or end hour never
                    // matches, but later schedules are still checked.
                    if (schedule.startHour == null || schedule.startHour?.isEmpty() == true
                        || schedule.endHour == null || schedule.endHour?.isEmpty() == true
                    ) {
                        result = false
                        continue
                    }
                    // This comparison is on strings, with both bounds included. With zero-padded
                    // values, "09:30" lies between "08:00" and "18:00". A range that crosses
                    // midnight, such as "22:00" to "02:00", never matches.
                    if (time >= schedule.startHour!! && time <= schedule.endHour!!) {
                        return true
                    } else {
                        result = false
                    }
                } else {
                    result = false
                }
            }
        }
        return result
    }

    private fun isActivationSupported(pack: StorePackageModel): Boolean {
        // at least one activation method must be set
        val activationMethod = pack.activationMethod ?: return false
        // The ks, multiButton and multiCustomSheet methods count only when they are non-empty. All
        // other methods count whenever they are non-null.
        if (activationMethod.recurringGroup != null
            || activationMethod.custom != null
            || activationMethod.mobileApp != null
            || activationMethod.webservice != null
            || (activationMethod.ks != null && !activationMethod.ks!!.isEmpty())
            || (activationMethod.multiButton != null && !activationMethod.multiButton!!.isEmpty())
            || activationMethod.sms != null
            || activationMethod.webview != null
            || activationMethod.activateDeactivate != null
            || activationMethod.offerSharing != null
            || (activationMethod.multiCustomSheet != null && !activationMethod.multiCustomSheet!!.isEmpty())
            || activationMethod.groupMethod != null
            || activationMethod.shortPackageMethod != null) {
            // proceed with additional validations
        }
        else {
            return false
        }

        // custom activation method with supported identifiers
        if (activationMethod.custom != null) {
            return StorePackageIdentifierEnum.values().map { it.id }
                .contains(activationMethod.custom?.identifier)
        }
        else if (activationMethod.groupMethod != null) {
            return GroupActivationType.values().map { it.type }
                .contains(activationMethod.groupMethod?.type)
        }
        else if (activationMethod.shortPackageMethod != null) {
            // no further checks
        }
        return true
    }

    private fun isRatePlanAllowed(pack: StorePackageModel?): Boolean {
        var usersRatePlanId = AppSettings.getInstance().phonePlan
        // Users not on the Whatsup plan are treated as rate plan "1".
        if (!AppSettings.getInstance().isWhatsupPlan)
            usersRatePlanId = "1"
        var result = true
        if (pack != null) {
            // A null or empty onlyForRatePlan allows every user. Otherwise the user's plan id must
            // appear in the list. Example: ["3", "5"] with plan "5" returns true, but with plan
            // "1" returns false.
            pack.onlyForRatePlan?.let {
                for (ratePlanId in it) {
                    if (ratePlanId == usersRatePlanId) {
                        return true
                    } else {
                        result = false
                    }
                }
            }
        }
        return result
    }

    private fun isScheduleAllowed(pack: StorePackageModel?): Boolean =
        isWithinSchedule(pack?.schedules)

    private fun isUserListAllowed(pack: StorePackageModel?): Boolean {

        var result = true

        var usersMsisdn = AppSettings.getInstance().userEmail

        // An allow list that contains the user returns true at once, and the deny list is never
        // checked. A non-empty allow list without the user sets result to false.
        pack?.availableOnlyForUserLists?.let {
            for (msisdn in it) {
                if (msisdn == usersMsisdn) {
                    return true
                } else {
                    result = false
                }
            }
        }
        // takeIf skips the deny list once the allow list has already rejected the user. Otherwise
        // any match in the deny list hides the package.
        pack?.notAvailableOnlyForUserLists?.takeIf { result }?.let {
            for (msisdn in it) {
                if (msisdn == usersMsisdn) {
                    return false
                } else {
                    result = true
                }
            }
        }

        return result
    }

    @JvmStatic
    fun isBasicallyIneligible(pack: StorePackageModel?): Boolean {
        if (pack != null) {
            if (!isRatePlanAllowed(pack)|| !isUserListAllowed(pack)|| !isNotExcluded(pack)) {
                return true
            }
        }
        return false
    }
}
