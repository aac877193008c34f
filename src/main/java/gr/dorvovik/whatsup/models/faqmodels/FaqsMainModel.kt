package gr.dorvovik.whatsup.models.faqmodels

/**
 * The two FAQ lists: the general ones and the EvdaRen ones.
 */
class FaqsMainModel(
    var genericFaqs: ArrayList<FaqModel>? = null,
    var evdarenFaqs: ArrayList<FaqModel>? = null
)
