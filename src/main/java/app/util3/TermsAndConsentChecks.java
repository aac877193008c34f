/*
 * Decides whether the user must review terms, or be asked for consent again, from preference flags
 * and timestamps read through AppSettings. The three review checks follow one rule: review is due
 * when the seen flag in PrefsHelper is unset, or when a server-side update time is newer than a
 * locally stored time. When only the server time is known, it is copied into the local setting and
 * into UserInfoStore, so these checks write state as well as read it. shouldAskForConsent limits
 * consent prompts by the time elapsed since stored skip timestamps.
 */
package app.util3;

import gr.dorvovik.whatsup.models.configurationmodels.ConsentAskTimesModel;

import java.util.Date;

import app.bundles.UserInfoStore;
import app.state.AppSettings;

public class TermsAndConsentChecks {

    /**
     * Returns true when the seen flag is false, or when the value from getServiceCheckTime exceeds
     * the one from getBannerRefreshTime. For example, server 200 against client 150 is due even
     * after the terms were seen.
     */
    public static boolean isPaymentTermsReviewDue() {
        boolean isPaymentTermsReviewDue = false;
        boolean result = false;
        boolean isAppVersionUpdateRequired = false;

        result = PrefsHelper.getBoolean("gr.dorvovik.whatsup.userHasSeenPaymentTerms",
                "gr.dorvovik.whatsup.userHasSeenPaymentTerms", false);

        long serverLastPaymentTermsUpdate = AppSettings.getInstance().getServiceCheckTime();
        long clientLastPaymentTermsUpdate = AppSettings.getInstance().getBannerRefreshTime();
        if (serverLastPaymentTermsUpdate>0) {
            if (clientLastPaymentTermsUpdate>0) {
                isAppVersionUpdateRequired = serverLastPaymentTermsUpdate>clientLastPaymentTermsUpdate?true:false;
            } else {
                // On the first server time with no local time, this stores it as the baseline so
                // that a later increase triggers a review; this call itself does not make one due.
                AppSettings.getInstance().setBannerRefreshTime(serverLastPaymentTermsUpdate);
                UserInfoStore.updatePaymentTermsLastSeen(serverLastPaymentTermsUpdate);
            }
        }

        isPaymentTermsReviewDue = !result || isAppVersionUpdateRequired;
        return isPaymentTermsReviewDue;
    }

    /**
     * Applies the same rule, comparing getStudentFormTermsOfUseLastUpdate with getCacheExpiryTime.
     */
    public static boolean isStudentFormTermsReviewDue() {
        boolean result = false;
        boolean needGetSeen = false;
        boolean isAppVersionUpdateRequired = false;

        result = PrefsHelper.getBoolean("gr.dorvovik.whatsup.userHasSeenStudentFormTerms",
                "gr.dorvovik.whatsup.userHasSeenStudentFormTerms", false);

        long serverLastTermsOfUseUpdate = AppSettings.getInstance().getStudentFormTermsOfUseLastUpdate();
        long clientLastTermsOfUseUpdate = AppSettings.getInstance().getCacheExpiryTime();
        if (serverLastTermsOfUseUpdate>0) {
            if (clientLastTermsOfUseUpdate>0) {
                isAppVersionUpdateRequired = serverLastTermsOfUseUpdate>clientLastTermsOfUseUpdate?true:false;
            } else {
                // Seeds the local baseline, so only a later server increase can make a review due.
                AppSettings.getInstance().setCacheExpiryTime(serverLastTermsOfUseUpdate);
                UserInfoStore.updateStudentFormTermsLastSeen(serverLastTermsOfUseUpdate);
            }
        }

        needGetSeen = !result || isAppVersionUpdateRequired;
        return needGetSeen;
    }

    /**
     * Allows 10 asks in the first month and 1 per month afterwards, unless AppSettings supplies
     * other counts.
     */
    public static boolean shouldAskForConsent() {
        boolean shouldAskForConsent = true;

        ConsentAskTimesModel consentAskTimesModel = AppSettings.getInstance().getConsentAskTimes();
        int firstMonthAskTimes = 10;
        int monthlyAskTimes = 1;
        // average month length in seconds
        long secInOneMonth = 2629746;

        if (consentAskTimesModel!=null) {
            firstMonthAskTimes = AppSettings.getInstance().getConsentAskTimes().getFirstMonthAskTimes();
            monthlyAskTimes = AppSettings.getInstance().getConsentAskTimes().getMonthlyAskTimes();
        }

        // The skip timestamps are compared in seconds against currentTime, and absent values
        // default to 0.
        long firstTimeConsentSkipped = PrefsHelper.getLong("gr.dorvovik.whatsup.firstTimeConsentSkiped", "gr.dorvovik.whatsup.firstTimeConsentSkiped", 0);
        long lastTimeConsentSkipped = PrefsHelper.getLong("gr.dorvovik.whatsup.lastTimeConsentSkiped", "gr.dorvovik.whatsup.lastTimeConsentSkiped", 0);

        long currentTime = new Date().getTime()/1000;

        // A first-skip value of 0 makes this difference huge, so the later-month branch is used.
        // With a last-skip value of 0, that branch then allows the prompt.
        if (currentTime - firstTimeConsentSkipped <= secInOneMonth) {
            if (firstMonthAskTimes==0) {
                shouldAskForConsent = false;
            } else {
                // With 10 asks, 2629746/10 = 262974 s, about 3 days between asks, so a skip 2 days
                // ago (172800 s) suppresses the prompt.
                long secBetweenAsksForFirstMonth = secInOneMonth/firstMonthAskTimes;
                if (currentTime - lastTimeConsentSkipped <= secBetweenAsksForFirstMonth) {
                    shouldAskForConsent = false;
                }
            }
        } else {
            // A count of zero disables asking, and this guard also prevents the division below by
            // zero.
            if (monthlyAskTimes==0) {
                shouldAskForConsent = false;
            } else {
                long secBetweenAsksForEachMonth = secInOneMonth/monthlyAskTimes;
                if (currentTime - lastTimeConsentSkipped <= secBetweenAsksForEachMonth) {
                    shouldAskForConsent = false;
                }
            }
        }
        return shouldAskForConsent;
    }

    /**
     * Applies the same rule, comparing getAppTermsOfUseLastUpdate with getLastBalanceRefreshTime,
     * and seeds the latter when it is unset.
     */
    public static boolean isTermsAndConditionsReviewDue() {
        boolean isTermsAndConditionsReviewDue = false;
        boolean result = false;
        boolean isAppVersionUpdateRequired = false;

        result = PrefsHelper.getBoolean("gr.dorvovik.whatsup.userHaveSeenTermsAndConditions",
                "gr.dorvovik.whatsup.userHaveSeenTermsAndConditions", false);

        long serverLastTermsOfUseUpdate = AppSettings.getInstance().getAppTermsOfUseLastUpdate();
        long clientLastTermsOfUseUpdate = AppSettings.getInstance().getLastBalanceRefreshTime();
        if (serverLastTermsOfUseUpdate>0) {
            if (clientLastTermsOfUseUpdate>0) {
                isAppVersionUpdateRequired = serverLastTermsOfUseUpdate>clientLastTermsOfUseUpdate?true:false;
            } else {
                AppSettings.getInstance().setLastBalanceRefreshTime(serverLastTermsOfUseUpdate);
                UserInfoStore.updateAppTermsOfUseLastSeen(serverLastTermsOfUseUpdate);
            }
        }

        isTermsAndConditionsReviewDue = !result || isAppVersionUpdateRequired;
        return isTermsAndConditionsReviewDue;
    }
}
