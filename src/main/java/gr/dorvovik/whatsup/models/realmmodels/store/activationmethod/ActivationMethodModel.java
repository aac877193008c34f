/*
 * Describes how a store package is activated, as a Realm object with one slot per kind of
 * activation: single nested models for web service, SMS, web view, custom screen, recurring group,
 * offer sharing, mobile app, activate/deactivate, group and short package, plus lists of
 * web-service or sheet options. The class holds no logic and nothing here checks how many slots
 * are filled. A reader tells which activation applies by which reference is non-null or which list
 * is non-empty.
 */
package gr.dorvovik.whatsup.models.realmmodels.store.activationmethod;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * How a store package is activated; exactly one method is set.
 */
public class ActivationMethodModel extends RealmObject {

    private WebServiceMethodModel webservice;
    private SmsMethodModel sms;
    private WebViewMethodModel webview;
    private CustomActivationMethodModel custom;
    /**
     * The lists start as empty RealmLists, so an unmanaged instance gives an empty list rather
     * than null. A setter that is passed null replaces that default with null.
     */
    private RealmList<WebServiceMethodModel> multiButton = new RealmList<>();
    private RealmList<WebServiceMethodModel> ks = new RealmList<>();
    private RealmList<MultiCustomSheetModel> multiCustomSheet = new RealmList<>();
    private RecurringGroupActivationModel recurringGroup;
    private OfferSharingModel offerSharing;
    /**
     * These two plain strings sit beside the list fields; nothing in this class ties them to
     * either list.
     */
    private String multiButtonListTitle;
    private String multiButtonText;
    /**
     * The four fields from here down have getters but no setters, so they can only be read through
     * this class.
     */
    private MobileAppMethodModel mobileApp;
    private ActivateDeactivateMethodModel activateDeactivate;
    private GroupActivationMethodModel groupMethod;
    private ShortPackageActivationMethodModel shortPackageMethod;

    public WebServiceMethodModel getWebservice() {
        return webservice;
    }

    public void setWebservice(WebServiceMethodModel webservice) {
        this.webservice = webservice;
    }

    public SmsMethodModel getSms() {
        return sms;
    }

    public void setSms(SmsMethodModel sms) {
        this.sms = sms;
    }

    public WebViewMethodModel getWebview() {
        return webview;
    }

    public void setWebview(WebViewMethodModel webview) {
        this.webview = webview;
    }

    public CustomActivationMethodModel getCustom() {
        return custom;
    }

    public void setCustom(CustomActivationMethodModel custom) {
        this.custom = custom;
    }

    public RealmList<WebServiceMethodModel> getMultiButton() {
        return multiButton;
    }

    /**
     * The argument replaces the field outright, so a null argument leaves the list null for later
     * readers.
     */
    public void setMultiButton(RealmList<WebServiceMethodModel> multiButton) {
        this.multiButton = multiButton;
    }

    public RealmList<WebServiceMethodModel> getKs() {
        return ks;
    }

    public void setKs(RealmList<WebServiceMethodModel> ks) {
        this.ks = ks;
    }

    public RealmList<MultiCustomSheetModel> getMultiCustomSheet() {
        return multiCustomSheet;
    }

    public void setMultiCustomSheet(RealmList<MultiCustomSheetModel> multiCustomSheet) {
        this.multiCustomSheet = multiCustomSheet;
    }

    public RecurringGroupActivationModel getRecurringGroup() {
        return recurringGroup;
    }

    public void setRecurringGroup(RecurringGroupActivationModel recurringGroup) {
        this.recurringGroup = recurringGroup;
    }

    public OfferSharingModel getOfferSharing() {
        return offerSharing;
    }

    public void setOfferSharing(OfferSharingModel offerSharing) {
        this.offerSharing = offerSharing;
    }

    public String getMultiButtonListTitle() {
        return multiButtonListTitle;
    }

    public void setMultiButtonListTitle(String multiButtonListTitle) {
        this.multiButtonListTitle = multiButtonListTitle;
    }

    public String getMultiButtonText() {
        return multiButtonText;
    }

    public void setMultiButtonText(String multiButtonText) {
        this.multiButtonText = multiButtonText;
    }

    public MobileAppMethodModel getMobileApp() {
        return mobileApp;
    }

    public ActivateDeactivateMethodModel getActivateDeactivate() {
        return activateDeactivate;
    }

    public GroupActivationMethodModel getGroupMethod() {
        return groupMethod;
    }

    public ShortPackageActivationMethodModel getShortPackageMethod() {
        return shortPackageMethod;
    }
}
