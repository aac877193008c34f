package mvi

import java.lang.ref.WeakReference

/** The chat bot's start page as its presenter draws it. */
sealed class ChatBotIntermediateState {
    object Ready : ChatBotIntermediateState()
    object Back : ChatBotIntermediateState()
    object OpenWebView : ChatBotIntermediateState()
}

interface ChatBotIntermediateView {
    fun render(state: ChatBotIntermediateState)
}

/** The chat bot's start page: shows the page, then opens the chat or leaves. */
class ChatBotIntermediatePresenter(private val view: WeakReference<ChatBotIntermediateView>) {

    fun init() = render(ChatBotIntermediateState.Ready)

    fun onBackClicked() = render(ChatBotIntermediateState.Back)

    fun startChat() = render(ChatBotIntermediateState.OpenWebView)

    private fun render(state: ChatBotIntermediateState) {
        view.get()?.render(state)
    }
}
