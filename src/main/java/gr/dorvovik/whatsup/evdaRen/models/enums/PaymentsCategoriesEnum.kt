package gr.dorvovik.whatsup.evdaRen.models.enums

/**
 * The payment a reward banner belongs to: a card top-up, a voucher or a Payzy payment.
 */
enum class PaymentsCategoriesEnum(val category: String) {
    TOP_UP("topUp"),
    VOUCHER("voucher"),
    PAYZY("payzy");
}
