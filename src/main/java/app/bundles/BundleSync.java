/*
 * Keeps the bundle catalogue, user info and error table in step across the local database, the raw
 * JSON bundle resources and the AppSettings singleton. loadBundles serves bundles from the
 * database and falls back to importing the resource file. saveBundles rebuilds the bundle table
 * for the three phone plans and republishes the current plan's bundles to AppSettings, so UserInfo
 * has to be built or reorganized after it runs. restoreUserInfo either erases stored data older
 * than 60 days or moves it into UserInfoStore and syncs it. updateBundles and updateErrors
 * re-import only when a language flag, a version code or a timestamp shows the stored copy is
 * stale.
 */
package app.bundles;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.BundleInfoModel;
import gr.dorvovik.whatsup.models.MainBundlesModel;
import gr.dorvovik.whatsup.models.UserInfo;
import gr.dorvovik.whatsup.models.configurationmodels.GenericErrorModel;
import gr.dorvovik.whatsup.models.dbmodels.BundlesDataBaseModel;
import gr.dorvovik.whatsup.models.dbmodels.GenericErrorDataBaseModel;
import gr.dorvovik.whatsup.models.dbmodels.UserInfoDataBaseModel;
import gr.dorvovik.whatsup.models.enums.PhonePlanEnum;
import gr.dorvovik.whatsup.models.realmmodels.UserInfoDetailsModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.state.AppSettings;
import app.util3.CollectionUtils;
import app.util3.ExperienceUtils;
import app.util3.JsonUtils;
import app.util3.LocaleHelper;
import app.util3.PrefsHelper;

public class BundleSync {

  /**
   * A non-empty result goes straight into AppSettings without touching UserInfo. Only an empty
   * database triggers the resource import, which also writes the bundle table and builds or
   * reorganizes UserInfo.
   */
  static public void loadBundles() {
    List<BundlesDataBaseModel> bundlesDataBaseModels = DBHelper.getAllAvailableBundles();
    if (CollectionUtils.isEmpty(bundlesDataBaseModels)) {
      loadBundlesFromResources();
    } else {
      AppSettings.getInstance().setBundles(bundlesDataBaseModels);
    }
  }
  /**
   * The device id becomes the session key before the age check, so it is set even when the stored
   * data is then erased. When no row is stored, nothing changes.
   */
  public static void restoreUserInfo() {
    UserInfoDataBaseModel userInfoDataBaseModel = DBHelper.getUserInfoDataBaseModel();
    if (userInfoDataBaseModel == null) {
      return;
    } else {
      if (userInfoDataBaseModel.getDeviceId() != null) {
        AppSettings.getInstance().setSessionKey(userInfoDataBaseModel.getDeviceId());
      }
      Date currentDate = new Date();
      Date lastDataRenew = userInfoDataBaseModel.getLastDataRenew();
      // A missing renewal date is handled the same way as expired data.
      if (lastDataRenew == null) {
        DBHelper.eraseAllData();
      } else {
        // stored data is discarded 60 days after its last renewal
        Calendar c = Calendar.getInstance();
        c.setTime(lastDataRenew);
        // Example: renewed at noon on day 0, the limit is noon on day 60. Since compareTo must be
        // strictly positive, data is kept up to that exact moment and erased at any time after it.
        c.add(Calendar.DATE, 60);
        if (currentDate.compareTo(c.getTime()) > 0) {
          DBHelper.eraseAllData();
        } else {
          // The stored row is copied into UserInfoStore before deleteUserInfoData removes it, and
          // syncUserInfo(true) then runs on the copy. Swapping the first two calls would lose the
          // row.
          UserInfoStore.saveFromDatabase(userInfoDataBaseModel);
          DBHelper.deleteUserInfoData();
          UserInfoStore.syncUserInfo(true);
        }
      }
    }
  }

  private static void loadBundlesFromResources() {
    InputStream is = DSQApplication.getAppContext().getResources().openRawResource(R.raw.bundles);
    // The bundles resource is kept when Greek is selected; any other locale switches to
    // bundles_en.
    if (!LocaleHelper.INSTANCE.isGreekSelected()) {
      is = DSQApplication.getAppContext().getResources().openRawResource(R.raw.bundles_en);
    }
    byte[] buffer;
    try {
      buffer = new byte[is.available()];
      is.read(buffer);
      is.close();
    } catch (IOException e) {
      return;
    }
    String mainBundlesModelString = new String(buffer);
    MainBundlesModel mainBundlesModel = JsonUtils.fromJson(mainBundlesModelString, MainBundlesModel.class);
    // saveBundles has to run first, because it fills the AppSettings bundles that the new UserInfo
    // below is constructed from.
    saveBundles(mainBundlesModel);
    if (AppSettings.getInstance().getUserInfo() != null) {
      AppSettings.getInstance().getUserInfo().OrganizePackages();
    } else {
      AppSettings.getInstance().setUserInfo(new UserInfo(AppSettings.getInstance().getBundles()));
    }
    // The catalogue's own lastUpdate is recorded as the last store refresh, not the current time.
    AppSettings.getInstance().setLastStoreRefresh(mainBundlesModel.getLastUpdate());
  }

  public static void reloadBundles() {
    List<BundlesDataBaseModel> bundlesDataBaseModels = DBHelper.getAllBundles(AppSettings.getInstance().getPhonePlan());
    // An empty result for the current plan keeps the bundles already held in AppSettings.
    if (CollectionUtils.isNotEmpty(bundlesDataBaseModels)) {
      AppSettings.getInstance().setBundles(bundlesDataBaseModels);
    }

    if (AppSettings.getInstance().getUserInfo() != null) {
      // The package list is cleared first, so OrganizePackages starts from an empty list instead
      // of adding to the old one. When there is no UserInfo, one is created only if bundles exist.
      AppSettings.getInstance().getUserInfo().getUserPackages().clear();
      AppSettings.getInstance().getUserInfo().OrganizePackages();
    } else if (AppSettings.getInstance().getBundles() != null) {
      AppSettings.getInstance().setUserInfo(new UserInfo(AppSettings.getInstance().getBundles()));
    }
  }

  /**
   * Deleting before inserting makes the table hold only the new model instead of piling up
   * entries.
   */
  private static void replaceErrors(GenericErrorModel genericErrorModel) {
    DBHelper.deleteErrors();
    DBHelper.insertErrors(new GenericErrorDataBaseModel(genericErrorModel));
  }

  private static void saveBundles(MainBundlesModel mainBundlesModel) {
    // Any plan other than the three handled below is reset to WHATSUP, so the current plan always
    // matches one of the blocks that follow.
    if (!PhonePlanEnum.WHATSUP.Compare(AppSettings.getInstance().getPhonePlan()) &&
        !PhonePlanEnum.KS.Compare(AppSettings.getInstance().getPhonePlan()) &&
        !PhonePlanEnum.IOTG.Compare(AppSettings.getInstance().getPhonePlan())) {
      AppSettings.getInstance().setPhonePlan(PhonePlanEnum.WHATSUP.getId());
    }

    // These rows are captured before deleteAllBundles wipes the table. Only the block for the
    // current plan passes them to saveAllBundlesDataBaseModels; the other plans' blocks use a
    // plain insertBundle.
    List<BundlesDataBaseModel> priorBundlesDataBaseModel = DBHelper.getAllBundles(AppSettings.getInstance().getPhonePlan());

    DBHelper.deleteAllBundles();
    List<BundleInfoModel> bundleInfoModels = mainBundlesModel.getBundleInfoWU();

    // A plan whose list is empty or missing gets no rows after the wipe.
    if (CollectionUtils.isNotEmpty(bundleInfoModels)) {
      ArrayList<BundlesDataBaseModel> bundlesDataBaseModels = new ArrayList<>();
      for (BundleInfoModel bundleInfo : bundleInfoModels) {
        bundlesDataBaseModels.add(new BundlesDataBaseModel(bundleInfo, PhonePlanEnum.WHATSUP.getId()));
      }

      if (PhonePlanEnum.WHATSUP.Compare(AppSettings.getInstance().getPhonePlan())) {
        DBHelper.saveAllBundlesDataBaseModels(bundlesDataBaseModels, priorBundlesDataBaseModel);
      } else {
        DBHelper.insertBundle(bundlesDataBaseModels);
      }
    }

    bundleInfoModels = mainBundlesModel.getBundleInfoKS();
    if (CollectionUtils.isNotEmpty(bundleInfoModels)) {
      ArrayList<BundlesDataBaseModel> bundlesDataBaseModels = new ArrayList<>();
      for (BundleInfoModel bundleInfo : bundleInfoModels) {
        bundlesDataBaseModels.add(new BundlesDataBaseModel(bundleInfo, PhonePlanEnum.KS.getId()));
      }
      if (PhonePlanEnum.KS.Compare(AppSettings.getInstance().getPhonePlan())) {
        DBHelper.saveAllBundlesDataBaseModels(bundlesDataBaseModels, priorBundlesDataBaseModel);
      } else {
        DBHelper.insertBundle(bundlesDataBaseModels);
      }
    }

    bundleInfoModels = mainBundlesModel.getBundleInfoIOTG();
    if (CollectionUtils.isNotEmpty(bundleInfoModels)) {
      ArrayList<BundlesDataBaseModel> bundlesDataBaseModels = new ArrayList<>();
      for (BundleInfoModel bundleInfo : bundleInfoModels) {
        bundlesDataBaseModels.add(new BundlesDataBaseModel(bundleInfo, PhonePlanEnum.IOTG.getId()));
      }
      if (PhonePlanEnum.IOTG.Compare(AppSettings.getInstance().getPhonePlan())) {
        DBHelper.saveAllBundlesDataBaseModels(bundlesDataBaseModels, priorBundlesDataBaseModel);
      } else {
        DBHelper.insertBundle(bundlesDataBaseModels);
      }
    }
    // The bundles are reread from the database, so AppSettings holds what each save path actually
    // stored for the current plan.
    AppSettings.getInstance().setBundles(DBHelper.getAllBundles(AppSettings.getInstance().getPhonePlan()));
  }

  public static void updateBundles(MainBundlesModel mainBundlesModel) {
    // The value defaults to 0 when nothing is stored. That is below 2504105, so a first run always
    // re-imports; this method never updates the stored version or the language flag itself.
    int previousVersionCode = PrefsHelper.getInt("appVersionCode", "appVersionCode", 0);

    UserInfoDetailsModel userInfoDetailsModel = UserInfoStore.getUserInfoDetails();
    // Without user info details nothing is imported. Example: a stored renewal of 100 and a
    // catalogue lastUpdate of 120 re-import, while equal values of 100 skip unless another
    // condition holds.
    if (userInfoDetailsModel != null) {

      // re-import when the language changed, the app was updated or the bundles are newer
      if (PrefsHelper.getBoolean("mustUpdateConfigForLanguage", "mustUpdateConfigForLanguage", false)
          || (2504105 > previousVersionCode)
          || userInfoDetailsModel.getBundlesLastDataRenew() == 0
          || (mainBundlesModel.getLastUpdate() > userInfoDetailsModel.getBundlesLastDataRenew())) {
        saveBundles(mainBundlesModel);
      }
    }
  }

  /**
   * A null model defers to ExperienceUtils.importGenericErrors. With no stored model the new one
   * is always stored. Otherwise it replaces the stored one only when the language flag is set or
   * its lastUpdate is strictly later, so equal timestamps keep the stored copy.
   */
  public static void updateErrors(GenericErrorModel genericErrorModel) {
    if (genericErrorModel == null) {
      ExperienceUtils.importGenericErrors();
    } else {
      GenericErrorDataBaseModel genericErrorDataBaseModel = DBHelper.getErrorModelFromDataBase();
      if (genericErrorDataBaseModel == null) {
        replaceErrors(genericErrorModel);
      } else {
        if (PrefsHelper.getBoolean("mustUpdateConfigForLanguage", "mustUpdateConfigForLanguage", false)
            || ((genericErrorModel.getLastUpdate() > genericErrorDataBaseModel.getLastUpdated()))) {
          replaceErrors(genericErrorModel);
        }
      }
    }
  }
}
