package gr.valdato.kmmsharedmodule.db.models.enums

/** The kind of an experience, as its type field names it (the ids of the app's ExperienceTypeEnum). */
enum class KmmExperienceTypeEnum(val type: String) {
    GAME_CONTEST("game"),
    DEAL_FOR_YOU("deal"),
    THIRD_PARTY_COUPONS("coupon"),
    BOX_EXCLUSIVE("box"),
    EVENT("event")
}
