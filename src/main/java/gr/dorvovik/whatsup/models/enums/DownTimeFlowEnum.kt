package gr.dorvovik.whatsup.models.enums

/**
 * Flow strings differ from names, e.g. EVDAREN is evdaRen and DIYREVAMPED is diy_revamped, so
 * compare using flow.
 */
enum class DownTimeFlowEnum(val flow : String) {
    SHOP("shop"),
    EXPERIENCES("experiences"),
    EVDAREN("evdaRen"),
    CONTACTS("contacts"),
    PAYMENTS("payments"),
    DFYCODE("dfycode"),
    DIY("diy"),
    DIYREVAMPED("diy_revamped"),
    BASICPACKAGE("basicpackage"),
    DEALS("deals"),
    CONTEST("contest"),
    CALLINGTUNES("callingtunes"),
    CONECREATION("conecreation"),
    CONEMODIFICATION("conemodification"),
    CARDPAYMENT("cardpayment"),
    CHATBOT("chatbot"),
    PAYPAL("paypal"),
    DOB("dob")
}
