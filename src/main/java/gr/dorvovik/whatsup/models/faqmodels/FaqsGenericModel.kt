package gr.dorvovik.whatsup.models.faqmodels

/**
 * The FAQ configuration file (faqsInfo.json, or the bundled raw faqs file): its faqs section.
 */
class FaqsGenericModel {
    var faqs: FaqsMainModel? = null
}
