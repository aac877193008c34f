package gr.dorvovik.whatsup.models.faqmodels

/**
 * One question with its answer; platform names the platform it is meant for ("ios" ones are dropped).
 */
class FaqModel {
    var question: String? = null
    var answer: String? = null
    var platform: String? = null
}
