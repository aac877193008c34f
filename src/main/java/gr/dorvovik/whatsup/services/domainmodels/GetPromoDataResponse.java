/*
 * Describes one promotion as flat fields rather than nested objects. It holds two buttons, an
 * image URL, plain and HTML text, offer and treatment codes, a type, four service names, four
 * deals, four process values, two internet links, a deep link, an expiry date, experience and
 * contest ids, and several flags. Numbered items are separate fields instead of lists, so the
 * first to fourth positions line up only by name, and a fifth would need new fields and accessors.
 * Strings read null and booleans read false until set.
 */
package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The mapped answer of the get promo data call (status and id come from BaseResponse).
 */
public class GetPromoDataResponse extends BaseResponse {

    /**
     * Every String in this class reads null until set, so a caller has to treat null as an absent
     * button, link, deal or text.
     */
    private String button;
    private String secondButton;
    private String imageURL;
    private String text;
    private String offerCode;
    private String treatmentCode;
    private String type;
    /**
     * The service names, deals and processes each run from first to fourth. Nothing here checks
     * that the slots are filled in order, so a third slot can be set while the second is still
     * null.
     */
    private String serviceName;
    private String secondServiceName;
    private String thirdServiceName;
    private String fourthServiceName;
    /**
     * The booleans in this class use is accessors such as isWon and isExternal. The other answers
     * in this package use get for their booleans, so code written against getX for those answers
     * will not find these flags under that name.
     */
    private boolean won;
    private boolean contextual;
    /**
     * The expiry date is kept as raw text. Nothing here parses it or compares it with the current
     * time, so the caller has to decide whether the promotion has expired.
     */
    private String expirationDate;
    private String experienceId;
    /**
     * Two internet links and one deep link are kept side by side, and nothing here prefers one
     * over the others or checks their form.
     */
    private String internetLink;
    private String secondInternetLink;
    private String contestId;
    private boolean external;
    private String deepLink;
    private String firstDeal;
    private String secondDeal;
    private String thirdDeal;
    private String fourthDeal;
    private String process;
    private String secondProcess;
    private String thirdProcess;
    private String fourthProcess;
    /**
     * These flags are primitives, so an answer that leaves them out reads false.
     */
    private boolean back;
    private boolean secondBack;
    /**
     * The HTML text is kept next to the plain text. Both can be set at once, and nothing here
     * picks one of them.
     */
    private String htmlText;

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

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getSecondServiceName() {
        return secondServiceName;
    }

    public void setSecondServiceName(String secondServiceName) {
        this.secondServiceName = secondServiceName;
    }

    public String getThirdServiceName() {
        return thirdServiceName;
    }

    public void setThirdServiceName(String thirdServiceName) {
        this.thirdServiceName = thirdServiceName;
    }

    public String getFourthServiceName() {
        return fourthServiceName;
    }

    public void setFourthServiceName(String fourthServiceName) {
        this.fourthServiceName = fourthServiceName;
    }

    public boolean isWon() {
        return won;
    }

    public void setWon(boolean won) {
        this.won = won;
    }

    public boolean isContextual() {
        return contextual;
    }

    public void setContextual(boolean contextual) {
        this.contextual = contextual;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getExperienceId() {
        return experienceId;
    }

    public void setExperienceId(String experienceId) {
        this.experienceId = experienceId;
    }

    public String getInternetLink() {
        return internetLink;
    }

    public void setInternetLink(String internetLink) {
        this.internetLink = internetLink;
    }

    public String getSecondInternetLink() {
        return secondInternetLink;
    }

    public void setSecondInternetLink(String secondInternetLink) {
        this.secondInternetLink = secondInternetLink;
    }

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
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

    public String getThirdProcess() {
        return thirdProcess;
    }

    public void setThirdProcess(String thirdProcess) {
        this.thirdProcess = thirdProcess;
    }

    public String getFourthProcess() {
        return fourthProcess;
    }

    public void setFourthProcess(String fourthProcess) {
        this.fourthProcess = fourthProcess;
    }

    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    public boolean isSecondBack() {
        return secondBack;
    }

    public void setSecondBack(boolean secondBack) {
        this.secondBack = secondBack;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public void setHtmlText(String htmlText) {
        this.htmlText = htmlText;
    }
}
