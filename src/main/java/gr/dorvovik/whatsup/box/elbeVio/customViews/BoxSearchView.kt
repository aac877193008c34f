/*
 * Wraps an EditText in a search box that reports editing to a SearchCompletionListener. Each text
 * change sends a Search event with the current text, and gaining focus sends DidBeginEditing. The
 * keyboard search action sends CloseKeyboard, and the clear button sends onSearchCleared with the
 * text it removed. searchState keeps the last phase so that repeated focus does not resend
 * DidBeginEditing. Listeners are attached in setupView only when the view is built with XML
 * attributes.
 */
package gr.dorvovik.whatsup.box.elbeVio.customViews

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import app.binding.SearchBoxBinding
import app.util3.StringUtils

import search.SearchCompletionListener
import search.SearchEvent

import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R

import logging.AppLogger

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class BoxSearchView: FrameLayout {
    /**
     * Does nothing while input is disabled. Gaining focus from any other state moves to
     * DidBeginEditing and notifies the listener with the current text. Every other case, including
     * losing focus, sets the state to CloseKeyboard without notifying.
     */
    private fun onFocusChanged(searchView: BoxSearchView, view: View, hasFocus: Boolean) {
        if (!searchView.inputEnabled) { return }
        if (hasFocus && searchView.searchState != SearchEvent.DidBeginEditing) {
            searchView.searchState = SearchEvent.DidBeginEditing
            searchView.completionBlock?.onSearchEvent(SearchEvent.DidBeginEditing, searchView.searchText)
            searchView.binding?.let {
                it.container.setBackgroundResource(R.drawable.box_search_container_bg)
            }
        } else {
            searchView.binding?.container?.setBackgroundResource(R.drawable.box_search_container_bg)
            searchView.searchState = SearchEvent.CloseKeyboard
        }
    }

    private var hintColor: Int
    private var textColor: Int
    private var hintText: String? = ""
    private var backgroundResId: Int = 0
    private var cornerRadiusResId: Int = 0
    /**
     * Holds the last search phase seen. It starts as Search and is compared in onFocusChanged, so
     * DidBeginEditing is reported once per editing session.
     */
    private var searchState = SearchEvent.Search
    private var iconColor: Int = 0
    private var binding: SearchBoxBinding? = null

    /**
     * Receives the Search, DidBeginEditing, CloseKeyboard and cleared events; while it is null,
     * events are dropped.
     */
    var completionBlock: SearchCompletionListener? = null

    /**
     * Shuts down the scheduler and replaces it with a new one.
     */
    private fun resetScheduler() {
        try {
            // shutdownNow cancels pending scheduled tasks, and a fresh single-thread pool replaces
            // the old one because a shut-down executor rejects new work. Exceptions are logged,
            // not rethrown.
            scheduler.shutdownNow()
            scheduler = Executors.newScheduledThreadPool(1)
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }

    private var scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    /**
     * Set through setHasDelay and forced to false by ClearClickListener only for the duration of
     * its clear.
     */
    private var hasDelay = true
    private var inputEnabled = true

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    /**
     * The other two constructors delegate here. Colors are read before setupView, which ends by
     * calling updateTextColor. The hint is applied after setupView has read hintText from the
     * attributes.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        binding = SearchBoxBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)

        hintColor = ContextCompat.getColor(context, R.color.softGrey)
        textColor = ContextCompat.getColor(context, R.color.dorvovikBlack)

        setupView(attrs)
        binding?.editText?.clearFocus()

        val hint = SpannableStringBuilder(hintText)

        binding?.editText?.hint = hint
    }

    private fun applyHintColor() {
        binding?.editText?.setTextColor(hintColor)
    }

    private fun applyTextColor() {
        binding?.editText?.setTextColor(textColor)
    }

    /**
     * Uses hintColor while the field is empty and textColor once it has content; called after
     * every text change and once at setup.
     */
    private fun updateTextColor() {
        val txt = binding?.editText?.text
        if (StringUtils.isEmpty(txt.toString())) {
            applyHintColor()
        } else {
            applyTextColor()
        }
    }

    /**
     * Setup view attributes
     */
    private fun setupView(attrs: AttributeSet?) {
        // Without attributes nothing below runs: no styled values are read and no focus, clear,
        // text or editor listeners are attached.
        if (attrs == null) {
            return
        }

        val values = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.boxSearchView,
            0, 0
        )

        try {
            // Indices 0 to 3 are positions in the boxSearchView styleable. Each read falls back to
            // a default when its attribute is absent, except hintText, which becomes null if index
            // 3 is unset.
            cornerRadiusResId = values.getResourceId(2, R.drawable.curved_selection_view_card_bg)
            backgroundResId = values.getResourceId(1, R.color.white)
            hintText = values.getString(3)
            iconColor = values.getColor(
                0,
                ContextCompat.getColor(DSQApplication.getAppContext(), R.color.softGrey)
            )
        } finally {
            // The TypedArray must be recycled even if a read throws, hence the finally block.
            values.recycle()
        }

        binding?.editText?.setOnFocusChangeListener { view, hasFocus -> onFocusChanged(this, view, hasFocus) }

        binding?.closeButton?.apply {
            // Taps on the clear button are ignored for 400 ms after each accepted tap.
            setOnClickListener(ClearClickListener(this, 400, this@BoxSearchView))
        }

        binding?.editText?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                /* no-op */

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                /* no-op */

            }

            // Runs on every edit, including setText from searchText, clearText and the clear
            // button, so each of those reports a Search event. The close button is shown only
            // while text is present; INVISIBLE keeps its space in the layout.
            override fun afterTextChanged(editable: Editable?) {
                if (!inputEnabled) {
                    return
                }

                completionBlock?.onSearchEvent(SearchEvent.Search, searchText)
                val hasText = searchText.isNotEmpty()

                binding?.closeButton?.let {
                    if (hasText) {
                        it.visibility = View.VISIBLE
                    } else {
                        it.visibility = View.INVISIBLE
                    }
                }

                updateTextColor()
            }
        })
        // Handles the keyboard search key: it reports CloseKeyboard with an empty string, records
        // that state and hides the keyboard. Returning true consumes the action even when the
        // input method service is unavailable; any other action returns false so default handling
        // applies.
        binding?.editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                this@BoxSearchView.completionBlock?.onSearchEvent(SearchEvent.CloseKeyboard, "")
                searchState = SearchEvent.CloseKeyboard
                val imm = context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return@setOnEditorActionListener true
                imm.hideSoftInputFromWindow(binding?.editText?.windowToken, 0)
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }
        updateTextColor()
    }

    /**
     * Focus is also cleared on the inner EditText, which is the view that actually holds it.
     */
    override fun clearFocus() {
        super.clearFocus()
        binding?.editText?.clearFocus()
    }

    var searchText: String
        get() {
            return binding?.editText?.text.toString()
        }
        set(value) {
            binding?.editText?.setText(value)
            // After setting the text, the cursor goes one position before the end: "pizza" (length
            // 5) puts it at index 4, before the final letter. Empty text leaves the selection
            // untouched.
            if (value.isNotEmpty()) {
                binding?.editText?.setSelection(value.length - 1)
            }
        }

    fun clearText() {
        // Cancels any scheduled work first, then empties the field, which fires the text watcher
        // with empty text.
        resetScheduler()
        binding?.editText?.setText(null)
    }

    fun getEditText(): EditText? {
        return binding?.editText
    }

    fun updateFocusability() {
        val editText: EditText? = binding?.editText
        val text: Editable? = editText?.text
        // Applies only to an empty field. Switching focusability off drops any current focus, and
        // switching it back on lets the user focus the field again by touch.
        if (editText != null && text != null && text.isEmpty()) {
            editText.isFocusableInTouchMode = false
            editText.isFocusable = false
            editText.isFocusableInTouchMode = true
            editText.isFocusable = true
        }
    }

    fun requestSearchFocus() {
        binding?.editText?.requestFocus()
    }

    fun setHasDelay(hasDelay: Boolean) {
        this.hasDelay = hasDelay
    }

    fun setHint(value: String) {
        binding?.editText?.hint = value
    }

    /**
     * ClickListener for the clear button in the Search Box
     */
    class ClearClickListener(
        private val targetView: View,
        private val delayMillis: Long,
        private val searchView: BoxSearchView
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Returns early while the button is still disabled from an earlier tap.
            if (!targetView.isEnabled) {
                return
            }

            val initialViewState = targetView.isEnabled
            targetView.isEnabled = false

            // Handler() binds to the calling thread's looper, which is the main thread for clicks,
            // and re-enables the button after delayMillis.
            Handler().postDelayed(
                { targetView.isEnabled = initialViewState },
                delayMillis
            )

            // The text is captured before clearing so that onSearchCleared receives what was
            // removed.
            val searchText = searchView.getEditText()?.text.toString()
            val cachedHasDelay = searchView.hasDelay
            searchView.hasDelay = false
            // Clearing fires the text watcher, which reports Search with an empty string and marks
            // the close button INVISIBLE; hasDelay is false during that call and restored
            // afterwards. The focus request that follows may then report DidBeginEditing.
            searchView.binding?.editText?.text?.clear()
            searchView.binding?.editText?.requestFocus()
            searchView.hasDelay = cachedHasDelay
            searchView.completionBlock?.onSearchCleared(searchText)

            // In both branches the close button ends up GONE, overriding the watcher's INVISIBLE.
            // A field that was already empty also has its focusability toggled, as in
            // updateFocusability.
            if (searchText.isEmpty()) {
                searchView.binding?.closeButton?.visibility = BoxCuisineView.GONE_VISIBILITY
                searchView.binding?.editText?.isFocusableInTouchMode = false
                searchView.binding?.editText?.isFocusable = false
                searchView.binding?.editText?.isFocusableInTouchMode = true
                searchView.binding?.editText?.isFocusable = true
            } else {
                searchView.binding?.closeButton?.visibility = BoxCuisineView.GONE_VISIBILITY
            }
        }
    }
}
