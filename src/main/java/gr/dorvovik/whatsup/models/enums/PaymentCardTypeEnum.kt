package gr.dorvovik.whatsup.models.enums

/** The brand of a saved payment card, read from the brand text the backend sends; any other brand is a plain Card. */
enum class PaymentCardTypeEnum {
    Mastercard, Maestro, VISA, DinersClub, Card;

    companion object {
        @JvmStatic
        fun fromBrand(brand: String?): PaymentCardTypeEnum =
            entries.firstOrNull { it.name.equals(brand?.replace(" ", ""), ignoreCase = true) } ?: Card
    }
}
