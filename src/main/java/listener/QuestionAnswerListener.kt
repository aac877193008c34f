package listener

/** Told when the answer to one of a contest's questions changes (the question's position in the list). */
interface QuestionAnswerListener {
    fun onAnswerChanged(answers: String, position: Int)
}
