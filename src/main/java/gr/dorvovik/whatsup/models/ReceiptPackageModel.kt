package gr.dorvovik.whatsup.models

/**
 * The package promoted on the top-up receipt.
 */
class ReceiptPackageModel
