package gr.dorvovik.whatsup.models

/** One question of a contest's questionnaire, with the user's answer. */
class QuestionnaireModel {
    var question: String? = null
    var answer: String? = null
}
