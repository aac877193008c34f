package presentation

import android.os.Handler
import android.os.Looper
import app.state.AppSettings
import com.google.gson.Gson
import gr.dorvovik.whatsup.chatbot.model.ChatBotRequest
import java.io.IOException
import java.lang.ref.WeakReference
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/** The chat bot page as its presenter draws it. */
sealed class ChatBotState {
    object Init : ChatBotState()
    class HtmlLoaded(val html: String?) : ChatBotState()
    object Minimise : ChatBotState()
    object EndChat : ChatBotState()
    class OpenDeeplink(val url: String) : ChatBotState()
    object ShowError : ChatBotState()
    class OpenExternalUrl(val url: String) : ChatBotState()
}

interface ChatBotView {
    fun render(state: ChatBotState)
}

/**
 * The support chat: fetches the chat page for the user's token from the chat host (the
 * whatsup.backend setting points it at another host) and turns the page's taps into states.
 */
class ChatBotPresenter(private val view: WeakReference<ChatBotView>) {

    fun init() = render(ChatBotState.Init)

    fun loadChat() {
        val host = System.getProperty("whatsup.backend")?.trimEnd('/') ?: "https://chatbothub.example"
        val body = Gson().toJson(ChatBotRequest(AppSettings.getInstance().token ?: "")).toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("$host/chathub/chat/whatsup/").post(body).build()
        // The answer is rendered on the main thread: the page's WebView.post from the network thread is lost
        // when it comes while the view is being attached.
        val main = Handler(Looper.getMainLooper())
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { render(ChatBotState.ShowError) }
            }

            override fun onResponse(call: Call, response: Response) {
                val state = response.use { if (it.isSuccessful) ChatBotState.HtmlLoaded(it.body?.string()) else ChatBotState.ShowError }
                main.post { render(state) }
            }
        })
    }

    fun onDeeplinkClicked(url: String) = render(ChatBotState.OpenDeeplink(url))

    fun onExternalLinkClicked(url: String) = render(ChatBotState.OpenExternalUrl(url))

    fun onCloseClicked() = render(ChatBotState.EndChat)

    fun onMinimiseClicked() = render(ChatBotState.Minimise)

    private fun render(state: ChatBotState) {
        view.get()?.render(state)
    }
}
