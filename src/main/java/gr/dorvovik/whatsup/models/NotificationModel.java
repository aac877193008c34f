/*
 * Carries one notification row through DBFlow. BaseModel supplies the persistence calls, the empty
 * constructor is what stored rows are rebuilt into, and the long constructor fills a new
 * notification in one step. After construction, setters let the promo fields be filled in once
 * their details arrive. id, promoCodeId and title keep their constructor values because they have
 * getters only. The process, service, internet, button and deal fields form numbered slots:
 * processes, services and deals run to four, while internet, button and back-button run to two.
 */
package gr.dorvovik.whatsup.models;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * One received push notification, as stored in the notifications table: the message's id, its
 * promo code ("-1" for a message without promotion) and, once fetched, the promo's texts, buttons,
 * processes, deals and links. date holds the promo's expiration date until the list overwrites it
 * with the day it shows; timestamp is when the notification was received.
 */
public class NotificationModel extends BaseModel {

    /**
     * The only accessor for this flag is isUnread, which inverts it. A notification built with the
     * empty constructor starts unread because the flag defaults to false.
     */
    private boolean read;
    private String id;
    private String promoCodeId;
    /**
     * Marks whether the promo fields below have been filled; its setter lets the flag change after
     * construction.
     */
    private boolean hasPromoInfo;
    private String imageURL;
    private String title;
    private String body;
    private String htmlBody;
    /**
     * Slots pair by ordinal: process goes with service, secondProcess with secondService, and so
     * on up to fourthProcess with fourthService.
     */
    private String process;
    private String secondProcess;
    private String service;
    private String secondService;
    /**
     * Only the first two slots have internet, button and back-button fields; the third and fourth
     * slots carry just a process and a service.
     */
    private String internet;
    private String secondInternet;
    private String button;
    private String secondButton;
    private boolean backButton;
    private boolean secondBackButton;
    private String type;
    private String thirdProcess;
    private String thirdService;
    private String fourthProcess;
    private String fourthService;
    /**
     * Up to four deal references, held apart from the process slots and each settable on its own.
     */
    private String firstDeal;
    private String secondDeal;
    private String thirdDeal;
    private String fourthDeal;
    /**
     * Kept as a String although ExperiencesModel ids are ints. ExperiencesModel.getModelById
     * compares against the id's string form, so this value can be passed to it unchanged.
     */
    private String experienceId;
    /**
     * ExperiencesModel.getModelByContestId returns null for a null or empty contest id, so a
     * notification with no contest resolves to no experience there.
     */
    private String contestId;
    private boolean won;
    private String date;
    private String offerCode;
    private String treatmentCode;
    private boolean contextual;
    private boolean hidden;
    private boolean dismissed;
    private boolean external;
    private String deepLink;
    /**
     * These three flags start false and change only through their setters.
     */
    private boolean hasCalledEventRead;
    private boolean hasCalledEventInterest;
    private boolean firstOfThisDay;
    /**
     * Set when the object is created, and this class has no setter for it.
     */
    private Date timestamp = new Date();

    /** The empty row DBFlow fills when it reads a notification from its table. */
    public NotificationModel() {
    }

    /**
     * Parameters are not grouped by slot. The first and second process, service, internet, button
     * and back-button come in pairs, then type, then the third and fourth process and service.
     * Neighbouring String arguments are therefore easy to swap at a call site without any compile
     * error.
     */
    public NotificationModel(boolean read,
                             String id,
                             String promoCodeId,
                             boolean hasPromoInfo,
                             String imageURL,
                             String title,
                             String body,
                             String htmlBody,
                             String process,
                             String secondProcess,
                             String service,
                             String secondService,
                             String internet,
                             String secondInternet,
                             String button,
                             String secondButton,
                             boolean backButton,
                             boolean secondBackButton,
                             String type,
                             String thirdProcess,
                             String thirdService,
                             String fourthProcess,
                             String fourthService,
                             String firstDeal,
                             String secondDeal,
                             String thirdDeal,
                             String fourthDeal,
                             String experienceId,
                             String contestId,
                             boolean won,
                             String date,
                             String offerCode,
                             String treatmentCode,
                             boolean contextual,
                             boolean hidden,
                             boolean dismissed,
                             boolean external,
                             String deepLink) {
        // Copies each argument into the field of the same name. hasCalledEventRead,
        // hasCalledEventInterest, firstOfThisDay and timestamp are not parameters, so they keep
        // their defaults.
        this.read = read;
        this.id = id;
        this.promoCodeId = promoCodeId;
        this.hasPromoInfo = hasPromoInfo;
        this.imageURL = imageURL;
        this.title = title;
        this.body = body;
        this.htmlBody = htmlBody;
        this.process = process;
        this.secondProcess = secondProcess;
        this.service = service;
        this.secondService = secondService;
        this.internet = internet;
        this.secondInternet = secondInternet;
        this.button = button;
        this.secondButton = secondButton;
        this.backButton = backButton;
        this.secondBackButton = secondBackButton;
        this.type = type;
        this.thirdProcess = thirdProcess;
        this.thirdService = thirdService;
        this.fourthProcess = fourthProcess;
        this.fourthService = fourthService;
        this.firstDeal = firstDeal;
        this.secondDeal = secondDeal;
        this.thirdDeal = thirdDeal;
        this.fourthDeal = fourthDeal;
        this.experienceId = experienceId;
        this.contestId = contestId;
        this.won = won;
        this.date = date;
        this.offerCode = offerCode;
        this.treatmentCode = treatmentCode;
        this.contextual = contextual;
        this.hidden = hidden;
        this.dismissed = dismissed;
        this.external = external;
        this.deepLink = deepLink;
    }

    /**
     * Returns true when the stored read flag is false.
     */
    public boolean isUnread() {
        return !read;
    }

    /**
     * Changes only this object; the stored row keeps its old value until the model is saved
     * through BaseModel.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Returns the Date object itself, and Date is mutable, so a caller that changes it also
     * changes this notification's timestamp.
     */
    public Date getTimestamp() {
        return timestamp;
    }

    public String getId() {
        return id;
    }

    public String getPromoCodeId() {
        return promoCodeId;
    }

    public boolean isHasPromoInfo() {
        return hasPromoInfo;
    }

    /**
     * Lets the flag follow the promo fields once their setters have filled them.
     */
    public void setHasPromoInfo(boolean hasPromoInfo) {
        this.hasPromoInfo = hasPromoInfo;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getHtmlBody() {
        return htmlBody;
    }

    public void setHtmlBody(String htmlBody) {
        this.htmlBody = htmlBody;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getSecondProcess() {
        return secondProcess;
    }

    public void setSecondProcess(String secondProcess) {
        this.secondProcess = secondProcess;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSecondService() {
        return secondService;
    }

    public void setSecondService(String secondService) {
        this.secondService = secondService;
    }

    public String getInternet() {
        return internet;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }

    public String getSecondInternet() {
        return secondInternet;
    }

    public void setSecondInternet(String secondInternet) {
        this.secondInternet = secondInternet;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getSecondButton() {
        return secondButton;
    }

    public void setSecondButton(String secondButton) {
        this.secondButton = secondButton;
    }

    public boolean isBackButton() {
        return backButton;
    }

    public void setBackButton(boolean backButton) {
        this.backButton = backButton;
    }

    public boolean isSecondBackButton() {
        return secondBackButton;
    }

    public void setSecondBackButton(boolean secondBackButton) {
        this.secondBackButton = secondBackButton;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThirdProcess() {
        return thirdProcess;
    }

    public void setThirdProcess(String thirdProcess) {
        this.thirdProcess = thirdProcess;
    }

    public String getThirdService() {
        return thirdService;
    }

    public void setThirdService(String thirdService) {
        this.thirdService = thirdService;
    }

    public String getFourthProcess() {
        return fourthProcess;
    }

    public void setFourthProcess(String fourthProcess) {
        this.fourthProcess = fourthProcess;
    }

    public String getFourthService() {
        return fourthService;
    }

    public void setFourthService(String fourthService) {
        this.fourthService = fourthService;
    }

    public String getFirstDeal() {
        return firstDeal;
    }

    public void setFirstDeal(String firstDeal) {
        this.firstDeal = firstDeal;
    }

    public String getSecondDeal() {
        return secondDeal;
    }

    public void setSecondDeal(String secondDeal) {
        this.secondDeal = secondDeal;
    }

    public String getThirdDeal() {
        return thirdDeal;
    }

    public void setThirdDeal(String thirdDeal) {
        this.thirdDeal = thirdDeal;
    }

    public String getFourthDeal() {
        return fourthDeal;
    }

    public void setFourthDeal(String fourthDeal) {
        this.fourthDeal = fourthDeal;
    }

    public String getExperienceId() {
        return experienceId;
    }

    public void setExperienceId(String experienceId) {
        this.experienceId = experienceId;
    }

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public boolean isWon() {
        return won;
    }

    public void setWon(boolean won) {
        this.won = won;
    }

    public String getDate() {
        return date;
    }

    /**
     * Replaces the value outright. Once the list writes the display day here, the promo's
     * expiration date is no longer held by this object.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public String getTreatmentCode() {
        return treatmentCode;
    }

    public void setTreatmentCode(String treatmentCode) {
        this.treatmentCode = treatmentCode;
    }

    public boolean isContextual() {
        return contextual;
    }

    public void setContextual(boolean contextual) {
        this.contextual = contextual;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * Reports whether setHasCalledEventRead has marked this notification; it stays false on a new
     * object.
     */
    public boolean isHasCalledEventRead() {
        return hasCalledEventRead;
    }

    public void setHasCalledEventRead(boolean hasCalledEventRead) {
        this.hasCalledEventRead = hasCalledEventRead;
    }

    public boolean isHasCalledEventInterest() {
        return hasCalledEventInterest;
    }

    public void setHasCalledEventInterest(boolean hasCalledEventInterest) {
        this.hasCalledEventInterest = hasCalledEventInterest;
    }

    public boolean isFirstOfThisDay() {
        return firstOfThisDay;
    }

    public void setFirstOfThisDay(boolean firstOfThisDay) {
        this.firstOfThisDay = firstOfThisDay;
    }
}
