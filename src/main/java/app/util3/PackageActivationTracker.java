/*
 * Decides whether the student form may be shown, using stored preference flags, and reports
 * package activations to the event bus and analytics. canShowStudentForm first writes false to the
 * restriction flag when the last data refresh time is expired. It then refuses the form while that
 * flag is set or while isStudentFormBlocked finds the permanent flag or four or more completions.
 * trackPackageActivation chooses which events to log from the package id, its bundles, the source
 * and the extra value.
 */
package app.util3;

import android.util.Pair;

import org.greenrobot.eventbus.EventBus;
import app.events.PackageActivatedEvent;
import app.state.AppSettings;
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;

public class PackageActivationTracker
{
    public static boolean canShowStudentForm()
    {
        // This reset runs before the flag is read, so an expired refresh time can turn a
        // previously restricted state into an allowed one in the same call.
        if(DateUtils.isExpired(AppSettings.getInstance().getLastDataRefreshTime()))
            PrefsHelper.putBoolean(false, "gr.dorvovik.whatsup.userHasStudentForm48HoursRestriction", "gr.dorvovik.whatsup.userHasStudentForm48HoursRestriction");

        if(PrefsHelper.getBoolean("gr.dorvovik.whatsup.userHasStudentForm48HoursRestriction", "gr.dorvovik.whatsup.userHasStudentForm48HoursRestriction",false))
            return false;

        if(isStudentFormBlocked())
            return false;

        return true;
    }

    public static boolean isStudentFormBlocked(){
        if (PrefsHelper.getBoolean("gr.dorvovik.whatsup.userHasStudentFormPermanentRestrictionFixed", "gr.dorvovik.whatsup.userHasStudentFormPermanentRestrictionFixed", false)) {
            return true;
        }

        // Example: a stored count of 3 leaves the form available, while 4 or more blocks it. A
        // missing count reads as 0.
        int allowedTimesForCompletingSubmission = 4;
        int timestUserHasCompletedTheStudentForm = PrefsHelper.getInt("gr.dorvovik.whatsup.timesUserHasCompletedStudentForm", "gr.dorvovik.whatsup.timesUserHasCompletedStudentForm", 0);
        if(timestUserHasCompletedTheStudentForm >= allowedTimesForCompletingSubmission)
        {
            return true;
        }
        return false;
    }

    /**
     * pack must not be null because its id is read directly. Each call logs exactly one
     * package_activation event. That event includes bundle_type when the package has bundles,
     * otherwise short_data_service when value is non-empty, and otherwise only item_name and
     * origin.
     */
    public static void trackPackageActivation(StorePackageModel pack, String source, boolean fromDeeplink, String value)
    {
        // Activations whose source is deepLink or facebook do not post PackageActivatedEvent, and
        // a null source does post it.
        if (!StringUtils.equalsSafe("deepLink", source) && !StringUtils.equalsSafe("facebook", source)) {
            EventBus.getDefault().post(new PackageActivatedEvent());
        }
        if (StringUtils.equalsSafe(pack.getPackageId(), "pare_kavatza") && fromDeeplink) {
            AnalyticsEvents.logServiceActivation(pack.getPackageId());
        }
        // Both package ids log the same credit_extension event.
        if (StringUtils.equalsSafe(pack.getPackageId(), "credit_extension") || StringUtils.equalsSafe(pack.getPackageId(), "balance_expand")) {
            EventTracker.logEvent("credit_extension");
        }

        if(CollectionUtils.isNotEmpty(pack.getBundles())){
            String bundleType = ExperienceUtils.getPackageBundleType(pack);
            EventTracker.logEvent("package_activation", new Pair<>("item_name", pack.getTitle()), new Pair<>("origin", source), new Pair<>("bundle_type", bundleType));
            // Only the bundle branch also logs a top-up purchase event carrying the package price.
            EventTracker.logTopUpEvent("purchase", bundleType, source, pack.getTitle(), pack.getPrice(), "");
        }else if(StringUtils.isNotEmpty(value)){
            EventTracker.logEvent("package_activation", new Pair<>("item_name", pack.getTitle()), new Pair<>("origin", source), new Pair<>("short_data_service", value));
        }else{
            EventTracker.logEvent("package_activation", new Pair<>("item_name", pack.getTitle()), new Pair<>("origin", source));
        }
        // The purchase is logged only for deeplink activations, independently of the branch chosen
        // above.
        if(fromDeeplink) AnalyticsEvents.logPurchase(pack.getTitle(), pack.getPackageId(), pack.getPrice());
    }
}
