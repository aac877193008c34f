/*
 * Sort options for the shop list, each with a display title.
 */
package gr.valdato.kmmsharedmodule.logic.elbeVio.models

enum class FiltersSortingEnum(val title: String) {
    RATING("Αξιολογήσεις"),
    DELIVERY_TIME("Χρόνος Παράδοσης"),
    MINIMUM_ORDER_PRICE("Ελάχιστη Παραγγελία"),
    RECOMMENDED("Προτεινόμενη")
}
