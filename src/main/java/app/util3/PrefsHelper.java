/*
 * Reads and writes typed values in Android SharedPreferences, usually keeping each value in its
 * own private file named after its key. Every getter and setter applies the same rule: a null or
 * empty id falls back to the file name, which lets initDefaults pass one string for both. Three
 * keys, the installation id and two tokens, are redirected to EncryptedPrefs. getDeffaultEditor
 * clears their plain file and returns an encrypted editor, and getString reads the encrypted store
 * first. initDefaults writes a fixed set of start values and then hands over to
 * AppInitializer.init.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

import gr.dorvovik.whatsup.DSQApplication;

import app.schedule.AppInitializer;

import app.storage.EncryptedPrefs;

public class PrefsHelper {
    /**
     * Reads id from the file named fileName. An empty or null id falls back to the file
     * name.
     */
    public static int getInt(String fileName, String id, int defaultValue) {
        // Presetting result means any exception below ends in defaultValue.
        int result = defaultValue;
        try {
            String prefId = id;
            if (StringUtils.isEmpty(prefId)) {
                prefId = fileName;
            }
            // getInt throws ClassCastException when the id holds another type, and the catch turns
            // that into defaultValue.
            result = DSQApplication.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(prefId, defaultValue);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return defaultValue;
        }
    }

    /**
     * Same lookup as getInt for long values; any failure yields defaultValue.
     */
    public static long getLong(String fileName, String id, long defaultValue) {
        long result = defaultValue;
        try {
            String prefId = id;
            if (StringUtils.isEmpty(prefId)) {
                prefId = fileName;
            }
            // getLong throws ClassCastException if the entry was stored as an int, for example by
            // putInt, and the catch then returns defaultValue.
            result = DSQApplication.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(prefId, defaultValue);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return defaultValue;
        }
    }

    /**
     * Returns the stored string, or "" when the entry is missing or any step throws; the caller
     * cannot supply a different default.
     */
    public static String getString(String fileName, String id) {
        String result = "";
        String prefId = id;
        try {
            if (StringUtils.isEmpty(prefId)) {
                prefId = fileName;
            }
            // The read path checks the resolved id, while getDeffaultEditor checks the file name.
            // Callers that pass the same string for both, as initDefaults does, reach the
            // encrypted store on both the read and write sides.
            if (StringUtils.equalsSafe(prefId, "gr.dorvovik.whatsup.installationId") ||
            StringUtils.equalsSafe(prefId, "gr.dorvovik.whatsup.yoloToken") ||
            StringUtils.equalsSafe(prefId, "gr.dorvovik.whatsup.rlcToken")) {
            EncryptedPrefs encryptedPrefs = new EncryptedPrefs(DSQApplication.getAppContext());
            result = encryptedPrefs.getString(prefId, "");
            if (StringUtils.isEmpty(result)) {
                // Values saved before encrypted storage was used still sit in the plain file.
                result = DSQApplication.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(prefId, "");
            }
            }else {
            // The file is chosen by fileName and the entry by prefId, matching how putString stores it.
            result = DSQApplication.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(prefId, "");
            }
            return result;
        } catch (Exception ex) {
        }

        // Reached only after an exception, with result holding the last value assigned before it.
        return result;
    }

    /**
     * Unlike getInt and getLong, a failure falls through to the final return, where result still
     * holds defaultValue because the assignment never completed.
     */
    public static boolean getBoolean(String fileName, String id, boolean defaultValue) {
        boolean result = defaultValue;
        try {
            String prefId = id;
            if (StringUtils.isEmpty(prefId)) {
                prefId = fileName;
            }
            result = DSQApplication.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(prefId, defaultValue);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
        }

        return result;
    }

    /**
     * Overwrites, rather than seeds, every listed key with its start value, each committed
     * synchronously. Calling it again therefore resets stored flags, timestamps, tokens and the
     * installation id.
     */
    public static void initDefaults(Context context) {
        String str = "gr.dorvovik.whatsup.userHaveSeenTermsAndConditions";
        // Passing the key as both file name and id stores each default in its own file under an
        // entry of the same name, which is where the getters look when given the same pair.
        putBoolean(false, str, str);
        str = "gr.dorvovik.whatsup.firstTimeAnimateBundles";
        putBoolean(false, str, str);
        str = "gr.dorvovik.whatsup.firstTimeWhatsNew";
        putBoolean(false, str, str);
        str = "gr.dorvovik.whatsup.userHasSeenConsentTerms";
        putBoolean(false, str, str);
        str = "gr.dorvovik.whatsup.userHasSeenContextualPackage";
        putLong(0, str, str);
        str = "gr.dorvovik.whatsup.userHasSeenContextualPackageWhatsNew";
        putLong(0, str, str);
        str = "gr.dorvovik.whatsup.lastTimeConsentSkiped";
        putLong(0, str, str);
        str = "gr.dorvovik.whatsup.firstTimeConsentSkiped";
        putLong(0, str, str);
        str = "gr.dorvovik.whatsup.userIsDorvovikIdNewbie";
        putBoolean(false, str, str);
        // This write and the next two go through the encrypted branch of getDeffaultEditor, so
        // they start as empty strings in EncryptedPrefs and their plain files are cleared.
        str = "gr.dorvovik.whatsup.rlcToken";
        putString("", str, str);
        str = "gr.dorvovik.whatsup.yoloToken";
        putString("", str, str);
        str = "gr.dorvovik.whatsup.installationId";
        putString("", str, str);
        str = "lastFlexyUpdate";
        putLong(0, str, str);
        str = "hasChangedFlexyGifts";
        putBoolean(false, str, str);
        str = "UniversityFreeDataIsOn";
        putBoolean(false, str, str);
        str = "LastFreeDataActivation";
        putLong(0, str, str);
        str = "gr.dorvovik.whatsup.lastLocationUpdate";
        putLong(0, str, str);
        str = "lastErrorsUpdate";
        putLong(0, str, str);
        str = "userHasSeenRecurringWhatsNew";
        putBoolean(false, str, str);
        str = "mustShowDorvovikOneBanner";
        putBoolean(false, str, str);
        str = "lastDorvovikOneRetrieve";
        putLong(0, str, str);
        str = "hasShownDorvovikOneBanner";
        putBoolean(false, str, str);
        str = "hasShownPrePostBanner";
        putBoolean(false, str, str);
        str = "mustShowPrePostBanner";
        putBoolean(false, str, str);
        str = "gr.dorvovik.whatsup.foodOfferEnabled";
        putBoolean(false, str, str);
        str = "userHasSeenFlexyRedesignWhatsNew";
        putBoolean(false, str, str);
        str = "uniGeolocationNotificationCount";
        putInt(0, str, str);
        str = "lastUniNotificationDate";
        putLong(0, str, str);
        // This key was already written earlier in the list; this second write stores the same
        // false again.
        str = "gr.dorvovik.whatsup.foodOfferEnabled";
        putBoolean(false, str, str);
        str = "GeodeEnabled";
        putBoolean(false, str, str);
        str = "universityGeolocationEnabled";
        putBoolean(false, str, str);
        str = "userHasSeenLocationServices";
        putBoolean(false, str, str);
        str = "userHasAcceptedLocationPermissions";
        putBoolean(false, str, str);
        str = "allowRestart";
        putBoolean(false, str, str);
        str = "hasCompletedZalleTorFlow";
        putBoolean(false, str, str);
        str = "hasCompletedGeoLocationFlow";
        putBoolean(false, str, str);
        str = "hasCompletedGeoGpsFlow";
        putBoolean(false, str, str);
        str = "hasCtaForGeolocation";
        putBoolean(false, str, str);
        str = "geolocationResponseIsSuccessful";
        putBoolean(false, str, str);
        str = "lastGeolocationsUpdate";
        putLong(0, str, str);
        str = "EventFreeDataIsOn";
        putBoolean(false, str, str);
        str = "GeoEventId";
        putInt(0, str, str);
        str = "appTimeOnBackground";
        putLong(0, str, str);
        str = "appTimestampOnForeground";
        putLong(0, str, str);
        str = "appWasOnBackground";
        putBoolean(false, str, str);
        str = "lastGetContactsCall";
        putLong(0, str, str);
        str = "isGeolocationEventOffer";
        putBoolean(false, str, str);
        str = "eventGeolocationNotificationCount";
        putInt(0, str, str);
        str = "lastEventNotificationDate";
        putLong(0, str, str);
        str = "calibrationButtonClickDate";
        putLong(0, str, str);
        str = "hasFirstStoreRealmUpdate";
        putBoolean(false, str, str);
        str = "userHasSeenTransferToBoxPrompt";
        putBoolean(false, str, str);
        str = "userSeenBafBottomSheetDate";
        putLong(0, str, str);
        str = "userHasConsumedGeoUniBundle";
        putBoolean(false, str, str);
        str = "userConsumedGeoUniBundleDate";
        putLong(0, str, str);
        str = "userHasConsumedGeoEventsBundle";
        putBoolean(false, str, str);
        str = "userConsumedGeoEventsBundleDate";
        putLong(0, str, str);
        str = "timesUserHasSeenThirdPartyWarning";
        // This counter starts at 1, while the other counters start at 0.
        putInt(1, str, str);
        str = "lastTimeUserSawThirdPartyWarning";
        putLong(0, str, str);
        str = "latestDiyPurchasedDate";
        putLong(0, str, str);
        str = "userHasSeenAddonBubble";
        putBoolean(false, str, str);
        str = "userHasSeenLanguageSelection";
        putBoolean(false, str, str);
        str = "userSelectedLanguage";
        // The only non-empty string default in the list.
        putString("el", str, str);
        str = "userHasSeenDidYouKnowBubble";
        putBoolean(false, str, str);
        str = "mustShowInAppRatingForGeo";
        putBoolean(false, str, str);
        // Runs after every default has been committed, because each put above commits before
        // returning.
        AppInitializer.init(context);
    }

    /**
     * Stores value under id in the file named fileName; an empty or null id falls back to fileName.
     * commit is synchronous, and on any failure the value is simply not stored.
     */
    public static void putInt(int value, String fileName, String id) {
        try {
            String prefId = id;
            if (StringUtils.isEmpty(prefId)) {
                prefId = fileName;
            }
            SharedPreferences.Editor editor = getDeffaultEditor(fileName);
            editor.putInt(prefId, value);
            editor.commit();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Follows the same steps as putInt with a long value. Reading such an entry with getInt hits a
     * type mismatch, and that getter returns its default.
     */
    public static void putLong(long value, String fileName, String id) {
        try {
            String prefId = id;
            if (StringUtils.isEmpty(prefId)) {
                prefId = fileName;
            }
            SharedPreferences.Editor editor = getDeffaultEditor(fileName);
            editor.putLong(prefId, value);
            editor.commit();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Follows the same steps as putInt. For the installation id and token file names, the value
     * lands in EncryptedPrefs under prefId.
     */
    public static void putString(String value, String fileName, String id) {
        try {
            String prefId = id;
            if (StringUtils.isEmpty(prefId)) {
                prefId = fileName;
            }
            SharedPreferences.Editor editor = getDeffaultEditor(fileName);
            editor.putString(prefId, value);
            editor.commit();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Follows the same steps as putInt. BigDataScheduler reads its consent flag with getBoolean,
     * using the same file-and-id pair convention.
     */
    public static void putBoolean(boolean value, String fileName, String id) {
        try {
            String prefId = id;
            if (StringUtils.isEmpty(prefId)) {
                prefId = fileName;
            }
            SharedPreferences.Editor editor = getDeffaultEditor(fileName);
            editor.putBoolean(prefId, value);
            editor.commit();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Returns an editor for the private file named key; the installation id and the tokens go to
     * the encrypted preferences instead.
     */
    private static SharedPreferences.Editor getDeffaultEditor(String key) {
        // Matching is on the file name only, so a call that names one of these keys as fileName
        // but a different id is still encrypted, under that id.
        if (StringUtils.equalsSafe(key, "gr.dorvovik.whatsup.installationId") ||
        StringUtils.equalsSafe(key, "gr.dorvovik.whatsup.yoloToken") ||
        StringUtils.equalsSafe(key, "gr.dorvovik.whatsup.rlcToken")) {
            // Drop any copy left in the plain file, so only the encrypted value remains.
            DSQApplication.getAppContext().getSharedPreferences(key, Context.MODE_PRIVATE).edit().clear().commit();
            // A new EncryptedPrefs is built on each call, and the caller commits the returned
            // editor.
            return new EncryptedPrefs(DSQApplication.getAppContext()).edit();
        }else {
            // Every other key gets a private plain file named after it, so such a file typically
            // holds a single entry.
            return DSQApplication.getAppContext().getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        }
    }
}
