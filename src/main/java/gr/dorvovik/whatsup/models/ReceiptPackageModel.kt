package gr.dorvovik.whatsup.models

/**
 * The package promoted on the top-up receipt: its store package id and the title above it.
 */
class ReceiptPackageModel {
    var packageId: String? = null
    var sectionTitle: String? = null
}
