package gr.valdato.kmmsharedmodule.db.models.enums

/** The kind of an experience, as its type field names it. */
enum class KmmExperienceTypeEnum(val type: String) {
    GAME_CONTEST("gameContest"),
    DEAL_FOR_YOU("dealForYou"),
    THIRD_PARTY_COUPONS("thirdPartyCoupons"),
    BOX_EXCLUSIVE("boxExclusive"),
    EVENT("event")
}
