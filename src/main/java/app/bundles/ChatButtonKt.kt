/*
 * Wraps an activity's content in a base layout that holds a floating chat button, which can be
 * dragged and opens the chat bot activity when tapped. createBaseLayout and wrapViewInBaseLayout
 * both inflate that layout, wire the button through addChatButton, put the content into its
 * fragment container, and then restore the button's last position. The companion fields
 * WhatsUpBaseActivity.scaleX and scaleY are shared state: during a drag they hold the finger's
 * offset inside the button, and after a release or tap they hold the snapped position that
 * loadChatButtonPosition reapplies. endChat separately resets chat-related web views and flags in
 * AppSettings.
 */
package app.bundles

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.state.AppSettings
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.WhatsUpBaseActivity
import gr.dorvovik.whatsup.chatbot.ui.ChatBotWebViewActivity
import ui.dimens.dpToPx

/**
 * Each call to addChatButton replaces this, and every touch listener reads the variable, so all
 * buttons use the newest detector.
 */
var gestureDetector: GestureDetector? = null
    private set

fun WhatsUpBaseActivity.openChatBot(context: Context) {
    startChatActivity(context)
}

@SuppressLint("ClickableViewAccessibility")
private fun WhatsUpBaseActivity.addChatButton(baseLayout: View): FrameLayout {
    val layout: FrameLayout = baseLayout.findViewById(R.id.base_fragment_container)
    setRootLayout(baseLayout.findViewById<View>(R.id.fab_support_button) as RelativeLayout)
    var dragged = false
    getRootLayout()?.setOnClickListener { view -> onChatButtonClicked(view) }
    // onTouch treats a true result from this detector as a tap that opens the chat bot.
    gestureDetector = GestureDetector(this, ConsumeTapGestureListener())
    getRootLayout()?.setOnTouchListener(object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Screen bounds are read again on every touch event; maxX is the largest x that keeps
            // the button's right edge on screen.
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenHeight = displayMetrics.heightPixels
            val screenWidth = displayMetrics.widthPixels
            val minX = 0f
            val maxX = (screenWidth - v.width).toFloat()
            Log.e("Action", event.action.toString())
            // A consumed event opens the chat and then snaps the button exactly as a release does.
            if (gestureDetector?.onTouchEvent(event) == true) {
                openChatBot(this@addChatButton)
                dragged = false
                // Snap the button to the nearest horizontal screen edge
                if (v.x > (maxX - minX) / 2f) {
                    // The button rests 8 dp in from the nearer edge; e.g. screen 1080 px, button
                    // 160 px: maxX is 920 and the midpoint is 460, so x = 500 snaps to 920 minus 8
                    // dp.
                    var x = maxX - dpToPx(8f)
                    v.animate().x(x).setDuration(200).start()
                    WhatsUpBaseActivity.scaleX = x
                } else {
                    var x = minX + dpToPx(8f)
                    v.animate().x(x).setDuration(200).start()
                    WhatsUpBaseActivity.scaleX = x
                }
                WhatsUpBaseActivity.scaleY = v.y
                return true
            } else {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Stores where the finger sits inside the button, so moves keep that
                        // offset instead of jumping the button's corner to the finger.
                        WhatsUpBaseActivity.scaleX = event.rawX - v.x
                        WhatsUpBaseActivity.scaleY = event.rawY - v.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        var x = event.rawX - WhatsUpBaseActivity.scaleX
                        var y = event.rawY - WhatsUpBaseActivity.scaleY
                        dragged = true

                        // Clamps the position so the whole button stays within the screen on both
                        // axes.
                        if (x < minX) {
                            x = minX
                        } else if (x + v.width > screenWidth) {
                            x = (screenWidth - v.width).toFloat()
                        }

                        if (y < 0f) {
                            y = 0f
                        } else if (y + v.height > screenHeight) {
                            y = (screenHeight - v.height).toFloat()
                        }
                        v.x = x
                        v.y = y
                    }
                    MotionEvent.ACTION_UP -> {
                        // Same snap rule as the tap branch; afterwards scaleX and scaleY hold the
                        // resting position that loadChatButtonPosition restores.
                        if (v.x > (maxX - minX) / 2f) {
                            var x = maxX - dpToPx(8f)
                            v.animate().x(x).setDuration(200).start()
                            WhatsUpBaseActivity.scaleX = x
                        } else {
                            var x = minX + dpToPx(8f)
                            v.animate().x(x).setDuration(200).start()
                            WhatsUpBaseActivity.scaleX = x
                        }
                        WhatsUpBaseActivity.scaleY = v.y
                    }
                }
            }
            // Returning true on the release that ends a drag keeps the click listener from firing;
            // other events return false, so the view's default handling still runs.
            if (dragged && event.action == MotionEvent.ACTION_UP) {
                dragged = false
                return true
            }
            return false
        }
    })
    return layout
}

private fun WhatsUpBaseActivity.onChatButtonClicked(view: View) {
    startChatActivity(this)
}

fun WhatsUpBaseActivity.endChat() {
    val view = AppSettings.getInstance().paymentWebView
    // Calls EndChat in the page before the web view reference is dropped below.
    view?.loadUrl("javascript:EndChat();")
    AppSettings.getInstance().paymentWebView?.clearCache(true)
    AppSettings.getInstance().paymentWebView = null
    AppSettings.getInstance().helpWebView = null
    AppSettings.getInstance().isNotificationsEnabled = false
    AppSettings.getInstance().setFirstVisit(true)
}

fun WhatsUpBaseActivity.loadChatButtonPosition() {
    // Both values zero means no position has been saved yet, so the layout's default placement
    // stays.
    if (WhatsUpBaseActivity.scaleX != 0f || WhatsUpBaseActivity.scaleY != 0f) {
        // Posted with a 100 ms delay, so the position is applied after the current setup returns.
        window.decorView.rootView.postDelayed({ applyChatButtonPosition() }, 100)
    }
}

private fun WhatsUpBaseActivity.applyChatButtonPosition() {
    getRootLayout()?.x = WhatsUpBaseActivity.scaleX
    getRootLayout()?.y = WhatsUpBaseActivity.scaleY
}

private fun WhatsUpBaseActivity.startChatActivity(context: Context) {
    val intent = Intent(context, ChatBotWebViewActivity::class.java)
    startActivity(intent)
}

fun WhatsUpBaseActivity.createBaseLayout(layoutResID: Int): View {
    // Inflated without a parent; the caller attaches the returned root itself.
    val baseLayout = layoutInflater.inflate(R.layout.activity_base, null)
    val layout: FrameLayout = addChatButton(baseLayout)
    // Inflates the content straight into the button layout's fragment container.
    layoutInflater.inflate(layoutResID, layout, true)
    loadChatButtonPosition()
    return baseLayout
}

fun WhatsUpBaseActivity.wrapViewInBaseLayout(view: View): View {
    val baseLayout = layoutInflater.inflate(R.layout.activity_base, null)
    val layout = addChatButton(baseLayout)
    layout.addView(view)
    loadChatButtonPosition()
    return baseLayout
}
