/*
 * Maps store packages and screens to the string ids that identify them, where many ids differ from
 * the constant names, such as AUTORECHARGE to "RecurringTopUp".
 */
package gr.dorvovik.whatsup.models.enums;

import app.util3.StringUtils;

public enum StorePackageIdentifierEnum {
    AVTTOPUP("AvtTopUp"),
    AUTORECHARGE("RecurringTopUp"),
    SUPERSHARE("SuperShare"),
    PAREMOIRASE("PareMoirase"),
    MOBILESECURITY("MobileSecurity"),
    TOPUPVOUCHER("TopUpVoucher"),
    CALLINGTUNES("CallingTunesV2"),
    BRINGAFRIEND("BringAFriend"),
    STUDENTFORM("StudentFormV2"),
    RECHARGEOPTIONS("RechargeOptions"),
    DIYACTIVATED("DIYActivated"),
    DIY_REVAMPED("DIYV6"),
    DIYREVAMPEDACTIVATED("DIY_REVAMPED_Activated"),
    FIVEDIGITS("FiveDigitsV2"),
    GEOLOCATION("GeolocationUniversities_v2"),
    STOREREDIRECTION("storeList"),
    ROAMING("Roaming"),
    GEOLOCATIONEVENTS("GeolocationEvents"),
    PAYZY("PayzyPromo"),
    XMAS22("Xmas2022"),
    MYSTERYCONTEST("MysteryContest"),
    CERTIFICATE("CertificateOfOwnership"),
    BOXECLUSIVEOFFER("ElbeVio"),
    BRINGAFRIENDINVITATION("BringAFriendInvitation"),
    EXPERIENCE("Experience"),
    DOB("DOB"),
    ADDON("ADDON"),
    CHATBOT("Chatbot"),
    PAREDWSE("pare_dwse"),
    DIDYOUKNOW("didYouKnow");

    private String id;

    StorePackageIdentifierEnum(String id){this.id = id;}
    /**
     * No lookup by id exists here, so finding the constant for a received id means looping over
     * values() and calling Compare, not valueOf, which works on names.
     */
    public boolean Compare(String id){ return StringUtils.equalsSafe(this.id,id);}
    public String getId() {return id;}

}
