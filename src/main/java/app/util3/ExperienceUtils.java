/*
 * Gathers static helpers used across the app's screens. It builds density-specific image names and
 * asset or backend locations for experiences and packages, and seeds Realm, AppSettings and
 * DBHelper from bundled JSON experiences and error texts. It decides which experiences, groups and
 * rolling banners a user sees from plan, user-list, balance and package rules. It also shows
 * bottom-sheet pickers that report the user's choice back through callbacks. Most methods read
 * shared state from the AppSettings singleton and the application context of DSQApplication rather
 * than from their arguments, so their results follow whatever that state holds at the time of the
 * call.
 */
package app.util3;

import android.Manifest;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.shawnlin.numberpicker.NumberPicker;

import listeners.ChoiceListener;
import app.api.ApiProvider;
import app.listeners.DatePickerCallback;
import app.listeners.NumberPickerCallback;
import listeners.ItemClickListener;
import listeners.RecyclerItemClickListener;
import app.state.AppSettings;
import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.activities.SessionActivity;
import gr.dorvovik.whatsup.adapters.BottomSheetFormAdapter;
import gr.dorvovik.whatsup.models.CardListModel;
import gr.dorvovik.whatsup.models.ExperiencesGroupsModel;
import gr.dorvovik.whatsup.models.ExperiencesModel;
import gr.dorvovik.whatsup.models.RecurringTopUpInfoModel;
import gr.dorvovik.whatsup.models.RollingBannerRuleModel;
import gr.dorvovik.whatsup.models.UserLocation;
import gr.dorvovik.whatsup.models.UserPackagesModel;
import gr.dorvovik.whatsup.models.WhatsNewInfoModels;
import gr.dorvovik.whatsup.models.comparators.ContactsComparator;
import gr.dorvovik.whatsup.models.configurationmodels.GenericErrorModel;
import gr.dorvovik.whatsup.models.configurationmodels.GenericExperiencesModel;
import gr.dorvovik.whatsup.models.dbmodels.GenericErrorDataBaseModel;
import gr.dorvovik.whatsup.models.dbmodels.PhoneContact;
import gr.dorvovik.whatsup.models.enums.ImageSizeEnum;
import gr.dorvovik.whatsup.models.enums.PhonePlanEnum;
import gr.dorvovik.whatsup.models.realmmodels.store.BundleModel;
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;
import gr.dorvovik.whatsup.models.storemodels.RollingBannerModel;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Declares no fields; the methods that need a Context but take none fetch it from
 * DSQApplication.getAppContext().
 */
public class ExperienceUtils {

    /**
     * Builds a tel: URI from the number exactly as given, without normalising it, and starts it
     * with ACTION_VIEW from the referenced activity. Any exception is printed and swallowed,
     * including a cleared reference or no activity able to handle the intent.
     */
    public static void dialPhone(WeakReference<Activity> weakActivity, String number) {
        try {
            // The number is appended raw, so callers wanting a country code should run
            // normalizePhoneNumber first.
            Uri call = Uri.parse("tel:" + number);
            Intent surf = new Intent(Intent.ACTION_VIEW, call);
            weakActivity.get().startActivity(surf);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Returns the default display's width in raw pixels through Display.getWidth(), unlike
     * getScreenWidthDp which returns density-independent pixels.
     */
    public static int getDisplayWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * Returns the bounds around the location as {minLat, maxLat, minLng, maxLng},
     * with the radius scaled to degrees.
     */
    public static double[] getLocationBounds(UserLocation userLocation) {
        double[] ranges = new double[4];
        double lat = userLocation.getLatitude();
        double lng = userLocation.getLongitude();
        // The radius is scaled by 0.00001 and the same offset is used on both axes, e.g. a radius
        // of 500 gives a half-width of 0.005 degrees, so latitude 40.0 yields bounds 39.995 to
        // 40.005.
        double range = userLocation.getRadius() * 0.00001;
        ranges[0] = lat - range;
        ranges[1] = lat + range;
        ranges[2] = lng - range;
        ranges[3] = lng + range;
        return ranges;
    }

    public static String getImageSuffixJpeg(ImageSizeEnum imageSize) {
        String suffix;
        int multip = DSQApplication.getAppContext().getResources().getDisplayMetrics().densityDpi;
        if (multip <= 160) {
            suffix = ".jpeg";
        } else if (multip <= 240) {
            suffix = "@1,5x.jpeg";
        } else if (multip <= 320) {
            suffix = "@2x.jpeg";
        } else {
            suffix = "@3x.jpeg";
        }
        return suffix;
    }

    public static String getImageSuffixPng(ImageSizeEnum imageSize) {
        String suffix;
        int multip = DSQApplication.getAppContext().getResources().getDisplayMetrics().densityDpi;
        if (multip <= 160) {
            suffix = ".png";
        } else if (multip <= 240) {
            suffix = "@1,5x.png";
        } else if (multip <= 320) {
            suffix = "@2x.png";
        } else {
            suffix = "@3x.png";
        }
        return suffix;
    }

    public static Uri getExperienceImageUriFromPath(String imageUrl, ImageSizeEnum imageSize) {
        String path = "file:///android_asset/images/experiences/";
        if (StringUtils.isEmpty(imageUrl)) {
            return null;
        }
        String suffix = getImageSuffixJpeg(imageSize);

        return Uri.parse(path + imageUrl + suffix);
    }

    /**
     * Returns an empty string rather than null for a missing path, so callers can pass the result
     * straight on. Otherwise the joined address is handed to ApiProvider.backendUrl and its result
     * is returned.
     */
    public static String getRemoteExperienceImageUrl(String imagePath, ImageSizeEnum imageSize) {
        if (StringUtils.isEmpty(imagePath)) {
            return "";
        }
        String suffix = getImageSuffixJpeg(imageSize);
        return ApiProvider.backendUrl("https://app-images.example/MobileAppSecurityProxyConf/app/v10/images/experiences/" + imagePath + suffix);
    }

    /**
     * Returns the uri of the experience image bundled in the assets.
     */
    public static Uri getExperienceImageUri(ExperiencesModel approvedExperiencesModel, ImageSizeEnum imageSize) {
        // A missing model or image path gives null, the same signal getExperienceImageUriFromPath
        // gives for an empty name.
        if (approvedExperiencesModel == null || approvedExperiencesModel.getImagePath() == null) {
            return null;
        }
        String suffix = getImageSuffixJpeg(imageSize);
        return Uri.parse("file:///android_asset/images/experiences/" + approvedExperiencesModel.getImagePath() + suffix);
    }

    /**
     * Only a null model short-circuits to the empty string; the model's image path and the density
     * suffix are joined into the address passed to ApiProvider.backendUrl.
     */
    public static String getExperienceImageUrl(ExperiencesModel approvedExperiencesModel, ImageSizeEnum imageSize) {
        if (approvedExperiencesModel == null) {
            return "";
        }
        String suffix = getImageSuffixJpeg(imageSize);
        return ApiProvider.backendUrl("https://app-images.example/MobileAppSecurityProxyConf/app/v10/images/experiences/" + approvedExperiencesModel.getImagePath() + suffix);
    }

    /**
     * Returns the uri of the package image bundled in the assets.
     */
    public static Uri getPackageImageUri(StorePackageModel storePackage, ImageSizeEnum imageSize) {
        // Package images sit directly under images/ rather than images/experiences/ and use the
        // PNG suffix; a null package or square image path gives null.
        if (storePackage == null || storePackage.getSquareImagePath() == null) {
            return null;
        }
        String suffix = getImageSuffixPng(imageSize);
        return Uri.parse("file:///android_asset/images/" + storePackage.getSquareImagePath() + suffix);
    }

    /**
     * Builds the backend address from the square image path plus the PNG suffix; only a null
     * package returns the empty string.
     */
    public static String getPackageImageUrl(StorePackageModel storePackage, ImageSizeEnum imageSize) {
        if (storePackage == null) {
            return "";
        }
        String suffix = getImageSuffixPng(imageSize);
        return ApiProvider.backendUrl("https://app-images.example/MobileAppSecurityProxyConf/app/v10/images/" + storePackage.getSquareImagePath() + suffix);
    }

    /**
     * Path-based counterpart of getPackageImageUri for callers that hold only the image name; a
     * null name gives null.
     */
    public static Uri getPackageImageUriFromPath(String imageUrl, ImageSizeEnum imageSize) {
        if (imageUrl == null) {
            return null;
        }
        String suffix = getImageSuffixPng(imageSize);
        return Uri.parse("file:///android_asset/images/" + imageUrl + suffix);
    }

    /**
     * Path-based counterpart of getPackageImageUrl; a null path gives the empty string instead of
     * an address.
     */
    public static String getRemotePackageImageUrl(String imagePath, ImageSizeEnum imageSize) {
        if (imagePath == null) {
            return "";
        }
        String suffix = getImageSuffixPng(imageSize);
        return ApiProvider.backendUrl("https://app-images.example/MobileAppSecurityProxyConf/app/v10/images/" + imagePath + suffix);
    }

    /**
     * Resolves the color resource through ContextCompat against the application context, so
     * callers need no Context of their own.
     */
    public static int getColorById(int colorId) {
        return ContextCompat.getColor(DSQApplication.getAppContext(), colorId);
    }

    public static float getScreenWidthDp() {
        Resources resources = DSQApplication.getAppContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Divides the pixel width by the density scale, e.g. 1080 px at density 2.625 gives about
        // 411.4 dp.
        return metrics.widthPixels / metrics.density;
    }

    /**
     * Measures how tall the text would render without adding any view to a layout. A throwaway
     * TextView gets the typeface, the size in sp and padding on the left, right and bottom (top
     * stays 0). It is then measured with a width of at most deviceWidth and no height limit.
     */
    public static int measureTextHeight(Context context, CharSequence text, int textSize, int deviceWidth, Typeface typeface, int padding) {
        TextView tv = new TextView(context);
        tv.setPadding(padding, 0, padding, padding);
        tv.setTypeface(typeface);
        // The SPANNABLE buffer keeps any spans in the given CharSequence, so styled text is
        // measured with its styling.
        tv.setText(text, TextView.BufferType.SPANNABLE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tv.measure(widthMeasureSpec, heightMeasureSpec);
        return tv.getMeasuredHeight();
    }

    // Measures the view at the parent's exact width and returns its unconstrained height.
    public static int measureViewHeight(View view, View parent) {
        // The parent must already be laid out; before layout getWidth() returns 0 and the view
        // would be measured at zero width.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredHeight();
    }

    /**
     * Classifies a package by its bundle types. It returns "internet", "voice" or "sms" when every
     * bundle has that type, "combo" for any mix, and "" when there are no bundles. Two internet
     * bundles give "internet", while an internet and a voice bundle give "combo". A bundle with an
     * empty or other type lands in no list, so it also forces "combo".
     */
    public static String getPackageBundleType(StorePackageModel resultedPackage) {

        List<String> internetStrings = new ArrayList<>();
        List<String> voiceStrings = new ArrayList<>();
        List<String> smsStrings = new ArrayList<>();

        // A null or empty bundle list yields the empty string before anything is counted.
        if (resultedPackage.getBundles() == null || resultedPackage.getBundles().size() == 0) {
            return "";
        }

        if (resultedPackage.getBundles().size() > 0) {
            for (BundleModel bundle : resultedPackage.getBundles()) {
                if (StringUtils.isNotEmpty(bundle.getType())) {
                    if (StringUtils.equalsSafe(bundle.getType(), "internet")) {
                        internetStrings.add(bundle.getType());
                    } else if (StringUtils.equalsSafe(bundle.getType(), "voice")) {
                        voiceStrings.add(bundle.getType());
                    } else if (StringUtils.equalsSafe(bundle.getType(), "sms")) {
                        smsStrings.add(bundle.getType());
                    }
                }
            }

            // A type wins only when its count equals the total number of bundles; the checks run
            // in the order internet, voice, sms.
            if (resultedPackage.getBundles().size() == internetStrings.size()) {
                return "internet";
            } else if (resultedPackage.getBundles().size() == voiceStrings.size()) {
                return "voice";
            } else if (resultedPackage.getBundles().size() == smsStrings.size()) {
                return "sms";
            } else {
                return "combo";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns a new mutable list on each call, so a caller may change it without affecting other
     * callers.
     */
    public static ArrayList<Integer> getSizeOptions() {
        ArrayList<Integer> sizes = new ArrayList<Integer>();
        sizes.add(8);
        sizes.add(12);
        sizes.add(15);
        sizes.add(20);
        return sizes;
    }

    /**
     * Loads the error texts from a raw JSON resource: errors when Greek is selected, errors_en
     * otherwise. It parses them into a GenericErrorModel, wraps that in a
     * GenericErrorDataBaseModel and hands it to DBHelper.insertErrors. A read failure is logged
     * and the method returns without inserting anything.
     */
    @SuppressWarnings({"deprecation", "unchecked"})
    public static void importGenericErrors() {
        InputStream inValues = DSQApplication.getAppContext().getResources().openRawResource(R.raw.errors);
        if (!LocaleHelper.INSTANCE.isGreekSelected()) {
            inValues = DSQApplication.getAppContext().getResources().openRawResource(R.raw.errors_en);
        }
        byte[] b = new byte[0];
        try {
            b = new byte[inValues.available()];
            inValues.read(b);
            inValues.close();
        } catch (IOException e) {
            Log.e("Exception", Log.getStackTraceString(e));
            return;
        }
        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        String json = new String(b);
        GenericErrorModel genericErrorModel = null;

        // The parsed model goes straight into the database wrapper, so the JSON shape must match
        // GenericErrorModel.
        genericErrorModel = JsonUtils.fromJson(json, GenericErrorModel.class);

        GenericErrorDataBaseModel genericErrorDataBaseModel = new GenericErrorDataBaseModel(genericErrorModel);
        DBHelper.insertErrors(genericErrorDataBaseModel);
    }

    /**
     * Seeds the experiences in a fixed order. It reads experiences or experiences_en depending on
     * whether Greek is selected and stores the parsed model in AppSettings. It then fills derived
     * fields on each experience, upserts all groups into Realm and stores the weekly banner
     * schedule. Last, it upserts each of the other experiences marked inactive. A read failure is
     * logged and returns before AppSettings or Realm are touched.
     */
    @SuppressWarnings({"deprecation", "unchecked"})
    public static void importExperiences() {
        InputStream in = DSQApplication.getAppContext().getResources().openRawResource(R.raw.experiences);
        if (!LocaleHelper.INSTANCE.isGreekSelected()) {
            in = DSQApplication.getAppContext().getResources().openRawResource(R.raw.experiences_en);
        }
        byte[] b = new byte[0];
        try {
            b = new byte[in.available()];
            in.read(b);
            in.close();
        } catch (IOException e) {
            Log.e("Exception", Log.getStackTraceString(e));
            return;
        }
        String json = new String(b);
        GenericExperiencesModel genericExperiencesModel = null;

        // Everything after this line works on the parsed GenericExperiencesModel, so its groups
        // list is read immediately below.
        genericExperiencesModel = JsonUtils.fromJson(json, GenericExperiencesModel.class);

        // This must run before the loop, because the loop reaches each experience through
        // AppSettings.getInstance().getGenericExperiences() at the same group and experience
        // indexes as the parsed model.
        AppSettings.getInstance().setGenericExperiences(genericExperiencesModel);
        // Fill in the derived fields of every stored experience from the parsed data.
        for (int i = 0; i < genericExperiencesModel.getExperienceGroups().size(); i++) {
            RealmList<ExperiencesModel> experiences = genericExperiencesModel.getExperienceGroups().get(i).getExperiences();
            for (int j = 0; j < experiences.size(); j++) {
                // For each experience, the day names become flags through
                // StringUtils.toDayOfWeekFlags, then initDatabaseArrays and initSearchTerm run.
                // The group's title is stored as its category id, so every experience in a group
                // titled X gets category id X.
                ArrayList<String> days = experiences.get(j).getDays();
                AppSettings.getInstance().getGenericExperiences().getExperienceGroups().get(i).getExperiences().get(j).setDaysAvailable(StringUtils.toDayOfWeekFlags(days));
                AppSettings.getInstance().getGenericExperiences().getExperienceGroups().get(i).getExperiences().get(j).initDatabaseArrays();
                AppSettings.getInstance().getGenericExperiences().getExperienceGroups().get(i).getExperiences().get(j).initSearchTerm();
                AppSettings.getInstance().getGenericExperiences().getExperienceGroups().get(i).getExperiences().get(j).setCategoryId(genericExperiencesModel.getExperienceGroups().get(i).getTitle());
            }
        }
        Realm realm = Realm.getDefaultInstance();

        // One transaction upserts every group after the derived fields are set, so the stored rows
        // carry them. copyToRealmOrUpdate replaces rows with an existing primary key instead of
        // adding duplicates.
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(AppSettings.getInstance().getGenericExperiences().getExperienceGroups());
        realm.commitTransaction();

        // This is set before the early return below, so the schedule is stored even when there are
        // no other experiences.
        AppSettings.getInstance().setWeeklyBannerSchedule(genericExperiencesModel.getWeeklyBannerSchedule());

        // With a null or empty list of other experiences the import ends here.
        if (!CollectionUtils.isNotEmpty(genericExperiencesModel.getOtherExperiences()))
            return;

        // Each other experience is flagged inactive before its upsert, and each upsert commits in
        // its own executeTransaction call.
        for (final ExperiencesModel experience : genericExperiencesModel.getOtherExperiences()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    experience.setActive(false);
                    realm.copyToRealmOrUpdate(experience);
                }
            });
        }
    }

    /**
     * True only when both getToken() and getNotificationTopic() are non-empty.
     */
    public static boolean hasUserData() {
        if (StringUtils.isNotEmpty(AppSettings.getInstance().getToken()) && StringUtils.isNotEmpty(AppSettings.getInstance().getNotificationTopic())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tells whether the bundled JPEG exists for the current density by opening and then closing
     * images/experiences/<path><suffix>. A null path gives false, and so does any IOException, a
     * missing file included.
     */
    public static boolean experienceImageExists(String imagePath) {
        if (imagePath == null) {
            return false;
        }
        String suffix = getImageSuffixJpeg(ImageSizeEnum.MEDIUM);
        try {
            AssetManager assetManager = DSQApplication.getAppContext().getAssets();
            // Opening the stream is the existence test; the stream is closed at once without
            // reading.
            InputStream in = assetManager.open("images/experiences/" + imagePath + suffix);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Same existence test as experienceImageExists but for PNG package images directly under
     * images/.
     */
    public static boolean packageImageExists(String imagePath) {
        if (imagePath == null) {
            return false;
        }
        String suffix = getImageSuffixPng(ImageSizeEnum.MEDIUM);
        try {
            AssetManager assetManager = DSQApplication.getAppContext().getAssets();
            InputStream in = assetManager.open("images/" + imagePath + suffix);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds the two what's-new pages from the page1 and page2 title and message strings, in page
     * order, both using the same drawable.
     */
    public static ArrayList<WhatsNewInfoModels> getWhatsNewPages(Context context) {
        WhatsNewInfoModels whatsNewPage1 = new WhatsNewInfoModels(context.getString(R.string.auto_recharge_whats_new_title_page1), context.getString(R.string.auto_recharge_whats_new_message_page1), R.drawable.img_autorecharge);
        WhatsNewInfoModels whatsNewPage2 = new WhatsNewInfoModels(context.getString(R.string.auto_recharge_whats_new_title_page2), context.getString(R.string.auto_recharge_whats_new_message_page2), R.drawable.img_autorecharge);

        ArrayList<WhatsNewInfoModels> arrayList = new ArrayList<>();
        arrayList.add(whatsNewPage1);
        arrayList.add(whatsNewPage2);

        return arrayList;
    }

    /**
     * An experience is visible unless it restricts rate plans. With a non-empty getOnlyForRatePlan
     * list it is shown only when that list holds the user's plan id. Users for whom
     * AppSettings.isWhatsupPlan() is false count as plan "1". For example, a list of "1" and "4"
     * shows the experience to those users and to plan "4", but hides it from plan "2".
     */
    public static boolean isExperienceVisibleForRatePlan(ExperiencesModel experience) {
        String phonePlanId = AppSettings.getInstance().getPhonePlan();
        if (!AppSettings.getInstance().isWhatsupPlan()) {
            phonePlanId = "1";
        }
        boolean show = true;

        if (experience.getOnlyForRatePlan() != null && CollectionUtils.isNotEmpty(experience.getOnlyForRatePlan())) {
            show = false;
            for (String onlyForThisPlanId : experience.getOnlyForRatePlan()) {
                if (StringUtils.equalsSafe(onlyForThisPlanId, phonePlanId)) {
                    show = true;
                    break;
                }
            }
        }

        return show;
    }

    /**
     * A non-empty allow list takes precedence: the experience shows only if that list holds the
     * value of getUserEmail(). The deny list is checked only when the allow list is null or empty,
     * and it hides the experience if it holds that value. With both lists empty the experience is
     * shown.
     */
    public static boolean isExperienceVisibleForUserLists(ExperiencesModel experience) {
        String userEmail = AppSettings.getInstance().getUserEmail();
        boolean show = true;

        // Because this branch wins, a value on both lists is still shown when it is on the allow
        // list.
        if (experience.getAvailableOnlyForUserLists() != null && CollectionUtils.isNotEmpty(experience.getAvailableOnlyForUserLists())) {
            show = false;
            for (String onlyForThisUserList : experience.getAvailableOnlyForUserLists()) {
                if (StringUtils.equalsSafe(onlyForThisUserList, userEmail)) {
                    show = true;
                    break;
                }
            }
        } else if (experience.getNotAvailableOnlyForUserLists() != null && CollectionUtils.isNotEmpty(experience.getNotAvailableOnlyForUserLists())) {
            for (String onlyForThisUserList : experience.getNotAvailableOnlyForUserLists()) {
                if (StringUtils.equalsSafe(onlyForThisUserList, userEmail)) {
                    show = false;
                    break;
                }
            }
        }
        return show;
    }

    /**
     * Same rate-plan rule as isExperienceVisibleForRatePlan, applied to the group's own list, so a
     * group and the experiences in it are filtered independently.
     */
    public static boolean isGroupVisibleForRatePlan(ExperiencesGroupsModel experiencesGroupsModel) {
        String phonePlanId = AppSettings.getInstance().getPhonePlan();
        if (!AppSettings.getInstance().isWhatsupPlan()) {
            phonePlanId = "1";
        }
        boolean show = true;

        if (experiencesGroupsModel.getOnlyForRatePlan() != null && CollectionUtils.isNotEmpty(experiencesGroupsModel.getOnlyForRatePlan())) {
            show = false;
            for (String onlyForThisPlanId : experiencesGroupsModel.getOnlyForRatePlan()) {
                if (StringUtils.equalsSafe(onlyForThisPlanId, phonePlanId)) {
                    show = true;
                    break;
                }
            }
        }

        return show;
    }

    /**
     * Same allow-then-deny precedence as isExperienceVisibleForUserLists, applied to the group's
     * lists.
     */
    public static boolean isGroupVisibleForUserLists(ExperiencesGroupsModel experiencesGroupsModel) {
        String userEmail = AppSettings.getInstance().getUserEmail();
        boolean show = true;

        if (experiencesGroupsModel.getAvailableOnlyForUserLists() != null && CollectionUtils.isNotEmpty(experiencesGroupsModel.getAvailableOnlyForUserLists())) {
            show = false;
            for (String onlyForThisUserList : experiencesGroupsModel.getAvailableOnlyForUserLists()) {
                if (StringUtils.equalsSafe(onlyForThisUserList, userEmail)) {
                    show = true;
                    break;
                }
            }
        } else if (experiencesGroupsModel.getNotAvailableOnlyForUserLists() != null && CollectionUtils.isNotEmpty(experiencesGroupsModel.getNotAvailableOnlyForUserLists())) {
            for (String onlyForThisUserList : experiencesGroupsModel.getNotAvailableOnlyForUserLists()) {
                if (StringUtils.equalsSafe(onlyForThisUserList, userEmail)) {
                    show = false;
                    break;
                }
            }
        }
        return show;
    }

    /**
     * Returns the first banner in list order that passes all three checks, or null when none does.
     * The && operator stops at the first failing check, so the balance and package check runs only
     * for banners that already passed the plan and user-list checks.
     */
    public static RollingBannerModel findFirstMatchingBanner(ArrayList<RollingBannerModel> rollingBannerModels) {
        for (RollingBannerModel banner : rollingBannerModels) {
            if (matchesRatePlan(banner) && matchesUserLists(banner) && matchesBalanceAndPackages(banner)) {
                return banner;
            }
        }
        return null;
    }

    /**
     * Rate-plan filter for banners, with the same rule and the same plan "1" fallback as the
     * experience and group versions.
     */
    private static boolean matchesRatePlan(RollingBannerModel banner) {
        String phonePlanId = AppSettings.getInstance().getPhonePlan();
        if (!AppSettings.getInstance().isWhatsupPlan()) {
            phonePlanId = "1";
        }
        boolean show = true;

        if (banner.getOnlyForRatePlan() != null && CollectionUtils.isNotEmpty(banner.getOnlyForRatePlan())) {
            show = false;
            for (String onlyForThisPlanId : banner.getOnlyForRatePlan()) {
                if (StringUtils.equalsSafe(onlyForThisPlanId, phonePlanId)) {
                    show = true;
                    break;
                }
            }
        }

        return show;
    }

    /**
     * User-list filter for banners, with the same allow-then-deny precedence as the experience and
     * group versions.
     */
    private static boolean matchesUserLists(RollingBannerModel banner) {
        String userEmail = AppSettings.getInstance().getUserEmail();
        boolean show = true;

        if (banner.getAvailableOnlyForUserLists() != null && CollectionUtils.isNotEmpty(banner.getAvailableOnlyForUserLists())) {
            show = false;
            for (String onlyForThisUserList : banner.getAvailableOnlyForUserLists()) {
                if (StringUtils.equalsSafe(onlyForThisUserList, userEmail)) {
                    show = true;
                    break;
                }
            }
        } else if (banner.getNotAvailableOnlyForUserLists() != null && CollectionUtils.isNotEmpty(banner.getNotAvailableOnlyForUserLists())) {
            for (String onlyForThisUserList : banner.getNotAvailableOnlyForUserLists()) {
                if (StringUtils.equalsSafe(onlyForThisUserList, userEmail)) {
                    show = false;
                    break;
                }
            }
        }
        return show;
    }

    // A zero min or max means that bound is not set; rules sum the user's package amounts per bundle type.
    private static boolean matchesBalanceAndPackages(RollingBannerModel banner) {
        // Without loaded user info or balance, no banner passes this check.
        if (AppSettings.getInstance().getUserInfo() == null || AppSettings.getInstance().getUserInfo().getBalance() == null) {
            return false;
        }
        // The balance string is parsed with StringUtils.parseDoubleSafe before the range tests.
        double balance = StringUtils.parseDoubleSafe(AppSettings.getInstance().getUserInfo().getBalance());
        boolean isBalanceInRange;

        // For the balance, min is inclusive and max exclusive. With min 5 and max 20, a balance of
        // 5 passes, 19.99 passes and 20 fails. With only min 5 set, a balance of 20 passes, and
        // with both bounds zero any balance passes.
        if ((banner.getMinBalance() == 0 && banner.getMaxBalance() == 0)) {
            isBalanceInRange = true;
        } else if (banner.getMinBalance() != 0 && banner.getMaxBalance() == 0) {
            isBalanceInRange = (balance >= banner.getMinBalance());
        } else if (banner.getMinBalance() == 0 && banner.getMaxBalance() != 0) {
            isBalanceInRange = (balance < banner.getMaxBalance());
        } else if (banner.getMinBalance() != 0 && banner.getMaxBalance() != 0) {
            boolean isBalanceGreaterThanMin = (balance >= banner.getMinBalance());
            boolean isBalanceLessThanMax = (balance < banner.getMaxBalance());
            if (isBalanceGreaterThanMin && isBalanceLessThanMax) {
                isBalanceInRange = true;
            } else {
                isBalanceInRange = false;
            }
        } else {
            isBalanceInRange = false;
        }

        if (!isBalanceInRange) {
            return false;
        }
        // Every rule must pass, and the first failing rule breaks out with false. A null rules
        // list leaves the balance result as the answer.
        if (banner.getRules() != null) {
            for (RollingBannerRuleModel rule : banner.getRules()) {
                // The sum restarts for each rule. It adds the whole-number part of
                // getTotalAmount() for each package whose type matches the rule, and whose
                // category matches too when the rule names one. Packages of 1.7 and 2.9 of the
                // matching type therefore sum to 1 + 2 = 3.
                int bundleTypeSum = 0;
                if (StringUtils.isEmpty(rule.getBundleCategory())) {
                    for (UserPackagesModel userPackage : AppSettings.getInstance().getUserInfo().getUserPackages()) {
                        if (StringUtils.equalsSafe(rule.getBundleType(), userPackage.getType())) {
                            int userValue = (int) userPackage.getTotalAmount();
                            bundleTypeSum += userValue;
                        }
                    }
                } else {
                    for (UserPackagesModel userPackage : AppSettings.getInstance().getUserInfo().getUserPackages()) {
                        if (StringUtils.equalsSafe(rule.getBundleType(), userPackage.getType()) && StringUtils.equalsSafe(rule.getBundleCategory(), userPackage.getCategory())) {
                            int userValue = (int) userPackage.getTotalAmount();
                            bundleTypeSum += userValue;
                        }
                    }
                }
                // A rule with both bounds zero fails the banner outright, unlike the balance
                // check, where both zero means no limit.
                if (rule.getMinValue() == 0 && rule.getMaxValue() == 0) {
                    isBalanceInRange = false;
                    break;
                } else if (rule.getMinValue() != 0 && rule.getMaxValue() == 0) {
                    if (bundleTypeSum > rule.getMinValue()) {
                        isBalanceInRange = true;
                    } else {
                        isBalanceInRange = false;
                        break;
                    }
                } else if (rule.getMinValue() == 0 && rule.getMaxValue() != 0) {
                    if (bundleTypeSum <= rule.getMaxValue()) {
                        isBalanceInRange = true;
                    } else {
                        isBalanceInRange = false;
                        break;
                    }
                } else if (rule.getMinValue() != 0 && rule.getMaxValue() != 0) {
                    if (bundleTypeSum >= rule.getMinValue() && bundleTypeSum <= rule.getMaxValue()) {
                        isBalanceInRange = true;
                    } else {
                        isBalanceInRange = false;
                        break;
                    }
                } else {
                    isBalanceInRange = false;
                    break;
                }
            }
        }

        return isBalanceInRange;
    }

    /**
     * Reports a failed web-service call twice: first through EventTracker.logWebServiceError with
     * the response details, then through DSQApplication.reportCrash with the titles, endpoint and
     * service URL.
     */
    public static void logAndTrackEvent(String endpoint, String responseBodyString, String responseSize, String serviceUrl, String crashTitle, String webServiceTitle) {
        EventTracker.logWebServiceError(endpoint, responseBodyString, responseSize, serviceUrl);
        DSQApplication.reportCrash(crashTitle, webServiceTitle, endpoint, serviceUrl);
    }

    /**
     * True only when the package's allow list is non-empty and every entry is one of the four
     * student-promo names. One other entry makes it false, and a null package, null list or empty
     * list give false too. For example, ["what_student_promo"] gives true and
     * ["what_student_promo", "other"] gives false.
     */
    public static boolean isStudentPromoOnly(StorePackageModel storePackageModel) {
        boolean isStudentPromoOnly = false;
        if (storePackageModel == null) {
            return false;
        }
        if (storePackageModel.getAvailableOnlyForUserLists() != null) {
            for (String userlist : storePackageModel.getAvailableOnlyForUserLists()) {
                // The break on the first non-promo entry makes the result false no matter how many
                // promo entries came before it.
                if (StringUtils.equalsSafe(userlist, "what_student_promo") || StringUtils.equalsSafe(userlist, "what_student_promo_PRESTUDENT") || StringUtils.equalsSafe(userlist, "what_student_promo_YOUNGSTER") || StringUtils.equalsSafe(userlist, "what_student_promo_youth_card_PRESTUDENT")) {
                    isStudentPromoOnly = true;
                } else {
                    isStudentPromoOnly = false;
                    break;
                }
            }
        }
        return isStudentPromoOnly;
    }

    /**
     * True when getUserEmail() equals none of the eight promo values listed; one exact match makes
     * it false.
     */
    public static boolean isNotStudentPromo() {
        String userEmail = AppSettings.getInstance().getUserEmail();
        return !StringUtils.equalsSafe(userEmail, "what_student_promo") && !StringUtils.equalsSafe(userEmail, "what_student_promo_YOUNGSTER") && !StringUtils.equalsSafe(userEmail, "YOUNGSTER") && !StringUtils.equalsSafe(userEmail, "youth_card_YOUNGSTER") && !StringUtils.equalsSafe(userEmail, "what_student_promo_PRESTUDENT") && !StringUtils.equalsSafe(userEmail, "what_student_promo_youth_card_PRESTUDENT") && !StringUtils.equalsSafe(userEmail, "StudentFlexi") && !StringUtils.equalsSafe(userEmail, "StudentFlexi2022");
    }

    /**
     * Unlike matchesBalanceAndPackages, both bounds are inclusive here and zero has no special
     * meaning, so min 0 and max 10 accept both 0 and 10. Any exception while reading the balance,
     * missing user info for instance, is printed and gives false.
     */
    public static boolean isBalanceInRange(double minValue, double maxValue) {
        boolean isBalanceInRange = false;
        double balance = 0;
        try {
            balance = StringUtils.parseDoubleSafe(AppSettings.getInstance().getUserInfo().getBalance());

            if (balance >= minValue && balance <= maxValue) {
                isBalanceInRange = true;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return isBalanceInRange;
    }

    /**
     * Drives the text from valueFrom to valueTo through a ValueAnimator. Each update formats the
     * current value with the Italian number format, which groups thousands with dots, so 12345
     * becomes "12.345".
     */
    public static void animateNumber(final TextView textView, long valueFrom, Long valueTo) {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(valueFrom, valueTo);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(String.format(NumberFormat.getNumberInstance(Locale.ITALIAN).format(animation.getAnimatedValue())));
            }
        });

        // setObjectValues needs an evaluator for Long values. This one interpolates linearly and
        // rounds to a whole number, so from 100 to 200 at fraction 0.25 it yields 125.
        animator.setEvaluator(new TypeEvaluator<Long>() {
            @Override
            public Long evaluate(float fraction, Long startValue, Long endValue) {
                return (long) Math.round(startValue + (endValue - startValue) * fraction);
            }
        });

        animator.setDuration(0);

        animator.start();
    }

    /**
     * Animates over two seconds between the two amounts as floats, formatted with the Italian
     * locale so the decimal separator is a comma. With hasBalanceLayout the text reads like "12,50
     * €". Without it the text is updated only when valueTo is above 100, showing one decimal, e.g.
     * "150,0".
     */
    public static void animateBalance(final TextView textView, double valueFrom, final double valueTo, final boolean hasBalanceLayout) {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues((float) valueFrom, (float) valueTo);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (hasBalanceLayout) {
                    textView.setText(String.format(Locale.ITALIAN, "%.2f €", animation.getAnimatedValue()));
                } else {
                    if (valueTo > 100) {
                        textView.setText(String.format(Locale.ITALIAN, "%.1f", animation.getAnimatedValue()));
                    }
                }
            }
        });
        animator.setDuration(2000);
        animator.start();
    }

    /**
     * Shows the items as a tappable list in a bottom sheet over the referenced activity. Tapping a
     * row passes that item's string to listener.onValueChosen and closes the sheet, while
     * cancelling the sheet calls listener.onCancel. Nothing is shown when the reference is gone,
     * the list view is missing or items is empty. Any exception is printed rather than thrown.
     */
    public static void showListBottomSheet(final WeakReference<SessionActivity> bottomSheetListFragmentHolder, final ArrayList<String> items, String bottomSheetTitle, final ChoiceListener listener) {
        if (bottomSheetListFragmentHolder == null || bottomSheetListFragmentHolder.get() == null)
            return;
        try {
            final Activity activity = bottomSheetListFragmentHolder.get();
            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.item_custom_bottom_sheet_dialog_form, null);
            RecyclerView itemsListview = (RecyclerView) view.findViewById(R.id.listview_items);
            TextView bottomSheetTextView = (TextView) view.findViewById(R.id.bottom_sheet_title);

            if (itemsListview == null) return;
            if (CollectionUtils.isEmpty(items)) return;
            // Without a title the layout's own title text stays in place.
            if (StringUtils.isNotEmpty(bottomSheetTitle)) {
                bottomSheetTextView.setText(bottomSheetTitle);
            }
            BottomSheetFormAdapter adapter = new BottomSheetFormAdapter(items);
            // Auto-measure lets the RecyclerView size itself to its rows inside the sheet rather
            // than needing a fixed height.
            LinearLayoutManager llm = new LinearLayoutManager(activity) {
                @Override
                public boolean isAutoMeasureEnabled() {
                    return true;
                }
            };
            llm.setAutoMeasureEnabled(true);
            itemsListview.setLayoutManager(llm);
            itemsListview.setAdapter(adapter);
            // The touch listener captures items and the dialog, so the chosen value is read from
            // the same list the adapter was built from.
            itemsListview.addOnItemTouchListener(new RecyclerItemClickListener(activity, itemsListview, new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    listener.onValueChosen(items.get(position));
                    mBottomSheetDialog.dismiss();
                }
            }));
            mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    listener.onCancel();
                }
            });
            // The content is set only after all listeners are attached, so the first tap already
            // reaches the listener.
            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.show();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * Shows a single picker whose values 0 to items.length - 1 index into items and which starts
     * at index increments. The select button passes the chosen index, not its label, to
     * callback.onValueSelected. For example, items {"5", "10", "20"} with increments 1 starts on
     * "10", and picking "20" reports 2. Cancelling calls callback.onCancel.
     */
    public static void showNumberPickerDialog(final WeakReference<SessionActivity> bottomSheetListFragmentHolder, int increments, String[] items, final NumberPickerCallback callback) {
        if (bottomSheetListFragmentHolder == null || bottomSheetListFragmentHolder.get() == null)
            return;
        try {
            final Activity activity = bottomSheetListFragmentHolder.get();
            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.custom_picker_dialog_layout, null);
            final NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);

            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(items.length - 1);
            numberPicker.setDisplayedValues(items);
            // Blocking descendant focus keeps the picker's inner text field from taking focus, so
            // values are chosen by scrolling, not typing.
            numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            numberPicker.setValue(increments);
            // Wrapping is off, so scrolling stops at the first and last item.
            numberPicker.setWrapSelectorWheel(false);

            TextView okay_button = (TextView) view.findViewById(R.id.select_button_text);
            okay_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onValueSelected(numberPicker.getValue());
                    mBottomSheetDialog.dismiss();
                }
            });

            mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.onCancel();
                    mBottomSheetDialog.dismiss();
                }
            });

            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.show();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Both pickers are 1-based, so value n shows daysItems[n - 1] or monthsItems[n - 1], and the
     * callback receives those 1-based values. Picking the third month label reports month 3. Each
     * picker offers its own full list: the month choice does not limit the days.
     */
    public static void showDatePickerDialog(final WeakReference<SessionActivity> bottomSheetListFragmentHolder, String[] daysItems, String[] monthsItems, final DatePickerCallback callback) {
        if (bottomSheetListFragmentHolder == null || bottomSheetListFragmentHolder.get() == null)
            return;
        try {
            final Activity activity = bottomSheetListFragmentHolder.get();
            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.custom_date_picker_with_no_year_dialog_layout, null);
            final NumberPicker daysPicker = (NumberPicker) view.findViewById(R.id.day_picker);
            final NumberPicker monthsPicker = (NumberPicker) view.findViewById(R.id.month_picker);

            daysPicker.setMinValue(1);
            daysPicker.setMaxValue(daysItems.length);
            daysPicker.setDisplayedValues(daysItems);
            daysPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            daysPicker.setWrapSelectorWheel(false);
            monthsPicker.setMinValue(1);
            monthsPicker.setMaxValue(monthsItems.length);
            monthsPicker.setDisplayedValues(monthsItems);
            monthsPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            monthsPicker.setWrapSelectorWheel(false);


            TextView okay_button = (TextView) view.findViewById(R.id.select_button_text);
            okay_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Day comes first and month second in the callback, matching the order of the
                    // two pickers.
                    callback.onDateSelected(daysPicker.getValue(), monthsPicker.getValue());
                    mBottomSheetDialog.dismiss();
                }
            });

            mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.onCancel();
                    mBottomSheetDialog.dismiss();
                }
            });

            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.show();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Puts the text on the primary clipboard under the label "Copied Code" when the clipboard
     * manager is available, and shows the confirmation toast in either case.
     */
    public static void copyToClipboard(Context context, String code) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Code", code);
        if (clipboard != null) clipboard.setPrimaryClip(clip);

        Toast.makeText(context, context.getString(R.string.copy_password_to_clipboard_message), Toast.LENGTH_SHORT).show();
    }

    /** Whether the device has a connected network. */
    public static boolean isConnected() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) DSQApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as offline.
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Below Android 6.0 (API 23) permissions are granted at install time, so the method reports
     * true there. From 6.0 on it asks ContextCompat whether READ_CONTACTS is granted.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean hasContactsPermission(Context context) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
            hasPermission = result == PackageManager.PERMISSION_GRANTED;
        }
        return hasPermission;
    }

    /**
     * Same version-gated runtime check as hasContactsPermission, for READ_PHONE_STATE.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean hasPhoneStatePermission(Context context) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            hasPermission = result == PackageManager.PERMISSION_GRANTED;
        }
        return hasPermission;
    }

    /**
     * Same version-gated runtime check, for ACCESS_WIFI_STATE.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean hasWifiStatePermission(Context context) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
            hasPermission = result == PackageManager.PERMISSION_GRANTED;
        }
        return hasPermission;
    }

    public static float dpToPx(float dp) {
        // Scales by densityDpi over the 160 dpi baseline without rounding, e.g. 10 dp on a 480 dpi
        // screen gives 30 px.
        return (dp * ((float) DSQApplication.getAppContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /** Whether the user signed in with a Dorvovik ID (its user info is loaded). */
    public static boolean isDorvovikIdUser() {
        return AppSettings.getInstance().getDorvovikIdUserInfo() != null;
    }

    /** Whether the configuration lets a paying card be kept for later payments. */
    public static boolean isSaveCardEnabled() {
        return AppSettings.getInstance().isSaveCardEnabled();
    }

    /** The top-up amounts (euros) offered when the configuration gives none. */
    public static ArrayList<Integer> getDefaultAmounts() {
        return new ArrayList<>(Arrays.asList(5, 10, 12, 15, 20, 30));
    }

    // Opens Google Maps directions to the end point, starting from the start point when one is given.
    public static void openMapDirections(final WeakReference<Activity> weakActivity, LatLng mStartLatLng, LatLng mEndLatLng) {
        try {
            Intent intent;
            // Without a start point only the destination goes into the URL, e.g. an end of 1.5,
            // 2.5 gives maps?daddr=1.5,2.5; with one, saddr precedes daddr.
            if (mStartLatLng == null) {
                intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?"
                                + "daddr=" + mEndLatLng.latitude + ","
                                + mEndLatLng.longitude));
            } else {
                intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?"
                                + "saddr=" + mStartLatLng.latitude + ","
                                + mStartLatLng.longitude
                                + "&daddr=" + mEndLatLng.latitude + ","
                                + mEndLatLng.longitude));
            }
            // The intent is started only when some installed activity resolves it, so with no
            // match nothing happens instead of an exception.
            PackageManager packageManager = weakActivity.get().getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
            boolean isIntentSafe = activities.size() > 0;

            if (isIntentSafe) {
                weakActivity.get().startActivity(intent);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * True when any recurring top-up on any stored card has an asset contained in the stored
     * MSISDN, e.g. MSISDN "306912345678" matches asset "6912345678". A null card list gives false,
     * and so does an empty MSISDN.
     */
    public static boolean hasActiveRecurringTopUp() {
        boolean hasActiveCard = false;
        if (AppSettings.getInstance().getCardList() == null) {
            return false;
        }

        for (CardListModel card : AppSettings.getInstance().getCardList()) {
            if (card.getRecurringTopUps() != null) {
                for (RecurringTopUpInfoModel recurringTopUp : card.getRecurringTopUps()) {
                    // A containment test, not equality, so an asset stored without the country
                    // code still matches the full number.
                    if (StringUtils.isNotEmpty(AppSettings.getInstance().getMsisdn()) && AppSettings.getInstance().getMsisdn().contains(recurringTopUp.getAsset())) {
                        hasActiveCard = true;
                        break;
                    }
                }
            }
        }
        return hasActiveCard;
    }

    /**
     * The contest counts as active only when its appear date passes DateUtils.isNotEmpty and its
     * disappear date is either zero or fails that same check.
     */
    public static boolean isContestActive(ExperiencesModel retBanner) {
        if (!DateUtils.isNotEmpty(retBanner.getContestAppearDate())) {
            return false;
        }
        if (retBanner.getContestDisappearDate() != 0 && DateUtils.isNotEmpty(retBanner.getContestDisappearDate())) {
            return false;
        }
        return true;
    }

    /**
     * Matches when the given asset string contains a top-up's asset, e.g. "306912345678" contains
     * "6912345678". Returns null when the card list is null or nothing matches.
     */
    public static RecurringTopUpInfoModel findRecurringTopUpByAsset(String asset) {
        RecurringTopUpInfoModel currentCard = null;
        if (AppSettings.getInstance().getCardList() == null) {
            return null;
        }

        for (CardListModel card : AppSettings.getInstance().getCardList()) {
            if (card.getRecurringTopUps() != null) {
                for (RecurringTopUpInfoModel recurringTopUPInfo : card.getRecurringTopUps()) {
                    if (asset.contains(recurringTopUPInfo.getAsset())) {
                        currentCard = recurringTopUPInfo;
                        break;
                    }
                }
            }
        }
        return currentCard;
    }

    /**
     * Uses the same containment match as findRecurringTopUpByAsset, but returns the card that
     * holds the matching top-up instead of the top-up itself.
     */
    public static CardListModel findCardByAsset(String asset) {
        CardListModel currentCard = null;
        if (AppSettings.getInstance().getCardList() == null) {
            return null;
        }

        for (CardListModel card : AppSettings.getInstance().getCardList()) {
            if (card.getRecurringTopUps() != null) {
                for (RecurringTopUpInfoModel recurringTopUp : card.getRecurringTopUps()) {
                    if (asset.contains(recurringTopUp.getAsset())) {
                        currentCard = card;
                        break;
                    }
                }
            }
        }
        return currentCard;
    }

    public static boolean isWhatsUpPlan() {
        // An empty or missing plan is false before any enum comparison runs.
        if (StringUtils.isEmpty(AppSettings.getInstance().getPhonePlan())) {
            return false;
        }

        // The plan counts when PhonePlanEnum.Compare accepts it for any of WHATSUP, KS or IOTG.
        if (PhonePlanEnum.WHATSUP.Compare(AppSettings.getInstance().getPhonePlan())
                || PhonePlanEnum.KS.Compare(AppSettings.getInstance().getPhonePlan())
                || PhonePlanEnum.IOTG.Compare(AppSettings.getInstance().getPhonePlan())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes the records with duplicate ids from a list of {@link PhoneContact} and
     * returns a cleaned, sorted list.
     *
     * @param phoneContacts A list with {@link PhoneContact}s
     * @return The list with the non duplicated records
     */
    public static ArrayList<PhoneContact> removeDuplicateContacts(List<PhoneContact> phoneContacts) {
        Log.e("removeDublicateContacts", "Start");

        Map<String, PhoneContact> clearedContactsHashMap = new HashMap<>();
        if (phoneContacts != null) {
            for (PhoneContact phoneContact : phoneContacts) {
                boolean hasContactName = false;
                // For a repeated id the first record seen is kept, but it is raised to isWhatsUp
                // "2" when any later record with that id has "2". For example, A with id 7 and "1"
                // followed by B with id 7 and "2" leaves A, now holding "2".
                if (clearedContactsHashMap.containsKey(phoneContact.getId())) {
                    hasContactName = true;
                    PhoneContact mPhoneContact = clearedContactsHashMap.get(phoneContact.getId());
                    if (phoneContact.getIsWhatsUp() != null && phoneContact.getIsWhatsUp().equals("2")) {
                        mPhoneContact.setIsWhatsUp("2");
                    }
                }
                if (!hasContactName) {
                    clearedContactsHashMap.put(phoneContact.getId(), phoneContact);
                }
            }
        }

        // HashMap values come out in no fixed order, so the ContactsComparator sort is what orders
        // the result; a null input yields an empty list.
        ArrayList<PhoneContact> clearedPhoneContacts = new ArrayList<>(clearedContactsHashMap.values());
        Collections.sort(clearedPhoneContacts, new ContactsComparator());

        Log.e("removeDublicateContacts", "Finish");
        return clearedPhoneContacts;
    }

    /**
     * Shrinks the view to 90% around its centre on press and scales it back to full size on
     * release or cancel; fillAfter keeps each end scale until the next animation. Returning false
     * leaves the touch unconsumed, so the view's own click handling still runs when this is called
     * from an OnTouchListener. A null view gives false before the event is read.
     */
    public static boolean animateButtonTouch(View view, MotionEvent motionEvent) {
        if (view == null)
            return false;

        // Other actions, such as moves, start no animation, so the view stays at its current
        // scale.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { //scale the view
            Animation animation = new ScaleAnimation(1f, 0.9f,
                    1f, 0.9f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            view.startAnimation(animation);

        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) { //restore the view
            Animation animation = new ScaleAnimation(0.9f, 1f,
                    0.9f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) { // restore the view
            Animation animation = new ScaleAnimation(0.9f, 1f,
                    0.9f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }

        return false;
    }

    // Keeps digits only, drops a leading "00" and adds the 30 country code to numbers starting with 69.
    public static String normalizePhoneNumber(String phoneNumber) {
        // "+30 691 234 5678" becomes "306912345678", "0030 6912345678" drops its leading 00 to
        // become "306912345678", and "6912345678" gains the 30 prefix. Any other start keeps its
        // digits unchanged, and null or empty input gives the empty string.
        if (StringUtils.isEmpty(phoneNumber)) return "";
        String normalizedPhoneNumber = phoneNumber.replaceAll("[^0-9]", "");
        if (normalizedPhoneNumber.startsWith("00")) {
            // The string starts with "00" here, so indexOf returns 0 and only those two digits are
            // dropped, e.g. "0044123" becomes "44123".
            normalizedPhoneNumber = normalizedPhoneNumber.substring(normalizedPhoneNumber.indexOf("00") + 2);
        }
        // Already-prefixed numbers return before the 69 test, so "3069..." never gains a second
        // 30.
        if (normalizedPhoneNumber.startsWith("3069")) {
            return normalizedPhoneNumber;
        } else if (normalizedPhoneNumber.startsWith("69")) {
            normalizedPhoneNumber = "30" + normalizedPhoneNumber;
            return normalizedPhoneNumber;
        } else {
            return normalizedPhoneNumber;
        }
    }

    /**
     * Returns "versionName(versionCode)", e.g. "2.1.0(45)". A null context gives "" and a failed
     * package lookup gives "()".
     */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e.getMessage());
        }
        String appVersionName = null;
        String appVersionCode = null;
        // A failed lookup leaves info null, so both parts fall back to empty strings instead of
        // throwing.
        if (info == null) {
            appVersionName = "";
            appVersionCode = "";
        } else {
            appVersionName = info.versionName;
            appVersionCode = String.valueOf(info.versionCode);
        }

        return appVersionName + "(" + appVersionCode + ")";
    }
}
