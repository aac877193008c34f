package listener

/** Told when the chat page ends the chat (its endChat() script call). */
interface EndChatListener {
    fun onEndChat()
}
