/*
 * Shows an intermediate chatbot screen whose behavior is driven by states from its presenter.
 * onCreate inflates the layout and calls presenter.init(). render then maps Ready to view setup,
 * Back to back navigation, and OpenWebView to launching ChatBotWebViewActivity. Setup wires the
 * main button to log an event and ask the presenter to start the chat, then runs a downtime check.
 */
package gr.dorvovik.whatsup.chatbot.ui

import android.content.Intent
import android.os.Bundle
import gr.dorvovik.whatsup.R
import mvi.ChatBotIntermediatePresenter
import mvi.ChatBotIntermediateState
import mvi.ChatBotIntermediateView
import gr.dorvovik.whatsup.models.enums.DownTimeFlowEnum
import gr.valdato.sdk.DowntimeLib
import gr.valdato.sdk.callbacks.DowntimeModalListener
import app.binding.ChatbotIntermediateBinding
import app.util3.EventTracker
import app.util3.ExperienceUtils
import mvi.base.MviBaseActivity
import java.lang.ref.WeakReference

class ChatBotIntermediateActivity : MviBaseActivity<ChatBotIntermediatePresenter>(),
    ChatBotIntermediateView {

    /**
     * Null until onCreate inflates the layout, so every use goes through safe calls.
     */
    private var binding: ChatbotIntermediateBinding? = null

    /**
     * The presenter gets the activity only through a weak reference.
     */
    private val presenter = ChatBotIntermediatePresenter(WeakReference(this))

    override fun getView(): ChatBotIntermediatePresenter = presenter

    // region activity life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatbotIntermediateBinding.inflate(layoutInflater)
        setContentView(binding?.getRoot())

        presenter.init()
    }
    // endregion

    // region render states
    override fun render(state: ChatBotIntermediateState) {
        when (state) {
            is ChatBotIntermediateState.Ready -> setupViews()
            is ChatBotIntermediateState.Back -> onBackPressed()
            is ChatBotIntermediateState.OpenWebView -> openChatBotWebView()
        }
    }
    // endregion

    // region helper methods
    private fun checkDowntimeAvailability() {
        val downtimeLib = DowntimeLib()
        downtimeLib.checkAvailability(
            WeakReference(this),
            DownTimeFlowEnum.CHATBOT.flow,
            object : DowntimeModalListener {
                override fun onCloseView() {
                    // Closing the downtime modal goes back through the presenter instead of
                    // finishing directly.
                    presenter.onBackClicked()
                }

                override fun onContinue() {
                    // nothing just continue
                }
            })
    }

    private fun setupViews() {
        setupToolbar(true, getString(R.string.chatbot_intermediate_page_title), null)
        binding?.mainButton?.setText(getString(R.string.chatbot_intermediate_button_text))
        binding?.mainButton?.setOnClickListener {
            EventTracker.logEvent("tappedStartChatBot")
            presenter.startChat()
        }
        // The helper's result is the touch listener's consumed flag, which decides whether the
        // click listener still fires.
        binding?.mainButton?.setOnTouchListener { v, event ->
            return@setOnTouchListener ExperienceUtils.animateButtonTouch(v, event)
        }
        // Runs on every Ready render, after the button is wired.
        checkDowntimeAvailability()
    }
    
    private fun openChatBotWebView() {
        startActivity(Intent(this, ChatBotWebViewActivity::class.java))
        // Finishing drops this screen from the back stack, so leaving the web view skips it.
        finish()
    }
    // endregion
}
