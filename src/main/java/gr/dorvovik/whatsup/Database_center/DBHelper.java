/*
 * Static access to the DBFlow tables, plus Realm for geofenced regions. Most lookups load a whole
 * table with queryList and filter it in memory with StringUtils.equalsSafe, so each costs a full
 * read and the first match in query order wins. Single-row tables are read with querySingle.
 * Writes go through each model's save, and the delete methods empty whole tables. The bundle
 * finders build on getAllBundles, and the contact and notification updates build on
 * getPhoneContacts and findNotification, so a change to those filters reaches every caller.
 */
package gr.dorvovik.whatsup.Database_center;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import app.util3.ContactSyncManager;
import app.util3.StringUtils;
import gr.dorvovik.whatsup.models.dbmodels.BigDataDatabaseModel;
import gr.dorvovik.whatsup.models.dbmodels.BundlesDataBaseModel;
import gr.dorvovik.whatsup.models.dbmodels.DorvovikOneSchemaDataBaseModel;
import gr.dorvovik.whatsup.models.dbmodels.FlexyGroupDataBaseModel;
import gr.dorvovik.whatsup.models.dbmodels.GenericErrorDataBaseModel;
import gr.dorvovik.whatsup.models.dbmodels.InvoiceDataBaseModel;
import gr.dorvovik.whatsup.models.dbmodels.PackagesDataBaseModel;
import gr.dorvovik.whatsup.models.dbmodels.PhoneContact;
import gr.dorvovik.whatsup.models.dbmodels.UserInfoDataBaseModel;

import android.location.Location;
import com.google.android.gms.location.Geofence;
import gr.dorvovik.whatsup.models.EventsUnlimitedDataModel;
import gr.dorvovik.whatsup.models.GeotificationModel;
import gr.dorvovik.whatsup.models.NotificationModel;
import gr.dorvovik.whatsup.models.UniversityUnlimitedDataModel;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes the app's SQLite tables (DBFlow models of AppDatabase).
 */
public class DBHelper {

    /**
     * One row of the schema table, or null when the table is empty, as querySingle returns.
     */
    public static DorvovikOneSchemaDataBaseModel getDorvovikOneSchemaDataBaseModel() {
        return SQLite.select().from(DorvovikOneSchemaDataBaseModel.class).querySingle();
    }

    /**
     * The stored free-data regions that the triggered geofences stand for (matched by request id):
     * the university offer's regions marked isFreeData, the events' regions isFreeEventData.
     */
    public static List<GeotificationModel> getGeofencedStoreModels(Realm realm, List<Geofence> geofences, Location location) {
        // The triggered geofences' request ids go into a set, so each region check is one lookup
        // and a fence listed twice counts once.
        Set<String> ids = new HashSet<>();
        for (Geofence geofence : geofences) {
            ids.add(geofence.getRequestId());
        }
        List<GeotificationModel> out = new ArrayList<>();
        // Only the first stored university offer is read. Its regions whose id is among the
        // triggered ids are flagged isFreeData and collected.
        UniversityUnlimitedDataModel university = realm.where(UniversityUnlimitedDataModel.class).findFirst();
        if (university != null && university.getRegions() != null) {
            for (GeotificationModel region : university.getRegions()) {
                if (ids.contains(region.getRegionId())) {
                    region.setFreeData(true);
                    out.add(region);
                }
            }
        }
        // Every stored event is scanned, and an event without regions is skipped. A region owned
        // by the university offer and an event, or by two events, is added once per owner, so it
        // can appear more than once in the result.
        for (EventsUnlimitedDataModel event : realm.where(EventsUnlimitedDataModel.class).findAll()) {
            if (event.getRegions() == null) continue;
            for (GeotificationModel region : event.getRegions()) {
                if (ids.contains(region.getRegionId())) {
                    region.setFreeEventData(true);
                    out.add(region);
                }
            }
        }
        // Empty when no geofence matches or nothing is stored. University regions come before
        // event regions.
        return out;
    }

    /**
     * The single stored error record, or null when none is stored.
     */
    public static GenericErrorDataBaseModel getErrorModelFromDataBase() {
        return SQLite.select().from(GenericErrorDataBaseModel.class).querySingle();
    }

    /**
     * DBFlow's save inserts the row, or updates it when a row with the same primary key exists.
     */
    public static void insertErrors(GenericErrorDataBaseModel model) {
        model.save();
    }

    /**
     * Empties the error table, so the next getErrorModelFromDataBase returns null.
     */
    public static void deleteErrors() {
        Delete.table(GenericErrorDataBaseModel.class);
    }

    /**
     * The stored invoice, or null when the table is empty.
     */
    public static InvoiceDataBaseModel getOldInvoiceDataBaseModel() {
        return SQLite.select().from(InvoiceDataBaseModel.class).querySingle();
    }

    public static void insertInvoiceModel(InvoiceDataBaseModel model) {
        model.save();
    }

    public static void deleteInvoiceModel() {
        Delete.table(InvoiceDataBaseModel.class);
    }

    /**
     * Every stored bundle, across all phone plans.
     */
    public static List<BundlesDataBaseModel> getAllAvailableBundles() {
        return SQLite.select().from(BundlesDataBaseModel.class).queryList();
    }

    /** The bundles stored for one phone plan. */
    public static List<BundlesDataBaseModel> getAllBundles(String phonePlan) {
        // Loads the whole bundle table and keeps the rows whose phone plan equals the argument, in
        // the table's query order.
        List<BundlesDataBaseModel> out = new ArrayList<>();
        for (BundlesDataBaseModel model : SQLite.select().from(BundlesDataBaseModel.class).queryList()) {
            if (StringUtils.equalsSafe(model.getPhonePlan(), phonePlan)) {
                out.add(model);
            }
        }
        return out;
    }

    /** The stored description of the bundles of this type and category for the phone plan; null when none. */
    public static BundlesDataBaseModel searchForPackageDescriptionStrings(String type, String category, String phonePlan) {
        // First match wins: with two rows of the same type and category for the plan, the earlier
        // one in getAllBundles order is returned.
        for (BundlesDataBaseModel model : getAllBundles(phonePlan)) {
            if (StringUtils.equalsSafe(model.getType(), type) && StringUtils.equalsSafe(model.getCategory(), category)) {
                return model;
            }
        }
        return null;
    }

    /** The stored description of the bundles of this type and category under any phone plan; null when none. */
    public static BundlesDataBaseModel searchForPackageDescriptionStringsWithoutPhonePlan(String type, String category) {
        // The same match as searchForPackageDescriptionStrings but over the whole table, so the
        // first matching row of any plan is returned.
        for (BundlesDataBaseModel model : SQLite.select().from(BundlesDataBaseModel.class).queryList()) {
            if (StringUtils.equalsSafe(model.getType(), type) && StringUtils.equalsSafe(model.getCategory(), category)) {
                return model;
            }
        }
        return null;
    }

    /** The stored description of a flexy package's category for the phone plan; null when none. */
    public static BundlesDataBaseModel searchForFlexyPackageDescriptionStrings(String category, String phonePlan) {
        // Only the category is compared. Any type in that category for the plan matches, and the
        // first row found is returned.
        for (BundlesDataBaseModel model : getAllBundles(phonePlan)) {
            if (StringUtils.equalsSafe(model.getCategory(), category)) {
                return model;
            }
        }
        return null;
    }

    /** The stored shop locations; no answer stores any yet, so the list is empty. */
    public static List<gr.dorvovik.whatsup.services.apimodels.ApiStoreModel> getShopLocations() {
        return new ArrayList<>();
    }

    /**
     * Saves each model in turn. An empty list writes nothing.
     */
    public static void insertBundle(List<BundlesDataBaseModel> models) {
        for (BundlesDataBaseModel model : models) {
            model.save();
        }
    }

    /**
     * Saves the new bundles; one with no lastUpdate of its own keeps the lastUpdate of the prior
     * bundle of the same type and category.
     */
    public static void saveAllBundlesDataBaseModels(List<BundlesDataBaseModel> models, List<BundlesDataBaseModel> prior) {
        // Example: a new bundle of type A and category B with an empty lastUpdate, and a prior
        // list holding A/B with lastUpdate T, is saved with T. With no prior match it keeps its
        // empty value.
        for (BundlesDataBaseModel model : models) {
            // StringUtils.isEmpty decides whether the new bundle brings its own timestamp. A null
            // prior list skips the carry-over.
            if (StringUtils.isEmpty(model.getLastUpdate()) && prior != null) {
                for (BundlesDataBaseModel old : prior) {
                    if (StringUtils.equalsSafe(old.getType(), model.getType())
                            && StringUtils.equalsSafe(old.getCategory(), model.getCategory())) {
                        model.setLastUpdate(old.getLastUpdate());
                        // Only the first prior bundle of the same type and category supplies the
                        // value.
                        break;
                    }
                }
            }
            // Every new model is saved, whether or not a prior value was found.
            model.save();
        }
    }

    public static void deleteAllBundles() {
        Delete.table(BundlesDataBaseModel.class);
    }

    public static UserInfoDataBaseModel getUserInfoDataBaseModel() {
        return SQLite.select().from(UserInfoDataBaseModel.class).querySingle();
    }

    public static void deleteUserInfoData() {
        Delete.table(UserInfoDataBaseModel.class);
    }

    public static List<PackagesDataBaseModel> getPackagesDataBaseModel() {
        return SQLite.select().from(PackagesDataBaseModel.class).queryList();
    }

    /**
     * The query result is copied into an ArrayList to match the declared return type.
     */
    public static ArrayList<BigDataDatabaseModel> getBigDataDatabaseModel() {
        return new ArrayList<>(SQLite.select().from(BigDataDatabaseModel.class).queryList());
    }

    public static void insertBigDataDatabaseModel(BigDataDatabaseModel model) {
        model.save();
    }

    public static void deleteBigDataDatabaseModel() {
        Delete.table(BigDataDatabaseModel.class);
    }

    /** Empties the user's stored data: session, bundles, packages, flexy groups and statistics. */
    public static void eraseAllData() {
        // Errors, invoices, notifications and phone contacts are not among the tables emptied
        // here.
        Delete.tables(UserInfoDataBaseModel.class, BundlesDataBaseModel.class, PackagesDataBaseModel.class,
                FlexyGroupDataBaseModel.class, BigDataDatabaseModel.class);
    }

    /** Every stored phone number of the device's contacts. */
    public static List<PhoneContact> getPhoneContacts() {
        // Loaded in full on every call. Each contact search below starts from this list.
        return SQLite.select().from(PhoneContact.class).queryList();
    }

    /** The stored numbers whose name (upper-cased, accents folded) contains the query. */
    public static List<PhoneContact> searchPhoneContacts(String query) {
        List<PhoneContact> out = new ArrayList<>();
        for (PhoneContact contact : getPhoneContacts()) {
            // A plain case-sensitive contains on the stored index, so the query has to be prepared
            // the same way as the index to match. A null query or a null index never matches.
            if (contact.getSearchIndex() != null && query != null && contact.getSearchIndex().contains(query)) {
                out.add(contact);
            }
        }
        return out;
    }

    /**
     * The first contact whose dbID equals the argument, or null.
     */
    public static PhoneContact searchSinglePhoneContactsByID(String dbID) {
        for (PhoneContact contact : getPhoneContacts()) {
            if (StringUtils.equalsSafe(contact.getDbID(), dbID)) {
                return contact;
            }
        }
        return null;
    }

    /** The stored entry of a number, in any of its written forms. */
    public static PhoneContact searchSinglePhoneContacts(String phoneNumber) {
        // The query and every stored number both go through ContactSyncManager.formatPhoneNumber,
        // so two spellings of one number compare equal after formatting. When the query formats to
        // null, nothing is found.
        String local = ContactSyncManager.getInstance().formatPhoneNumber(phoneNumber);
        for (PhoneContact contact : getPhoneContacts()) {
            if (local != null && local.equals(ContactSyncManager.getInstance().formatPhoneNumber(contact.getPhoneNumber()))) {
                return contact;
            }
        }
        return null;
    }

    /** Every stored number of one device contact. */
    public static List<PhoneContact> getContactPhones(String contactId) {
        // Every row whose id equals contactId is returned, one per stored number.
        List<PhoneContact> out = new ArrayList<>();
        for (PhoneContact contact : getPhoneContacts()) {
            if (StringUtils.equalsSafe(contact.getId(), contactId)) {
                out.add(contact);
            }
        }
        return out;
    }

    /**
     * Stores the backend's tariff for a number ("30" and ten digits); a WhatsUp tariff marks the
     * contact as a WhatsUp customer (status "2"), any other as a plain contact ("1").
     */
    public static void updatePhoneContactContractNotAsync(String phoneNumber, String tariff) {
        // The number is compared as stored, without formatting, so it must be written exactly as
        // in the table. Every row with that number is updated and saved.
        for (PhoneContact contact : getPhoneContacts()) {
            if (StringUtils.equalsSafe(contact.getPhoneNumber(), phoneNumber)) {
                contact.setTariff(tariff);
                // Example: tariff "KS" gives "2". Any tariff not in the list, or null, gives "1",
                // since contains(null) on the list is false.
                contact.setIsWhatsUp(WHATSUP_TARIFFS.contains(tariff) ? "2" : "1");
                contact.save();
            }
        }
    }

    /**
     * Runs updatePhoneContactContractNotAsync directly, on the caller's thread.
     */
    public static void updatePhoneContactContract(String phoneNumber, String tariff) {
        updatePhoneContactContractNotAsync(phoneNumber, tariff);
    }

    /** The contacts a package was shared with, the latest first. */
    public static List<PhoneContact> searchForPareMoirase() {
        List<PhoneContact> out = new ArrayList<>();
        for (PhoneContact contact : getPhoneContacts()) {
            // contactTimes holds the time of the last share in milliseconds. Zero means never
            // shared, so those contacts are left out.
            if (contact.getContactTimes() > 0) {
                out.add(contact);
            }
        }
        // Sorted by that time, newest first: a contact shared at 2000 ms comes before one shared
        // at 1000 ms.
        out.sort((a, b) -> Long.compare(b.getContactTimes(), a.getContactTimes()));
        return out;
    }

    /** Records that a package was shared with the contact now. */
    public static void updatePhoneContactTimes(String dbID) {
        // An unknown dbID leaves everything unchanged.
        PhoneContact contact = searchSinglePhoneContactsByID(dbID);
        if (contact != null) {
            // The current time both marks the contact as shared and puts it first in
            // searchForPareMoirase.
            contact.setContactTimes(System.currentTimeMillis());
            contact.save();
        }
    }

    /** Every stored push notification. */
    public static List<NotificationModel> getAllNotifications() {
        return SQLite.select().from(NotificationModel.class).queryList();
    }

    /**
     * A linear scan of all notifications that returns the first with this id. It returns null when
     * none matches, and the callers below then do nothing.
     */
    private static NotificationModel findNotification(String id) {
        for (NotificationModel notification : getAllNotifications()) {
            if (StringUtils.equalsSafe(notification.getId(), id)) {
                return notification;
            }
        }
        return null;
    }

    /** Marks every stored notification read. */
    public static void readAllNotifications() {
        // Each row is saved on its own, one write per notification.
        for (NotificationModel notification : getAllNotifications()) {
            notification.setRead(true);
            notification.save();
        }
    }

    /** Marks the notifications of one promo code read. */
    public static void updateNotificationReadStatus(String promoCodeId) {
        // Every notification carrying that promo code id is marked, not only the first.
        for (NotificationModel notification : getAllNotifications()) {
            if (StringUtils.equalsSafe(notification.getPromoCodeId(), promoCodeId)) {
                notification.setRead(true);
                notification.save();
            }
        }
    }

    /**
     * An unknown id deletes nothing.
     */
    public static void deleteSingleNotification(String id) {
        NotificationModel notification = findNotification(id);
        if (notification != null) {
            notification.delete();
        }
    }

    /**
     * Sets only the read-event flag. The notification's other fields stay as stored.
     */
    public static void updateHasCalledReadEvent(String id) {
        NotificationModel notification = findNotification(id);
        if (notification != null) {
            notification.setHasCalledEventRead(true);
            notification.save();
        }
    }

    public static void updateHasCalledInterestEvent(String id) {
        NotificationModel notification = findNotification(id);
        if (notification != null) {
            notification.setHasCalledEventInterest(true);
            notification.save();
        }
    }

    /** Stores a notification's promo data; from then on it counts as having its promo info. */
    public static void updateNotification(String id, String imageURL, String text, String htmlText, String process, String secondProcess,
                                          String serviceName, String secondServiceName, String internetLink, String secondInternetLink,
                                          String button, String secondButton, boolean isBack, boolean isSecondBack, String type,
                                          String thirdProcess, String thirdServiceName, String fourthProcess, String fourthServiceName,
                                          String firstDeal, String secondDeal, String thirdDeal, String fourthDeal, String experienceId,
                                          String contestId, boolean isWon, String expirationDate, String offerCode, String treatmentCode,
                                          boolean isContextual, boolean hasCalledEventRead, boolean hasCalledEventInterest,
                                          boolean isExternal, String deepLink) {
        // With an unknown id, all the promo data is dropped without being stored.
        NotificationModel n = findNotification(id);
        if (n == null) {
            return;
        }
        // Every field is overwritten, null arguments included, so a caller must pass the full set
        // of values to keep any of them.
        n.setHasPromoInfo(true);
        n.setImageURL(imageURL);
        n.setBody(text);
        n.setHtmlBody(htmlText);
        n.setProcess(process);
        n.setSecondProcess(secondProcess);
        n.setService(serviceName);
        n.setSecondService(secondServiceName);
        n.setInternet(internetLink);
        n.setSecondInternet(secondInternetLink);
        n.setButton(button);
        n.setSecondButton(secondButton);
        n.setBackButton(isBack);
        n.setSecondBackButton(isSecondBack);
        n.setType(type);
        n.setThirdProcess(thirdProcess);
        n.setThirdService(thirdServiceName);
        n.setFourthProcess(fourthProcess);
        n.setFourthService(fourthServiceName);
        n.setFirstDeal(firstDeal);
        n.setSecondDeal(secondDeal);
        n.setThirdDeal(thirdDeal);
        n.setFourthDeal(fourthDeal);
        n.setExperienceId(experienceId);
        n.setContestId(contestId);
        n.setWon(isWon);
        // The expiration date is stored in the notification's date field.
        n.setDate(expirationDate);
        n.setOfferCode(offerCode);
        n.setTreatmentCode(treatmentCode);
        n.setContextual(isContextual);
        // Both event flags come from the arguments, so passing false clears a flag set earlier by
        // updateHasCalledReadEvent or updateHasCalledInterestEvent.
        n.setHasCalledEventRead(hasCalledEventRead);
        n.setHasCalledEventInterest(hasCalledEventInterest);
        n.setExternal(isExternal);
        n.setDeepLink(deepLink);
        // One save writes all the new values together.
        n.save();
    }

    /**
     * Tariff codes that mark a contact as a WhatsUp customer. Matching is exact and
     * case-sensitive.
     */
    private static final List<String> WHATSUP_TARIFFS = Arrays.asList("WHATSUP", "KS", "IOTG");
}
