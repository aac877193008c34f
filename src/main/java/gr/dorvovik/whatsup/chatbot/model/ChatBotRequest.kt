/*
 * Holds a token given at construction plus a fixed numberOfAttributes string.
 */
package gr.dorvovik.whatsup.chatbot.model

class ChatBotRequest(val token: String) {
    val numberOfAttributes = "WHAT4217"
}
